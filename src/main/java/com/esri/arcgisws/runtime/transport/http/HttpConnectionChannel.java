package com.esri.arcgisws.runtime.transport.http;

import com.esri.arcgisws.runtime.message.GenericMessageContext;
import com.esri.arcgisws.runtime.transport.ConnectionChannel;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;

/**
 * The abstract Web service HTTP connection channel.
 */
public abstract class HttpConnectionChannel implements ConnectionChannel<GenericMessageContext>, Serializable {

  private static final long serialVersionUID = 1L;

  public static boolean enabled;

  /**
   * Sends a request to the Web service server and returns the stream
   * associated with the response.
   * @param endpoint The URL of the Web service.
   * @return stream The stream associated with the response.
   */
  public abstract InputStream sendRequest(
      String endpoint,
      Map<String, Object> requestBody,
      Map<String, Object> soapConn) throws Exception;

}
