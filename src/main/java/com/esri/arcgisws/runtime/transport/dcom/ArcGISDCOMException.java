/*
 * Checked failure of a DCOM request, with or without the exception that caused it.
 */
package com.esri.arcgisws.runtime.transport.dcom;

public class ArcGISDCOMException extends Exception {

  private static final long serialVersionUID = 1L;

  public ArcGISDCOMException(String message, Exception cause) {
    super(message, cause);
  }

  public ArcGISDCOMException(String message) {
    super(message);
  }

}
