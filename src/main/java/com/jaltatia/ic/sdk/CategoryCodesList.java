package com.jaltatia.ic.sdk;

import java.util.Collection;

/**
 * A list of category codes.
 */
public interface CategoryCodesList {

    /**
     * @return Collection of CategoryCode
     */
    public Collection getCategoryCodes();

    public CategoryCode getCategoryCode(String id);
}
