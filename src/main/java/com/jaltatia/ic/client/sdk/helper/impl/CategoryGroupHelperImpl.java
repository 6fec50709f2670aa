/*
 * Finds a category code by id in a category group's code list.
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.helper.CategoryGroupHelper;
import com.jaltatia.ic.sdk.CategoryCode;
import com.jaltatia.ic.sdk.CategoryGroup;

/**
 * Finds a category code in its group's list.
 */
public class CategoryGroupHelperImpl extends AbstractHelper implements CategoryGroupHelper {

    public CategoryGroupHelperImpl(SDKObject o, SDKClientSession clientSession) {
        super(o, clientSession);
    }

    public CategoryCode getCategoryCode(SDKObject group, String id) {
        // group must be a CategoryGroup or the cast throws ClassCastException. For an unknown id
        // the result is whatever the code list returns.
        return ((CategoryGroup) group).getCategoryCodes().getCategoryCode(id);
    }
}
