package com.jaltatia.util;

/**
 * Base of the type-safe enums: an int code and a name. Constants are compared by identity; the
 * codes need not be unique or ordered, and toString gives the name.
 */
public abstract class BasicEnum {

    private final int _intValue;
    private final String _strValue;

    protected BasicEnum(int intValue, String strValue) {
        _intValue = intValue;
        _strValue = strValue;
    }

    public int intValue() {
        return _intValue;
    }

    public String strValue() {
        return _strValue;
    }

    public String toString() {
        return _strValue;
    }
}
