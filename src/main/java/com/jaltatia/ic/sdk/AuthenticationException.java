package com.jaltatia.ic.sdk;

/**
 * Login was refused by the IC server; the message is the server's error id.
 */
public class AuthenticationException extends Exception {

    public AuthenticationException(String message) {
        super(message);
    }
}
