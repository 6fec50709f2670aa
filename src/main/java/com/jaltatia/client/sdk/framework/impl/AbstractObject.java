package com.jaltatia.client.sdk.framework.impl;

import com.jaltatia.client.sdk.framework.CommunicationFacade;
import com.jaltatia.client.sdk.framework.DataListener;
import com.jaltatia.client.sdk.framework.NotificationType;
import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKEvent;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base of the SDK objects. An object registers itself with its parent under its id, reads its
 * data live from the session's data tree under its fully qualified id, and sends commands to the
 * server as events; their results come back to handleOperationSucceeded/Failed, and the server's
 * notifications for it to handleServerNotificationEx.
 */
public class AbstractObject implements SDKObject {

    private static final Log LOG = LogFactory.getLog(AbstractObject.class.getName());

    private final String _id;
    private final String _fullyQualifiedId;
    private final SDKObject _parent;
    private final SDKClientSession _clientSession;
    /** The data node the object was built from, where it reads its data; null to read by path. */
    private final DataNode _node;
    /** Child objects and other references, by id, in the order they were added. */
    final Map _references = Collections.synchronizedMap(new LinkedHashMap());

    protected AbstractObject(String id) {
        this(id, null, null, null);
    }

    protected AbstractObject(String id, SDKObject parent, SDKClientSession clientSession) {
        this(id, parent, clientSession, null);
    }

    /**
     * @param val the object's value in the data tree: a data node it reads its data from, or a
     *            value that is written there, so that an object made on the client reaches its
     *            parent's listeners
     */
    protected AbstractObject(String id, SDKObject parent, SDKClientSession clientSession, Object val) {
        _id = id;
        _parent = parent;
        _clientSession = clientSession;
        _node = val instanceof DataNode ? (DataNode) val : null;
        _fullyQualifiedId = parent == null ? id : parent.getFullyQualifiedId() + "/" + id;
        if (parent != null) {
            parent.addReference(id, this);
            if (val != null && !(val instanceof SDKDataNode) && clientSession != null) {
                getCommunicationFacade().sendData(parent.getFullyQualifiedId(), Collections.singletonMap(id, val));
            }
        }
    }

    public String getId() {
        return _id;
    }

    public String getFullyQualifiedId() {
        return _fullyQualifiedId;
    }

    public SDKObject getParent() {
        return _parent;
    }

    protected SDKClientSession getClientSession() {
        return _clientSession;
    }

    CommunicationFacade getCommunicationFacade() {
        return _clientSession.getCommunicationFacade();
    }

    protected Log getLogger() {
        return LOG;
    }

    public String getDataAttribute(String relativePath) {
        SDKDataNode node;
        synchronized (lock()) {
            node = _node != null ? _node.find(relativePath) : getCommunicationFacade().getNode(_fullyQualifiedId + "/" + relativePath);
        }
        return node == null ? null : node.getValue();
    }

    protected void setDataAttribute(String name, String value) {
        getCommunicationFacade().sendData(_fullyQualifiedId, Collections.singletonMap(name, value));
    }

    protected List<SDKDataNode> getChildDataNodes() {
        return _clientSession == null ? null : getCommunicationFacade().getChildDataNodes(_fullyQualifiedId);
    }

    public Object getReference(String id) {
        synchronized (lock()) {
            return _references.get(id);
        }
    }

    /**
     * Changes from the server build and register objects under the data model's lock; readers of
     * the references take it too, so that they never see an object half built.
     */
    Object lock() {
        return _clientSession == null ? _references : getCommunicationFacade();
    }

    public void addReference(String id, Object reference) {
        _references.put(id, reference);
    }

    public void removeReference(String id) {
        _references.remove(id);
    }

    public void removeAllReferences() {
        _references.clear();
    }

    public void registerDataListener(String absolutePath, NotificationType type, DataListener listener) {
        getCommunicationFacade().registerDataListener(absolutePath, type, listener);
    }

    public void registerChildAddedListener(String relativePath, DataListener listener) {
        registerDataListener(_fullyQualifiedId + "/" + relativePath, NotificationType.CHILD_ADDED, listener);
    }

    public void registerValueModifiedListener(String relativePath, DataListener listener) {
        registerDataListener(_fullyQualifiedId + "/" + relativePath, NotificationType.VALUE_MODIFIED, listener);
    }

    /**
     * Subscribes this object to the server's notifications addressed to it.
     *
     * @param filter unused: every notification for this object is taken
     */
    protected void registerServerNotificationListener(String filter) {
        getCommunicationFacade().registerServerNotificationListener(_fullyQualifiedId, this);
    }

    /**
     * An operation is allowed when the data attribute operations/NAME is "true" in any case.
     */
    protected void validateOperation(String operationName) {
        if (!Boolean.valueOf(getDataAttribute("operations/" + operationName)).booleanValue()) {
            throw new IllegalStateException("Operation not allowed: " + operationName);
        }
    }

    protected void validateNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("argument cannot be null");
        }
    }

    protected String paramValue(Object value) {
        return String.valueOf(value);
    }

    protected SDKEvent createEvent(String name) {
        return new SDKEventImpl(name, _fullyQualifiedId, new HashMap());
    }

    /**
     * Sends the event and hands the server's reply to handleOperationSucceeded or
     * handleOperationFailed. A failure to reach the server goes to throwCommunicationException.
     */
    protected void sendEvent(SDKEvent event) {
        Map reply;
        try {
            reply = new HashMap(getCommunicationFacade().sendEvent(event));
        } catch (Exception e) {
            throwCommunicationException(e);
            return;
        }
        if ("failed".equals(reply.remove("status"))) {
            handleOperationFailed(reply);
        } else {
            handleOperationSucceeded(reply);
        }
    }

    /**
     * One route per notification: operation results to their handlers, the rest to
     * handleServerNotificationEx.
     */
    void onServerNotification(String name, Map attributes) {
        Map data = attributes == null ? new HashMap() : attributes;
        if (name.endsWith(".operationfailed")) {
            handleOperationFailed(data);
        } else if (name.endsWith(".operationsucceeded")) {
            handleOperationSucceeded(data);
        } else {
            handleServerNotificationEx(new ServerNotification(name, data));
        }
    }

    protected void handleOperationFailed(Map eventData) {
    }

    protected void handleOperationSucceeded(Map eventData) {
    }

    protected void handleServerNotificationEx(ServerNotification notification) {
    }

    protected void throwCommunicationException(Throwable t) {
        throw new IllegalStateException(t);
    }

    protected String convertToString(String value) {
        return value;
    }

    protected boolean convertToboolean(String value) {
        return Boolean.valueOf(value).booleanValue();
    }

    protected int convertToint(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    protected long convertTolong(String value) {
        return value == null ? 0 : Long.parseLong(value);
    }

    /**
     * Dates travel as milliseconds since the epoch.
     */
    protected Date convertToDate(String value) {
        return value == null ? null : new Date(Long.parseLong(value));
    }

    protected Locale convertToLocale(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split("[_-]");
        return parts.length == 1 ? new Locale(parts[0]) : new Locale(parts[0], parts[1]);
    }

    /**
     * A notification from the server for one object: its lower-case name and its attributes.
     */
    public static class ServerNotification {

        private final String _name;
        private final Map _attributes;

        public ServerNotification(String name, Map attributes) {
            _name = name;
            _attributes = attributes;
        }

        public String getName() {
            return _name;
        }

        public Map getAttributes() {
            return _attributes;
        }
    }
}
