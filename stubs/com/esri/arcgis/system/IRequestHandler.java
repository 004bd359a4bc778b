// Stand-in for the remote server's client library, which no registry serves: only what this library calls.
package com.esri.arcgis.system;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/** A server object that answers a request message sent to an endpoint. */
public interface IRequestHandler {

  String handleStringRequest(String endpoint, String request) throws IOException, AutomationException;
}
