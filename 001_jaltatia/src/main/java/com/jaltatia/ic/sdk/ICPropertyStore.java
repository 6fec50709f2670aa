package com.jaltatia.ic.sdk;

/**
 * ICPropertyStore holds the IC properties exported to the session.
 */
public interface ICPropertyStore {
}
//EOF
