package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;
import com.jaltatia.sdk.framework.impl.AbstractEvent;
import com.jaltatia.sdk.framework.impl.EventType;

import java.util.Map;

/**
 * A ChatMediaInteraction is a representation of an agent's logical connection
 * to an IC chat session. Actions such as sending a message or pushing a URL
 * allow the agent to interact with a contact via this chat session. Events
 * notify the agent of asynchronous changes such as visibility, monitoring
 * and typing status changes.
 */
public interface ChatMediaInteraction extends MediaInteraction {

    /**
     * Request to send a push URL message.
     * @param url URL to push to client
     */
    public void pushURL(String url);

    /**
     * Request to send an arbitrary chat message
     * @param message Message to be sent  to client
     */
    public void sendMessage(String message);

    /**
     * Request to intimate the chat server that an agent is interested to
     * communicate regarding chat.
     * @param handle Agent handle
     */
    public void setJoinUsHandle(String handle);

    /**
     * Domain class for the possible modes supported by IC
     */
    public static class Mode extends AbstractEnum {

        /**
         * Each instance pairs an int code with a name through AbstractEnum. The shared constants
         * use 0 for VISIBLE and 1 for INVISIBLE. setVisibility takes one of these, getVisibility
         * returns one, and VisiblityModeChanged carries one.
         */
        public Mode(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * A visible mode
         */
        public static Mode VISIBLE = new Mode(0,"VISIBLE");
        /**
         * An invisible mode
         */
        public static Mode INVISIBLE = new Mode(1,"INVISIBLE");
    }

    /**
     * Sets the visibility mode
     * @param mode Visibility mode
     */
    public void setVisibility(Mode mode);

    /**
     * Requests IC to have this chat session monitored by this agent (i.e., supervisor)
     */
    public void monitor();

    /**
     * Requests IC to unmonitor the chat session being monitored by the agent
     */
    public void unmonitor();

    /**
     * Symbol used to send agent related typing status information to
     * IC.
     */
    public static class DisplayTypingStatus extends AbstractEnum {

        /**
         * The codes are 0 for YES and 1 for NO, so a code of 0 means the status is displayed. Do
         * not read the int as a true/false flag, where 0 would usually mean false.
         */
        public DisplayTypingStatus(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * Indicates that the typing status should be displayed.
         */
        public static DisplayTypingStatus YES = new DisplayTypingStatus(0,"YES");
        /**
         * Indicates that the typing status should not be displayed.
         */
        public static DisplayTypingStatus NO = new DisplayTypingStatus(1,"NO");
    }

    /**
     * Request IC to forward the agent typing status to the client.
     * @param displayStatus Whether to display the agent typing status.
     */
    public void sendTypingStatus(DisplayTypingStatus displayStatus);

    /**
     * Get the typing status of the customer associated with this
     * chat session.
     * @return Customer status message.
     */
    public String getTypingStatusMessage();

    /**
     * Get the current monitoring state of the chat session.
     * @return boolean Monitoring status of the chat session
     */
    public boolean isMonitoring();

    /**
     * Whether a callback was requested for this chat session.
     * @return Boolean True or False.
     */
    public boolean isCallbackRequested();

    /**
     * Get the callback number.
     * @return Call back number.
     */
    public String getCallbackNumber();

    /**
     * Whether VoIP was requested for this chat session.
     * @return Boolean True or False.
     */
    public boolean isVoipRequested();

    /**
     * Get the datawake URL of this chat session.
     * @return Datawake URL.
     */
    public String getDatawakeURL();

    /**
     * Gets the visibility mode for this chat session.
     * @return Mode VISIBLE or INVISIBLE.
     */
    public Mode getVisibility();

    /**
     * Gets the transcript of the chat session.
     * @return TranscriptDocument.
     */
    public TranscriptDocument getTranscript();

    /**
     * Operations supported.
     */
    public static class Operation extends AbstractEnum {

