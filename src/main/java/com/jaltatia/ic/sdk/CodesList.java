package com.jaltatia.ic.sdk;

import java.util.Collection;

/**
 * A list of codes.
 */
public interface CodesList {

    /**
     * @return Collection of Code
     */
    public Collection getCodes();

    public Code getCode(String id);
}
