package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;
import com.jaltatia.sdk.framework.impl.AbstractEvent;
import com.jaltatia.sdk.framework.impl.EventType;

import java.util.Date;
import java.util.Map;

/**
 * A WorkItem is an abstract representation of a client work unit.
 * WorkItem provides actions like accept, decline, release, transfer and
 * collaboration, gives access to the state of an offered contact, and
 * has sub objects (media interactions, documents, history) for interacting
 * with the contact.
 */
public interface WorkItem {

    /**
     * WorkItem state.
     */
    public static class State extends AbstractEnum {

        /**
         * The codes are not in listing order: TRANSFERRING is listed before CONSULTING but carries
         * 9, while CONSULTING carries 8. Code that sorts or indexes states must use the int value,
         * not the listing position. No state has a negative code, and NONVIABLE holds 0.
         */
        public State(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * Workitem is in non-viable state.
         */
        public static State NONVIABLE = new State(0,"NONVIABLE");
        /**
         * Workitem is in initiating state.
         */
        public static State INITIATING = new State(1,"INITIATING");
        /**
         * Workitem is currently alerting at this agent.
         */
        public static State ALERTING = new State(2,"ALERTING");
        /**
         * Workitem is currently deferred at this agent.
         */
        public static State DEFERRED = new State(3,"DEFERRED");
        /**
         * Workitem is being actively worked upon by the
         * agent.
         */
        public static State WORKING = new State(4,"WORKING");
        /**
         * Workitem is currently paused at this agent.
         */
        public static State PAUSED = new State(5,"PAUSED");
        /**
         * Indicates that the workitem is under wrapup.
         */
        public static State WRAPUP = new State(6,"WRAPUP");
        /**
         * Workitem is being conferenced with other parties.
         */
        public static State CONFERENCING = new State(7,"CONFERENCING");
        /**
         * Workitem is being transferred.
         */
        public static State TRANSFERRING = new State(9,"TRANSFERRING");
        /**
         * Workitem is being consulted with other parties.
         */
        public static State CONSULTING = new State(8,"CONSULTING");
    }

    /**
     * Collaboration intended types. These symbols can be used to
     * request an appropriate collaboration (like CONFERENCE, CONSULT).
     */
    public static class CollaborationIntent extends AbstractEnum {

        /**
         * There are two intents, 0 for CONFERENCE and 1 for CONSULT. One of them is passed as the
         * first argument of collaborationBegin.
         */
        public CollaborationIntent(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * Collaboration with an intention to conference.
         */
        public static CollaborationIntent CONFERENCE = new CollaborationIntent(0,"CONFERENCE");
        /**
         * Collaboration with an intention to consult.
         */
        public static CollaborationIntent CONSULT = new CollaborationIntent(1,"CONSULT");
    }

    /**
     * Termination reason values.
     */
    public static class TerminateReason extends AbstractEnum {

        /**
         * The codes run from 0 to 8 with no gaps, and TIMED_ACW at 8 is the highest. ABANDONED
         * holds 0 and NORMAL holds 1, so a code of 0 does not mean a normal end.
         */
        public TerminateReason(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * This work item has been abandoned.
         */
        public static TerminateReason ABANDONED = new TerminateReason(0,"ABANDONED");
        /**
         * Normal termination.
         */
        public static TerminateReason NORMAL = new TerminateReason(1,"NORMAL");
        /**
         * Request was cancelled.
         */
        public static TerminateReason CANCELLED = new TerminateReason(2,"CANCELLED");
        /**
         * Request has terminated due to system issues.
         */
        public static TerminateReason SYSTEM = new TerminateReason(3,"SYSTEM");
        /**
         * Request was requeued.
         */
        public static TerminateReason REQUEUED = new TerminateReason(4,"REQUEUED");
        /**
         * The destination was invalid.
         */
        public static TerminateReason INVALID_DESTINATION = new TerminateReason(5,"INVALID_DESTINATION");
        /**
         * The destination was busy.
         */
        public static TerminateReason DESTINATION_BUSY = new TerminateReason(6,"DESTINATION_BUSY");
        /**
         * The destination did not answer.
         */
        public static TerminateReason NO_ANSWER = new TerminateReason(7,"NO_ANSWER");

        /**
         * Agent workitem got terminated after ACW timer
         */
        public static TerminateReason TIMED_ACW = new TerminateReason(8,"TIMED_ACW");
    }

