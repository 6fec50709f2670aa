package com.jaltatia.ic.client.sdk.helper;

import com.jaltatia.ic.sdk.WorkItem;

public interface WorkListHelper {

    /**
     * The work item the agent is working on now.
     */
    public WorkItem getCurrentWorkItem();
}
