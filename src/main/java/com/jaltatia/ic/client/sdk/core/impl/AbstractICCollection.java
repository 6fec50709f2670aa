/*
 * Adapts the framework's AbstractCollection for IC collections by passing the id, parent, client
 * session and optional value straight to the superclass. It turns communication failures into the
 * IC CommunicationException. Helper creation and event firing are not supported here and throw.
 */
package com.jaltatia.ic.client.sdk.core.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKHelper;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractCollection;
import com.jaltatia.ic.sdk.CommunicationException;
import com.jaltatia.sdk.framework.Event;

/**
 * <code>AbstractICCollection</code> is the IC specific class that extends abstract classes of SDK
 */
public class AbstractICCollection extends AbstractCollection {

    protected AbstractICCollection(String id, SDKObject parent, SDKClientSession clientSession) {
        super(id, parent, clientSession);
    }

    protected AbstractICCollection(String id, SDKObject parent, SDKClientSession clientSession, Object val) {
        super(id, parent, clientSession, val);
    }

    /**
     * Any call throws UnsupportedOperationException, so no helper can be created through this base
     * class, whatever name is passed in.
     */
    protected SDKHelper createHelper(String s) {
        throw new UnsupportedOperationException("createHelper not implemented");
    }

    /**
     * Any event passed here raises UnsupportedOperationException instead of being delivered.
     */
    public void fireEvent(Event event) {
        throw new UnsupportedOperationException("fireEvent not implemented");
    }

    /**
     * Wraps the given cause in an unchecked CommunicationException, so callers see IC exception
     * types rather than raw framework failures.
     */
    @Override
    protected void throwCommunicationException(Throwable t) {
        throw new CommunicationException(t);
    }
}
