/*
 * Client-side model of an agent session: it builds a fixed set of named child objects, exposes
 * server attributes as enums, turns agent actions into outgoing events, and republishes data
 * changes and server notifications as typed session events. Most getters either read a data
 * attribute and pass it through the client session's enum converter, or fetch a child by the same
 * id the constructor gave it. Action methods log, validate, then create and send a named event,
 * while queries and listener registration go to a SessionHelper. Five inner listeners, registered
 * by attribute name in the constructor, fire a change event when the attribute they watch changes.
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
import com.jaltatia.ic.client.sdk.core.impl.ICPropertyStoreImpl;
import com.jaltatia.ic.client.sdk.helper.SessionHelper;
import com.jaltatia.ic.sdk.AddressBook;
import com.jaltatia.ic.sdk.CategoryGroupList;
import com.jaltatia.ic.sdk.Channel;
import com.jaltatia.ic.sdk.ChannelList;
import com.jaltatia.ic.sdk.CodesList;
import com.jaltatia.ic.sdk.ICPropertyStore;
import com.jaltatia.ic.sdk.NameValueList;
import com.jaltatia.ic.sdk.ReasonCode;
import com.jaltatia.ic.sdk.Session;
import com.jaltatia.ic.sdk.User;
import com.jaltatia.ic.sdk.WorkList;
import com.jaltatia.sdk.framework.SessionListener;
import com.jaltatia.sdk.framework.impl.EventType;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation class for Session interface.
 */
public class SessionImpl extends AbstractICObject implements Session {

	/**
	 * Per-instance logger named after the runtime class, so a subclass logs under its own class
	 * name rather than SessionImpl.
	 */
	private final Log _logger = LogFactory.getLog(this.getClass().getName());

	@SuppressWarnings("unused")
	protected Log getLogger() {
		return _logger;
	}

	/**
	 * Built once per session from the client session's helper factory; it backs
	 * getLastAuxReasonCode, the attribute list, initialize, getChannel, listener registration,
	 * diagnostics and isOperationAllowed.
	 */
	private final SessionHelper _helper;

	/**
	 * The clientSession must be an ICSDKClientSession, because the helper factory is reached
	 * through that cast and any other type fails with ClassCastException.
	 */
	public SessionImpl(final String id, final SDKObject parent, final SDKClientSession clientSession) {

		super(id, parent, clientSession);

		/* We will have to initialise the child objects for the session
		 * irrespective of the fact that they are exported from the server or not. */
		new WorkListImpl("worklist", this, clientSession);
		// Each id given here matches the key its getter later passes to getReference, e.g.
		// "wrapupcodes" is read back by getWrapupCodes, so renaming only one side breaks the
		// lookup.
		new UserImpl("user", this, clientSession);
		new AddressBookImpl("addressbook", this, clientSession);
		new CategoryGroupListImpl("wrapupcodes", this, clientSession);
		// The two CodesListImpl children differ only by id, which is all that keeps the aux and
		// logout reason code lists apart.
		new CodesListImpl("auxreasoncodes", this, clientSession);
		new CodesListImpl("logoutreasoncodes", this, clientSession);
		new NameValueListImpl("releasereasoncodes", this, clientSession);
		new ChannelListImpl("channellist", this, clientSession);
		new ICPropertyStoreImpl("icproperties", this, clientSession);

		// Supported charsets reuse the name/value list type and are read back through
		// getSupportedCharsets.
		new NameValueListImpl("supportedcharsets", this, clientSession);

		// The helper is created only after all ten children have been constructed with this
		// session as parent.
		_helper = ((ICSDKClientSession) clientSession).getHelperFactory().createSessionHelper(this);

		// Each listener is tied to one attribute name, the same key the matching enum getter
		// reads, e.g. "connectionstatus" for getConnectionStatus.
		registerValueModifiedListener("status", new SessionStatusListener(this));
		registerValueModifiedListener("state", new SessionStateListener(this));
		registerValueModifiedListener("connectionstatus", new SessionConnectionStatusListener(this));
		registerValueModifiedListener("supervisorstatus", new SessionSupervisorStatusListener(this));
		registerValueModifiedListener("supervisorsessionstatus", new SessionSupervisorSessionStatusListener(this));

		registerServerNotificationListener(null);

	}

