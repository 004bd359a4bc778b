// Stand-in for the remote web services server, which can't be had here: it answers each
// request with the request itself, wrapped in a response element that names the endpoint,
// as a request handler and over HTTP (POST body in, 200 and the answer, or 500 and the fault, out).
package standin;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.system.IRequestHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StandInServer implements IRequestHandler {

  private HttpServer http;

  /** Serves HTTP on 127.0.0.1 and a free port; returns the server's URL. */
  public String start() throws IOException {
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    http.createContext("/", exchange -> {
      String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      int status = 200;
      String answer;
      try {
        answer = handleStringRequest(exchange.getRequestURI().getPath(), request);
      } catch (AutomationException e) {
        status = 500;
        answer = e.getMessage();
      }
      byte[] body = answer.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "text/xml");
      exchange.sendResponseHeaders(status, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    http.start();
    return "http://127.0.0.1:" + http.getAddress().getPort();
  }

  public void stop() {
    http.stop(0);
  }

  @Override
  public String handleStringRequest(String endpoint, String request) throws AutomationException {
    if (request == null || request.isEmpty())
      throw new AutomationException("empty request");
    return "<response endpoint=\"" + endpoint + "\">" + request + "</response>";
  }
}
