/*
 * Wraps one work item in the client data model and turns agent actions and data-model changes into
 * client-session traffic. Getters read named data attributes and convert them to strings, dates,
 * longs, booleans or enums; states and terminate reasons go through the session's enum converter.
 * The constructors attach three child lists, get a helper from the session's helper factory, and
 * register listeners on "state" and "current". Each action method logs, null-checks its arguments
 * and calls validateOperation, then either sends a "workitem.<action>" event carrying attributes
 * or hands the work to the helper. Operation results and server notifications are fired again as
 * session events, with this object added under the key "workitem".
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKEvent;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractDataListener;
import com.jaltatia.client.sdk.framework.impl.AbstractObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICObject;
import com.jaltatia.ic.client.sdk.helper.WorkItemHelper;
import com.jaltatia.ic.sdk.AddressBook;
import com.jaltatia.ic.sdk.CallOptions;
import com.jaltatia.ic.sdk.CustomerHistory;
import com.jaltatia.ic.sdk.DocumentList;
import com.jaltatia.ic.sdk.MediaInteraction;
import com.jaltatia.ic.sdk.MediaInteractionList;
import com.jaltatia.ic.sdk.NameValue;
import com.jaltatia.ic.sdk.NameValueList;
import com.jaltatia.ic.sdk.WorkItem;
import com.jaltatia.ic.sdk.WorkItemHistory;
import com.jaltatia.ic.sdk.WrapupSelectionList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WorkItemImpl extends AbstractICObject implements WorkItem {

    /**
     * Created once per instance in each constructor. It backs the contact attributes, wrapup
     * selection, history and call requests, and operation-allowed checks; none of these go through
     * this class's own events.
     */
    private final WorkItemHelper _helper;
    
	/**
	 * Named from the runtime class, so a subclass would log under its own class name rather than
	 * WorkItemImpl.
	 */
	private final Log _logger = LogFactory.getLog( getClass().getName() );	
    @Override
    protected Log getLogger()
    {
        return _logger;
    }
    
	public WorkItemImpl(String id, SDKObject parent, SDKClientSession clientSession)
	{
		super(id, parent, clientSession);
		
		// Create collections and references
		new MediaInteractionListImpl("mediainteractionlist", this, clientSession);
		// The lists are created with this object as parent but are not kept in fields. Their
		// getters find them again with getReference using these same id strings, so changing an id
		// here needs the matching change in its getter.
		new DocumentListImpl("documentlist", this, clientSession);
		new WrapupSelectionListImpl("wrapupselectionlist", this, clientSession);

        // Retrieve relevant helper
        _helper = ((ICSDKClientSession)clientSession).getHelperFactory().createWorkItemHelper(this);
        
 		// Register with data model
		registerValueModifiedListener("state", new WorkItemStateListener(this));
        // The "state" listener converts the raw node value to a State before firing. The "current"
        // listener passes the raw value on unchanged.
        registerValueModifiedListener("current", new WorkItemCurrentListener(this));

		// Register for server notifications
		registerServerNotificationListener(null);	        		
	}
	
	/**
	 * Same as the three-argument constructor except that the initial value goes to the superclass.
	 * Any change to the set-up steps has to be made in both constructors.
	 */
	public WorkItemImpl(String id, SDKObject parent, SDKClientSession clientSession, Object val)
	{
		super(id, parent, clientSession, val);
		
		// Create collections and references
		new MediaInteractionListImpl("mediainteractionlist", this, clientSession);
		new DocumentListImpl("documentlist", this, clientSession);
		new WrapupSelectionListImpl("wrapupselectionlist", this, clientSession);
		
        // Retrieve relevant helper
        _helper = ((ICSDKClientSession)clientSession).getHelperFactory().createWorkItemHelper(this);
        
 		// Register with data model
		registerValueModifiedListener("state", new WorkItemStateListener(this));
        registerValueModifiedListener("current", new WorkItemCurrentListener(this));
		
		// Register for server notifications
		registerServerNotificationListener(null);	        		
	}

	@Override
	public String getId() {
		return super.getId();
	}

	/**
  	 * Returns the collaboration comment
  	 */	
	public String getCollaborationComment() {
		return convertToString(getDataAttribute("collaborationcomment"));
    }
	
	/**
  	 * Returns the topic
  	 */	
	public String getTopic() {
		return convertToString(getDataAttribute("topic"));
    }
	
	/**
  	 * Returns the delivered date
  	 */	
	public Date getDeliveredDate() {
		return convertToDate(getDataAttribute("delivereddate"));
    }
	
	/**
  	 * Returns the queue time
  	 */	
	public long getQueueTime() {
		return convertTolong(getDataAttribute("queuetime"));
    }
	
	/**
  	 * Returns the work item creation time
  	 */	
	public Date getCreateDate() {
		return convertToDate(getDataAttribute("createdate"));
    }

	/**
  	 * Returns the state of the work item
   	 */
	public State getState() {
		// The session is cast to ICSDKClientSession to reach its enum converter. A session of any
		// other type fails here with a ClassCastException.
		return ((ICSDKClientSession)getClientSession()).getEnumConverter().convertToWorkItem_State(getDataAttribute("state"));
    }
	
	/**
  	 * Returns a reference to the MediaInteraction list of this work item
  	 */	
	public MediaInteractionList getMediaInteractionList() {
		return (MediaInteractionList)(getReference("mediainteractionlist"));
    }
	
	/**
	 * Returns a reference to the documents collection.
	 */
	public DocumentList getDocumentList()
	{
		return (DocumentList)getReference("documentlist");
	}

	/**
  	 * Returns a list of contact attributes
  	 */	
	public NameValueList getContactAttributes() {
		// Unlike the other getters, contact attributes come from the helper and not from a data
		// attribute, and setContactAttributes writes through the same helper.
		return _helper.getContactAttributes();
	}

	/**
  	 * Sets the contact attributes
  	 */	
	public void setContactAttributes(NameValueList contactattributes) {
		_helper.setContactAttributes(contactattributes);
	}

	@Override
	public CustomerHistory getCustomerHistory() {
		// Neither constructor creates a child with id "customerhistory" or "history". These
		// references come from elsewhere, and what getReference returns before they exist depends
		// on the superclass.
		return (CustomerHistory)(getReference("customerhistory"));
	}

    @Override
    public WorkItemHistory getHistory() {
    	return (WorkItemHistory)(getReference("history"));
	}

	@Override
	public boolean isCurrent() {
		return convertToboolean(getDataAttribute("current"));
	}

	public WrapupSelectionList getWrapupSelectionList() {
		return (WrapupSelectionList)getReference("wrapupselectionlist");
	}
	
	public String getCustomerKey() {
		return convertToString(getDataAttribute("customerkey"));
	}

	public String getCustomerId() {
		return convertToString(getDataAttribute("customerid"));
	}
    
    public TerminateReason getTerminateReason() {
		return ((ICSDKClientSession)getClientSession()).getEnumConverter().convertToWorkItem_TerminateReason(getDataAttribute("terminatereason"));
    }
    
    public boolean isWorkitemSupervised() {
		return convertToboolean(getDataAttribute("workitemsupervised"));
    }

    public String getOwnerLoginId() {
		return convertToString(getDataAttribute("ownerloginid"));
    }
    
	/**
  	 * accept workItem
  	 */	
	public void accept() {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.accept(" + ")");}		
    	// The check comes before the event is built, in the same order as every action method
    	// here, so a rejected operation never reaches createEvent or sendEvent.
    	validateOperation(Operation.ACCEPT.strValue());  
    	
		SDKEvent event = createEvent("workitem.accept");
			
		//Call
		sendEvent(event);
	}
	
	/**
	 * Decline an incoming workItem.
	 */	
	public void decline() {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.decline(" + ")");}		
    	validateOperation(Operation.DECLINE.strValue());  
		
		SDKEvent event = createEvent("workitem.decline");
		
		//Call
		sendEvent(event);
	}

	/**
	 * Release the workItem.
	 */	
	public void release() {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.release(" + ")");}		
    	validateOperation(Operation.RELEASE.strValue());  
		
		SDKEvent event = createEvent("workitem.release");
		
		//Call
		sendEvent(event);
	}
	
	/**
	 * Release the workItem with a reason code.
	 */	
	public void release(NameValue reasonCode) {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.release(" +
				"&reasonCode=" + paramValue(reasonCode) + ")");}		
    	// Only the reason code's id goes into the event, under "reasoncode". A NameValue whose id
    	// is "42" produces reasoncode=42, and its other content is not sent.
    	validateNotNull(reasonCode);
    	validateOperation(Operation.RELEASE.strValue());  
		
		SDKEvent event = createEvent("workitem.release");
		
    	// Parameters
		if( reasonCode != null ) {
			event.setAttribute("reasoncode", reasonCode.getId());}
		
		//Call
		sendEvent(event);
	}

	/**
	 * Complete the workItem.
	 */	
	public void complete() {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.complete(" + ")");}		
    	validateOperation(Operation.COMPLETE.strValue());  
		
		SDKEvent event = createEvent("workitem.complete");
		
		//Call
		sendEvent(event);
	}
	
	/**
	 * Defer the workItem.
	 */	
	public void defer() {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.defer(" + ")");}		
    	validateOperation(Operation.DEFER.strValue());  
		
		SDKEvent event = createEvent("workitem.defer");
		
		//Call
		sendEvent(event);		
	}
		
	/**
	 * Make the workItem current.
	 */	
	public void makeCurrent() {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.makeCurrent(" + ")");}		
    	validateOperation(Operation.MAKECURRENT.strValue());  
		
		SDKEvent event = createEvent("workitem.makecurrent");
		
		//Call
		sendEvent(event);
	}
	
	/**
	 * Begin a collaboration with a destination.
	 */	
	public void collaborationBegin(CollaborationIntent intent, MediaInteraction mediaInteraction, String destination, AddressBook.DestinationType destinationType, String collaborationComment) {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.collaborationBegin(" +
				"&intent=" + paramValue(intent) +
				"&mediaInteraction=" + paramValue(mediaInteraction) +
				"&destination=" + paramValue(destination) +
				"&destinationType=" + paramValue(destinationType) +
				"&collaborationComment=" + paramValue(collaborationComment) + ")");}		
    	// collaborationComment is the only optional argument. When it is null the
    	// "collaborationcomment" attribute is left out of the event rather than sent empty.
    	validateNotNull(intent);
    	validateNotNull(mediaInteraction);
    	validateNotNull(destination);
    	validateNotNull(destinationType);
    	validateOperation(Operation.COLLABORATIONBEGIN.strValue());  
		
		SDKEvent event = createEvent("workitem.collaborationbegin");
		
    	// Parameters
		if( intent != null ) {
			// Enum arguments are sent by their strValue() form and the media interaction by its
			// id, so the receiver sees plain strings rather than object references.
			event.setAttribute( "intent", intent.strValue() );}
		if( mediaInteraction != null ) {
			event.setAttribute( "mediainteraction", mediaInteraction.getId() );}
		if( destination != null ) {
			event.setAttribute( "destination", destination.toString() );}
		if( destinationType != null ) {
			event.setAttribute( "destinationtype", destinationType.strValue() );}
		if( collaborationComment != null ) {
			event.setAttribute( "collaborationcomment", collaborationComment.toString() );}
		
		//Call
		sendEvent(event);
	}

	/**
	 * Cancel the collaboration.
	 */	
	public void collaborationCancel() {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.collaborationCancel(" + ")");}		
    	validateOperation(Operation.COLLABORATIONCANCEL.strValue());  
		
		SDKEvent event = createEvent("workitem.collaborationcancel");
		
		//Call
		sendEvent(event);
	}

	/**
	 * Complete the collaboration session.
	 */	
	public void collaborationComplete() {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.collaborationComplete(" + ")");}		
    	validateOperation(Operation.COLLABORATIONCOMPLETE.strValue());  
		
		SDKEvent event = createEvent("workitem.collaborationcomplete");
		
		//Call
		sendEvent(event);
	}
	
	/**
	 * Transfer the workItem to a destination.
	 */	
	public void transfer(String destination, AddressBook.DestinationType destinationType, String comment) {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.transfer(" +
				"&destination=" + paramValue(destination) +
				"&destinationType=" + paramValue(destinationType) +
				"&comment=" + paramValue(comment) + ")");}		
    	validateNotNull(destination);
    	validateNotNull(destinationType);
    	// Unlike the collaboration comment, the transfer comment must be non-null.
    	validateNotNull(comment);
    	validateOperation(Operation.TRANSFER.strValue());   
		
		SDKEvent event = createEvent("workitem.transfer");
		
    	// Parameters
		if( destination != null ) {
			event.setAttribute( "destination", destination.toString() );}
		if( destinationType != null ) {
			event.setAttribute( "destinationtype", destinationType.strValue() );}
		if( comment != null ) {
			event.setAttribute( "comment", comment.toString() );}
		
		// Send
		sendEvent(event);
	}

	/**
	 * Cancel a transfer attempt.
	 */	
	public void transferCancel() {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.transferCancel(" + ")");}		
    	validateOperation(Operation.TRANSFERCANCEL.strValue());   
		
		SDKEvent event = createEvent("workitem.transfercancel");
		
		//Call
		sendEvent(event);
	}

	/**
	 * Set a wrapup selection list
	 */
	public void setWrapupSelectionList(WrapupSelectionList wrapupSelectionList) {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.setWrapupSelectionList(" +
					"&wrapupSelectionList=" + paramValue(wrapupSelectionList) + ")");}		
    	validateNotNull(wrapupSelectionList);
    	validateOperation(Operation.SETWRAPUPSELECTIONLIST.strValue());   
		
		// This and the three methods below hand the work to the helper instead of sending
		// a workitem event themselves.
		_helper.setWrapupSelectionList(this, wrapupSelectionList);
	}
	
	/**
	 * Get a customer history information
	 */	
	public void requestCustomerHistory(CustomerHistory.QueryCriteria criteria) {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.requestCustomerHistory(" +
				"&criteria=" + paramValue(criteria) + ")");}		
    	validateNotNull(criteria);
    	validateOperation(Operation.REQUESTCUSTOMERHISTORY.strValue());   
		
		_helper.requestCustomerHistory(this, criteria);
	}
	
    /**
     * Get the history of a work item
     */    
    public void requestHistory() {
    	if(getLogger().isInfoEnabled()){
    		getLogger().info("{" + getId() + "}.requestHistory(" + ")");}       
    	validateOperation(Operation.REQUESTHISTORY.strValue());   
    	
		_helper.requestHistory(this);
    }
    
    /**
     * Associate a call with this work item
     */    
    public void associateCall(CallType callType, CallOptions callOptions) {
    	if(getLogger().isInfoEnabled()){
    		getLogger().info("{" + getId() + "}.associateCall(" +
    				"&callType=" + paramValue(callType) + "&callOptions=" + paramValue(callOptions) + ")");}       
    	validateNotNull(callType);
    	validateNotNull(callOptions);
    	validateOperation(Operation.ASSOCIATECALL.strValue());   
    	
		_helper.associateCall(this, callType, callOptions);
    }

	/**
	 * This reports whether an operation is allowed without running it. The answer comes entirely
	 * from the helper for this work item.
	 */
	public boolean isOperationAllowed(String operationName) {
    	if(getLogger().isInfoEnabled()){
    		getLogger().info("{" + getId() + "}.isOperationAllowed(" +
    				"&operationName=" + paramValue(operationName) + ")");}       
    	validateNotNull(operationName);  
    	
    	// Return
		return _helper.isOperationAllowed(this, operationName);
	}

	@Override
	protected void handleOperationFailed( Map eventData )
	{
		// "workitem" is put in first and eventData is copied over it. If eventData also holds a
		// "workitem" key, its value replaces this object in the fired event.
		Map dataRef = new HashMap();
		dataRef.put( "workitem", this );
		dataRef.putAll( eventData );
		
		// The event goes to the client session rather than to this object, so session listeners
		// for OperationFailed.TYPE receive failures from every work item and must read "workitem"
		// to tell them apart.
		getClientSession().fireEvent( OperationFailed.TYPE, new OperationFailed(dataRef) );
	}

	@Override
	protected void handleOperationSucceeded( Map eventData )
	{
		Map dataRef = new HashMap();
		dataRef.put( "workitem", this );
		dataRef.putAll( eventData );
		
		// Same layout and key order as the failure case. Only the event type and class differ.
		getClientSession().fireEvent( OperationSucceeded.TYPE, new OperationSucceeded(dataRef) );		
	}

	@Override
	protected void handleServerNotificationEx( AbstractObject.ServerNotification notification )
	{
		Map eventData = new HashMap();
		eventData.put( "workitem", this );
		// Notification attributes are copied after "workitem", so an attribute with that name
		// overrides this object in the event data.
		eventData.putAll( notification.getAttributes() );		
		
		// A null name would throw a NullPointerException at the first equals call below.
		String name = notification.getName();

		// Names are matched against the lower-cased type string. If a type's strValue() were
		// "RONA", only the name "rona" would match, not "RONA". A name that matches none of the
		// three types fires no event and is dropped.
		if( name.equals(OperationFailed.TYPE.strValue().toLowerCase()))
			getClientSession().fireEvent( OperationFailed.TYPE, new OperationFailed(eventData) );
		else if( name.equals(OperationSucceeded.TYPE.strValue().toLowerCase()))
			getClientSession().fireEvent( OperationSucceeded.TYPE, new OperationSucceeded(eventData) );
		else if( name.equals(RONA.TYPE.strValue().toLowerCase()))
			getClientSession().fireEvent( RONA.TYPE, new RONA(eventData) );
 	}
    
	/**
	 * WorkItem state change listener
	 */
	public class WorkItemStateListener extends AbstractDataListener
	{
		/**
		 * The object named in the fired event; both constructors pass the enclosing work item
		 * here.
		 */
		private final SDKObject _sdkObject;

		public WorkItemStateListener( SDKObject o )
		{
			super("WorkItemState");
			_sdkObject = o;
		}
		
		@Override
		public void onDataChange(SDKDataNode node, SDKDataEvent event)
		{
			// Prepare data ref.
			Map dataRef = new HashMap();   
			// The raw node value is converted to a State at the moment of the change, so listeners
			// get the same enum that getState() would return after the update.
			dataRef.put("state", ((ICSDKClientSession)WorkItemImpl.this.getClientSession()).getEnumConverter().convertToWorkItem_State(node.getValue()));
			dataRef.put( "workitem", _sdkObject );
    		
    		// Create event
			StateChanged changed = new StateChanged(dataRef);  	
		
			// Fire event
    		WorkItemImpl.this.getClientSession().fireEvent(StateChanged.TYPE, changed);   
   		}
	}
    
	/**
	 * Current workItem change listener
	 */
	public class WorkItemCurrentListener extends AbstractDataListener
	{
		/**
		 * The object named in the fired event; both constructors pass the enclosing work item.
		 */
		private final SDKObject _sdkObject;

		public WorkItemCurrentListener( SDKObject o )
		{
			super("WorkItemCurrent");
			_sdkObject = o;
		}
		
		@Override
		public void onDataChange(SDKDataNode node, SDKDataEvent event)
		{
			// Prepare data ref.
			Map dataRef = new HashMap();   
			// Unlike isCurrent(), the value is not converted to a boolean here. Listeners get
			// whatever object the data node holds.
			dataRef.put("current", node.getValue());
			dataRef.put( "workitem", _sdkObject );
    		
    		// Create event
			CurrentContextChanged changed = new CurrentContextChanged(dataRef);  	
		
			// Fire event
    		WorkItemImpl.this.getClientSession().fireEvent(CurrentContextChanged.TYPE, changed);   
   		}
	}   
    
}
