// Stand-in for the remote web services server, which can't be had here: it answers each
// request with the request itself, wrapped in a response element that names the endpoint.
package standin;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.system.IRequestHandler;

public class StandInServer implements IRequestHandler {

  @Override
  public String handleStringRequest(String endpoint, String request) throws AutomationException {
    if (request == null || request.isEmpty())
      throw new AutomationException("empty request");
    return "<response endpoint=\"" + endpoint + "\">" + request + "</response>";
  }
}
