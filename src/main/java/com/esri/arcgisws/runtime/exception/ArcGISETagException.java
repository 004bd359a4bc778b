package com.esri.arcgisws.runtime.exception;

/**
 * Thrown when a response has the same ETag as the previous one.
 */
public class ArcGISETagException extends ArcGISWebServiceException {

  private static final long serialVersionUID = 1L;

  public ArcGISETagException(String message) {
    super(message);
  }

}
