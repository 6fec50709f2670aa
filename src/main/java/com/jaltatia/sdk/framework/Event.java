package com.jaltatia.sdk.framework;

/**
 * Marker of every event the SDK delivers to a SessionListener.
 */
public interface Event {
}
