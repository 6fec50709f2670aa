package com.jaltatia.client.sdk.framework;

/**
 * Told of a session-level event from the server.
 */
public interface EventListener {

    void onEvent(SDKEvent event);
}