    /**
     * Valid operations.
     */
    public static class Operation extends AbstractEnum {

        /**
         * INVALID is -1. Codes 0 to 14 follow the order of the action methods declared below, from
         * accept through associateCall. Both release overloads map to the single code RELEASE (2),
         * so the overload with a NameValue has no code of its own. isOperationAllowed takes a
         * String rather than one of these objects.
         */
        public Operation(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * Invalid state value.
         */
        public static Operation INVALID = new Operation(-1,"INVALID");
        /**
         * WorkItem is accepted.
         */
        public static Operation ACCEPT = new Operation(0,"ACCEPT");
        /**
         * WorkItem is declined.
         */
        public static Operation DECLINE = new Operation(1,"DECLINE");
        /**
         * WorkItem is released, which means that the
         * agent is through with this work item.
         */
        public static Operation RELEASE = new Operation(2,"RELEASE");
        /**
         * WorkItem is completed.
         */
        public static Operation COMPLETE = new Operation(3,"COMPLETE");
        /**
         * WorkItem is deferred, which means this item should
         * be kept aside until further notice.
         */
        public static Operation DEFER = new Operation(4,"DEFER");
        /**
         * WorkItem is made the current one.
         */
        public static Operation MAKECURRENT = new Operation(5,"MAKECURRENT");
        /**
         * Collaboration begin operation is invoked.
         */
        public static Operation COLLABORATIONBEGIN = new Operation(6,"COLLABORATIONBEGIN");
        /**
         * Collaboration cancel operation is invoked.
         */
        public static Operation COLLABORATIONCANCEL = new Operation(7,"COLLABORATIONCANCEL");
        /**
         * Collaboration complete operation is invoked.
         */
        public static Operation COLLABORATIONCOMPLETE = new Operation(8,"COLLABORATIONCOMPLETE");
        /**
         * Transfer a workitem to another destination.
         */
        public static Operation TRANSFER = new Operation(9,"TRANSFER");
        /**
         * Transfer cancel operation is invoked.
         */
        public static Operation TRANSFERCANCEL = new Operation(10,"TRANSFERCANCEL");
        /**
         * Set wrapup selection list operation is invoked.
         */
        public static Operation SETWRAPUPSELECTIONLIST = new Operation(11,"SETWRAPUPSELECTIONLIST");
        /**
         * Request customer history operation is invoked.
         */
        public static Operation REQUESTCUSTOMERHISTORY = new Operation(12,"REQUESTCUSTOMERHISTORY");
        /**
         * Request contact history operation is invoked.
         */
        public static Operation REQUESTHISTORY = new Operation(13,"REQUESTHISTORY");
        /**
         * Associate a call with the work item.
         */
        public static Operation ASSOCIATECALL = new Operation(14,"ASSOCIATECALL");

    }

    /**
     * Call type to associate with a work item.
     */
    public static class CallType extends AbstractEnum {

        /**
         * There are two call types, 0 for VOIP and 1 for CALLBACK. One of them is the first
         * argument of associateCall, and the CallOptions that go with it are passed alongside.
         */
        public CallType(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * VoIP call type.
         */
        public static CallType VOIP = new CallType(0,"VOIP");
        /**
         * Call back call type.
         */
        public static CallType CALLBACK = new CallType(1,"CALLBACK");
    }

    /**
     * Gets the id of this work item.
     * @return Work item id
     */
    public String getId();

    /**
     * Gets the collaboration comment for this work item.
     * @return String Comment
     */
    public String getCollaborationComment();

    /**
     * Get the assigned topic for this work item.
     * @return String Topic
     */
    public String getTopic();

    /**
     * Gets the date/time when this work item was delivered.
     * @return Date Delivered date
     */
    public Date getDeliveredDate();

    /**
     * Gets the time that the work item was queued for.
     * @return long Queue time
     */
    public long getQueueTime();

    /**
     * Gets the create time of the workitem.
     * @return Date Created date
     */
    public Date getCreateDate();

    /**
     * Gets the state of the work item.
     * @return WorkItemState
     */
    public State getState();

    /**
     * Gets the MediaInteractions associated with this workitem.
     * @return MediaInteractionList
     */
    public MediaInteractionList getMediaInteractionList();

    /**
     * Gets the list of documents associated with this work item.
     * @return DocumentList
     */
    public DocumentList getDocumentList();

    /**
     * Gets the contact attributes associated with this work item.
     * @return NameValueList
     */
    public NameValueList getContactAttributes();

