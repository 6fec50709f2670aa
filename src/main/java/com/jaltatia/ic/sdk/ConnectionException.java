package com.jaltatia.ic.sdk;

/**
 * Login could not reach or set up a connection to the IC server.
 */
public class ConnectionException extends Exception {

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
