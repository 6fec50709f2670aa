package com.jaltatia.ic.sdk;

/**
 * WorkItemHistory is the contact history of a work item.
 */
public interface WorkItemHistory extends RecordsList {
}
//EOF
