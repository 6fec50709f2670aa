package com.jaltatia.client.sdk.framework.impl;

import com.jaltatia.client.sdk.framework.SDKDataNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A node of the session's data tree. Built from data as the wire carries it: a Map is an element
 * whose entries are its children, anything else an attribute holding its text.
 */
public class DataNode implements SDKDataNode {

    private final String _id;
    private final boolean _attribute;
    private String _value;
    private final Map<String, DataNode> _children = new LinkedHashMap<String, DataNode>();

    public DataNode(String id, Object data) {
        _id = id;
        _attribute = !(data instanceof Map);
        if (_attribute) {
            _value = data == null ? null : data.toString();
        } else {
            for (Object o : ((Map) data).entrySet()) {
                Map.Entry e = (Map.Entry) o;
                _children.put((String) e.getKey(), new DataNode((String) e.getKey(), e.getValue()));
            }
        }
    }

    public String getId() {
        return _id;
    }

    public String getValue() {
        return _value;
    }

    void setValue(String value) {
        _value = value;
    }

    public boolean isAttribute() {
        return _attribute;
    }

    public Collection<SDKDataNode> getChildren() {
        return new ArrayList<SDKDataNode>(_children.values());
    }

    DataNode getChild(String id) {
        return _children.get(id);
    }

    /**
     * The node at a path of ids below this one, or null.
     */
    DataNode find(String path) {
        DataNode node = this;
        for (String id : path.split("/")) {
            node = node.getChild(id);
            if (node == null) {
                return null;
            }
        }
        return node;
    }

    void putChild(DataNode child) {
        _children.put(child.getId(), child);
    }

    DataNode removeChild(String id) {
        return _children.remove(id);
    }

    /**
     * The node as wire data: its value, or a map of its children.
     */
    public Object toData() {
        if (_attribute) {
            return _value;
        }
        HashMap data = new HashMap();
        for (DataNode child : _children.values()) {
            data.put(child.getId(), child.toData());
        }
        return data;
    }

    void dump(String path, StringBuilder out) {
        if (_attribute) {
            out.append(path).append(" = ").append(_value).append('\n');
        }
        for (DataNode child : _children.values()) {
            child.dump(path + "/" + child.getId(), out);
        }
    }
}