	/**
	 * Same construction as the other constructor, with an initial value handed to the superclass;
	 * the child list, helper and listener setup are duplicated and must be kept in step with it.
	 */
	public SessionImpl(final String id, final SDKObject parent, final SDKClientSession clientSession, final Object val) {

		super(id, parent, clientSession, val);

		/* We will have to initialise the child objects for the session
		 * irrespective of the fact that they are exported from the server or not. */
		new WorkListImpl("worklist", this, clientSession);
		new UserImpl("user", this, clientSession);
		new AddressBookImpl("addressbook", this, clientSession);
		new CategoryGroupListImpl("wrapupcodes", this, clientSession);
		new CodesListImpl("auxreasoncodes", this, clientSession);
		new CodesListImpl("logoutreasoncodes", this, clientSession);
		new NameValueListImpl("releasereasoncodes", this, clientSession);
		new ChannelListImpl("channellist", this, clientSession);
		new ICPropertyStoreImpl("icproperties", this, clientSession);


		new NameValueListImpl("supportedcharsets", this, clientSession);


		_helper = ((ICSDKClientSession) clientSession).getHelperFactory().createSessionHelper(this);

		registerValueModifiedListener("status", new SessionStatusListener(this));
		registerValueModifiedListener("state", new SessionStateListener(this));
		registerValueModifiedListener("connectionstatus", new SessionConnectionStatusListener(this));
		registerValueModifiedListener("supervisorstatus", new SessionSupervisorStatusListener(this));
		registerValueModifiedListener("supervisorsessionstatus", new SessionSupervisorSessionStatusListener(this));

		registerServerNotificationListener(null);

	}

	/**
	 * Session status as enum.
	 */
	public com.jaltatia.ic.sdk.Session.Status getStatus() {
		// Reads the raw "status" attribute and maps it to Session.Status through the converter
		// held by the client session; what a missing attribute maps to is up to that converter.
		return ((ICSDKClientSession) getClientSession()).getEnumConverter().convertToSession_Status(
		    getDataAttribute("status"));
	}

	/**
	 * Session state as enum.
	 */
	public com.jaltatia.ic.sdk.Session.State getState() {
		return ((ICSDKClientSession) getClientSession()).getEnumConverter().convertToSession_State(
		    getDataAttribute("state"));
	}

	/**
	 * Connection status as enum.
	 */
	public com.jaltatia.ic.sdk.Session.ConnectionStatus getConnectionStatus() {
		return ((ICSDKClientSession) getClientSession()).getEnumConverter().convertToSession_ConnectionStatus(
		    getDataAttribute("connectionstatus"));
	}

	/**
	 * WorkList reference as interface.
	 */
	public WorkList getWorkList() {
		return (WorkList) getReference("worklist");
	}

	/**
	 * User reference as interface.
	 */
	public User getUser() {
		return (User) getReference("user");
	}

	/**
	 * AddressBook reference as interface.
	 */
	public AddressBook getAddressBook() {
		return (AddressBook) getReference("addressbook");
	}

	/**
	 * CategoryGroupList reference as interface.
	 */
	public CategoryGroupList getWrapupCodes() {
		return (CategoryGroupList) getReference("wrapupcodes");
	}

	/**
	 * CodesList reference as interface.
	 */
	public CodesList getAuxReasonCodes() {
		return (CodesList) getReference("auxreasoncodes");
	}

	/**
	 * ReasonCode reference as interface.
	 */
	public ReasonCode getLastAuxReasonCode() {
		// Unlike the reason code lists, the last aux reason code has no child object and is
		// resolved by the helper.
		return _helper.getLastAuxReasonCode();
	}

