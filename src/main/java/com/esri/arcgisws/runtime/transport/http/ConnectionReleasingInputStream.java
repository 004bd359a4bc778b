/*
 * Wraps a response stream so that closing it also releases the HTTP method's connection, which
 * ties the connection's lifetime to whoever reads the response.
 */
package com.esri.arcgisws.runtime.transport.http;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpMethodBase;

class ConnectionReleasingInputStream extends FilterInputStream
{

  final HttpMethodBase method;
  final HttpClientConnectionChannelImpl channel;

  ConnectionReleasingInputStream(
      HttpClientConnectionChannelImpl channel,
      InputStream in,
      HttpMethodBase method)
  {
    super(in);
    this.channel = channel;
    this.method = method;
  }

 @Override
  public void close() throws IOException
  {
    try
    {
      super.close();
    }
    finally
    {
      // Release runs in finally, so the connection is returned even when closing the underlying
      // stream throws.
      method.releaseConnection();
    }
  }

}
