/*
 * Finds the current work item by scanning the work list's items.
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.helper.WorkListHelper;
import com.jaltatia.ic.sdk.WorkItem;
import com.jaltatia.ic.sdk.WorkList;

/**
 * Finds the work list's current item.
 */
public class WorkListHelperImpl extends AbstractHelper implements WorkListHelper {

    public WorkListHelperImpl(SDKObject o, SDKClientSession clientSession) {
        super(o, clientSession);
    }

    public WorkItem getCurrentWorkItem() {
        // Returns the first item in the list's iteration order whose isCurrent is true; the
        // helper's object must be a WorkList.
        for (Object item : ((WorkList) getSDKObject()).getWorkItems()) {
            if (((WorkItem) item).isCurrent()) {
                return (WorkItem) item;
            }
        }
        // No current item, or an empty list, gives null.
        return null;
    }
}
