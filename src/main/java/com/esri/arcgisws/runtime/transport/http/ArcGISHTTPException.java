/*
 * Checked exception for HTTP transport failures, carrying a message and, optionally, the
 * underlying exception as its cause.
 */
package com.esri.arcgisws.runtime.transport.http;

public class ArcGISHTTPException extends Exception {

  private static final long serialVersionUID = -2478537855698485614L;

  public ArcGISHTTPException(String message, Exception cause) {
    super(message, cause);
  }

  public ArcGISHTTPException(String message) {
    super(message);
  }

}
