package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

/**
 * Party is a participant of a media interaction.
 */
public interface Party {

    /**
     * Party types.
     */
    public static class Type extends AbstractEnum {

        public Type(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * The party is an agent.
         */
        public static Type AGENT = new Type(0,"AGENT");
        /**
         * The party is a customer.
         */
        public static Type CUSTOMER = new Type(1,"CUSTOMER");
    }

    /**
     * Gets the id of this party.
     * @return String Id
     */
    public String getId();

    /**
     * Gets the name.
     * @return String Name
     */
    public String getName();

    /**
     * Gets the party type.
     * @return Type
     */
    public Type getType();
}
//EOF
