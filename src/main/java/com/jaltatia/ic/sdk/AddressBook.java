/*
 * Declares the address book contract with nested DestinationType and Operation constants, each
 * pairing an int value with a name through AbstractEnum. findAgents and findQueues take a query
 * object and return void, so the call itself gives no result. The only results this interface
 * exposes are the RecordsList values from getAgents and getQueues.
 */
package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

/**
 * Directory of agents and queues; find results arrive in the agents and queues lists.
 */
public interface AddressBook {

    /**
     * Kind of destination for transfers, collaborations and calls.
     */
    public static class DestinationType extends AbstractEnum {

        public DestinationType(int intValue, String name) {
            super(intValue,name);
        }

        public static DestinationType AGENT = new DestinationType(0,"AGENT");
        public static DestinationType QUEUE = new DestinationType(1,"QUEUE");
        public static DestinationType EXTERNAL = new DestinationType(2,"EXTERNAL");
    }

    /**
     * Operations supported.
     */
    public static class Operation extends AbstractEnum {

        public Operation(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * INVALID is -1, outside the 0 and 1 of FINDAGENTS and FINDQUEUES, so it cannot share a
         * value with a real operation.
         */
        public static Operation INVALID = new Operation(-1,"INVALID");
        public static Operation FINDAGENTS = new Operation(0,"FINDAGENTS");
        public static Operation FINDQUEUES = new Operation(1,"FINDQUEUES");
    }

    public String getId();

    public RecordsList getAgents();

    public RecordsList getQueues();

    public void findAgents(AddressBookAgentQuery query);

    public void findQueues(AddressBookQueueQuery query);
}
