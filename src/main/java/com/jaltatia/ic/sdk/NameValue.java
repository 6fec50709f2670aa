package com.jaltatia.ic.sdk;

/**
 * NameValue is a single name/value pair.
 */
public interface NameValue {

    /**
     * Gets the id of this pair.
     * @return String Id
     */
    public String getId();

    /**
     * Gets the name.
     * @return String Name
     */
    public String getName();

    /**
     * Gets the value.
     * @return String Value
     */
    public String getValue();
}
//EOF
