/*
 * Chat interaction object that extends the media interaction with chat attributes, chat commands
 * and chat change events. Each constructor builds the base interaction, creates a
 * TranscriptDocumentImpl child under the key transcript, registers value-modified listeners for
 * visibility, monitoring and typingstatusmessage, and registers a server-notification listener.
 * Each command checks its operation, builds a chatmediainteraction.* event that carries its
 * argument as an attribute, and sends it. Data changes and TypingStatusChanged server
 * notifications are turned into typed events fired on the client session.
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
import com.jaltatia.ic.sdk.ChatMediaInteraction;
import com.jaltatia.ic.sdk.TranscriptDocument;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.HashMap;
import java.util.Map;

public class ChatMediaInteractionImpl extends MediaInteractionImpl implements ChatMediaInteraction {

    private final Log _logger = LogFactory.getLog(this.getClass().getName());
    protected Log getLogger() { return _logger; }

    /**
     * Creates a new instance of ChatMediaInteractionImpl
     *
     * @param id                   is a chat media interaction ID
     * @param parent               is an instance of the parent object
     * @param clientSession        is an instance of the client session object
     */
    public ChatMediaInteractionImpl(String id, SDKObject parent, SDKClientSession clientSession) {
        super(id, parent, clientSession);
        // The transcript is created with this interaction as its parent and is not stored in a
        // field. getTranscript finds it again through the same key, transcript, so the two strings
        // must match.
        new TranscriptDocumentImpl("transcript", this, clientSession);

        registerValueModifiedListener("visibility", new ChatMediaInteractionVisibilityListener(this));
        registerValueModifiedListener("monitoring", new ChatMediaInteractionMonitoringListener(this));
        registerValueModifiedListener("typingstatusmessage", new ChatMediaInteractionTypingStatusMessageListener(this));
        registerServerNotificationListener(null);
    }

    public ChatMediaInteractionImpl(String id, SDKObject parent, SDKClientSession clientSession, Object val) {
        // This constructor does the same setup as the three-argument one, with val passed on to
        // the base constructor.
        super(id, parent, clientSession, val);
        new TranscriptDocumentImpl("transcript", this, clientSession);

        registerValueModifiedListener("visibility", new ChatMediaInteractionVisibilityListener(this));
        registerValueModifiedListener("monitoring", new ChatMediaInteractionMonitoringListener(this));
        registerValueModifiedListener("typingstatusmessage", new ChatMediaInteractionTypingStatusMessageListener(this));
        registerServerNotificationListener(null);
    }
    public String getDatawakeURL() {
        return convertToString(getDataAttribute("datawakeurl"));
    }
    
    public TranscriptDocument getTranscript() {
        // The result is cast to TranscriptDocument and relies on the child created in the
        // constructor under this key.
        return (TranscriptDocument)getReference("transcript");
    }
    
    public boolean isCallbackRequested() {
        // convertToboolean turns the stored attribute into a primitive boolean, and
        // isVoipRequested and isMonitoring use it the same way.
        return convertToboolean(getDataAttribute("callbackrequested"));
    }
    
    public boolean isVoipRequested() {
        return convertToboolean(getDataAttribute("voiprequested"));
    }
    
    public String getCallbackNumber() {
        return convertToString(getDataAttribute("callbacknumber"));
    }
    
    public Mode getVisibility() {
        // The raw visibility attribute is mapped to a Mode through the session's enum converter,
        // which is the same conversion the visibility listener applies.
        return ((ICSDKClientSession)getClientSession()).getEnumConverter().convertToChatMediaInteraction_Mode(getDataAttribute("visibility"));
    }

    public boolean isMonitoring() {
        return convertToboolean(getDataAttribute("monitoring"));
    }

    public String getTypingStatusMessage() {
        return convertToString(getDataAttribute("typingstatusmessage"));
    }

    public void pushURL(final String url) {
        if (getLogger().isInfoEnabled())
            getLogger().info("{" + getId() + "}" + ".pushURL("
            + "&url=" + paramValue(url)
            + ")");

        // The url is required here, as msg is in sendMessage. The handle, visibility and display
        // arguments of the later commands may be null, in which case their attribute is left off
        // the event.
        validateNotNull(url);

        validateOperation(ChatMediaInteraction.Operation.PUSHURL.strValue());

        SDKEvent event = createEvent("chatmediainteraction.pushurl");
        if( url != null )
            event.setAttribute("url", url.toString());

        sendEvent(event);
    }
    
    public void sendMessage(final String msg) {
        if (getLogger().isInfoEnabled())
            getLogger().info("{" + getId() + "}" + ".sendMessage("
            + "&msg=" + paramValue(msg)
            + ")");

        validateNotNull(msg);

        // The operation is checked before the event is created and sent, as in every command of
        // this class.
        validateOperation(ChatMediaInteraction.Operation.SENDMESSAGE.strValue());

        SDKEvent event = createEvent("chatmediainteraction.sendmessage");
        if( msg != null )
            event.setAttribute("msg", msg.toString());

        sendEvent(event);
    }
    
    public void setJoinUsHandle(final String handle) {
        if (getLogger().isInfoEnabled())
            getLogger().info("{" + getId() + "}" + ".setJoinUsHandle("
            + "&handle=" + paramValue(handle)
            + ")");

        validateOperation(ChatMediaInteraction.Operation.SETJOINUSHANDLE.strValue());

        SDKEvent event = createEvent("chatmediainteraction.setjoinushandle");
        // A null handle is allowed: the event is still sent, just without a handle attribute.
        if( handle != null )
            event.setAttribute("handle", handle.toString());

        sendEvent(event);
    }
    
    public void setVisibility(final Mode visibility) {
        if (getLogger().isInfoEnabled())
            getLogger().info("{" + getId() + "}" + ".setVisibility("
            + "&visibility=" + paramValue(visibility)
            + ")");

        validateOperation(ChatMediaInteraction.Operation.SETVISIBILITY.strValue());

        SDKEvent event = createEvent("chatmediainteraction.setvisibility");
        // The enum's strValue is what goes into the visibility attribute, and sendTypingStatus
        // sends display the same way.
        if( visibility != null )
            event.setAttribute("visibility", visibility.strValue());

        sendEvent(event);
    }
    
    public void monitor() {
        if (getLogger().isInfoEnabled())
            getLogger().info("{" + getId() + "}" + ".monitor("
            + ")");

        validateOperation(ChatMediaInteraction.Operation.MONITOR.strValue());

        // monitor and unmonitor carry no attributes, so only the event name tells them apart.
        SDKEvent event = createEvent("chatmediainteraction.monitor");

        sendEvent(event);
    }
    
    public void unmonitor() {
        if (getLogger().isInfoEnabled())
            getLogger().info("{" + getId() + "}" + ".unmonitor("
            + ")");

        validateOperation(ChatMediaInteraction.Operation.UNMONITOR.strValue());

        SDKEvent event = createEvent("chatmediainteraction.unmonitor");

        sendEvent(event);
    }
    
    public void sendTypingStatus(final DisplayTypingStatus display) {
        if (getLogger().isInfoEnabled())
            getLogger().info("{" + getId() + "}" + ".sendTypingStatus("
            + "&display=" + paramValue(display)
            + ")");

        validateOperation(ChatMediaInteraction.Operation.SENDTYPINGSTATUS.strValue());

        SDKEvent event = createEvent("chatmediainteraction.sendtypingstatus");
        if( display != null )
            event.setAttribute("display", display.strValue());

        sendEvent(event);
    }

    

    
    /**
     * This interaction is put under chatmediainteraction before the notification attributes are
     * copied over it, so an attribute with that name would replace it.
     */
    protected void handleServerNotificationEx(AbstractObject.ServerNotification notification) {
        Map references = new HashMap();
        references.put("chatmediainteraction", this);
        references.putAll(notification.getAttributes());

        // Only a notification named with the lowercased TypingStatusChanged type is handled, and
        // all others are ignored. The typing-status-message listener fires the same event type,
        // but its payload carries typingstatusmessage instead of the notification's attributes.
        if (notification.getName().equals(TypingStatusChanged.TYPE.strValue().toLowerCase())) {
            getClientSession().fireEvent(TypingStatusChanged.TYPE, new TypingStatusChanged(references));
            return;
        }
    }

    /**
     * Fires VisiblityModeChanged with the converted Mode under visibility and the owning
     * interaction under chatmediainteraction.
     */
    public class ChatMediaInteractionVisibilityListener extends AbstractDataListener {
        private final SDKObject _sdkObject;

        public ChatMediaInteractionVisibilityListener(SDKObject o) {
            super("ChatMediaInteractionVisibility");

            _sdkObject = o;
        }

        public void onDataChange(SDKDataNode node, SDKDataEvent event) {
            Map references = new HashMap();
            references.put("visibility", ((ICSDKClientSession)ChatMediaInteractionImpl.this.getClientSession()).getEnumConverter().convertToChatMediaInteraction_Mode(node.getValue()));
            references.put("chatmediainteraction", _sdkObject);

            VisiblityModeChanged evt = new VisiblityModeChanged(references);
            ChatMediaInteractionImpl.this.getClientSession().fireEvent(VisiblityModeChanged.TYPE, evt);
        }
    }

    public class ChatMediaInteractionMonitoringListener extends AbstractDataListener {
        private final SDKObject _sdkObject;

        public ChatMediaInteractionMonitoringListener(SDKObject o) {
            super("ChatMediaInteractionMonitoring");

            _sdkObject = o;
        }

        public void onDataChange(SDKDataNode node, SDKDataEvent event) {
            Map references = new HashMap();
            // Unlike visibility, the monitoring value is passed on raw, without being converted to
            // a boolean.
            references.put("monitoring", node.getValue());
            references.put("chatmediainteraction", _sdkObject);

            MonitoringStatusChanged evt = new MonitoringStatusChanged(references);
            ChatMediaInteractionImpl.this.getClientSession().fireEvent(MonitoringStatusChanged.TYPE, evt);
        }
    }

    public class ChatMediaInteractionTypingStatusMessageListener extends AbstractDataListener {
        private final SDKObject _sdkObject;

        public ChatMediaInteractionTypingStatusMessageListener(SDKObject o) {
            super("ChatMediaInteractionTypingStatusMessage");

            _sdkObject = o;
        }

        public void onDataChange(SDKDataNode node, SDKDataEvent event) {
            Map references = new HashMap();
            // The raw node value goes into the payload unconverted, under the key
            // typingstatusmessage.
            references.put("typingstatusmessage", node.getValue());
            references.put("chatmediainteraction", _sdkObject);

            TypingStatusChanged evt = new TypingStatusChanged(references);
            ChatMediaInteractionImpl.this.getClientSession().fireEvent(TypingStatusChanged.TYPE, evt);
        }
    }

}
