package com.esri.arcgisws.runtime.constants;

/**
 * The transport's constants; its class name prefixes the transport's system properties.
 */
public class TransportConst {
}
