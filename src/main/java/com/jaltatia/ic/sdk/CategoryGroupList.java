package com.jaltatia.ic.sdk;

import java.util.Collection;

/**
 * The wrapup category groups.
 */
public interface CategoryGroupList {

    /**
     * @return Collection of CategoryGroup
     */
    public Collection getCategoryGroups();

    public CategoryGroup getCategoryGroup(String id);
}