    /**
     * Sets the contact attributes.
     * @param nameValueList Collection of NameValuePairs
     */
    public void setContactAttributes(NameValueList nameValueList);

    /**
     * Gets the customer history that was retrieved as a result
     * of issuing a requestCustomerHistory.
     * @return CustomerHistory
     */
    public CustomerHistory getCustomerHistory();

    /**
     * Gets the contact history for this work item.
     * @return WorkItemHistory of the work item.
     */
    public WorkItemHistory getHistory();

    /**
     * Reports whether this work item is the current work item.
     * @return boolean Indicates if the workitem is current or not.
     */
    public boolean isCurrent();

    /**
     * Gets the wrapup selection list associated
     * with the current workitem.
     * @return WrapupSelectionList
     */
    public WrapupSelectionList getWrapupSelectionList();

    /**
     * Get the customer unique key associated with
     * this workitem.
     * @return String Customer key
     */
    public String getCustomerKey();

	/**
     * Get the customer id associated with
     * this workitem.
     * @return String Customer id
     */
    public String getCustomerId();

    /**
     * Terminate reason with which the work item
     * was completed.
     * @return WorkItemTerminateReason
     */
    public TerminateReason getTerminateReason();


	/**
     * Gets the supervised state of a work item.
     * @return boolean, if workItem is supervised.
     */
    public boolean isWorkitemSupervised();


    /**
     * Gets the login id of the owner of the workItem.
     * @return String OwnerLoginId
     */
    public String getOwnerLoginId();


    /**
     * Accept the work item.
     */
    public void accept();

    /**
     * Decline an incoming item.
     */
    public void decline();

    /**
     * Release the current work item.
     */
    public void release();

    /**
     * Release the current work item with a reason code.
     * @param reasonCode Release reason code
     */
    public void release(NameValue reasonCode);

    /**
     * Complete the work item.
     */
    public void complete();

    /**
     * Defer the contact to be returned later.
     */
    public void defer();

    /**
     * Makes this workitem the current one.
     */
    public void makeCurrent();

    /**
     * Begins a collaboration on this workItem with the given destination.
     * @param intent The collaboration type.
     * @param mediaInteraction The involved MediaInteraction.
     * @param handle Destination of the collaboration.
     * @param dest The destination type.
     * @param collaborationComment Collaboration comment passed with the request.
     */
    public void collaborationBegin(CollaborationIntent intent,
            MediaInteraction mediaInteraction,
            String handle, AddressBook.DestinationType dest,
            String collaborationComment);

    /**
     * Cancels the collaboration attempt.
     */
    public void collaborationCancel();

    /**
     * Completes the collaboration.
     */
    public void collaborationComplete();

    /**
     * Transfers the workItem to the given destination.
     * @param target The destination to transfer this item to
     * @param destType The destination type. See AddressBook.DestinationType
     * @param comment Comment sent with the transfer
     */
    public void transfer(String target, AddressBook.DestinationType destType, String comment);

    /**
     * Cancels the transfer operation.
     */
    public void transferCancel();

    /**
     * Sets wrapup state selection.
     * @param value WrapupSelectionList
     */
    public void setWrapupSelectionList(WrapupSelectionList value);

    /**
     * Request customer history.
     * @param criteria QueryCriteria
     */
    public void requestCustomerHistory(CustomerHistory.QueryCriteria criteria);

    /**
     * Request contact history.
     */
    public void requestHistory();

    /**
     * Associates a call with this work item.
     * @param type The type of call session to establish.
     * @param options The options associated with the
     * desired call session.
     */
    public void associateCall(CallType type, CallOptions options);

    /**
     * Checks whether a particular operation is allowed
     * for the currently active user.
     *
     * @param operation The operation name.
     * @return <B>true</B> if operation is permitted, otherwise <B>false</B>.
     */
    public boolean isOperationAllowed(String operation);

    /**
     * The state has changed.
     */
    public class StateChanged extends AbstractEvent {

        /**
         * All work item events share code 15, so only the name string distinguishes them.
         */
        public static EventType TYPE = new EventType(15,
                                                     "WorkItem.StateChanged");

        public StateChanged(Map references) {
            super(references);
        }

        /**
         * The "workitem" value must hold a WorkItem, or this cast throws ClassCastException. Every
         * event below reads the same key.
         */
        public WorkItem getWorkItem() {
            return (WorkItem)getReference("workitem");
        }

