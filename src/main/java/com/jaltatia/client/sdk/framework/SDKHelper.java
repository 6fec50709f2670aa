package com.jaltatia.client.sdk.framework;

/**
 * Marker of the helpers that carry an SDK object's logic.
 */
public interface SDKHelper {
}