	/**
	 * CodesList reference as interface.
	 */
	public CodesList getLogoutReasonCodes() {
		return (CodesList) getReference("logoutreasoncodes");
	}

	/**
	 * NameValueList reference as interface.
	 */
	public NameValueList getReleaseReasonCodes() {
		return (NameValueList) getReference("releasereasoncodes");
	}

	/**
	 * Session attributes as a name/value list.
	 */
	public NameValueList getAttributes() {
		// Attributes are read and written through the helper, not through a child reference.
		return _helper.getAttributes();
	}

	public void setAttributes(NameValueList attributes) {
		_helper.setAttributes(attributes);
	}

	/**
	 * ChannelList reference as interface.
	 */
	public ChannelList getChannelList() {
		return (ChannelList) getReference("channellist");
	}

	/**
	 * ICPropertyStore reference as interface.
	 */
	public ICPropertyStore getICProperties() {
		return (ICPropertyStore) getReference("icproperties");
	}

	/**
	 * NameValueList reference as interface.
	 */
	public NameValueList getSupportedCharsets(){
		return (NameValueList) getReference("supportedcharsets");
	}

	/**
	 * supervisor status as enum.
	 */
	public com.jaltatia.ic.sdk.Session.SupervisorStatus getSupervisorStatus() {
		// Both supervisor getters follow the same attribute-to-enum path as getStatus, using the
		// "supervisorstatus" and "supervisorsessionstatus" keys.
		return ((ICSDKClientSession) getClientSession()).getEnumConverter().convertToSession_SupervisorStatus(
		    getDataAttribute("supervisorstatus"));
	}
	
	public com.jaltatia.ic.sdk.Session.SupervisorSessionStatus getSupervisorSessionStatus() {
		return ((ICSDKClientSession) getClientSession()).getEnumConverter().convertToSession_SupervisorSessionStatus(
		    getDataAttribute("supervisorsessionstatus"));
	}


	public void initialize() {

		// The message is built only when info logging is on; for a session with id s1 it reads
		// {s1}.initialize().
		if (getLogger().isInfoEnabled()) {
			getLogger().info(new StringBuilder(128).append("{").append(this.getId()).append("}.").append("initialize")
			    .append("(").append(")").toString());
		}
		// The operation is validated before the helper does any work.
		validateOperation(Operation.INITIALIZE.strValue());
		_helper.initialize(this);
	}

	public Channel getChannel(final Channel.Type channelType) {

		if (getLogger().isInfoEnabled()) {

			// Logs {id}.getChannel(&channelType=value), with the argument formatted by paramValue.
			getLogger().info(
			    new StringBuilder(128).append("{").append(this.getId()).append("}.").append("getChannel").append("(")
			        .append("&channelType=")
			        .append(paramValue(channelType)).append(")").toString());
		}

		// The type is checked with validateNotNull before the helper looks the channel up for this
		// session.
		validateNotNull(channelType);
		return _helper.getChannel(this, channelType);
	}

	public void makeAvailable() {

		if (getLogger().isInfoEnabled()) {
			getLogger().info(new StringBuilder(128).append("{").append(this.getId()).append("}.").append("makeAvailable")
			    .append("(").append(")").toString());
		}
		validateOperation(Operation.MAKEAVAILABLE.strValue());
		// Nothing in this object changes here; the whole action is the session.makeavailable event
		// sent to the object.
		final SDKEvent event = createEvent("session.makeavailable");

		// Send the event to the object.
		sendEvent(event);
	}

