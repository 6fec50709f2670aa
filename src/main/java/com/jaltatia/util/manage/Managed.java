package com.jaltatia.util.manage;

/**
 * Something with a life cycle: started once, shut down once.
 */
public interface Managed {

    void startup() throws ManagedStartupException;

    void shutdown();
}
