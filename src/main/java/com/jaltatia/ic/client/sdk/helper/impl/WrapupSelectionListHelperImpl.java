/*
 * Keeps wrap-up selections in a list held only on the client and guarded by the helper's monitor.
 * Nothing here sends them to the server.
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.helper.WrapupSelectionListHelper;
import com.jaltatia.ic.sdk.WrapupSelection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds the wrap-up selections made on the client until the work item sends them.
 */
public class WrapupSelectionListHelperImpl extends AbstractHelper implements WrapupSelectionListHelper {

    /**
     * A plain list, so it keeps insertion order and allows the same selection more than once.
     */
    private final List _selections = new ArrayList();

    public WrapupSelectionListHelperImpl(SDKObject o, SDKClientSession clientSession) {
        super(o, clientSession);
    }

    public synchronized Collection getWrapupSelections(SDKObject list) {
        // Returns a copy, so callers can iterate over it while other threads add or remove
        // selections.
        return new ArrayList(_selections);
    }

    public synchronized void addWrapupSelection(SDKObject list, WrapupSelection wrapupSelection) {
        _selections.add(wrapupSelection);
    }

    public synchronized void removeWrapupSelection(SDKObject list, WrapupSelection wrapupSelection) {
        // Removes only the first equal selection; removing one that is not in the list does
        // nothing.
        _selections.remove(wrapupSelection);
    }
}
