package com.jaltatia.ic.sdk;

/**
 * OutcomeCode is a wrapup code giving the outcome of a contact.
 */
public interface OutcomeCode extends Code {
}
//EOF
