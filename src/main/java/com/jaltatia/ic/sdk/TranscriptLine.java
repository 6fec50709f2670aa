package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

/**
 * TranscriptLine represents a single line in a TranscriptDocument.
 * Each line holds the details of the message: its time stamp, who
 * sent the message and what is its content.
 */
public interface TranscriptLine {

    /**
     * Message originator types
     */
    public static class OriginType extends AbstractEnum {

        /**
         * Codes run from 0 to 3 in the order AGENT, CALLER, SYSTEM, UNKNOWN. UNKNOWN is an
         * ordinary code here, not a negative sentinel like the INVALID operations in this package.
         */
        public OriginType(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * Originator is an agent.
         */
        public static OriginType AGENT = new OriginType(0,"AGENT");
        /**
         * Originator is the caller.
         */
        public static OriginType CALLER = new OriginType(1,"CALLER");
        /**
         * Originator is the system.
         */
        public static OriginType SYSTEM = new OriginType(2,"SYSTEM");
        /**
         * Unknown originator.
         */
        public static OriginType UNKNOWN = new OriginType(3,"UNKNOWN");
    }

    /**
     * Get the transcript line recorded time stamp.
     * @return String Time stamp
     */
    public String getTimeStamp();

    /**
     * Get the string identifying the participant in this chat
     * transcript.
     * @return String Originator handle
     */
    public String getOriginatorHandle();

    /**
     * Get the type of originator of this chat message.
     * @return OriginType
     */
    public OriginType getOriginatorType();

    /**
     * Get the actual chat message.
     * @return String Message
     */
    public String getMessage();

    /**
     * Symbol of message type
     */
    public static class MessageType extends AbstractEnum {

        /**
         * There are only two codes: 0 for TEXT and 1 for URL. getMessage returns a String either
         * way, so the caller needs this value to know how to read the message.
         */
        public MessageType(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * The message is to be interpreted as raw text.
         */
        public static MessageType TEXT = new MessageType(0,"TEXT");
        /**
         * The message is to be interpreted as a URL.
         */
        public static MessageType URL = new MessageType(1,"URL");
    }

    /**
     * Get the MessageType of the chat message.
     * @return MessageType
     */
    public MessageType getMessageType();
}//EOF
