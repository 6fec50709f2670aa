package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEvent;
import com.jaltatia.sdk.framework.impl.EventType;

import java.util.Collection;
import java.util.Map;

/**
 * WorkList is the list of work items of the agent. Events report work
 * items being added and removed.
 */
public interface WorkList {

    /**
     * Gets the work items.
     * @return Collection of WorkItem
     */
    public Collection getWorkItems();

    /**
     * Gets the current work item.
     * @return WorkItem
     */
    public WorkItem getCurrentWorkItem();

    /**
     * Gets a work item by id.
     * @param id Work item id
     * @return WorkItem
     */
    public WorkItem getWorkItem(String id);

    /**
     * A work item was added.
     */
    public static class WorkItemAdded extends AbstractEvent {

        public static EventType TYPE = new EventType(5,
                                                     "WorkList.WorkItemAdded");

        public WorkItemAdded(Map references) {
            super(references);
        }

        public WorkList getWorkList() {
            return (WorkList)getReference("worklist");
        }

        public WorkItem getWorkItem() {
            return (WorkItem)getReference("workitem");
        }
    }

    /**
     * A work item was removed.
     */
    public static class WorkItemRemoved extends AbstractEvent {

        public static EventType TYPE = new EventType(5,
                                                     "WorkList.WorkItemRemoved");

        public WorkItemRemoved(Map references) {
            super(references);
        }

        public WorkList getWorkList() {
            return (WorkList)getReference("worklist");
        }

        public String getWorkItemId() {
            return (String)getReference("workitemid");
        }
    }
}
//EOF