	public void enterAuxwork(final ReasonCode reasonCode) {

		if (getLogger().isInfoEnabled()) {

			getLogger().info(
			    new StringBuilder(128).append("{").append(this.getId()).append("}.").append("enterAuxwork").append("(")
			        .append("&reasonCode=")
			        .append(paramValue(reasonCode)).append(")").toString());
		}

		// Argument checks run before the operation check, the same order used by the other methods
		// that validate arguments.
		validateNotNull(reasonCode);
		validateOperation(Operation.ENTERAUXWORK.strValue());
		final SDKEvent event = createEvent("session.enterauxwork");

		// Set normal parameter.
		if (reasonCode != null) {
			// Only the code's id travels with the event, under the reasoncode key; a code with id
			// 3 gives reasoncode=3.
			event.setAttribute("reasoncode", reasonCode.getId());
		}

		// Send the event to the object.
		sendEvent(event);
	}

	/**
	 * Sends the same session.enterauxwork event as the overload above but with no reasoncode
	 * attribute at all.
	 */
	public void enterAuxwork() {

		if (getLogger().isInfoEnabled()) {
			getLogger().info(new StringBuilder(128).append("{").append(this.getId()).append("}.").append("enterAuxwork")
			    .append("(").append(")").toString());
		}
		validateOperation(Operation.ENTERAUXWORK.strValue());
		final SDKEvent event = createEvent("session.enterauxwork");

		// Send the event to the object.
		sendEvent(event);
	}

	public void registerListener(final EventType type, final SessionListener listener) {

		if (getLogger().isInfoEnabled()) {

			getLogger().info(
			    new StringBuilder(128).append("{").append(this.getId()).append("}.").append("registerListener")
			        .append("(").append("&type=").append(paramValue(type)).append("&listener=")
			        .append(paramValue(listener)).append(")").toString());
		}

		// Both the type and the listener are checked before the operation check and before
		// anything reaches the helper.
		validateNotNull(type);

		validateNotNull(listener);
		validateOperation(Operation.REGISTERLISTENER.strValue());
		_helper.registerListener(this, type, listener);
	}

	/**
	 * Mirrors registerListener, handing the same type and listener pair to the helper's unregister
	 * call.
	 */
	public void unregisterListener(final EventType type, final SessionListener listener) {

		if (getLogger().isInfoEnabled()) {

			getLogger().info(
			    new StringBuilder(128).append("{").append(this.getId()).append("}.").append("unregisterListener")
			        .append("(").append("&type=").append(paramValue(type)).append("&listener=")
			        .append(paramValue(listener)).append(")").toString());
		}

		validateNotNull(type);

		validateNotNull(listener);
		validateOperation(Operation.UNREGISTERLISTENER.strValue());
		_helper.unregisterListener(this, type, listener);
	}

	/**
	 * There is no operation check here, unlike the action methods; the returned string comes
	 * entirely from the helper.
	 */
	public String dumpDiagnosticInfo() {

		if (getLogger().isInfoEnabled()) {
			getLogger().info(
			    new StringBuilder(128).append("{").append(this.getId()).append("}.").append("dumpDiagnosticInfo")
			        .append("(").append(")").toString());
		}

		return _helper.dumpDiagnosticInfo(this);
	}

	public void beginSupervising() {

		if (getLogger().isInfoEnabled()) {
			getLogger().info(
			    new StringBuilder(128).append("{").append(this.getId()).append("}.").append("beginSupervising")
			        .append("(").append(")").toString());
		}
		// Validated as its own operation; endSupervising below sends the matching
		// session.endsupervising event.
		validateOperation(Operation.BEGINSUPERVISING.strValue());
		final SDKEvent event = createEvent("session.beginsupervising");

		// Send the event to the object.
		sendEvent(event);
	}
	
	public void endSupervising() {

		if (getLogger().isInfoEnabled()) {
			getLogger().info(
			    new StringBuilder(128).append("{").append(this.getId()).append("}.").append("endSupervising")
			        .append("(").append(")").toString());
		}
		validateOperation(Operation.ENDSUPERVISING.strValue());
		final SDKEvent event = createEvent("session.endsupervising");

		// Send the event to the object.
		sendEvent(event);
	}

