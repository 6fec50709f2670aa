/*
 * Adapts the framework's AbstractObject as the base for IC SDK objects. Its constructors pass
 * through to the superclass, either with a parent, client session and optional value or with just
 * an id. It adds a check that allows only a single recipient address and maps communication
 * failures to the IC CommunicationException.
 */
package com.jaltatia.ic.client.sdk.core.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractObject;
import com.jaltatia.ic.sdk.CommunicationException;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * <code>AbstractICObject</code> is the IC specific base class for SDK objects
 */
public class AbstractICObject extends AbstractObject {
    private static final String APPLICATION = "Application";
    private static final String SESSION = "Session";
    private final Map _objectToHelperMap = new HashMap();

    protected AbstractICObject(String id, SDKObject parent, SDKClientSession clientSession) {
        super(id, parent, clientSession);
    }

    protected AbstractICObject(String id, SDKObject parent, SDKClientSession clientSession, Object val) {
        super(id, parent, clientSession, val);
    }

    protected AbstractICObject(String id) {
        super(id);
    }

    protected void validateToAddress(String toAddress) {
        toAddress = toAddress.trim();
        StringTokenizer tokenizer = new StringTokenizer(toAddress, ";,");
        if (tokenizer.countTokens() > 1) {
            throw new IllegalArgumentException("To address for an EmailDraft cannot have multiple email addresses");
        }
    }

    /**
     * Wraps the cause in CommunicationException so failures surface as the IC unchecked exception
     * type.
     */
    @Override
    protected void throwCommunicationException(Throwable t) {
        throw new CommunicationException(t);
    }
}
