/*
 * Backs a session object by turning data changes into typed Session events. The constructor builds
 * the "attributes" name-value list and wires listeners on the agents, lastauxreasoncode and
 * attributes nodes, plus a shutdown event listener. Each listener packs a references map and hands
 * it to notifyEvent. The agent added and removed listeners share _agentWorkgroups, so the
 * workgroup seen when an agent appears is the one reported when it disappears. Attribute writes go
 * out as one event holding a name-to-value map, while reads come from the local list that the
 * attribute listeners fill.
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.DataListener;
import com.jaltatia.client.sdk.framework.EventListener;
import com.jaltatia.client.sdk.framework.NotificationType;
import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKEvent;
import com.jaltatia.client.sdk.framework.SDKEventType;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractDataListener;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.client.sdk.helper.SessionHelper;
import com.jaltatia.ic.client.sdk.impl.NameValueListImpl;
import com.jaltatia.ic.sdk.AttributeListImpl;
import com.jaltatia.ic.sdk.Channel;
import com.jaltatia.ic.sdk.ChannelList;
import com.jaltatia.ic.sdk.NameValue;
import com.jaltatia.ic.sdk.NameValueList;
import com.jaltatia.ic.sdk.ReasonCode;
import com.jaltatia.ic.sdk.Session;
import com.jaltatia.sdk.framework.SessionListener;
import com.jaltatia.sdk.framework.impl.EventType;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;
import com.jaltatia.util.manage.SessionMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SessionHelperImpl  extends AbstractHelper implements SessionHelper
{
	/**
	 * The logger.
	 */
	private final Log _logger = LogFactory.getLog(this.getClass().getName());
	/**
	 * Maps agent id to workgroup. Removal events carry only the agent id, so the workgroup
	 * reported on removal comes from here.
	 */
	private HashMap _agentWorkgroups = new HashMap();

    @Override
    protected Log getLogger()
    {
    	return _logger;
    }

	public SessionHelperImpl(SDKObject o, SDKClientSession clientSession)
	{
		super(o, clientSession);
		// The attribute list is built with this session object as parent before any attribute
		// listener is wired. SessionAttributesAddedListener and getAttributes later fetch it as
		// the session's "attributes" reference.
		new NameValueListImpl("attributes", o, clientSession);
		registerChildAddedListener("agents", new AgentsAddedListener(o));
		// Removal is registered directly on the communication facade for the fully qualified
		// "/agents" path with CHILD_REMOVED. Additions go through registerChildAddedListener
		// instead.
		clientSession.getCommunicationFacade().registerDataListener(
				getFullyQualifiedId() + "/agents",
				NotificationType.CHILD_REMOVED, new AgentsRemovedListener(o));
		clientSession.getCommunicationFacade().registerEventListener(
				SDKEventType.SHUTDOWN, 
				new ForcedShutdownListener());
		// lastauxreasoncode gets two separate listener instances: this one fires when the node is
		// first inserted, the next one when its value is modified. Either case raises
		// LastAuxReasonCodeChanged.
		this.getSDKObject().registerDataListener(
				getFullyQualifiedId() + "/lastauxreasoncode", 
				NotificationType.NODE_INSERTED, 
				new LastAuxReasonCodeChangedListener());
		registerValueModifiedListener("lastauxreasoncode", new LastAuxReasonCodeChangedListener());
		registerChildAddedListener("attributes", new SessionAttributesAddedListener());
	}

	@Override
	public void initialize(SDKObject o)
	{
		// The argument is not used; initialize only starts the client session.
		getClientSession().startup();
	}
	
	public void registerListener(SDKObject o, EventType type, SessionListener listener)
	{
		getClientSession().registerListener(type, listener);
	}
	
	public void unregisterListener(SDKObject o, EventType type, SessionListener listener)
	{
		getClientSession().unregisterListener(type, listener);
	}
	
	public Channel getChannel(SDKObject o, Channel.Type channelType)
	{
		return getChannelList().getChannel(channelType);
	}
	
	public String dumpDiagnosticInfo(SDKObject sdkObject)
	{
		return this.getClientSession().getCommunicationFacade().getDataModel();
	}
	
	private ChannelList getChannelList()
	{
	return ((Session)getSDKObject()).getChannelList();
	}

	@Override
	public boolean isOperationAllowed(SDKObject o, String operationName)
	{
		// Boolean.valueOf(String) is true only for "true" in any letter case. A missing
		// "operations/<name>" attribute (null) or any other text therefore means the operation is
		// not allowed.
		return Boolean.valueOf(o.getDataAttribute("operations/" + operationName));
	}
	
    private class ForcedShutdownListener implements EventListener
    {
		@Override
		public void onEvent(SDKEvent event)
		{
	        if ( getLogger().isTraceEnabled() )
	            getLogger().trace("ForcedShutdownListener");
	
	        Session.ShutdownReason reason;
	        Map params = event.getBody();
	        // The shutdown mode arrives as the "mode" entry of the event body and is mapped to a
	        // ShutdownReason through ShutdownModeMapper.
	        String mode = (String) params.get("mode");
	        reason = new ShutdownModeMapper().get(mode);
	        // A missing or unknown mode makes onEvent throw, and no Shutdown event is sent to
	        // listeners.
	        if ( reason == null )
	            throw new NullPointerException("Invalid mode passed to listener - " + mode);
	        Map references = new HashMap();
	        references.put("reason", reason);
	        references.put("session", getSDKObject());
	        Session.Shutdown e = new Session.Shutdown(references);
	        notifyEvent(Session.Shutdown.TYPE, e);			
		}
		
    	
    }
    
	// Maps session shutdown modes to the reasons reported to listeners.
	private static class ShutdownModeMapper
	{
	
	    /**
	     * Keys are the strValue() strings of the SessionMode constants, so get only matches a body
	     * "mode" that is exactly one of those strings.
	     */
	    public static final Map _map = new HashMap();
	    static
	    {
	        _map.put(SessionMode.SHUTDOWN_ADU_UNRECOVERABLE.strValue(), Session.ShutdownReason.ADU_UNRECOVERABLE);
	        _map.put(SessionMode.SHUTDOWN_APPLICATION.strValue(), Session.ShutdownReason.APPLICATION_STOPPED);
	        _map.put(SessionMode.SHUTDOWN_CLIENT_DISCONNECT.strValue(), Session.ShutdownReason.CLIENT_DISCONNECT);
	        _map.put(SessionMode.SHUTDOWN_CONNECTION_RESET.strValue(), Session.ShutdownReason.CONNECTION_RESET);
	        _map.put(SessionMode.SHUTDOWN_DUPLICATE_LOGIN.strValue(), Session.ShutdownReason.DUPLICATE_LOGIN);
	        _map.put(SessionMode.SHUTDOWN_EDU_UNRECOVERABLE.strValue(), Session.ShutdownReason.EDU_UNRECOVERABLE);
	        _map.put(SessionMode.SHUTDOWN_FAILED_STARTUP.strValue(), Session.ShutdownReason.FAILED_STARTUP);
	        _map.put(SessionMode.SHUTDOWN_IDLE_SESSION_TIMEOUT.strValue(), Session.ShutdownReason.IDLE_SESSION_TIMEOUT);
	        _map.put(SessionMode.SHUTDOWN_NORMAL.strValue(), Session.ShutdownReason.NORMAL);
	        _map.put(SessionMode.SHUTDOWN_TOOLKIT_INITIATED.strValue(), Session.ShutdownReason.TOOLKIT_INITIATED);
	    }
	    
		public Session.ShutdownReason get(Object mode)
		{
	        return (Session.ShutdownReason) _map.get(mode);
		}
	    
	}	
	
	
	@Override
	public NameValueList getAttributes()
	{
		NameValueList list = (NameValueList)getSDKObject().getReference("attributes");
		// Each call wraps the same stored list in a new AttributeListImpl.
		return new AttributeListImpl(list);
	}


	@Override
	public void setAttributes(NameValueList attributes)
	{
		SDKEvent evt = createEvent("session.setattributes");
		Map map = toMap(attributes.getNameValues());
		evt.setAttribute("attributes", map);
		// Nothing changes locally here. The list is only refreshed when the data model later
		// reports the added or modified attribute nodes.
		sendEvent(evt);		
	}
	
	private Map toMap(Collection nameValues)
	{
		Map theMap = new HashMap();
		for (Iterator i = nameValues.iterator(); i.hasNext(); )
		{
			NameValue nameValue = (NameValue)i.next();
			// If two entries share a name, the later one in iteration order overwrites the earlier
			// value.
			theMap.put(nameValue.getName(), nameValue.getValue());
		}
		return theMap;
	}
	

	private class AgentsAddedListener extends AbstractDataListener
	{

		private SDKObject _sdkObject = null;

		public AgentsAddedListener(SDKObject o)
		{
			super("agents");
			this._sdkObject = o;
		}

		public void onDataChange(SDKDataNode node, SDKDataEvent event)
		{
			for (Iterator i = event.getItems().iterator(); i.hasNext();)
			{
				SDKDataNode item = (SDKDataNode) i.next();
				// Attribute items are skipped; only child nodes under "agents" are treated as
				// agents.
				if (item.isAttribute())
					continue;
				Map references = new HashMap();
				for (Iterator iter = item.getChildren().iterator(); iter
						.hasNext();)
				{
					SDKDataNode child = (SDKDataNode) iter.next();
					// Every child of the agent node becomes an event reference under its own id.
					// For example, a child "workgroup" with value "sales" is put as "workgroup" ->
					// "sales".
					references.put(child.getId(), child.getValue());
					getLogger().debug("Agents found : name = " + child.getId() + " ,value="+ child.getValue());
				}

				references.put("agentstatus", Session.AgentStatus.ONLINE);
				references.put("session", getSDKObject());
				Session.AgentStatusChanged ae = new Session.AgentStatusChanged(references);
				notifyEvent(Session.AgentStatusChanged.TYPE, ae);

				// The agent's workgroup is stored under the item id for use on removal. It is null
				// when the agent node has no "workgroup" child.
				_agentWorkgroups.put(item.getId(), (String) references.get("workgroup"));
			}
		}
	} // AgentsAddedListener

	private class AgentsRemovedListener extends AbstractDataListener
	{

		private SDKObject _sdkObject = null;

		public AgentsRemovedListener(SDKObject o)
		{
			super("agents");
			this._sdkObject = o;
		}

		public void onDataChange(SDKDataNode node, SDKDataEvent event)
		{
			getLogger().debug(" ^^^^^^^^^^^^^^^^^^^^ Agent Removed ^^^^^^^^^^^^^^^^^^^^^^^^^");
			for (Iterator i = event.getItems().iterator(); i.hasNext();)
			{
				SDKDataNode item = (SDKDataNode) i.next();
				if (item.isAttribute())
					continue;

				Map references = new HashMap();
				// Removal data carries only the node id, which is reported as the agent's "name".
				references.put("name", item.getId());
				// The workgroup is null for an agent that was never seen by AgentsAddedListener.
				references.put("workgroup", _agentWorkgroups.get(item.getId()));
				references.put("agentstatus", Session.AgentStatus.OFFLINE);
				references.put("session", getSDKObject());
				
				// The entry is dropped before notifying, so the map holds only agents that are
				// currently present.
				_agentWorkgroups.remove(item.getId());
				
				Session.AgentStatusChanged ae = new Session.AgentStatusChanged(references);
				notifyEvent(Session.AgentStatusChanged.TYPE, ae);
			}
		}
	}

	@Override
	public ReasonCode getLastAuxReasonCode()
	{
		Session s = (Session)getSDKObject();
		String strReasonCode = getDataAttribute("lastauxreasoncode");
		// With no attribute set, null is returned without consulting the reason code list.
		if (strReasonCode == null)
			return null;
		
		// The attribute string is the key used to look up the code among the session's aux reason
		// codes.
		return (ReasonCode)s.getAuxReasonCodes().getCode(strReasonCode);	
	}

    private class LastAuxReasonCodeChangedListener implements DataListener
    {
    	public void onDataChange(SDKDataNode node, SDKDataEvent event)
		{
			Map references = new HashMap();
			// The code is re-read from the current attribute rather than taken from the event, so
			// listeners may receive null.
			references.put("lastauxreasoncode", getLastAuxReasonCode());
			references.put("session", getSDKObject());
			
			notifyEvent(Session.LastAuxReasonCodeChanged.TYPE, 
					new Session.LastAuxReasonCodeChanged(references));		
		}

		public String getID()
    	{
    		return "lastAuxReasonCodeChanged";
    	}    	
    }

    private class SessionAttributesModifiedListener implements DataListener
    {
		public void onDataChange(SDKDataNode node, SDKDataEvent event)
		{
			NameValueList list = (NameValueList)getSDKObject().getReference("attributes");
			// Reload the modified attribute into the attribute list.
			ICObjectFactory.createNameValue(node, (SDKObject)list, getClientSession());
			Map references = new HashMap();
			references.put("modifiedlist", list);
			references.put("session", getSDKObject());
			if (getLogger().isDebugEnabled())
				getLogger().debug("SessionHelperImpl: Session attributes value added listeners invoked with attributes { " + list.getNameValues().toString() + " }");
			
			notifyEvent(Session.AttributesChanged.TYPE, 
					new Session.AttributesChanged(references));
		}    	
    	
		public String getID()
		{
			return "sessionattributesmodified";
		}
    }
    
    private class SessionAttributesAddedListener implements DataListener
    {
		public void onDataChange(SDKDataNode node, SDKDataEvent event)
		{
			NameValueList list = (NameValueList)getSDKObject().getReference("attributes");
			for (Iterator i = event.getItems().iterator(); i.hasNext(); ) 
			{
				SDKDataNode item = (SDKDataNode) i.next();
				ICObjectFactory.createNameValue(item, (SDKObject)list, getClientSession());
				// Each newly added attribute gets its own modified listener. Later changes to its
				// value therefore go through SessionAttributesModifiedListener.
				getSDKObject().registerValueModifiedListener("attributes/" + item.getId(), 
						new SessionAttributesModifiedListener());
			}
			Map references = new HashMap();
			references.put("modifiedlist", list);
			references.put("session", getSDKObject());
			if (getLogger().isDebugEnabled())
				getLogger().debug("SessionHelperImpl: Session attributes value added listeners invoked with attributes { " + list.getNameValues().toString() + " }");
			
			// One AttributesChanged event is raised per batch of added items, carrying the whole
			// list, not one per attribute.
			notifyEvent(Session.AttributesChanged.TYPE, 
					new Session.AttributesChanged(references));
		}
		public String getID()
		{
			return "sessionattributesadded";
		}
    }
}
