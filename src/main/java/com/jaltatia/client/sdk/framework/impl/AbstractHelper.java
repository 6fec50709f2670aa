/*
 * Gives a helper the data, events and listeners of the one SDK object it serves, by delegating to
 * that object and to the session's communication facade. A path below the object is built by
 * joining its fully qualified id, a slash and the relative path, so reads and writes land under
 * the object's own node in the session's data tree. Events are created and sent through the object
 * itself, which must therefore be an AbstractObject. Their results come back to that object's
 * handlers, not to the helper.
 */
package com.jaltatia.client.sdk.framework.impl;

import com.jaltatia.client.sdk.framework.CommunicationFacade;
import com.jaltatia.client.sdk.framework.DataListener;
import com.jaltatia.client.sdk.framework.NotificationType;
import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKEvent;
import com.jaltatia.client.sdk.framework.SDKHelper;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.sdk.framework.Event;
import com.jaltatia.sdk.framework.impl.EventType;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.List;
import java.util.Map;

/**
 * Base of the helpers: the logic of one SDK object, working on that object's data and events.
 */
public class AbstractHelper implements SDKHelper {

    /**
     * The logger is named after the runtime class, so each subclass logs under its own name.
     */
    private final Log _log = LogFactory.getLog(getClass().getName());
    private final SDKObject _sdkObject;
    private final SDKClientSession _clientSession;

    protected AbstractHelper(SDKObject sdkObject, SDKClientSession clientSession) {
        _sdkObject = sdkObject;
        _clientSession = clientSession;
    }

    protected Log getLogger() {
        return _log;
    }

    protected SDKObject getSDKObject() {
        return _sdkObject;
    }

    protected SDKClientSession getClientSession() {
        return _clientSession;
    }

    protected CommunicationFacade getCommunicationFacade() {
        return _clientSession.getCommunicationFacade();
    }

    protected String getId() {
        return _sdkObject.getId();
    }

    protected String getFullyQualifiedId() {
        return _sdkObject.getFullyQualifiedId();
    }

    protected String getDataAttribute(String relativePath) {
        return _sdkObject.getDataAttribute(relativePath);
    }

    /**
     * The object's data subtree.
     */
    protected Map getData() {
        return getCommunicationFacade().getData(getFullyQualifiedId());
    }

    /**
     * The value, or the subtree, at a path below the object.
     */
    protected Object getData(String relativePath) {
        // For an object a/b and relativePath c/d, the path is a/b/c/d. An element node comes back
        // as its whole subtree as a Map, an attribute as its String value, and a missing node as
        // null.
        String path = getFullyQualifiedId() + "/" + relativePath;
        SDKDataNode node = getCommunicationFacade().getNode(path);
        if (node != null && !node.isAttribute()) {
            return getCommunicationFacade().getData(path);
        }
        return node == null ? null : node.getValue();
    }

    protected List getChildDataNodes() {
        return getCommunicationFacade().getChildDataNodes(getFullyQualifiedId());
    }

    protected void sendData(Map data) {
        getCommunicationFacade().sendData(getFullyQualifiedId(), data);
    }

    protected void sendData(String relativePath, Map data) {
        // For an object a/b and relativePath c, the data is written at a/b/c rather than merged
        // into the object's own node.
        getCommunicationFacade().sendData(getFullyQualifiedId() + "/" + relativePath, data);
    }

    protected SDKEvent createEvent(String name) {
        // The cast throws ClassCastException when the object is not an AbstractObject. The event
        // is addressed to that object's fully qualified id.
        return ((AbstractObject) _sdkObject).createEvent(name);
    }

    /**
     * The object dispatches the reply: a status of "failed" goes to its handleOperationFailed and
     * anything else to handleOperationSucceeded. A failure to reach the server becomes an
     * IllegalStateException unless the object overrides throwCommunicationException.
     */
    protected void sendEvent(SDKEvent event) {
        ((AbstractObject) _sdkObject).sendEvent(event);
    }

    protected void notifyEvent(EventType type, Event event) {
        _clientSession.fireEvent(type, event);
    }

    protected void registerChildAddedListener(String relativePath, DataListener listener) {
        _sdkObject.registerChildAddedListener(relativePath, listener);
    }

    protected void registerChildAddedListener(DataListener listener) {
        // This overload listens at the object's own path. The one above goes through the object
        // and listens at its id, a slash and relativePath.
        getCommunicationFacade().registerDataListener(getFullyQualifiedId(), NotificationType.CHILD_ADDED, listener);
    }

    protected void registerValueModifiedListener(String relativePath, DataListener listener) {
        // Listens for VALUE_MODIFIED below the object. The facade fires this only when an
        // attribute that already exists gets a new value; a newly created node is announced as
        // CHILD_ADDED instead.
        _sdkObject.registerValueModifiedListener(relativePath, listener);
    }
}
