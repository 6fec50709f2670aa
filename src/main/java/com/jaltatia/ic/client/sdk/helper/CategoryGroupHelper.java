package com.jaltatia.ic.client.sdk.helper;

import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.CategoryCode;

public interface CategoryGroupHelper {

    /**
     * Finds the category code with the given id in the given group.
     */
    public CategoryCode getCategoryCode(SDKObject group, String id);
}
