package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.SessionListener;
import com.jaltatia.sdk.framework.impl.AbstractEnum;
import com.jaltatia.sdk.framework.impl.AbstractEvent;
import com.jaltatia.sdk.framework.impl.EventType;

import java.util.Map;

/**
 * A Session represents a logged-in agent. It gives access to the agent's
 * work list, channels, codes and attributes, and reports status changes
 * through events.
 */
public interface Session {

    /**
     * Session state.
     */
    public static class State extends AbstractEnum {

        public State(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * Session is initializing.
         */
        public static State INITIALIZING = new State(0,"INITIALIZING");
        /**
         * Session is active.
         */
        public static State ACTIVE = new State(1,"ACTIVE");
        /**
         * Session is shut down.
         */
        public static State SHUTDOWN = new State(2,"SHUTDOWN");
    }

    /**
     * Connection status of the session.
     */
    public static class ConnectionStatus extends AbstractEnum {

        public ConnectionStatus(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * Connected to the server.
         */
        public static ConnectionStatus CONNECTED = new ConnectionStatus(0,"CONNECTED");
        /**
         * Disconnected from the server.
         */
        public static ConnectionStatus DISCONNECTED = new ConnectionStatus(1,"DISCONNECTED");
    }

    /**
     * Agent status.
     */
    public static class Status extends AbstractEnum {

        public Status(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * Agent is available.
         */
        public static Status AVAILABLE = new Status(0,"AVAILABLE");
        /**
         * Agent is in aux work.
         */
        public static Status AUXWORK = new Status(1,"AUXWORK");
        /**
         * Agent is unavailable.
         */
        public static Status UNAVAILABLE = new Status(2,"UNAVAILABLE");
    }

    /**
     * Supervisor status.
     */
    public static class SupervisorStatus extends AbstractEnum {

        public SupervisorStatus(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * Supervisor is supervising.
         */
        public static SupervisorStatus SUPERVISING = new SupervisorStatus(0,"SUPERVISING");
        /**
         * Supervisor is not supervising.
         */
        public static SupervisorStatus NOT_SUPERVISING = new SupervisorStatus(1,"NOT_SUPERVISING");
    }

    /**
     * Supervisor session status.
     */
    public static class SupervisorSessionStatus extends AbstractEnum {

        public SupervisorSessionStatus(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * Supervisor session is active.
         */
        public static SupervisorSessionStatus ACTIVE = new SupervisorSessionStatus(0,"ACTIVE");
        /**
         * Supervisor session is inactive.
         */
        public static SupervisorSessionStatus INACTIVE = new SupervisorSessionStatus(1,"INACTIVE");
    }

    /**
     * Reasons for a session shutdown.
     */
    public static class ShutdownReason extends AbstractEnum {

        public ShutdownReason(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * ADU unrecoverable.
         */
        public static ShutdownReason ADU_UNRECOVERABLE = new ShutdownReason(0,"ADU_UNRECOVERABLE");
        /**
         * Application stopped.
         */
        public static ShutdownReason APPLICATION_STOPPED = new ShutdownReason(1,"APPLICATION_STOPPED");
        /**
         * Client disconnected.
         */
        public static ShutdownReason CLIENT_DISCONNECT = new ShutdownReason(2,"CLIENT_DISCONNECT");
        /**
         * Connection reset.
         */
        public static ShutdownReason CONNECTION_RESET = new ShutdownReason(3,"CONNECTION_RESET");
        /**
         * Duplicate login.
         */
        public static ShutdownReason DUPLICATE_LOGIN = new ShutdownReason(4,"DUPLICATE_LOGIN");
        /**
         * EDU unrecoverable.
         */
        public static ShutdownReason EDU_UNRECOVERABLE = new ShutdownReason(5,"EDU_UNRECOVERABLE");
        /**
         * Startup failed.
         */
        public static ShutdownReason FAILED_STARTUP = new ShutdownReason(6,"FAILED_STARTUP");
        /**
         * Idle session timed out.
         */
        public static ShutdownReason IDLE_SESSION_TIMEOUT = new ShutdownReason(7,"IDLE_SESSION_TIMEOUT");
        /**
         * Normal shutdown.
         */
        public static ShutdownReason NORMAL = new ShutdownReason(8,"NORMAL");
        /**
         * Shutdown initiated by the toolkit.
         */
        public static ShutdownReason TOOLKIT_INITIATED = new ShutdownReason(9,"TOOLKIT_INITIATED");
    }

    /**
     * Status of another agent.
     */
    public static class AgentStatus extends AbstractEnum {

