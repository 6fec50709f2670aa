package com.jaltatia.ic.sdk;

/**
 * A group of wrapup category codes.
 */
public interface CategoryGroup extends Code {

    public CategoryCodesList getCategoryCodes();

    public CategoryCode getCategoryCode(String id);
}
