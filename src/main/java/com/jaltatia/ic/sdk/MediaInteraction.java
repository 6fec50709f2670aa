package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;
import com.jaltatia.sdk.framework.impl.AbstractEvent;
import com.jaltatia.sdk.framework.impl.EventType;

import java.util.Map;

/**
 * A MediaInteraction is the agent's connection to a contact over one medium
 * (voice, chat or email) within a work item. It gives access to the
 * participants and reports state and party changes through events.
 */
public interface MediaInteraction {

    /**
     * Media type of the interaction.
     */
    public static class Type extends AbstractEnum {

        public Type(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * Voice interaction.
         */
        public static Type VOICE = new Type(0,"VOICE");
        /**
         * Chat interaction.
         */
        public static Type CHAT = new Type(1,"CHAT");
        /**
         * Email interaction.
         */
        public static Type EMAIL = new Type(2,"EMAIL");
    }

    /**
     * State of the interaction.
     */
    public static class State extends AbstractEnum {

        public State(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * Interaction is alerting.
         */
        public static State ALERTING = new State(0,"ALERTING");
        /**
         * Interaction is active.
         */
        public static State ACTIVE = new State(1,"ACTIVE");
        /**
         * Interaction is held.
         */
        public static State HELD = new State(2,"HELD");
        /**
         * Interaction is completed.
         */
        public static State COMPLETED = new State(3,"COMPLETED");
    }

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
         * Complete the interaction.
         */
        public static Operation COMPLETE = new Operation(0,"COMPLETE");
    }

    /**
     * Gets the id of this media interaction.
     * @return String Id
     */
    public String getId();

    /**
     * Gets the media type.
     * @return Type
     */
    public Type getType();

    /**
     * Gets the work item this interaction belongs to.
     * @return WorkItem
     */
    public WorkItem getParentWorkItem();

    /**
     * Gets the state.
     * @return State
     */
    public State getState();

    /**
     * Gets the topic.
     * @return String Topic
     */
    public String getTopic();

    /**
     * Gets the origin.
     * @return String Origin
     */
    public String getOrigin();

    /**
     * Gets the participants.
     * @return ParticipantList
     */
    public ParticipantList getParticipants();

    /**
     * Whether this is the parent media.
     * @return boolean
     */
    public boolean isParentMedia();

    /**
     * Gets the EDU id of the parent media interaction.
     * @return String EDU id
     */
    public String getParentMediaInteractionEduId();

    /**
     * Request to complete the interaction.
     */
    public void complete();

    /**
     * Checks whether an operation is allowed.
     * @param operationName The operation name.
     * @return boolean
     */
    public boolean isOperationAllowed(String operationName);

    /**
     * The state has changed.
     */
    public static class StateChanged extends AbstractEvent {

        public static EventType TYPE = new EventType(3,
                                                     "MediaInteraction.StateChanged");

        public StateChanged(Map references) {
            super(references);
        }

        public MediaInteraction getMediaInteraction() {
            return (MediaInteraction)getReference("mediainteraction");
        }

        public State getState() {
            return (State)getReference("state");
        }
    }

    /**
     * A requested operation has failed.
     */
    public static class OperationFailed extends AbstractEvent {

        public static EventType TYPE = new EventType(3,
                                                     "MediaInteraction.OperationFailed");

        public OperationFailed(Map references) {
            super(references);
        }

        public MediaInteraction getMediaInteraction() {
            return (MediaInteraction)getReference("mediainteraction");
        }

        public String getOperationName() {
            return (String)getReference("operationname");
        }

        public String getReason() {
            return (String)getReference("reason");
        }

        public String getMajorCode() {
            return (String)getReference("majorcode");
        }

        public String getMinorCode() {
            return (String)getReference("minorcode");
        }
    }

    /**
     * A requested operation has succeeded.
     */
    public static class OperationSucceeded extends AbstractEvent {

        public static EventType TYPE = new EventType(3,
                                                     "MediaInteraction.OperationSucceeded");

        public OperationSucceeded(Map references) {
            super(references);
        }

        public MediaInteraction getMediaInteraction() {
            return (MediaInteraction)getReference("mediainteraction");
        }

        public String getOperationName() {
            return (String)getReference("operationname");
        }
    }

    /**
     * A party was added.
     */
    public static class PartyAdded extends AbstractEvent {

        public static EventType TYPE = new EventType(3,
                                                     "MediaInteraction.PartyAdded");

        public PartyAdded(Map references) {
            super(references);
        }

        public MediaInteraction getMediaInteraction() {
            return (MediaInteraction)getReference("mediainteraction");
        }
    }

    /**
     * A party was dropped.
     */
    public static class PartyDropped extends AbstractEvent {

        public static EventType TYPE = new EventType(3,
                                                     "MediaInteraction.PartyDropped");

        public PartyDropped(Map references) {
            super(references);
        }

        public MediaInteraction getMediaInteraction() {
            return (MediaInteraction)getReference("mediainteraction");
        }

        public String getPartyId() {
            return (String)getReference("partyid");
        }
    }

    /**
     * The parent media has changed.
     */
    public static class ParentMediaChanged extends AbstractEvent {

        public static EventType TYPE = new EventType(3,
                                                     "MediaInteraction.ParentMediaChanged");

        public ParentMediaChanged(Map references) {
            super(references);
        }

        public MediaInteraction getMediaInteraction() {
            return (MediaInteraction)getReference("mediainteraction");
        }

        public String getParentMediaInteractionEduId() {
            return (String)getReference("parentmediainteractioneduid");
        }
    }
}
//EOF
