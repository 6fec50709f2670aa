package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKEvent;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractDataListener;
import com.jaltatia.client.sdk.framework.impl.AbstractObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.sdk.ParticipantList;
import com.jaltatia.ic.sdk.VoiceMediaInteraction;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for Voice interactions.
 */
public class VoiceMediaInteractionImpl
extends MediaInteractionImpl
implements VoiceMediaInteraction
{
    /*-----------------------------------------------------------------------*/
    /*  Internal Construction                                                */
    /*-----------------------------------------------------------------------*/

    private final Log _logger = LogFactory.getLog(getClass().getName());

    /**
     * Returns the default logger. This is used for logging from within base
     * object functionality.
     * 
     * @return Log object.
     */
    @Override
    protected Log getLogger()
    {
        // Each instance gets its own logger, named after the runtime class, so base-class log
        // lines show this class.
        return _logger;
    }

    /**
     * Constructor that should be used for instantiating instances of sub-classes
     * of AbstractObject so that both the framework and the subclasses can
     * initialize the object consistently. This constructor sets up the ID and
     * client session of the base class.
     * 
     * @param   id               Unique object id.
     * @param   parent           Parent AbstractObject.
     * @param   clientSession    Client session for which this object applies.
     */

    public VoiceMediaInteractionImpl(
        String                  id, 
        SDKObject         parent,
        SDKClientSession clientSession)
    {
        // Setup runs in this order: base init, then a child list with id "confparticipants" (the
        // id getConfParticipants() looks up), then an "audiosource" listener. The other
        // constructor repeats these steps, so keep the two in step or objects built from a data
        // node will differ.
        super(
            id, 
            parent,
            clientSession);

        // Child list object; attaches itself to this parent
        new ParticipantListImpl(
            "confparticipants",
            this,
            clientSession);

        // Register value modified listeners from attributes
        registerValueModifiedListener(
            "audiosource", 
            new VoiceMediaInteractionAudioSourceListener(
                this));
        // Both constructors pass null here.
        registerServerNotificationListener(
            null);
    }

    /**
     * Constructor that should be used for instantiating instances of sub-classes
     * of AbstractObject so that both the framework and the subclasses can
     * initialize the object consistently. This constructor sets up the ID and
     * client session of the base class and it initializes from the provided
     * starting root data node if not null.
     * 
     * @param   id               Unique object id.
     * @param   parent           Parent AbstractObject.
     * @param   clientSession    Client session for which this object applies.
     * @param   rootDataNode     Root data node from which to initialize 
     *                              (optional).
     */
    public VoiceMediaInteractionImpl(
        String                  id, 
        SDKObject         parent,
        SDKClientSession clientSession,
        Object                  rootDataNode)
    {
        // Same steps as the three-argument constructor, after the base class has taken the root
        // data node.
        super(
            id, 
            parent,
            clientSession,
            rootDataNode);

        // Child list object; attaches itself to this parent
        new ParticipantListImpl(
            "confparticipants",
            this,
            clientSession);

        // Register value modified listeners from attributes
        registerValueModifiedListener(
            "audiosource", 
            new VoiceMediaInteractionAudioSourceListener(
                this));

        // Register server notification listeners from events
        registerServerNotificationListener(
            null);
    }

    /*-----------------------------------------------------------------------*/
    /*  Attributes and Properties                                            */
    /*-----------------------------------------------------------------------*/

    /**
     * Call ANI.
     * @return ANI.
     */
    public String getAni()
    {
        // Read from the "ani" data attribute on every call. Nothing is cached.
        return convertToString(
            getDataAttribute(
                "ani"));
    }

    /**
     * Call DNIS.
     * @return DNIS.
     */
    public String getDnis()
    {
        // Read from the "dnis" data attribute on every call. Nothing is cached.
        return convertToString(
            getDataAttribute(
                "dnis"));
    }

    /**
     * Type of audio source.
     * @return AudioSource.
     */
    public VoiceMediaInteraction.AudioSource getAudioSource()
    {
        // The cast requires the session to be an ICSDKClientSession, or a ClassCastException is
        // thrown. The AudioSourceChanged listener uses the same converter, so this getter and the
        // event report the same value.
        return ((ICSDKClientSession) getClientSession()).getEnumConverter().convertToVoiceMediaInteraction_AudioSource(
            getDataAttribute(
                "audiosource"));
    }

    /**
     * Direction of the interaction.
     * @return boolean.
     */
    public boolean isOutbound()
    {
        return convertToboolean(
            getDataAttribute(
                "outbound"));
    }

    /**
     * Conference Participants.
     * @return ParticipantList.
     */
    public ParticipantList getConfParticipants()
    {
        // The cast relies on the child created in the constructor under "confparticipants".
        return (ParticipantList) getReference(
            "confparticipants");
    }

    /*-----------------------------------------------------------------------*/
    /*  Operations                                                           */
    /*-----------------------------------------------------------------------*/

    /**
     * Place interaction on hold
     */
    public void hold()
    {
        // hold, reconnect and swapAudio take no arguments. Each only checks that its operation is
        // allowed, then sends an event that has no attributes.
        if (getLogger().isInfoEnabled())
        {
            getLogger()
                .info("{" + getId() + "}.hold(" + ")");
        }

        /* 
         * Validate operation.
         */

        validateOperation(
            VoiceMediaInteraction.Operation.HOLD.strValue());

        /*
         * Create the event.
         */

        SDKEvent event = 
            createEvent("voicemediainteraction.hold");

        /*
         * Send the event.
         */

        sendEvent(event);
    }

    /**
     * Reconnect interaction after it was placed on hold
     */
    public void reconnect()
    {
        // Mirrors hold(). Only the operation being checked and the event name differ.
        if (getLogger().isInfoEnabled())
        {
            getLogger()
                .info("{" + getId() + "}.reconnect(" + ")");
        }

        /* 
         * Validate operation.
         */

        validateOperation(
            VoiceMediaInteraction.Operation.RECONNECT.strValue());

        /*
         * Create the event.
         */

        SDKEvent event = 
            createEvent(
                "voicemediainteraction.reconnect");

        /*
         * Send the event.
         */

        sendEvent(event);
    }

    /**
     * Send DTMF digit on the Voice Channel.
     * @param digits DTMF digit to be sent to the far end.
     */
    public void sendDTMFDigits(
        String digits)
    {
        // digits is required and is checked before the operation. The whole string goes out in one
        // event, not one event per digit.
        if (getLogger().isInfoEnabled())
        {
            getLogger()
                .info("{" + getId() + "}.sendDTMFDigits(" +
                "&digits=" + paramValue(digits) + 
                ")");
        }

        /* 
         * Validate parameters.
         */

        validateNotNull(digits);

        /* 
         * Validate operation.
         */

        validateOperation(
            VoiceMediaInteraction.Operation.SENDDTMFDIGITS.strValue());

        /*
         * Create the event.
         */

        SDKEvent event = 
            createEvent(
                "voicemediainteraction.senddtmfdigits");

        /*
         * Set the attributes/references.
         */

        if (digits != null)
        {
            // Sent as a single "digits" attribute string.
            event.setAttribute(
                "digits",
                digits.toString());
        }

        /*
         * Send the event.
         */

        sendEvent(event);
    }

    /**
     * Swap the audio source for the conference.
     */
    public void swapAudio()
    {
        // The name says it swaps the conference audio source. Any change is reported back through
        // the "audiosource" listener, not from here.
        if (getLogger().isInfoEnabled())
        {
            getLogger()
                .info("{" + getId() + "}.swapAudio(" + ")");
        }

        /* 
         * Validate operation.
         */

        validateOperation(
            VoiceMediaInteraction.Operation.SWAPAUDIO.strValue());

        /*
         * Create the event.
         */

        SDKEvent event = 
            createEvent(
                "voicemediainteraction.swapaudio");

        /*
         * Send the event.
         */

        sendEvent(event);
    }

    /*-----------------------------------------------------------------------*/
    /*  VoiceMediaInteractionImpl - Extensibility Points                     */
    /*-----------------------------------------------------------------------*/

    /**
     * Handles a failed operation by firing an OperationFailed event.
     * @param eventData Map containing event data.
     */
    @Override
    protected void handleOperationFailed(
        Map eventData)
    {
        /*
         * Create a Map of references and add the VoiceMediaInteraction to it.
         */
        Map references =
            new HashMap();
        // The "voicemediainteraction" entry is put in before the merge. If eventData holds the
        // same key, its value replaces this object. HashMap.putAll throws NullPointerException
        // when eventData is null.
        references.put(
            "voicemediainteraction",
            this);

        /* 
         * Merge event data with references.
         */

        references.putAll(
            eventData);

        /*
         * Fire the event with the merged references.
         */

        getClientSession().fireEvent(
            VoiceMediaInteraction.OperationFailed.TYPE,
            new VoiceMediaInteraction.OperationFailed(
                references));
    }

    /**
     * Handles an incoming server notification.
     *
     * @param   notification           Notification from the server.
     */

    @Override
    protected void handleServerNotificationEx(
        AbstractObject.ServerNotification notification)
    {
        /*
         * Create a Map of references and add the VoiceMediaInteraction to it.
         */
        Map references =
            new HashMap();
        // Same order as handleOperationFailed: notification attributes that use the
        // "voicemediainteraction" or "mediainteraction" key replace this object. The call-state
        // events read it under both keys.
        references.put(
            "voicemediainteraction",
            this);
        references.put(
            "mediainteraction",
            this);

        /*
         * Merge event data with references.
         */

        references.putAll(
            notification.getAttributes());

        /*
         * Fire the event matching the notification name.
         */

        if (notification.getName().equals(
            VoiceMediaInteraction.Diverted.TYPE.strValue().toLowerCase()))
        {
            // Each name is compared with equals against the lowercased event type, so the incoming
            // name must already be lowercase. A null name throws. A name that matches no branch
            // fires nothing.
            getClientSession().fireEvent(
                VoiceMediaInteraction.Diverted.TYPE,
                new VoiceMediaInteraction.Diverted(references));
        } 
        else if (notification.getName().equals(
            VoiceMediaInteraction.Abandoned.TYPE.strValue().toLowerCase())) 
        {
            getClientSession().fireEvent(
                VoiceMediaInteraction.Abandoned.TYPE,
                new VoiceMediaInteraction.Abandoned(references));
        }
        else if (notification.getName().equals(
            VoiceMediaInteraction.DestinationConnected.TYPE.strValue().toLowerCase()))
        {
            getClientSession().fireEvent(
                VoiceMediaInteraction.DestinationConnected.TYPE,
                new VoiceMediaInteraction.DestinationConnected(references));
        }
        else if (notification.getName().equals(
            VoiceMediaInteraction.DestinationBusy.TYPE.strValue().toLowerCase()))
        {
            getClientSession().fireEvent(
                VoiceMediaInteraction.DestinationBusy.TYPE,
                new VoiceMediaInteraction.DestinationBusy(references));
        } 
        else if (notification.getName().equals(
            VoiceMediaInteraction.Transferred.TYPE.strValue().toLowerCase()))
        {
            getClientSession().fireEvent(
                VoiceMediaInteraction.Transferred.TYPE,
                new VoiceMediaInteraction.Transferred(references));
        } 
        else if (notification.getName().equals(
            VoiceMediaInteraction.OperationFailed.TYPE.strValue().toLowerCase()))
        {
            // OperationFailed can also arrive as a server notification. It is fired with the same
            // map shape that handleOperationFailed builds.
            getClientSession().fireEvent(
                VoiceMediaInteraction.OperationFailed.TYPE,
                new VoiceMediaInteraction.OperationFailed(references));
        } 
    }

    /*-----------------------------------------------------------------------*/
    /*  Handlers for Data Notifications                                      */
    /*-----------------------------------------------------------------------*/

    public class VoiceMediaInteractionAudioSourceListener
    extends AbstractDataListener
    {

        /**
         * The constructor passes this, so the field holds the enclosing interaction. That is the
         * value put under "voicemediainteraction".
         */
        private final SDKObject _sdkObject;

        public VoiceMediaInteractionAudioSourceListener(SDKObject sdkObject) 
        {
            // The string passed here names the listener.
            super(
                "VoiceMediaInteractionAudioSource");
            _sdkObject = sdkObject;
        }

        /**
         * Handles Data Modified Events.
         *
         * @param sdkDataNode The attribute's associated data node.
         * @param event    Data modified event.
         */
        @Override
        public void onDataChange(
            SDKDataNode sdkDataNode, 
            SDKDataEvent event) 
        {

            /*
             * Create a Map of references and add the VoiceMediaInteraction to it.
             */

            Map references = new HashMap();
            // Converts the changed node's new value directly instead of re-reading the attribute,
            // using the same converter as getAudioSource(). The cast requires an
            // ICSDKClientSession.
            references.put(
                "audiosource",
                ((ICSDKClientSession) VoiceMediaInteractionImpl.this.getClientSession()).getEnumConverter().convertToVoiceMediaInteraction_AudioSource(sdkDataNode.getValue()));
            references.put(
                "voicemediainteraction",
                _sdkObject);
            // The map holds only these two keys. The node's other data is not passed on.
            VoiceMediaInteraction.AudioSourceChanged audioSourceChanged = 
                new VoiceMediaInteraction.AudioSourceChanged(references); 
            // Fired on the enclosing interaction's session.
            VoiceMediaInteractionImpl.this.getClientSession().fireEvent(
                VoiceMediaInteraction.AudioSourceChanged.TYPE,
                audioSourceChanged);
        }
    }
}
