package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

/**
 * Criteria for AddressBook.findAgents.
 */
public interface AddressBookAgentQuery {

    /**
     * Criteria keys.
     */
    public static class Key extends AbstractEnum {

        public Key(int intValue, String name) {
            super(intValue,name);
        }

        public static Key NAME = new Key(0,"NAME");
        public static Key WORKGROUP = new Key(1,"WORKGROUP");
    }

    public void addCriteria(Key key, String value);

    /**
     * @return the criteria in the form sent to the server
     */
    public String getId();
}
