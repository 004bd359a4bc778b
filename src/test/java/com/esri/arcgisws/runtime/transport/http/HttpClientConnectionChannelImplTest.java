/*
 * Posts requests to a StandInServer started in the constructor and stopped after each test, so
 * each test, run on its own instance, gets its own server. The tests cover a 200 answer returned
 * as a stream, and a 500 answer and a refused connection each raising ArcGISHTTPException. They
 * also check FINE tracing of the posted request.
 */
package com.esri.arcgisws.runtime.transport.http;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.junit.After;
import org.junit.Test;

import standin.StandInServer;

public class HttpClientConnectionChannelImplTest {

  private final StandInServer server = new StandInServer();

  private final String url;

  public HttpClientConnectionChannelImplTest() throws IOException {
    // The server echoes this path as the endpoint attribute of its answer.
    url = server.start() + "/MapServer";
  }

  @After
  public void stop() {
    server.stop();
  }

  private InputStream send(String endpoint, String request) throws Exception {
    return new HttpClientConnectionChannelImpl().sendRequest(endpoint, Map.of("request", request), Map.of());
  }

  @Test
  public void returnsTheServersAnswer() throws Exception {
    try (InputStream in = send(url, "<q/>")) {
      assertEquals("<response endpoint=\"/MapServer\"><q/></response>", new String(in.readAllBytes(), "UTF-8"));
    }
  }

  @Test
  public void refusedOrUnsentRequestsThrow() throws Exception {
    // An empty body makes the server answer 500, which must appear in the exception's status line.
    ArcGISHTTPException refused = assertThrows(ArcGISHTTPException.class, () -> send(url, ""));
    assertTrue(refused.getMessage().contains("500"));
    // With the server stopped the POST can't connect, so the failure carries an IOException cause;
    // restarting gives @After a running server to stop.
    server.stop();
    ArcGISHTTPException unsent = assertThrows(ArcGISHTTPException.class, () -> send(url, "<q/>"));
    assertTrue(unsent.getCause() instanceof IOException);
    server.start();
  }

  @Test
  public void tracesThePostedRequestAtFine() throws Exception {
    ByteArrayOutputStream trace = new ByteArrayOutputStream();
    StreamHandler handler = new StreamHandler(trace, new SimpleFormatter());
    handler.setLevel(Level.FINE);
    // getLogger is package-private, reachable because this test shares the package.
    HttpClientConnectionChannelImpl.getLogger().addHandler(handler);
    HttpClientConnectionChannelImpl.getLogger().setLevel(Level.FINE);
    try {
      // Closing the returned stream releases the connection.
      send(url, "<traced/>").close();
    } finally {
      HttpClientConnectionChannelImpl.getLogger().setLevel(null);
      HttpClientConnectionChannelImpl.getLogger().removeHandler(handler);
    }
    handler.flush();
    assertTrue(trace.toString().contains("<traced/>"));
  }
}
