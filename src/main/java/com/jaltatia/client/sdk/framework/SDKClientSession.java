package com.jaltatia.client.sdk.framework;

import com.jaltatia.sdk.framework.Event;
import com.jaltatia.sdk.framework.SessionListener;
import com.jaltatia.sdk.framework.impl.EventType;

/**
 * One logged-in session as the SDK objects see it: its data, its connection and its listeners.
 */
public interface SDKClientSession {

    CommunicationFacade getCommunicationFacade();

    void startup();

    void registerListener(EventType type, SessionListener listener);

    void unregisterListener(EventType type, SessionListener listener);

    void fireEvent(EventType type, Event event);
}
