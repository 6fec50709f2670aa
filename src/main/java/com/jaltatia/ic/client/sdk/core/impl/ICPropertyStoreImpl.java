/*
 * Reads the session's IC properties by name, each one a data attribute of this object fetched
 * through AbstractICObject.
 */
package com.jaltatia.ic.client.sdk.core.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.ICPropertyStore;

/**
 * The session's IC properties.
 */
public class ICPropertyStoreImpl extends AbstractICObject implements ICPropertyStore {

    public ICPropertyStoreImpl(String id, SDKObject parent, SDKClientSession clientSession) {
        super(id, parent, clientSession);
    }

    /**
     * Returns the attribute's value exactly as getDataAttribute gives it.
     */
    public String getProperty(String name) {
        return getDataAttribute(name);
    }
}
