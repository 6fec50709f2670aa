package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

/**
 * VoiceChannel is the agent's voice channel, used to place calls.
 */
public interface VoiceChannel extends Channel {

    /**
     * Request to make a call.
     * @param destination Destination to call
     * @param destinationType The destination type. See AddressBook.DestinationType
     * @param comment Comment
     */
    public void makeCall(String destination, AddressBook.DestinationType destinationType, String comment);

    /**
     * Operations supported.
     */
    public static class Operation extends AbstractEnum {

        public Operation(int intValue, String name) {
            super(intValue, name);
        }
        /**
         * Invalid state value.
         */
        public static Operation INVALID = new Operation(-1,"INVALID");
        /**
         * Make a call.
         */
        public static Operation MAKECALL = new Operation(0,"MAKECALL");
    }
}
//EOF
