package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

import java.util.Collection;

/**
 * NameValueList is a collection of NameValue pairs.
 */
public interface NameValueList {

    /**
     * Gets the name/value pairs.
     * @return Collection of NameValue
     */
    public Collection getNameValues();

    /**
     * Adds a name/value pair.
     * @param name Name
     * @param value Value
     */
    public void addNameValue(String name, String value);

    /**
     * Removes a name/value pair.
     * @param name Name
     */
    public void removeNameValue(String name);

    /**
     * Gets a name/value pair by name.
     * @param name Name
     * @return NameValue
     */
    public NameValue getNameValue(String name);

    /**
     * Operations supported.
     */
    public static class Operation extends AbstractEnum {

        public Operation(int intValue, String name) {
            super(intValue, name);
        }
        /**
         * Invalid state value.
         */
        public static Operation INVALID = new Operation(-1,"INVALID");
        /**
         * Add a name/value pair.
         */
        public static Operation ADDNAMEVALUE = new Operation(0,"ADDNAMEVALUE");
        /**
         * Remove a name/value pair.
         */
        public static Operation REMOVENAMEVALUE = new Operation(1,"REMOVENAMEVALUE");
    }
}
//EOF
