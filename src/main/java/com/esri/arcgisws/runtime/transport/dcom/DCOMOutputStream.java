/*
 * Takes the request string from a message context, passes it to an IRequestHandler and stores the
 * returned string back in the context. Both strings are traced through the class logger at FINE
 * and, while debug is on, to standard output. Debug starts true when either a system property or a
 * common.properties entry is true, and setDebug can change it later. When the context's service
 * context holds an ETag entry, each response's hash replaces that entry, and a repeat of the
 * previous value is rejected. Handler faults are rethrown as ArcGISDCOMException with the fault as
 * cause.
 */
package com.esri.arcgisws.runtime.transport.dcom;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.system.IRequestHandler;
import com.esri.arcgisws.runtime.constants.TransportConst;
import com.esri.arcgisws.runtime.exception.ArcGISETagException;
import com.esri.arcgisws.runtime.exception.ArcGISWebServiceException;
import com.esri.arcgisws.runtime.message.GenericMessageContext;
import com.esri.arcgisws.runtime.resource.Messages;
import com.esri.arcgisws.runtime.util.CommonProperties;

import java.io.IOException;
import java.io.PrintStream;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DCOMOutputStream {

  /** the logger object. */
  private static final Logger log = Logger.getLogger(DCOMOutputStream.class.getName());

  /**
   * Set by the static block below and afterwards only through setDebug; being static, it applies
   * to every caller.
   */
  private static boolean debug = false;

  private static PrintStream out = System.out;

  static
  {
    // check if system property set to enable debugging.
    boolean enable = false;
    // Suffix appended to TransportConst's class name to form the system property that turns
    // debugging on.
    String suffix = decodeString(xorChars(""));
    try
    {
      // Boolean.getBoolean is true only when the property exists and equals "true" ignoring case;
      // the catch turns any error, such as a refused property read, into false.
      enable = Boolean.getBoolean(TransportConst.class.getName() + suffix);

    }
    catch (Throwable e)
    {
      enable = false;
    }
    // also check for the property in the common properties
    CommonProperties props = new CommonProperties();
    // parseBoolean gives false for null, so a missing common.properties or a missing key leaves
    // this false.
    boolean b = Boolean.parseBoolean(props.getProperty(decodeString(xorChars(""))));
    if(enable || b)
    {
      debug = true;
    }
  }



  /**
   * Send the request message to the remote server. The request message is taken
   * from the message context and the response message is stored in it.
   *
   * @param context the internal message context.
   */
  public static <U extends GenericMessageContext> void sendRequestUsingDCOM(
      U context,
      IRequestHandler handler,
      String endpoint) throws ArcGISDCOMException
  {
    if(handler == null) {
      // A null handler fails before the context is read, as a checked exception rather than a
      // NullPointerException.
      throw new ArcGISDCOMException(Messages.getString(strings[7]));
    }
    try {
      String request = context.getRequestMessage();
      if (log.isLoggable(Level.FINE)) {
        log.log(Level.FINE, strings[1] + request);
      }
      if (debug) {
        out.println(strings[1]+request);
      }
      //Send the request message to the handler and receive the response.
      String endp = "";
      // A null endpoint reaches the handler as an empty string.
      if(endpoint != null) endp = endpoint;
      String response = handler.handleStringRequest(endp, request);
      if(response == null) {
        // This unchecked exception isn't caught by the handlers below, so it reaches the caller
        // unwrapped.
        throw new ArcGISWebServiceException(Messages.getString(strings[5]));
      }
      if (log.isLoggable(Level.FINE))
        log.log(Level.FINE, strings[0] + response);
      if (debug)
        out.println(strings[0] + response);
      Map<String, Object> serviceContext = context.getServiceContext();
      // compare the response hash with the previously stored one
      if(serviceContext != null) {
        // The check runs only when a previous value is already stored. For a response "a",
        // hashCode is 97, so "61" is stored, and a second "a" throws.
        Object o = serviceContext.get(strings[4]);
        if(o != null) {
          String hashCode = Integer.toHexString(response.hashCode());
          serviceContext.put(strings[4], hashCode);
          // if equal to previous saved eTag, throw an exception
          if(o instanceof String && hashCode.equals(o))
            throw new ArcGISETagException(hashCode);
        }
      }
      // Reached only without an exception, so a failed call leaves the previous response in place
      // and the outbound flag true.
      context.setResponseMessage(response);
      context.setOutboundProperty(false);
    } catch(UnknownHostException e) {
      throw new ArcGISDCOMException(Messages.getString(strings[3]), e);
    } catch (AutomationException e) {
      throw new ArcGISDCOMException(Messages.getString(strings[2]), e);
    } catch (IOException e) {
      throw new ArcGISDCOMException(Messages.getString(strings[6]), e);
    }
  }

  public static void setDebug(boolean debugMode)
  {
    debug = debugMode;
  }

  /** encrypted strings table. */
  private static final String[] strings = new String[8];
    /**
     * Static initializers run in textual order, so this table is still null while the first static
     * block runs; that block must not read it.
     */
    static
    {
        strings[0] = DCOMOutputStream.decodeString(xorChars(""));
        strings[1] = DCOMOutputStream.decodeString(xorChars(""));
        strings[2] = DCOMOutputStream.decodeString(xorChars(""));
        strings[3] = DCOMOutputStream.decodeString(xorChars(""));
        strings[4] = DCOMOutputStream.decodeString(xorChars(""));
        strings[5] = DCOMOutputStream.decodeString(xorChars(""));
        strings[6] = DCOMOutputStream.decodeString(xorChars(""));
        strings[7] = DCOMOutputStream.decodeString(xorChars(""));
    }

  /* converts an encrypted string to chars; single-character strings get an extra xor. */
  private static char[] xorChars(String s)
  {
    char[] chars = s.toCharArray();
    // Only a one-character input gets this extra xor before decodeString; empty and longer inputs
    // pass through unchanged.
    if (chars.length == 1)
      chars[0] = ((char) (chars[0] ^ 0x37));
    return chars;
  }

  private static String decodeString(char[] encryptedChars) {
    for (int i = 0; i < encryptedChars.length; i++) {
      char thischar = encryptedChars[i];
      // Each char is xored with one of five constants chosen by its index modulo 5, so indexes 0
      // and 5 share a constant; the array is overwritten in place.
      switch (i % 5) {
        case 0:
          thischar = (char)(thischar ^ 97);
          break;
        case 1:
          thischar = (char)(thischar ^ 92);
          break;
        case 2:
          thischar = (char)(thischar ^ 31);
          break;
        case 3:
          thischar = (char)(thischar ^ 88);
          break;
        default:
          thischar = (char)(thischar ^ 55);
      }
      encryptedChars[i] = thischar;
    }
    // intern returns the pooled instance, so equal results share one String.
    return new String(encryptedChars).intern();
  }
}
