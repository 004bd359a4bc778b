/*
 * Starts a StandInServer and sends each command-line argument to it twice: once through
 * sendRequestUsingDCOM, with the server object as handler and MapServer as endpoint, and once as
 * an HTTP POST to the server's /MapServer URL. Each answer is printed, or the class and message of
 * the exception that path threw. A failure on one path doesn't stop the other path or later
 * arguments.
 */
import com.esri.arcgisws.runtime.message.GenericMessageContext;
import com.esri.arcgisws.runtime.transport.dcom.DCOMOutputStream;
import com.esri.arcgisws.runtime.transport.http.HttpClientConnectionChannelImpl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.StandInServer;

/** Sends each argument as a request to the stand-in server, by DCOM and by HTTP, and prints the answers. */
public class TransportExample {

  public static void main(String[] args) throws IOException {
    StandInServer server = new StandInServer();
    String url = server.start();
    for (String request : args) {
      if (request == null) request = ""; // exec:java hands an empty argument as null
      GenericMessageContext context = new GenericMessageContext();
      context.setRequestMessage(request);
      try {
        // An empty request makes StandInServer throw an AutomationException, so this prints the
        // ArcGISDCOMException that wraps it.
        DCOMOutputStream.sendRequestUsingDCOM(context, server, "MapServer");
        System.out.println("DCOM: " + context.getResponseMessage());
      } catch (Exception e) {
        System.out.println("DCOM: " + e.getClass().getName() + ": " + e.getMessage());
      }
      try (InputStream in = new HttpClientConnectionChannelImpl().sendRequest(
          url + "/MapServer", Map.of("request", request), Map.of("SOAPAction", "\"\""))) {
        System.out.println("HTTP: " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
      } catch (Exception e) {
        System.out.println("HTTP: " + e.getClass().getName() + ": " + e.getMessage());
      }
    }
    server.stop();
  }
}