        /**
         * INVALID carries -1, below every real code. Codes 0 to 6 follow the order of the request
         * methods declared above, from pushURL through sendTypingStatus, so a new operation should
         * take the next free code.
         */
        public Operation(int intValue, String name) {
            super(intValue, name);
        }
        /**
         * Invalid state value.
         */
        public static Operation INVALID = new Operation(-1,"INVALID");
        /**
         * Send a push Url operation.
         */
        public static Operation PUSHURL = new Operation(0,"PUSHURL");
        /**
         * Send an arbitrary chat message.
         */
        public static Operation SENDMESSAGE = new Operation(1,"SENDMESSAGE");
        /**
         * Tells IC chat server that an agent is interested in communicating.
         */
        public static Operation SETJOINUSHANDLE = new Operation(2,"SETJOINUSHANDLE");
        /**
         * Sets the visibility mode of the chat session.
         */
        public static Operation SETVISIBILITY = new Operation(3,"SETVISIBILITY");
        /**
         * Monitors the chat session.
         */
        public static Operation MONITOR = new Operation(4,"MONITOR");
        /**
         * Unmonitor the chat session.
         */
        public static Operation UNMONITOR = new Operation(5,"UNMONITOR");
        /**
         * Sends agent related typing status to the client.
         */
        public static Operation SENDTYPINGSTATUS = new Operation(6,"SENDTYPINGSTATUS");
    }

    /**
     * Visibility mode changed
     */
    public static class VisiblityModeChanged extends AbstractEvent {

        /**
         * All three chat events are built with code 7, so only the name string tells them apart.
         * The name keeps the class's own spelling, "Visiblity", and code that matches on the name
         * must use that spelling.
         */
        public static EventType TYPE = new EventType(7,
                                                     "ChatMediaInteraction.VisiblityModeChanged");

        /**
         * The references map supplies the payload, and the getters below read it by lower-case
         * key.
         */
        public VisiblityModeChanged(Map references) {
            super(references);
        }

        public ChatMediaInteraction getChatMediaInteraction() {
            // The value under "chatmediainteraction" must be a ChatMediaInteraction, or this cast
            // throws ClassCastException.
            return (ChatMediaInteraction)getReference("chatmediainteraction");
        }

        public Mode getVisibility() {
            // The "visibility" value must be stored as a Mode object, not as its name or its int
            // code, or the cast fails.
            return (Mode)getReference("visibility");
        }
    }

    /**
     * Monitoring state changed
     */
    public static class MonitoringStatusChanged extends AbstractEvent {

        /**
         * This event uses the same code 7 as the other chat events. A listener that handles
         * several of them must tell them apart by name.
         */
        public static EventType TYPE = new EventType(7,
                "ChatMediaInteraction.MonitoringStatusChanged");

        public MonitoringStatusChanged(Map references) {
            super(references);
        }

        public ChatMediaInteraction getChatMediaInteraction() {
            return (ChatMediaInteraction)getReference("chatmediainteraction");
        }

        public boolean isMonitoring() {
            // The "monitoring" value must be stored as a String, which is turned into a boolean
            // here. A Boolean stored under that key would make the String cast throw.
            return convertToboolean((String)getReference("monitoring"));
        }
    }

    /**
     * Customer typing status changed.
     */
    public static class TypingStatusChanged extends AbstractEvent {

        /**
         * This event also uses code 7. It reports the customer's typing status, while
         * sendTypingStatus forwards the agent's.
         */
        public static EventType TYPE = new EventType(7,
                "ChatMediaInteraction.TypingStatusChanged");

        public TypingStatusChanged(Map references) {
            super(references);
        }

        public ChatMediaInteraction getChatMediaInteraction() {
            return (ChatMediaInteraction)getReference("chatmediainteraction");
        }

        public  String getTypingStatusMessage() {
            // The text is returned as stored. It is not converted to a DisplayTypingStatus.
            return (String)getReference("typingstatusmessage");
        }

    }
}
//EOF
