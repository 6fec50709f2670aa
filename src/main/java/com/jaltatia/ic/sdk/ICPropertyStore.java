package com.jaltatia.ic.sdk;

/**
 * The IC properties of a session.
 */
public interface ICPropertyStore {

    /**
     * The value of the named property, or null when it is not set.
     */
    public String getProperty(String name);
}
