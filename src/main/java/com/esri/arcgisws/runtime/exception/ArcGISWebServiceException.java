/*
 * Unchecked failure carrying only a message, extended by ArcGISETagException.
 */
package com.esri.arcgisws.runtime.exception;

public class ArcGISWebServiceException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public ArcGISWebServiceException(String message) {
    super(message);
  }

}