        public AgentStatus(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * Agent is online.
         */
        public static AgentStatus ONLINE = new AgentStatus(0,"ONLINE");
        /**
         * Agent is offline.
         */
        public static AgentStatus OFFLINE = new AgentStatus(1,"OFFLINE");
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
         * Initialize the session.
         */
        public static Operation INITIALIZE = new Operation(0,"INITIALIZE");
        /**
         * Make the agent available.
         */
        public static Operation MAKEAVAILABLE = new Operation(1,"MAKEAVAILABLE");
        /**
         * Enter aux work.
         */
        public static Operation ENTERAUXWORK = new Operation(2,"ENTERAUXWORK");
        /**
         * Register a session listener.
         */
        public static Operation REGISTERLISTENER = new Operation(3,"REGISTERLISTENER");
        /**
         * Unregister a session listener.
         */
        public static Operation UNREGISTERLISTENER = new Operation(4,"UNREGISTERLISTENER");
        /**
         * Begin supervising.
         */
        public static Operation BEGINSUPERVISING = new Operation(5,"BEGINSUPERVISING");
        /**
         * End supervising.
         */
        public static Operation ENDSUPERVISING = new Operation(6,"ENDSUPERVISING");
        /**
         * Request the work items of an agent.
         */
        public static Operation REQUESTWORKITEMS = new Operation(7,"REQUESTWORKITEMS");
    }

    /**
     * Gets the id of this session.
     * @return String Id
     */
    public String getId();

    /**
     * Gets the agent status.
     * @return Status
     */
    public Status getStatus();

    /**
     * Gets the session state.
     * @return State
     */
    public State getState();

    /**
     * Gets the connection status.
     * @return ConnectionStatus
     */
    public ConnectionStatus getConnectionStatus();

    /**
     * Gets the work list.
     * @return WorkList
     */
    public WorkList getWorkList();

    /**
     * Gets the logged-in user.
     * @return User
     */
    public User getUser();

    /**
     * Gets the address book.
     * @return AddressBook
     */
    public AddressBook getAddressBook();

    /**
     * Gets the wrapup codes.
     * @return CategoryGroupList
     */
    public CategoryGroupList getWrapupCodes();

    /**
     * Gets the aux reason codes.
     * @return CodesList
     */
    public CodesList getAuxReasonCodes();

    /**
     * Gets the last aux reason code, or null.
     * @return ReasonCode
     */
    public ReasonCode getLastAuxReasonCode();

    /**
     * Gets the logout reason codes.
     * @return CodesList
     */
    public CodesList getLogoutReasonCodes();

    /**
     * Gets the release reason codes.
     * @return NameValueList
     */
    public NameValueList getReleaseReasonCodes();

    /**
     * Gets the session attributes.
     * @return NameValueList
     */
    public NameValueList getAttributes();

    /**
     * Sets the session attributes.
     * @param attributes NameValueList
     */
    public void setAttributes(NameValueList attributes);

    /**
     * Gets the channel list.
     * @return ChannelList
     */
    public ChannelList getChannelList();

    /**
     * Gets the IC properties.
     * @return ICPropertyStore
     */
    public ICPropertyStore getICProperties();

    /**
     * Gets the supported character sets.
     * @return NameValueList
     */
    public NameValueList getSupportedCharsets();

    /**
     * Gets the supervisor status.
     * @return SupervisorStatus
     */
    public SupervisorStatus getSupervisorStatus();

    /**
     * Gets the supervisor session status.
     * @return SupervisorSessionStatus
     */
    public SupervisorSessionStatus getSupervisorSessionStatus();

    /**
     * Initializes the session.
     */
    public void initialize();

    /**
     * Gets the channel of the given type.
     * @param channelType Channel type
     * @return Channel
     */
    public Channel getChannel(Channel.Type channelType);

    /**
     * Request to make the agent available.
     */
    public void makeAvailable();

    /**
     * Request to enter aux work with a reason code.
     * @param reasonCode ReasonCode
     */
    public void enterAuxwork(ReasonCode reasonCode);

    /**
     * Request to enter aux work.
     */
    public void enterAuxwork();

    /**
     * Registers a listener for an event type.
     * @param type Event type
     * @param listener Listener
     */
    public void registerListener(EventType type, SessionListener listener);

    /**
     * Unregisters a listener for an event type.
     * @param type Event type
     * @param listener Listener
     */
    public void unregisterListener(EventType type, SessionListener listener);

    /**
     * Dumps diagnostic information.
     * @return String Diagnostic info
     */
    public String dumpDiagnosticInfo();

    /**
     * Request to begin supervising.
     */
    public void beginSupervising();

    /**
     * Request to end supervising.
     */
    public void endSupervising();

    /**
     * Request the work items of an agent.
     * @param agentId Agent id
     */
    public void requestWorkitems(String agentId);

    /**
     * Checks whether an operation is allowed.
     * @param operationName The operation name.
     * @return boolean
     */
    public boolean isOperationAllowed(String operationName);