	/**
	 * The agent id is copied into the agentid attribute of a session.requestworkitems event, e.g.
	 * agentId "a17" gives agentid=a17.
	 */
	public void requestWorkitems(final String agentId) {

		if (getLogger().isInfoEnabled()) {

			getLogger().info(
			    new StringBuilder(128).append("{").append(this.getId()).append("}.").append("requestWorkitems")
			        .append("(").append("&agentId=").append(paramValue(agentId)).append(")").toString());
		}

		validateNotNull(agentId);
		validateOperation(Operation.REQUESTWORKITEMS.strValue());
		final SDKEvent event = createEvent("session.requestworkitems");

		// Set normal parameter.
		if (agentId != null) {
			event.setAttribute("agentid", agentId.toString());
		}

		// Send the event to the object.
		sendEvent(event);
	}

	/**
	 * A query only: there is no operation check of its own, and the answer comes from the helper
	 * for this session.
	 */
	public boolean isOperationAllowed(final String operationName) {

		if (getLogger().isInfoEnabled()) {

			getLogger().info(
			    new StringBuilder(128).append("{").append(this.getId()).append("}.").append("isOperationAllowed")
			        .append("(").append("&operationName=").append(paramValue(operationName)).append(")").toString());
		}

		validateNotNull(operationName);

		return _helper.isOperationAllowed(this, operationName);
	}

	/**
	 * Builds the OperationFailed payload: this session under the session key, then all of
	 * eventData; because putAll runs last, an eventData entry named session replaces this object.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void handleOperationFailed(final Map eventData) {

		// Holds all event references.
		final Map references = new HashMap();
		references.put("session", this);

		// Add operation specific references.
		references.putAll(eventData);

		getClientSession().fireEvent(Session.OperationFailed.TYPE, new Session.OperationFailed(references));
	}

	/**
	 * Same payload construction as the failure case, fired as OperationSucceeded.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void handleOperationSucceeded(final Map eventData) {

		// Holds all event references.
		final Map references = new HashMap();
		references.put("session", this);

		// Add operation specific references.
		references.putAll(eventData);

		getClientSession().fireEvent(Session.OperationSucceeded.TYPE, new Session.OperationSucceeded(references));
	}

	/**
	 * Republishes a server notification with the session plus the notification's attributes as
	 * payload, again with putAll overriding any session key.
	 */
	@Override
	protected void handleServerNotificationEx(AbstractObject.ServerNotification notification) {

		// Holds all event references.
		@SuppressWarnings("unchecked")
		final Map references = new HashMap();
		references.put("session", this);

		// Add any other references.
		references.putAll(notification.getAttributes());

		// The comparison is case-sensitive against the lowercased type string, so only a lowercase
		// name matches; any name other than the two operation outcomes fires no event.
		if (notification.getName().equals(Session.OperationSucceeded.TYPE.strValue().toLowerCase())) {

			getClientSession().fireEvent(Session.OperationSucceeded.TYPE, new Session.OperationSucceeded(references));
		} else if (notification.getName().equals(Session.OperationFailed.TYPE.strValue().toLowerCase())) {

			getClientSession().fireEvent(Session.OperationFailed.TYPE, new Session.OperationFailed(references));
		}
	}

	/**
	 * Fires StatusChanged with the converted enum under status and the watched object under
	 * session.
	 */
	public class SessionStatusListener extends AbstractDataListener {

		/**
		 * Holds the object passed at registration, which the constructor sets to the enclosing
		 * session; the client session and converter are still taken from the enclosing instance.
		 */
		private final SDKObject _sdkObject;

		public SessionStatusListener(SDKObject sdkObject) {

			super("SessionStatus");
			_sdkObject = sdkObject;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onDataChange(final SDKDataNode node, final SDKDataEvent event) {

			final Map references = new HashMap();
			// The enum comes from the node's new value, not from re-reading the session attribute.
			references.put("status", ((ICSDKClientSession) SessionImpl.this.getClientSession()).getEnumConverter()
			    .convertToSession_Status(node.getValue()));
			references.put("session", _sdkObject);

			final Session.StatusChanged changed = new Session.StatusChanged(references);
			SessionImpl.this.getClientSession().fireEvent(Session.StatusChanged.TYPE, changed);
		}
	}

