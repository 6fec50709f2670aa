/*
 * Client-side channel object that reads its attributes from the SDK data node, turns operation
 * calls into outgoing events, and republishes data changes as typed channel events. Each
 * constructor builds the base object, gets a channel helper from the session's helper factory, and
 * then registers one value-modified listener for each of the state, healthstatus and
 * deliverystatus attributes, plus a server-notification listener. Getters read raw attributes and
 * pass them through the session's enum converter or an int conversion. The login, logout and reset
 * calls check the named operation before creating and sending a channel event, while
 * isOperationAllowed asks the helper instead.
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
import com.jaltatia.ic.client.sdk.helper.ChannelHelper;
import com.jaltatia.ic.sdk.Channel;
import com.jaltatia.ic.sdk.ReasonCode;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.HashMap;
import java.util.Map;

public class ChannelImpl extends AbstractICObject implements Channel {
    /**
     * Created once per instance by the session's helper factory and used only by
     * isOperationAllowed.
     */
    private final ChannelHelper _helper;

    /**
     * The logger is named from getClass(), so its name is that of the runtime class, which may be
     * a subclass.
     */
    private final Log _logger = LogFactory.getLog(this.getClass().getName());
    protected Log getLogger() { return _logger; }

    /**
     * Creates a new instance of ChannelImpl
     *
     * @param id            is a channel ID
     * @param parent        is an instance of the parent object
     * @param clientSession is an instance of the client session object
     */
    public ChannelImpl(String id, SDKObject parent, SDKClientSession clientSession) {
        super(id, parent, clientSession);

        // The cast means the session must be an ICSDKClientSession, and any other session type
        // fails here with a ClassCastException. The helper is handed this channel only after the
        // base object has been built.
        _helper = ((ICSDKClientSession)clientSession).getHelperFactory().createChannelHelper(this);

        // Each listener reacts only to changes in the named data attribute and converts the new
        // value itself. The three registrations match the state, health status and delivery status
        // getters.
        registerValueModifiedListener("state", new ChannelStateListener(this));
        registerValueModifiedListener("healthstatus", new ChannelHealthStatusListener(this));
        registerValueModifiedListener("deliverystatus", new ChannelDeliveryStatusListener(this));
        registerServerNotificationListener(null);
    }

    public ChannelImpl(String id, SDKObject parent, SDKClientSession clientSession, Object val) {
        // This constructor does the same setup as the three-argument one, except that val is also
        // handed to the base constructor.
        super(id, parent, clientSession, val);

        _helper = ((ICSDKClientSession)clientSession).getHelperFactory().createChannelHelper(this);

        registerValueModifiedListener("state", new ChannelStateListener(this));
        registerValueModifiedListener("healthstatus", new ChannelHealthStatusListener(this));
        registerValueModifiedListener("deliverystatus", new ChannelDeliveryStatusListener(this));

        registerServerNotificationListener(null);
    }
    public Type getType() {
        // The type attribute is stored as raw data, and the enum converter maps it to a
        // Channel.Type. getState, getHealthStatus and getDeliveryStatus follow the same pattern
        // with their own converter methods.
        return ((ICSDKClientSession)getClientSession()).getEnumConverter().convertToChannel_Type(getDataAttribute("type"));
    }
    
    public int getCurrentLoad() {
        // The value is read from the data node on each call, and convertToint turns the stored
        // attribute into a primitive int. getCeiling works the same way.
        return convertToint(getDataAttribute("currentload"));
    }
    
    public int getCeiling() {
        return convertToint(getDataAttribute("ceiling"));
    }
    
    public State getState() {
        return ((ICSDKClientSession)getClientSession()).getEnumConverter().convertToChannel_State(getDataAttribute("state"));
    }
    
    public HealthStatus getHealthStatus() {
        return ((ICSDKClientSession)getClientSession()).getEnumConverter().convertToChannel_HealthStatus(getDataAttribute("healthstatus"));
    }
    
    public DeliveryStatus getDeliveryStatus() {
        return ((ICSDKClientSession)getClientSession()).getEnumConverter().convertToChannel_DeliveryStatus(getDataAttribute("deliverystatus"));
    }
    
    public void login() {
        if (getLogger().isInfoEnabled())
            getLogger().info("{" + getId() + "}" + ".login("
            + ")");

        // The operation is validated first, so the event below is created only after
        // validateOperation returns.
        validateOperation(Channel.Operation.LOGIN.strValue());

        // Event names are lowercase and dotted, here channel.login, and logout and reset follow
        // the same form.
        SDKEvent event = createEvent("channel.login");

        sendEvent(event);
    }
    
    public void logout() {
        if (getLogger().isInfoEnabled())
            getLogger().info("{" + getId() + "}" + ".logout("
            + ")");

        validateOperation(Channel.Operation.LOGOUT.strValue());

        SDKEvent event = createEvent("channel.logout");

        sendEvent(event);
    }
    
    public void logout(final ReasonCode reasonCode) {
        if (getLogger().isInfoEnabled())
            getLogger().info("{" + getId() + "}" + ".logout("
            + "&reasonCode=" + paramValue(reasonCode)
            + ")");

        validateNotNull(reasonCode);

        validateOperation(Channel.Operation.LOGOUT.strValue());

        SDKEvent event = createEvent("channel.logout");
        // Only the reason code's id is written to the reasoncode attribute. Both logout variants
        // therefore send the same channel.logout event and differ only by this attribute.
        if( reasonCode != null )
            event.setAttribute("reasoncode", reasonCode.getId());

        sendEvent(event);
    }
    
    public void reset() {
        if (getLogger().isInfoEnabled())
            getLogger().info("{" + getId() + "}" + ".reset("
            + ")");

        validateOperation(Channel.Operation.RESET.strValue());

        SDKEvent event = createEvent("channel.reset");

        sendEvent(event);
    }
    
    public boolean isOperationAllowed(final String operationName) {
        if (getLogger().isInfoEnabled())
            getLogger().info("{" + getId() + "}" + ".isOperationAllowed("
            + "&operationName=" + paramValue(operationName)
            + ")");

        validateNotNull(operationName);

        // This delegates to the helper rather than to validateOperation, so it answers the
        // question without building or sending any event.
        return _helper.isOperationAllowed(this, operationName);
    }


    
    /**
     * The payload first maps channel to this object and then copies the failure data over it.
     * Because putAll runs second, a key named channel in eventData would replace the channel
     * entry.
     */
    protected void handleOperationFailed(final Map eventData) {
        Map references = new HashMap();
        references.put("channel", this);
        references.putAll(eventData);

        getClientSession().fireEvent(OperationFailed.TYPE, new OperationFailed(references));

    }
    protected void handleServerNotificationEx(AbstractObject.ServerNotification notification) {
        Map references = new HashMap();
        references.put("channel", this);
        references.putAll(notification.getAttributes());

        // Only a notification whose name equals the lowercased OperationFailed type string becomes
        // an event. The comparison is case-sensitive, and any other name falls through and is
        // ignored.
        if (notification.getName().equals(OperationFailed.TYPE.strValue().toLowerCase())) {
            getClientSession().fireEvent(OperationFailed.TYPE, new OperationFailed(references));
            return;
        }
    }

    /**
     * Republishes changes to the state attribute as StateChanged events on the client session. The
     * payload holds the converted state under state and the owning object under channel.
     */
    public class ChannelStateListener extends AbstractDataListener {
        private final SDKObject _sdkObject;

        public ChannelStateListener(SDKObject o) {
            super("ChannelState");

            // Both constructors pass this channel here, so the event refers to the channel rather
            // than to the listener.
            _sdkObject = o;
        }

        public void onDataChange(SDKDataNode node, SDKDataEvent event) {
            Map references = new HashMap();
            // node.getValue() is the new raw value, and converting it here gives event receivers
            // the same enum that getState would return.
            references.put("state", ((ICSDKClientSession)ChannelImpl.this.getClientSession()).getEnumConverter().convertToChannel_State(node.getValue()));
            references.put("channel", _sdkObject);

            StateChanged evt = new StateChanged(references);
            ChannelImpl.this.getClientSession().fireEvent(StateChanged.TYPE, evt);
        }
    }

    /**
     * Republishes changes to the healthstatus attribute as HealthStatusChanged events, with the
     * converted value under healthstatus and the owning object under channel.
     */
    public class ChannelHealthStatusListener extends AbstractDataListener {
        private final SDKObject _sdkObject;

        public ChannelHealthStatusListener(SDKObject o) {
            super("ChannelHealthStatus");

            _sdkObject = o;
        }

        public void onDataChange(SDKDataNode node, SDKDataEvent event) {
            Map references = new HashMap();
            references.put("healthstatus", ((ICSDKClientSession)ChannelImpl.this.getClientSession()).getEnumConverter().convertToChannel_HealthStatus(node.getValue()));
            references.put("channel", _sdkObject);

            HealthStatusChanged evt = new HealthStatusChanged(references);
            ChannelImpl.this.getClientSession().fireEvent(HealthStatusChanged.TYPE, evt);
        }
    }

    /**
     * Republishes changes to the deliverystatus attribute as DeliveryStatusChanged events, with
     * the converted value under deliverystatus and the owning object under channel.
     */
    public class ChannelDeliveryStatusListener extends AbstractDataListener {
        private final SDKObject _sdkObject;

        public ChannelDeliveryStatusListener(SDKObject o) {
            super("ChannelDeliveryStatus");

            _sdkObject = o;
        }

        public void onDataChange(SDKDataNode node, SDKDataEvent event) {
            Map references = new HashMap();
            references.put("deliverystatus", ((ICSDKClientSession)ChannelImpl.this.getClientSession()).getEnumConverter().convertToChannel_DeliveryStatus(node.getValue()));
            references.put("channel", _sdkObject);

            DeliveryStatusChanged evt = new DeliveryStatusChanged(references);
            ChannelImpl.this.getClientSession().fireEvent(DeliveryStatusChanged.TYPE, evt);
        }
    }

}