    /**
     * The agent status has changed.
     */
    public static class StatusChanged extends AbstractEvent {

        public static EventType TYPE = new EventType(1,
                                                     "Session.StatusChanged");

        public StatusChanged(Map references) {
            super(references);
        }

        public Session getSession() {
            return (Session)getReference("session");
        }

        public Status getStatus() {
            return (Status)getReference("status");
        }
    }

    /**
     * The session state has changed.
     */
    public static class StateChanged extends AbstractEvent {

        public static EventType TYPE = new EventType(1,
                                                     "Session.StateChanged");

        public StateChanged(Map references) {
            super(references);
        }

        public Session getSession() {
            return (Session)getReference("session");
        }

        public State getState() {
            return (State)getReference("state");
        }
    }

    /**
     * The connection status has changed.
     */
    public static class ConnectionStatusChanged extends AbstractEvent {

        public static EventType TYPE = new EventType(1,
                                                     "Session.ConnectionStatusChanged");

        public ConnectionStatusChanged(Map references) {
            super(references);
        }

        public Session getSession() {
            return (Session)getReference("session");
        }

        public ConnectionStatus getConnectionStatus() {
            return (ConnectionStatus)getReference("connectionstatus");
        }
    }

    /**
     * The supervisor status has changed.
     */
    public static class SupervisorStatusChanged extends AbstractEvent {

        public static EventType TYPE = new EventType(1,
                                                     "Session.SupervisorStatusChanged");

        public SupervisorStatusChanged(Map references) {
            super(references);
        }

        public Session getSession() {
            return (Session)getReference("session");
        }

        public SupervisorStatus getSupervisorStatus() {
            return (SupervisorStatus)getReference("supervisorstatus");
        }
    }

    /**
     * The supervisor session status has changed.
     */
    public static class SupervisorSessionStatusChanged extends AbstractEvent {

        public static EventType TYPE = new EventType(1,
                                                     "Session.SupervisorSessionStatusChanged");

        public SupervisorSessionStatusChanged(Map references) {
            super(references);
        }

        public Session getSession() {
            return (Session)getReference("session");
        }

        public SupervisorSessionStatus getSupervisorSessionStatus() {
            return (SupervisorSessionStatus)getReference("supervisorsessionstatus");
        }
    }

    /**
     * A requested operation has failed.
     */
    public static class OperationFailed extends AbstractEvent {

        public static EventType TYPE = new EventType(1,
                                                     "Session.OperationFailed");

        public OperationFailed(Map references) {
            super(references);
        }

        public Session getSession() {
            return (Session)getReference("session");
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

        public static EventType TYPE = new EventType(1,
                                                     "Session.OperationSucceeded");

        public OperationSucceeded(Map references) {
            super(references);
        }

        public Session getSession() {
            return (Session)getReference("session");
        }

        public String getOperationName() {
            return (String)getReference("operationname");
        }
    }

    /**
     * The session has been shut down.
     */
    public static class Shutdown extends AbstractEvent {

        public static EventType TYPE = new EventType(1,
                                                     "Session.Shutdown");

        public Shutdown(Map references) {
            super(references);
        }

        public Session getSession() {
            return (Session)getReference("session");
        }

        public ShutdownReason getReason() {
            return (ShutdownReason)getReference("reason");
        }
    }

    /**
     * Another agent went online or offline.
     */
    public static class AgentStatusChanged extends AbstractEvent {

        public static EventType TYPE = new EventType(1,
                                                     "Session.AgentStatusChanged");

        public AgentStatusChanged(Map references) {
            super(references);
        }

        public Session getSession() {
            return (Session)getReference("session");
        }

        public AgentStatus getAgentStatus() {
            return (AgentStatus)getReference("agentstatus");
        }

        public String getName() {
            return (String)getReference("name");
        }

        public String getWorkgroup() {
            return (String)getReference("workgroup");
        }
    }

    /**
     * The last aux reason code has changed.
     */
    public static class LastAuxReasonCodeChanged extends AbstractEvent {

        public static EventType TYPE = new EventType(1,
                                                     "Session.LastAuxReasonCodeChanged");

        public LastAuxReasonCodeChanged(Map references) {
            super(references);
        }

        public Session getSession() {
            return (Session)getReference("session");
        }

        public ReasonCode getLastAuxReasonCode() {
            return (ReasonCode)getReference("lastauxreasoncode");
        }
    }

    /**
     * The session attributes have changed.
     */
    public static class AttributesChanged extends AbstractEvent {

        public static EventType TYPE = new EventType(1,
                                                     "Session.AttributesChanged");

        public AttributesChanged(Map references) {
            super(references);
        }

        public Session getSession() {
            return (Session)getReference("session");
        }

        public NameValueList getModifiedList() {
            return (NameValueList)getReference("modifiedlist");
        }
    }
}
//EOF
