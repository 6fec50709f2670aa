/*
 * Declares reading, adding and removing the wrap-up selections of the list passed as an SDKObject.
 */
package com.jaltatia.ic.client.sdk.helper;

import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.WrapupSelection;

import java.util.Collection;

public interface WrapupSelectionListHelper {

    /**
     * WrapupSelectionListHelperImpl returns a copy, so changing the result leaves the list as it
     * was.
     */
    public Collection getWrapupSelections(SDKObject list);

    public void addWrapupSelection(SDKObject list, WrapupSelection wrapupSelection);

    public void removeWrapupSelection(SDKObject list, WrapupSelection wrapupSelection);
}
