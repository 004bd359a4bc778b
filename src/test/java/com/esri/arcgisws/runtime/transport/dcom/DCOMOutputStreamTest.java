/*
 * Calls sendRequestUsingDCOM directly, with StandInServer or lambda handlers. The tests check that
 * the answer lands in the context and clears the outbound flag. They check that a repeated
 * response fails the ETag check, while a context without the ETag entry stays untouched. They
 * check that each fault maps to its exception with the cause kept, and that request and response
 * reach the class logger at FINE.
 */
package com.esri.arcgisws.runtime.transport.dcom;

import static org.junit.Assert.*;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.system.IRequestHandler;
import com.esri.arcgisws.runtime.exception.ArcGISETagException;
import com.esri.arcgisws.runtime.exception.ArcGISWebServiceException;
import com.esri.arcgisws.runtime.message.GenericMessageContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.junit.Test;

import standin.StandInServer;

public class DCOMOutputStreamTest {

  private static GenericMessageContext context(String request) {
    GenericMessageContext context = new GenericMessageContext();
    context.setRequestMessage(request);
    return context;
  }

  @Test
  public void storesTheHandlersAnswer() throws Exception {
    GenericMessageContext context = context("<q/>");
    // The null endpoint reaches the handler as an empty string, hence endpoint="" in the answer.
    DCOMOutputStream.sendRequestUsingDCOM(context, new StandInServer(), null);
    assertEquals("<response endpoint=\"\"><q/></response>", context.getResponseMessage());
    assertFalse(context.isOutboundProperty());
  }

  @Test
  public void sameResponseTwiceFailsTheETagCheck() throws Exception {
    Map<String, Object> serviceContext = new HashMap<>();
    // Any non-null previous value makes the check run; "none" is no hex string, so the first call
    // passes.
    serviceContext.put("", "none");
    GenericMessageContext context = context("<q/>");
    context.setServiceContext(serviceContext);
    DCOMOutputStream.sendRequestUsingDCOM(context, (e, r) -> "a", "ep");
    // The first call replaced the stored value with the hash of "a", so the identical second
    // answer must throw.
    assertEquals(Integer.toHexString("a".hashCode()), serviceContext.get(""));
    assertThrows(ArcGISETagException.class,
        () -> DCOMOutputStream.sendRequestUsingDCOM(context, (e, r) -> "a", "ep"));

    Map<String, Object> noETag = new HashMap<>();
    context.setServiceContext(noETag);
    // Without the ETag entry nothing is compared or stored.
    DCOMOutputStream.sendRequestUsingDCOM(context, (e, r) -> "a", "ep");
    assertTrue(noETag.isEmpty());
  }

  @Test
  public void faultsBecomeTransportExceptions() {
    assertThrows(ArcGISDCOMException.class,
        () -> DCOMOutputStream.sendRequestUsingDCOM(context("<q/>"), null, "ep"));
    // A null answer raises the unchecked exception, not wrapped in ArcGISDCOMException.
    assertThrows(ArcGISWebServiceException.class,
        () -> DCOMOutputStream.sendRequestUsingDCOM(context("<q/>"), (e, r) -> null, "ep"));
    // All three extend IOException, so one array holds them; each must come back unchanged as the
    // cause.
    for (IOException fault : new IOException[] {
        new UnknownHostException("host"), new AutomationException("fault"), new IOException("io")}) {
      IRequestHandler handler = (e, r) -> { throw fault; };
      ArcGISDCOMException thrown = assertThrows(ArcGISDCOMException.class,
          () -> DCOMOutputStream.sendRequestUsingDCOM(context("<q/>"), handler, "ep"));
      assertSame(fault, thrown.getCause());
    }
  }

  @Test
  public void tracesRequestAndResponseAtFine() throws Exception {
    Logger log = Logger.getLogger(DCOMOutputStream.class.getName());
    ByteArrayOutputStream trace = new ByteArrayOutputStream();
    StreamHandler handler = new StreamHandler(trace, new SimpleFormatter());
    handler.setLevel(Level.FINE);
    log.addHandler(handler);
    // The logger's level decides isLoggable and the handler's level decides what it writes, so
    // both need FINE.
    log.setLevel(Level.FINE);
    try {
      DCOMOutputStream.sendRequestUsingDCOM(context("<traced/>"), (e, r) -> "<answer/>", "ep");
    } finally {
      // A null level makes the logger inherit its parent's level again, so later tests aren't
      // traced.
      log.setLevel(null);
      log.removeHandler(handler);
    }
    // StreamHandler buffers its output, so it must be flushed before the bytes are read.
    handler.flush();
    assertTrue(trace.toString().contains("<traced/>"));
    assertTrue(trace.toString().contains("<answer/>"));
  }
}
