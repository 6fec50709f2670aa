package com.jaltatia.ic.sdk;

/**
 * Unchecked failure to communicate with the IC server.
 */
public class CommunicationException extends RuntimeException {

    public CommunicationException(Throwable cause) {
        super(cause);
    }
}
