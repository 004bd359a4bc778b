package com.esri.arcgisws.runtime.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings shared by the runtime, loaded from common.properties at the
 * classpath root when that file is there.
 */
public class CommonProperties extends Properties {

  private static final long serialVersionUID = 1L;

  public CommonProperties() {
    try (InputStream in = CommonProperties.class.getResourceAsStream("/common.properties")) {
      if (in != null)
        load(in);
    } catch (IOException e) {
      // unreadable settings count as none
    }
  }
}
