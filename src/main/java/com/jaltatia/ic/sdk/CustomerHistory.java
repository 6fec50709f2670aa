package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

/**
 * Records of a customer's earlier contacts.
 */
public interface CustomerHistory extends RecordsList {

    /**
     * What identifies the customer in a history request.
     */
    public static class QueryCriteria extends AbstractEnum {

        public QueryCriteria(int intValue, String name) {
            super(intValue,name);
        }

        public static QueryCriteria CUSTOMER_ID = new QueryCriteria(0,"CUSTOMER_ID");
        public static QueryCriteria CUSTOMER_KEY = new QueryCriteria(1,"CUSTOMER_KEY");
    }
}
