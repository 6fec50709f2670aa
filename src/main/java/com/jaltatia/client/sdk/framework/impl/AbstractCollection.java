package com.jaltatia.client.sdk.framework.impl;

import com.jaltatia.client.sdk.framework.DataListener;
import com.jaltatia.client.sdk.framework.NotificationType;
import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

/**
 * Base of the SDK lists: an object whose children are its elements.
 */
public class AbstractCollection extends AbstractObject {

    protected AbstractCollection(String id, SDKObject parent, SDKClientSession clientSession) {
        super(id, parent, clientSession);
    }

    protected AbstractCollection(String id, SDKObject parent, SDKClientSession clientSession, Object val) {
        super(id, parent, clientSession, val);
    }

    /**
     * A new list of the elements, in the order they were added.
     */
    protected Collection getCollection() {
        synchronized (lock()) {
            synchronized (_references) {
                return new ArrayList(_references.values());
            }
        }
    }

    /**
     * A new list of the elements, ordered by id.
     */
    protected Collection getSortedCollection() {
        synchronized (lock()) {
            synchronized (_references) {
                return new ArrayList(new TreeMap(_references).values());
            }
        }
    }

    protected void registerChildAddedListener(DataListener listener) {
        registerDataListener(getFullyQualifiedId(), NotificationType.CHILD_ADDED, listener);
    }

    protected void registerChildRemovedListener(DataListener listener) {
        registerDataListener(getFullyQualifiedId(), NotificationType.CHILD_REMOVED, listener);
    }
}
