/*
 * Supplies a request body from a string for commons-httpclient. The string is encoded once in the
 * constructor, and those same bytes are written on every writeRequest call and reported as the
 * content length, so the entity can be repeated. Each write may also log the text at FINE level or
 * print it to the shared debug stream.
 */
package com.esri.arcgisws.runtime.transport.http;

import com.esri.arcgisws.runtime.resource.Messages;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpVersion;
import org.apache.commons.httpclient.methods.RequestEntity;

class StringRequestEntity implements RequestEntity
{

  private HttpMethodBase method;

  private String content;

  private boolean chunked = true;

  private boolean debug = false;

  private byte[] bytes;

  /** encrypted strings table. */
   private static final String[] strings = new String[3];
   static {
     // Filled once at class load. Judging by how they are used, entry 0 names the charset, entry 1
     // is a message key for logging, and entry 2 is the content type.
     strings[0] = decodeString("");
     strings[1] = decodeString("");
     strings[2] = decodeString("");
   }

  /**
   * XORs each character with one of five keys, picked by its index modulo 5, and interns the
   * result.
   */
  private static String decodeString(String encrypted) {
    char[] encryptedChars = encrypted.toCharArray();
    for (int i = 0; i < encryptedChars.length; i++) {
      char thischar = encryptedChars[i];
      switch (i % 5) {
        case 0:
          thischar = (char)(thischar ^ 0x4a);
          break;
        case 1:
          thischar = (char)(thischar ^ 0x4e);
          break;
        case 2:
          thischar = (char)(thischar ^ 0x4e);
          break;
        case 3:
          thischar = (char)(thischar ^ 0xa);
          break;
        default:
          thischar = (char)(thischar ^ 0x35);
      }
      encryptedChars[i] = thischar;
    }
    return new String(encryptedChars).intern();
  }

  public StringRequestEntity(HttpMethodBase method, String content, boolean debug)
  {
    this.content = content;
    try
    {
      // Encoding once keeps the reported length and every write in agreement; if the charset name
      // is unsupported, this falls back to UTF-8.
      this.bytes = content.getBytes(strings[0]);
    }
    catch (UnsupportedEncodingException e)
    {
      this.bytes = content.getBytes(StandardCharsets.UTF_8);
    }
    this.method = method;
    this.debug = debug;
  }

  public boolean isRepeatable()
  {
    return true;
  }

  public void writeRequest(OutputStream output) throws IOException
  {
    try
    {
      output.write(bytes);
      if (HttpClientConnectionChannelImpl.getLogger().isLoggable(Level.FINE))
        HttpClientConnectionChannelImpl.getLogger().log(Level.FINE, Messages.getString(strings[1]) + content);
      if (debug)
        HttpClientConnectionChannelImpl.getDebugStream().println(Messages.getString(strings[1]) + content);
    }
    catch (IOException e)
    {
      // Only the message is carried over, so the original exception's type and stack trace are
      // dropped.
      throw new IOException(e.getMessage());
    }
  }

  /**
   * @return <code>true</code> if content length is required, <code>false</code>
   *         otherwise
   */
  protected boolean isContentLengthNeeded() {
    // Needed for HTTP/1.0 or when chunking is off; chunked stays true because nothing here
    // reassigns it.
    return method.getParams().getVersion() == HttpVersion.HTTP_1_0 || !chunked;
  }

  public long getContentLength()
  {
    return bytes.length;
  }

  public String getContentType()
  {
    return strings[2];
  }

}
