package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

/**
 * One record of a customer history, with its wrapup records and work item history on request.
 */
public interface CustomerHistoryRecord extends NameValueList {

    /**
     * Operations supported.
     */
    public static class Operation extends AbstractEnum {

        public Operation(int intValue, String name) {
            super(intValue,name);
        }

        public static Operation INVALID = new Operation(-1,"INVALID");
        public static Operation REQUESTWRAPUPRECORDS = new Operation(0,"REQUESTWRAPUPRECORDS");
        public static Operation REQUESTWORKITEMHISTORY = new Operation(1,"REQUESTWORKITEMHISTORY");
    }

    public RecordsList getWrapupRecords();

    public WorkItemHistory getWorkItemHistory();

    public void requestWrapupRecords();

    public void requestWorkItemHistory();
}
