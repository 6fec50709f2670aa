package com.jaltatia.ic.sdk;

/**
 * ReasonCode is a code giving the reason for an agent action.
 */
public interface ReasonCode extends Code {
}
//EOF
