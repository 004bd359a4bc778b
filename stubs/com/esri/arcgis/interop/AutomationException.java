// Stand-in for the remote server's client library, which no registry serves: only what this library calls.
package com.esri.arcgis.interop;

import java.io.IOException;

/** A fault raised by a remote server object. */
public class AutomationException extends IOException {

  private static final long serialVersionUID = 1L;

  public AutomationException(String message) {
    super(message);
  }
}