        /**
         * The "state" value must be a State object, not its name or code. Because state codes are
         * not in listing order, compare states by object or by int value.
         */
        public State getState() {
            return (State)getReference("state");
        }
    }

    /**
     * The current context of the work item has changed.
     */
    public class CurrentContextChanged extends AbstractEvent {

        /**
         * Code 15, shared with the other work item events.
         */
        public static EventType TYPE = new EventType(15,
                                                     "WorkItem.CurrentContextChanged");

        public CurrentContextChanged(Map references) {
            super(references);
        }

        public WorkItem getWorkItem() {
            return (WorkItem)getReference("workitem");
        }

        /**
         * This returns a String, unlike isCurrent on the work item, which returns a boolean. No
         * conversion happens here.
         */
        public String getCurrent() {
            return (String)getReference("current");
        }
    }

    /**
     * The contact attributes of the work item have changed.
     */
    public class ContactAttributesChanged extends AbstractEvent {

        /**
         * Code 15, shared with the other work item events.
         */
        public static EventType TYPE = new EventType(15,
                                                     "WorkItem.ContactAttributesChanged");

        public ContactAttributesChanged(Map references) {
            super(references);
        }

        public WorkItem getWorkItem() {
            return (WorkItem)getReference("workitem");
        }

        /**
         * The "modifiednamevaluelist" entry must be a NameValueList. It is a separate entry from
         * the list that getContactAttributes returns on the work item.
         */
        public NameValueList getModifiedNameValueList() {
            return (NameValueList)getReference("modifiednamevaluelist");
        }
    }

    /**
     * A requested operation has failed.
     */
    public class OperationFailed extends AbstractEvent {

        /**
         * Code 15. Every field after the work item is a String.
         */
        public static EventType TYPE = new EventType(15,
                                                     "WorkItem.OperationFailed");

        public OperationFailed(Map references) {
            super(references);
        }

        public WorkItem getWorkItem() {
            return (WorkItem)getReference("workitem");
        }

        /**
         * The operation name is a plain String, the same kind of value that isOperationAllowed
         * takes.
         */
        public String getOperationName() {
            return (String)getReference("operationname");
        }

        public String getReason() {
            return (String)getReference("reason");
        }

        /**
         * The major and minor codes are Strings and are not parsed, so compare them as text.
         */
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
    public class OperationSucceeded extends AbstractEvent {

        /**
         * Code 15. This event carries only the work item and the operation name, with no reason or
         * codes.
         */
        public static EventType TYPE = new EventType(15,
                                                     "WorkItem.OperationSucceeded");

        public OperationSucceeded(Map references) {
            super(references);
        }

        public WorkItem getWorkItem() {
            return (WorkItem)getReference("workitem");
        }

        public String getOperationName() {
            return (String)getReference("operationname");
        }
    }

    /**
     * Redirect on no answer.
     */
    public class RONA extends AbstractEvent {

        /**
         * Code 15. The only payload is the work item; no state or reason entry is read.
         */
        public static EventType TYPE = new EventType(15,
                                                     "WorkItem.RONA");

        public RONA(Map references) {
            super(references);
        }

        public WorkItem getWorkItem() {
            return (WorkItem)getReference("workitem");
        }
    }

    /**
     * A work item event associated with a previously
     * issued command to requestCustomerHistory. The response
     * can be fetched from the getCustomerHistory method.
     */
    public class RequestCustomerHistoryResponse extends AbstractEvent {

        /**
         * Code 15. The event carries only the work item, and the history itself is read with
         * getCustomerHistory on that item.
         */
        public static EventType TYPE = new EventType(15,
                                                     "WorkItem.RequestCustomerHistoryResponse");

        public RequestCustomerHistoryResponse(Map references) {
            super(references);
        }

        public WorkItem getWorkItem() {
            return (WorkItem)getReference("workitem");
        }
    }

    /**
     * A work item event associated with a previously
     * issued command to requestHistory. The response
     * can be fetched from the getHistory method.
     */
    public class RequestHistoryResponse extends AbstractEvent {

        /**
         * Code 15. The event carries only the work item, and the history itself is read with
         * getHistory on that item.
         */
        public static EventType TYPE = new EventType(15,
                                                     "WorkItem.RequestHistoryResponse");

        public RequestHistoryResponse(Map references) {
            super(references);
        }

        public WorkItem getWorkItem() {
            return (WorkItem)getReference("workitem");
        }
    }
}
//EOF
