package com.esri.arcgisws.runtime.transport;

/**
 * A channel that carries the messages of a message context of type T to a server.
 */
public interface ConnectionChannel<T> {
}
