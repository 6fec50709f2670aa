package com.jaltatia.client.sdk.framework.impl;

import com.jaltatia.client.sdk.framework.DataListener;

/**
 * A DataListener with a fixed id; subclasses give onDataChange.
 */
public abstract class AbstractDataListener implements DataListener {

    private final String _id;

    public AbstractDataListener(String id) {
        _id = id;
    }

    public String getID() {
        return _id;
    }
}