	/**
	 * Same pattern as SessionStatusListener for the state attribute, firing StateChanged with the
	 * enum under state.
	 */
	public class SessionStateListener extends AbstractDataListener {

		private final SDKObject _sdkObject;

		public SessionStateListener(SDKObject sdkObject) {

			super("SessionState");
			_sdkObject = sdkObject;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onDataChange(final SDKDataNode node, final SDKDataEvent event) {

			final Map references = new HashMap();
			references.put("state", ((ICSDKClientSession) SessionImpl.this.getClientSession()).getEnumConverter()
			    .convertToSession_State(node.getValue()));
			references.put("session", _sdkObject);

			final Session.StateChanged changed = new Session.StateChanged(references);
			SessionImpl.this.getClientSession().fireEvent(Session.StateChanged.TYPE, changed);
		}
	}

	/**
	 * Same pattern for connectionstatus, firing ConnectionStatusChanged.
	 */
	public class SessionConnectionStatusListener extends AbstractDataListener {

		private final SDKObject _sdkObject;

		public SessionConnectionStatusListener(SDKObject sdkObject) {

			super("SessionConnectionStatus");
			_sdkObject = sdkObject;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onDataChange(final SDKDataNode node, final SDKDataEvent event) {

			final Map references = new HashMap();
			references.put("connectionstatus", ((ICSDKClientSession) SessionImpl.this.getClientSession()).getEnumConverter()
			    .convertToSession_ConnectionStatus(node.getValue()));
			references.put("session", _sdkObject);

			final Session.ConnectionStatusChanged changed = new Session.ConnectionStatusChanged(references);
			SessionImpl.this.getClientSession().fireEvent(Session.ConnectionStatusChanged.TYPE, changed);
		}
	}


	/**
	 * Same pattern for supervisorstatus, firing SupervisorStatusChanged.
	 */
	public class SessionSupervisorStatusListener extends AbstractDataListener {

		private final SDKObject _sdkObject;

		public SessionSupervisorStatusListener(SDKObject sdkObject) {

			super("SessionSupervisorStatus");
			_sdkObject = sdkObject;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onDataChange(final SDKDataNode node, final SDKDataEvent event) {

			final Map references = new HashMap();
			references.put("supervisorstatus", ((ICSDKClientSession) SessionImpl.this.getClientSession()).getEnumConverter()
			    .convertToSession_SupervisorStatus(node.getValue()));
			references.put("session", _sdkObject);

			final Session.SupervisorStatusChanged changed = new Session.SupervisorStatusChanged(references);
			SessionImpl.this.getClientSession().fireEvent(Session.SupervisorStatusChanged.TYPE, changed);
		}
	}
	
	/**
	 * Same pattern for supervisorsessionstatus, firing SupervisorSessionStatusChanged.
	 */
	public class SessionSupervisorSessionStatusListener extends AbstractDataListener {

		private final SDKObject _sdkObject;

		public SessionSupervisorSessionStatusListener(SDKObject sdkObject) {

			super("SessionSupervisorSessionStatus");
			_sdkObject = sdkObject;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onDataChange(final SDKDataNode node, final SDKDataEvent event) {

			final Map references = new HashMap();
			references.put("supervisorsessionstatus", ((ICSDKClientSession) SessionImpl.this.getClientSession()).getEnumConverter()
			    .convertToSession_SupervisorSessionStatus(node.getValue()));
			references.put("session", _sdkObject);

			final Session.SupervisorSessionStatusChanged changed = new Session.SupervisorSessionStatusChanged(references);
			SessionImpl.this.getClientSession().fireEvent(Session.SupervisorSessionStatusChanged.TYPE, changed);
		}
	}
	
}
