package com.jaltatia.client.sdk.framework;

/**
 * Session-level events from the server.
 */
public enum SDKEventType {
    SHUTDOWN
}
