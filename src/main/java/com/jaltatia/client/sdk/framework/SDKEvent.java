package com.jaltatia.client.sdk.framework;

import java.util.Map;

/**
 * An event sent to the server by an SDK object, or a session event from the server.
 */
public interface SDKEvent {

    void setAttribute(String name, Object value);

    void setAttributes(Map attributes);

    Map getBody();
}
