package com.jaltatia.util.manage;

/**
 * Thrown when a Managed object cannot start.
 */
public class ManagedStartupException extends Exception {

    public ManagedStartupException(Throwable cause) {
        super(cause);
    }
}
