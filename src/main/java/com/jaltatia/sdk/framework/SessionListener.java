package com.jaltatia.sdk.framework;

/**
 * Implemented by the SDK's caller and registered on a Session for one event type at a time.
 */
public interface SessionListener {

    void onEvent(Event event);
}
