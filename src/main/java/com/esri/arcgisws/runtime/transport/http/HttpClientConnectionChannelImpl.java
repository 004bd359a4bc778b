package com.esri.arcgisws.runtime.transport.http;

import com.esri.arcgisws.runtime.resource.Messages;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * The Web service HTTP connection channel, posting requests with Apache Commons HttpClient.
 */
public class HttpClientConnectionChannelImpl extends HttpConnectionChannel {

  private static final long serialVersionUID = 1L;

  /** the logger object. */
  private static final Logger log = Logger.getLogger(HttpClientConnectionChannelImpl.class.getName());

  private static boolean debug = false;

  private static PrintStream out = System.out;

  static Logger getLogger()
  {
    return log;
  }

  static PrintStream getDebugStream()
  {
    return out;
  }

  public static void setDebug(boolean debugMode)
  {
    debug = debugMode;
  }

  /**
   * Posts a request to the Web service server and returns the stream
   * associated with the response; closing the stream releases the connection.
   * @param endpoint The URL of the Web service.
   * @param requestBody holds the request message under the key "request".
   * @param soapConn each entry is sent as a request header (SOAPAction, Content-Type, ...).
   * @return stream The stream associated with the response.
   * @throws ArcGISHTTPException if the server answers other than 200 or the request fails.
   */
  @Override
  public InputStream sendRequest(
      String endpoint,
      Map<String, Object> requestBody,
      Map<String, Object> soapConn) throws Exception
  {
    PostMethod method = new PostMethod(endpoint);
    for (Map.Entry<String, Object> header : soapConn.entrySet())
      method.setRequestHeader(header.getKey(), String.valueOf(header.getValue()));
    method.setRequestEntity(new StringRequestEntity(method, (String) requestBody.get("request"), debug));
    try
    {
      int status = new HttpClient().executeMethod(method);
      if (status == HttpStatus.SC_OK)
        return new ConnectionReleasingInputStream(this, method.getResponseBodyAsStream(), method);
      method.releaseConnection();
      throw new ArcGISHTTPException(Messages.getString("http.status") + method.getStatusLine());
    }
    catch (IOException e)
    {
      method.releaseConnection();
      throw new ArcGISHTTPException(Messages.getString("http.failed"), e);
    }
  }

}
