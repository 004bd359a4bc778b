package com.esri.arcgisws.runtime.resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The runtime's messages, read from the bundle messages.properties beside this class.
 */
public class Messages {

  private static final ResourceBundle bundle =
      ResourceBundle.getBundle(Messages.class.getPackage().getName() + ".messages");

  /**
   * @param key the message key.
   * @return the message, or the key itself when the bundle lacks it.
   */
  public static String getString(String key) {
    try {
      return bundle.getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
  }
}
