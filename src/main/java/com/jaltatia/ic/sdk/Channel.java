/*
 * Describes a media channel of an agent session. Getters report its type, load and ceiling, login
 * state, health and delivery status, while login, logout and reset request changes and return
 * nothing. Results come back as the nested event classes, each wrapping a Map of references and
 * reading its fields by fixed lowercase keys. The nested constant classes supply the values those
 * events carry, so a StateChanged holds a State and a HealthStatusChanged a HealthStatus.
 */
package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;
import com.jaltatia.sdk.framework.impl.AbstractEvent;
import com.jaltatia.sdk.framework.impl.EventType;

import java.util.Map;

/**
 * A media channel (voice, chat, email) the agent logs into.
 */
public interface Channel {

    /**
     * Channel media type.
     */
    public static class Type extends AbstractEnum {

        public Type(int intValue, String name) {
            super(intValue,name);
        }

        public static Type VOICE = new Type(0,"VOICE");
        public static Type CHAT = new Type(1,"CHAT");
        public static Type EMAIL = new Type(2,"EMAIL");
    }

    /**
     * Channel login state.
     */
    public static class State extends AbstractEnum {

        public State(int intValue, String name) {
            super(intValue,name);
        }

        public static State LOGGED_IN = new State(0,"LOGGED_IN");
        public static State LOGGED_OUT = new State(1,"LOGGED_OUT");
    }

    /**
     * Channel health.
     */
    public static class HealthStatus extends AbstractEnum {

        public HealthStatus(int intValue, String name) {
            super(intValue,name);
        }

        public static HealthStatus HEALTHY = new HealthStatus(0,"HEALTHY");
        public static HealthStatus UNHEALTHY = new HealthStatus(1,"UNHEALTHY");
    }

    /**
     * Whether work is delivered on the channel.
     */
    public static class DeliveryStatus extends AbstractEnum {

        public DeliveryStatus(int intValue, String name) {
            super(intValue,name);
        }

        public static DeliveryStatus ENABLED = new DeliveryStatus(0,"ENABLED");
        public static DeliveryStatus DISABLED = new DeliveryStatus(1,"DISABLED");
    }

    /**
     * Operations supported.
     */
    public static class Operation extends AbstractEnum {

        public Operation(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * INVALID is -1, kept apart from the 0 to 2 range of LOGIN, LOGOUT and RESET.
         */
        public static Operation INVALID = new Operation(-1,"INVALID");
        public static Operation LOGIN = new Operation(0,"LOGIN");
        public static Operation LOGOUT = new Operation(1,"LOGOUT");
        public static Operation RESET = new Operation(2,"RESET");
    }

    public String getId();

    public Type getType();

    /**
     * getCurrentLoad and getCeiling are plain ints with no method here comparing them, so a check
     * such as load 2 against ceiling 3 is left to the caller.
     */
    public int getCurrentLoad();

    public int getCeiling();

    public State getState();

    public HealthStatus getHealthStatus();

    public DeliveryStatus getDeliveryStatus();

    public void login();

    public void logout();

    /**
     * Overload that passes a ReasonCode; the no-argument logout above offers no way to give one.
     */
    public void logout(ReasonCode reasonCode);

    public void reset();

    /**
     * Takes the operation as a String rather than an Operation constant, so a misspelled name is
     * not caught at compile time.
     */
    public boolean isOperationAllowed(String operationName);

    /**
     * A requested operation has failed.
     */
    public static class OperationFailed extends AbstractEvent {

        /**
         * All four Channel events pass the same first value, 2, to EventType and differ only in
         * the name string.
         */
        public static EventType TYPE = new EventType(2, "Channel.OperationFailed");

        public OperationFailed(Map references) {
            super(references);
        }

        public Channel getChannel() {
            // Each getter casts the value stored under its key, so a value of another type under
            // that key makes the cast throw ClassCastException.
            return (Channel)getReference("channel");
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
     * The channel state has changed.
     */
    public static class StateChanged extends AbstractEvent {

        public static EventType TYPE = new EventType(2, "Channel.StateChanged");

        public StateChanged(Map references) {
            super(references);
        }

        public Channel getChannel() {
            return (Channel)getReference("channel");
        }

        public State getState() {
            // Reads the state from the event's own references, giving the value the event carried
            // rather than calling getState on the channel.
            return (State)getReference("state");
        }
    }

    /**
     * The channel health has changed.
     */
    public static class HealthStatusChanged extends AbstractEvent {

        public static EventType TYPE = new EventType(2, "Channel.HealthStatusChanged");

        public HealthStatusChanged(Map references) {
            super(references);
        }

        public Channel getChannel() {
            return (Channel)getReference("channel");
        }

        public HealthStatus getHealthStatus() {
            return (HealthStatus)getReference("healthstatus");
        }
    }

    /**
     * The channel delivery status has changed.
     */
    public static class DeliveryStatusChanged extends AbstractEvent {

        public static EventType TYPE = new EventType(2, "Channel.DeliveryStatusChanged");

        public DeliveryStatusChanged(Map references) {
            super(references);
        }

        public Channel getChannel() {
            return (Channel)getReference("channel");
        }

        public DeliveryStatus getDeliveryStatus() {
            return (DeliveryStatus)getReference("deliverystatus");
        }
    }
}
