/*
 * Turns additions and removals of children under a media interaction list's data node into
 * MediaInteraction objects and list events fired on the client session. The constructor registers
 * the added listener through the helper and a CHILD_REMOVED listener directly on the communication
 * facade for the list's fully qualified id. Both listeners keep the list object and handle each
 * event item in turn, firing one event per item.
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.NotificationType;
import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractDataListener;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.client.sdk.helper.MediaInteractionListHelper;
import com.jaltatia.ic.sdk.MediaInteraction;
import com.jaltatia.ic.sdk.MediaInteractionList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
 * This helper implements an add and remove listener for 
 * MediaInteractions to properly manage the MediaInteractionList
 *
 */
public class MediaInteractionListHelperImpl extends
        AbstractHelper implements MediaInteractionListHelper {
    public MediaInteractionListHelperImpl(SDKObject sdkObject,
            SDKClientSession clientSession) {
        super(sdkObject, clientSession);
               
        
        registerChildAddedListener(new MediaInteractionAddedListener(sdkObject));
        // Removal is registered by fully qualified id on the session's communication facade, while
        // additions go through the helper's own registerChildAddedListener.
        clientSession.getCommunicationFacade().registerDataListener(getFullyQualifiedId(), NotificationType.CHILD_REMOVED, new MediaInteractionRemovedListener(sdkObject));

    }
    
    public class MediaInteractionAddedListener extends AbstractDataListener {

        /**
         * The list object this helper was built for. It is cast to MediaInteractionList for
         * lookups and passed as the owner of created interactions.
         */
        private final SDKObject _sdkObject;
        
        public MediaInteractionAddedListener(SDKObject sdkObject) {
            super("MediaInteractionAddListener");
            _sdkObject = sdkObject;
        }

        @Override
        public void onDataChange(SDKDataNode source, SDKDataEvent event) {
            for (Iterator i = event.getItems().iterator(); i.hasNext();) {
                SDKDataNode item = ( SDKDataNode ) i.next();

                MediaInteraction mi = ((MediaInteractionList) _sdkObject).getMediaInteraction(item.getId());
                // An interaction already known by this id is reused rather than created again, so
                // a repeated add notification for the same id yields the same object. The added
                // event is fired either way.
                if( mi == null ) {
                    mi = ICObjectFactory.createMediaInteraction(item, _sdkObject, MediaInteractionListHelperImpl.this.getClientSession());
                }
                
                Map references = new HashMap();
                references.put( "mediainteractionlist", _sdkObject );
                references.put( "mediainteraction", mi );
                
                MediaInteractionList.MediaInteractionAdded mia = new MediaInteractionList.MediaInteractionAdded( references );
                // Fired through the client session, one MediaInteractionAdded per item, with both
                // the list and the interaction as references.
                MediaInteractionListHelperImpl.this.getClientSession().fireEvent( MediaInteractionList.MediaInteractionAdded.TYPE, mia );
            }
        }
        
    }
    
    public class MediaInteractionRemovedListener extends AbstractDataListener {

        private final SDKObject _sdkObject;
        
        public MediaInteractionRemovedListener(SDKObject sdkObject)
        {
            super("MediaInteractionRemovedListener");
            _sdkObject = sdkObject;
        }
        @Override
        public void onDataChange(SDKDataNode source, SDKDataEvent event) {
            for (Iterator i = event.getItems().iterator(); i.hasNext();) {
                SDKDataNode item = ( SDKDataNode ) i.next();

                // Remove the reference to the removed media interaction
                _sdkObject.removeReference( item.getId() );
                
                // The removed event carries the list and the removed interaction's id rather than
                // an interaction object.
                Map references = new HashMap();
                references.put( "mediainteractionlist", _sdkObject );
                references.put( "mediainteractionid", item.getId() );
                
                MediaInteractionList.MediaInteractionRemoved mir = new MediaInteractionList.MediaInteractionRemoved( references );
                MediaInteractionListHelperImpl.this.getClientSession().fireEvent( MediaInteractionList.MediaInteractionRemoved.TYPE, mir );
            }
            
        }
        
    }
}
