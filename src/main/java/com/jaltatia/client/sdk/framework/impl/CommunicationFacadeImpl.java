package com.jaltatia.client.sdk.framework.impl;

import com.jaltatia.client.sdk.framework.CommunicationFacade;
import com.jaltatia.client.sdk.framework.DataListener;
import com.jaltatia.client.sdk.framework.EventListener;
import com.jaltatia.client.sdk.framework.NotificationType;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKEvent;
import com.jaltatia.client.sdk.framework.SDKEventType;
import com.jaltatia.client.sdk.framework.SDKObject;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * The session's data tree and its listeners. The server's tree is held under a base path (the
 * session object's id); the server names its nodes relative to it. Changes from the server and
 * local writes alike fire the listeners registered for the path and kind of change. The way to
 * the server is given by a subclass.
 */
public abstract class CommunicationFacadeImpl implements CommunicationFacade {

    private final String _base;
    private final DataNode _root = new DataNode("", new HashMap());
    private final Map<String, List<DataListener>> _listeners = new HashMap<String, List<DataListener>>();
    private final Map<SDKEventType, List<EventListener>> _eventListeners = new HashMap<SDKEventType, List<EventListener>>();
    private final Map<String, AbstractObject> _notificationTargets = new HashMap<String, AbstractObject>();
    /** What is to run once the change under way is applied and the lock released. */
    private final Queue<Runnable> _outbox = new ArrayDeque<Runnable>();

    protected CommunicationFacadeImpl(String base, Map initialData) {
        _base = base;
        int i = base.lastIndexOf('/');
        ensure(base.substring(0, Math.max(i, 0))).putChild(new DataNode(base.substring(i + 1), initialData));
    }

    /**
     * Sends one message to the server and returns its reply.
     */
    protected abstract Map exchange(String operation, Map message) throws IOException;

    public Map sendEvent(SDKEvent event) throws IOException {
        Map message = ((SDKEventImpl) event).toMessage();
        message.put("path", toServerPath((String) message.get("path")));
        return exchange("event", message);
    }

    public synchronized void registerDataListener(String path, NotificationType type, DataListener listener) {
        String key = type + " " + path;
        if (!_listeners.containsKey(key)) {
            _listeners.put(key, new ArrayList<DataListener>());
        }
        _listeners.get(key).add(listener);
    }

    public synchronized void registerEventListener(SDKEventType type, EventListener listener) {
        if (!_eventListeners.containsKey(type)) {
            _eventListeners.put(type, new ArrayList<EventListener>());
        }
        _eventListeners.get(type).add(listener);
    }

    public synchronized void registerServerNotificationListener(String path, SDKObject target) {
        _notificationTargets.put(path, (AbstractObject) target);
    }

    public synchronized String getDataModel() {
        StringBuilder out = new StringBuilder();
        for (SDKDataNode child : _root.getChildren()) {
            ((DataNode) child).dump(child.getId(), out);
        }
        return out.toString();
    }

    public synchronized Map getData(String path) {
        DataNode node = find(path);
        return node == null || node.isAttribute() ? null : (Map) node.toData();
    }

    public synchronized SDKDataNode getNode(String path) {
        return find(path);
    }

    public synchronized List<SDKDataNode> getChildDataNodes(String path) {
        DataNode node = find(path);
        return node == null ? new ArrayList<SDKDataNode>() : new ArrayList<SDKDataNode>(node.getChildren());
    }

    /**
     * Runs the task at once, or, where the calling thread is changing the data model, once that
     * change is applied and the lock released; so the caller's listeners never run under the lock.
     */
    public void deliver(Runnable task) {
        if (Thread.holdsLock(this)) {
            _outbox.add(task);
        } else {
            task.run();
        }
    }

    /**
     * Runs in order what was delivered during a change, unless the thread still holds the lock.
     */
    private void flush() {
        for (Runnable task; !Thread.holdsLock(this) && (task = next()) != null; ) {
            task.run();
        }
    }

    private synchronized Runnable next() {
        return _outbox.poll();
    }

    /**
     * Writes into the local tree under path: a Map merges into an element, any other value sets an
     * attribute by its text.
     */
    public void sendData(String path, Map data) {
        write(path, data);
        flush();
    }

    private synchronized void write(String path, Map data) {
        for (Object o : data.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            put(path, (String) e.getKey(), e.getValue());
        }
    }

    /**
     * Applies one notification from the server: a data change, a notification to an object, or a
     * session event.
     */
    public void apply(Map message) {
        change(message);
        flush();
    }

    private synchronized void change(Map message) {
        String kind = (String) message.get("kind");
        String path = toClientPath((String) message.get("path"));
        if ("CHILD_ADDED".equals(kind)) {
            add(path, (Map) message.get("items"));
        } else if ("CHILD_REMOVED".equals(kind)) {
            remove(path, (Collection) message.get("items"));
        } else if ("VALUE_MODIFIED".equals(kind)) {
            int i = path.lastIndexOf('/');
            put(path.substring(0, i), path.substring(i + 1), message.get("value"));
        } else if ("NOTIFICATION".equals(kind)) {
            AbstractObject target = _notificationTargets.get(path);
            if (target != null) {
                target.onServerNotification((String) message.get("name"), (Map) message.get("attributes"));
            }
        } else if ("EVENT".equals(kind)) {
            SDKEvent event = new SDKEventImpl((String) message.get("name"), path, (Map) message.get("body"));
            List<EventListener> listeners = _eventListeners.get(SDKEventType.valueOf((String) message.get("name")));
            for (EventListener listener : listeners == null ? new ArrayList<EventListener>() : new ArrayList<EventListener>(listeners)) {
                listener.onEvent(event);
            }
        }
    }

    private String toClientPath(String serverPath) {
        return serverPath == null || serverPath.isEmpty() ? _base : _base + "/" + serverPath;
    }

    private String toServerPath(String path) {
        return path.equals(_base) ? "" : path.startsWith(_base + "/") ? path.substring(_base.length() + 1) : path;
    }

    private DataNode find(String path) {
        return _root.find(path);
    }

    private DataNode ensure(String path) {
        DataNode node = _root;
        for (String id : path.split("/")) {
            if (node.getChild(id) == null) {
                node.putChild(new DataNode(id, new HashMap()));
            }
            node = node.getChild(id);
        }
        return node;
    }

    /**
     * A local write: each node it creates is announced to its parent's listeners, so that a list
     * hears of the elements written into it, however deep.
     */
    private void put(String parentPath, String id, Object value) {
        String path = parentPath + "/" + id;
        DataNode node = find(path);
        if (node == null || node.isAttribute() == value instanceof Map) {
            Map items = new LinkedHashMap();
            items.put(id, value instanceof Map ? new HashMap() : value);
            add(parentPath, items);
        } else if (!(value instanceof Map)) {
            node.setValue(value == null ? null : value.toString());
            fire(path, NotificationType.VALUE_MODIFIED, node, new ArrayList<SDKDataNode>());
        }
        if (value instanceof Map) {
            write(path, (Map) value);
        }
    }

    private void add(String path, Map items) {
        DataNode parent = ensure(path);
        List<SDKDataNode> added = new ArrayList<SDKDataNode>();
        for (Object o : items.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            DataNode node = new DataNode((String) e.getKey(), e.getValue());
            parent.putChild(node);
            added.add(node);
        }
        fire(path, NotificationType.CHILD_ADDED, parent, added);
        for (SDKDataNode node : added) {
            fire(path + "/" + node.getId(), NotificationType.NODE_INSERTED, node, added);
        }
    }

    private void remove(String path, Collection ids) {
        DataNode parent = find(path);
        List<SDKDataNode> removed = new ArrayList<SDKDataNode>();
        for (Object id : ids) {
            DataNode node = parent == null ? null : parent.removeChild((String) id);
            if (node != null) {
                removed.add(node);
                if (!node.isAttribute()) {
                    forget(path + "/" + id);
                }
            }
        }
        if (!removed.isEmpty()) {
            fire(path, NotificationType.CHILD_REMOVED, parent, removed);
        }
    }

    /**
     * What was registered at or below a removed element goes with it, as the objects built there do.
     */
    private void forget(String path) {
        _listeners.keySet().removeIf(key -> within(key.substring(key.indexOf(' ') + 1), path));
        _notificationTargets.keySet().removeIf(key -> within(key, path));
    }

    private static boolean within(String key, String path) {
        return key.equals(path) || key.startsWith(path + "/");
    }

    private void fire(String path, NotificationType type, SDKDataNode node, final Collection<SDKDataNode> items) {
        List<DataListener> listeners = _listeners.get(type + " " + path);
        if (listeners == null) {
            return;
        }
        SDKDataEvent event = new SDKDataEvent() {
            public Collection<SDKDataNode> getItems() {
                return items;
            }
        };
        for (DataListener listener : new ArrayList<DataListener>(listeners)) {
            listener.onDataChange(node, event);
        }
    }
}
