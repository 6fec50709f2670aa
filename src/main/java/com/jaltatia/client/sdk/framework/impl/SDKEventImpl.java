package com.jaltatia.client.sdk.framework.impl;

import com.jaltatia.client.sdk.framework.SDKEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * An event by name, for the object at a path, with its attributes as body.
 */
public class SDKEventImpl implements SDKEvent {

    private final String _name;
    private final String _path;
    private final Map _body;

    public SDKEventImpl(String name, String path, Map body) {
        _name = name;
        _path = path;
        _body = body;
    }

    public String getName() {
        return _name;
    }

    public String getPath() {
        return _path;
    }

    public void setAttribute(String name, Object value) {
        _body.put(name, value);
    }

    public void setAttributes(Map attributes) {
        _body.putAll(attributes);
    }

    public Map getBody() {
        return _body;
    }

    /**
     * The event as it goes over the wire.
     */
    public HashMap toMessage() {
        HashMap message = new HashMap();
        message.put("name", _name);
        message.put("path", _path);
        message.put("attributes", new HashMap(_body));
        return message;
    }
}
