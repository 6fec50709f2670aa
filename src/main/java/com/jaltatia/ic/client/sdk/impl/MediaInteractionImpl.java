/*
 * Models a media interaction with a participants child list, a state read from the "state"
 * attribute, and a complete operation. Each constructor adds the participants list, creates the
 * helper, attaches a listener to "state", and subscribes to server notifications. complete sends a
 * named event itself, while isOperationAllowed asks the helper. Every change to "state" is fired
 * on the session as a StateChanged event. Matching server notifications are fired as
 * OperationFailed or OperationSucceeded events keyed "mediainteraction".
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
import com.jaltatia.ic.client.sdk.helper.MediaInteractionHelper;
import com.jaltatia.ic.sdk.MediaInteraction;
import com.jaltatia.ic.sdk.ParticipantList;
import com.jaltatia.ic.sdk.WorkItem;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.HashMap;
import java.util.Map;

public class MediaInteractionImpl extends AbstractICObject implements MediaInteraction
{
    /**
     * Set once per constructor. Only isOperationAllowed uses it, since complete sends its event
     * directly.
     */
    private final MediaInteractionHelper _helper;

    private final Log _logger = LogFactory.getLog( getClass().getName() );

    protected Log getLogger()
    {
        return _logger;
    }

    public MediaInteractionImpl( String id, SDKObject parent, SDKClientSession clientSession )
    {
        super( id, parent, clientSession );

        // registers itself as the "participants" child of this interaction
        new ParticipantListImpl(
                "participants", this, clientSession );

        // The cast requires an ICSDKClientSession; any other session type throws
        // ClassCastException during construction.
        _helper = ((ICSDKClientSession) clientSession).getHelperFactory()
                .createMediaInteractionHelper( this );

        // The listener is bound to the "state" attribute and reports this interaction. Without it,
        // state changes would raise no StateChanged event.
        registerValueModifiedListener( "state", new MediaInteractionStateListener( this ) );

        registerServerNotificationListener( null );

    }

    /**
     * Same steps as the three-argument constructor, except that val goes to the superclass as the
     * initial value.
     */
    public MediaInteractionImpl( String id, SDKObject parent, SDKClientSession clientSession, Object val )
    {
        super( id, parent, clientSession, val );

        // registers itself as the "participants" child of this interaction
        new ParticipantListImpl(
                "participants", this, clientSession );

        _helper = ((ICSDKClientSession) clientSession).getHelperFactory()
                .createMediaInteractionHelper( this );

        registerValueModifiedListener( "state", new MediaInteractionStateListener( this ) );

        registerServerNotificationListener( null );

    }

    public String getId()
    {
        // Only delegates to the superclass, so the id behaves exactly as inherited.
        return super.getId();
    }

    public MediaInteraction.Type getType()
    {
        return ( (ICSDKClientSession) getClientSession() ).getEnumConverter()
                .convertToMediaInteraction_Type( getDataAttribute( "type" ) );
    }

    public WorkItem getParentWorkItem()
    {
        // Returns the "parentworkitem" reference cast to WorkItem. A reference of another type
        // would throw ClassCastException.
        return (WorkItem) getReference( "parentworkitem" );
    }

    public MediaInteraction.State getState()
    {
        return ( (ICSDKClientSession) getClientSession() ).getEnumConverter()
                .convertToMediaInteraction_State( getDataAttribute( "state" ) );
    }

    public String getTopic()
    {
        return convertToString( getDataAttribute( "topic" ) );
    }

    public String getOrigin()
    {
        return convertToString( getDataAttribute( "origin" ) );
    }

    public ParticipantList getParticipants()
    {
        return (ParticipantList) getReference( "participants" );
    }

    public boolean isParentMedia()
    {
        // The stored attribute is turned into a primitive boolean by convertToboolean.
        return convertToboolean( getDataAttribute( "parentmedia" ) );
    }

    public String getParentMediaInteractionEduId()
    {
        return convertToString( getDataAttribute( "parentmediainteractioneduid" ) );
    }

    public void complete()
    {
        if ( getLogger().isInfoEnabled() )
            getLogger().info(
                    "{" + getId() + "}.complete(" + ")" );

        // If validateOperation does not return normally, no event is created or sent.
        validateOperation( MediaInteraction.Operation.COMPLETE.strValue() );

        // complete does not use the helper; it builds an event named "mediainteraction.complete"
        // and sends it through sendEvent.
        SDKEvent event = createEvent( "mediainteraction.complete" );

        sendEvent( event );
    }

    public boolean isOperationAllowed( String operationName )
    {

        if ( getLogger().isInfoEnabled() )
            getLogger().info(
                    "{" + getId() + "}.isOperationAllowed(" + "&operationName="
                            + paramValue( operationName ) + ")" );

        // A null name is rejected before the helper is asked whether the operation is allowed.
        validateNotNull( operationName );

        return _helper.isOperationAllowed( this, operationName );
    }

    protected void handleOperationFailed( Map eventData )
    {
        // This interaction is stored first, so an eventData entry named "mediainteraction" would
        // replace it. A null eventData makes putAll throw NullPointerException.
        Map refs = new HashMap();

        refs.put( "mediainteraction", this );
        refs.putAll( eventData );

        getClientSession().fireEvent(
                MediaInteraction.OperationFailed.TYPE,
                new MediaInteraction.OperationFailed( refs ) );
    }

    protected void handleOperationSucceeded( Map eventData )
    {
        // Built like the failure map: this interaction first, then eventData, whose keys win on a
        // clash.
        Map refs = new HashMap();

        refs.put( "mediainteraction", this );
        refs.putAll( eventData );

        getClientSession().fireEvent(
                MediaInteraction.OperationSucceeded.TYPE,
                new MediaInteraction.OperationSucceeded( refs ) );
    }

    protected void handleServerNotificationEx( AbstractObject.ServerNotification notification )
    {
        Map refs = new HashMap();

        refs.put( "mediainteraction", this );
        // The notification's attributes are added after the interaction reference, so a server
        // attribute named "mediainteraction" overrides it.
        refs.putAll( notification.getAttributes() );

        // Compared case-sensitively with the lowercased type name. A notification that matches
        // neither type fires no event.
        if ( notification.getName().equals(
                MediaInteraction.OperationFailed.TYPE.strValue().toLowerCase() ) )
            getClientSession().fireEvent(
                    MediaInteraction.OperationFailed.TYPE,
                    new MediaInteraction.OperationFailed( refs ) );
        else if ( notification.getName().equals(
                MediaInteraction.OperationSucceeded.TYPE.strValue().toLowerCase() ) )
            getClientSession().fireEvent(
                    MediaInteraction.OperationSucceeded.TYPE,
                    new MediaInteraction.OperationSucceeded( refs ) );
    }

    /**
     * An inner class rather than a nested static one, because it reaches the session through
     * MediaInteractionImpl.this. The object it reports is whatever the constructor was given,
     * which in both outer constructors is the enclosing interaction.
     */
    public class MediaInteractionStateListener extends AbstractDataListener
    {
        private final SDKObject _sdkObject;

        public MediaInteractionStateListener( SDKObject o )
        {
            // "MediaInteractionState" is the name given to the superclass listener.
            super( "MediaInteractionState" );
            _sdkObject = o;
        }

        public void onDataChange( SDKDataNode node, SDKDataEvent event )
        {
            Map data = new HashMap();

            // The state comes from the changed node's value rather than from getState, and is
            // converted by the same enum converter.
            data.put(
                    "state",
                    ( (ICSDKClientSession) MediaInteractionImpl.this.getClientSession() ).getEnumConverter()
                            .convertToMediaInteraction_State( node.getValue() ) );

            data.put( "mediainteraction", _sdkObject );

            MediaInteraction.StateChanged dataEvent = new MediaInteraction.StateChanged( data );

            // The session fires the event under the StateChanged type, with the state and the
            // interaction in its data.
            MediaInteractionImpl.this.getClientSession().fireEvent( MediaInteraction.StateChanged.TYPE, dataEvent );

        }
    }

}
