/*
 * Keeps a media interaction's participant objects in step with its data tree and turns data
 * changes into media interaction events. The constructor creates the participants list object and
 * registers five listeners: child added and child removed on the participants and confparticipants
 * nodes, and a value change on parentmediainteractioneduid. The participant handlers create or
 * remove Party objects under the object's participants reference and fire PartyAdded or
 * PartyDropped. The conference handlers rebuild or prune that same list, and while any conference
 * participant exists the plain add handler creates no parties. Operation checks read
 * operations/<name> flags from the object's data.
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.DataListener;
import com.jaltatia.client.sdk.framework.NotificationType;
import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.client.sdk.helper.MediaInteractionHelper;
import com.jaltatia.ic.client.sdk.impl.ParticipantListImpl;
import com.jaltatia.ic.sdk.MediaInteraction;
import com.jaltatia.ic.sdk.ParticipantList;
import com.jaltatia.ic.sdk.Party;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MediaInteractionHelperImpl extends AbstractHelper implements MediaInteractionHelper {
    
    /**
     * All the inner listeners share this logger for their debug traces. Each trace is guarded by
     * isDebugEnabled, so no message is built when debug is off.
     */
    private final Log _logger = LogFactory.getLog(this.getClass().getName());

    public MediaInteractionHelperImpl(SDKObject sdkObject,
			SDKClientSession clientSession) {
		super(sdkObject, clientSession);
        
        // The list object is built before any listener is registered, so it exists ahead of the
        // first participants notification.
        new ParticipantListImpl("participants", sdkObject, clientSession);    
        
        // Add listeners for "participants" to handle added and removed participants
        sdkObject.registerChildAddedListener("participants", new ParticipantAdded());
        // Removals are registered by fully qualified path, <this object's id>/participants, with
        // the CHILD_REMOVED type, while additions use the relative child name.
        sdkObject.registerDataListener(getFullyQualifiedId() + "/" + "participants", NotificationType.CHILD_REMOVED, new ParticipantDropped());        
        // Add listeners for "confparticipants" to add and remove confparticipants   
        sdkObject.registerChildAddedListener("confparticipants", new ConfParticipantAdded());
        sdkObject.registerDataListener(getFullyQualifiedId() + "/" + "confparticipants", NotificationType.CHILD_REMOVED, new ConfParticipantDropped());
        // Add listener for "parentmediainteractioneduid"
        sdkObject.registerValueModifiedListener("parentmediainteractioneduid", new ParentMediaChanged());
    }
    
    @Override
	public boolean isOperationAllowed(SDKObject sdkObject, String operation) {
		// Same rule as the channel check: only a stored "true", in any case, allows the operation,
		// and a missing flag counts as not allowed.
		return Boolean.valueOf(sdkObject.getDataAttribute("operations/" + operation));		
	}

    public class ParticipantAdded implements DataListener {
        
        @Override
        public void onDataChange(SDKDataNode source, final SDKDataEvent event) {
            if (_logger.isDebugEnabled()) {
                _logger.debug("Handling ParticipantAdded");
            }                            

            ParticipantList list = (ParticipantList) getSDKObject().getReference("participants");
        	ParticipantList conflist = (ParticipantList)getSDKObject().getReference("confparticipants");
			
			// When the conference list is absent or empty, each added child becomes a Party.
			// Otherwise the participant list is left as ConfParticipantAdded built it from the
			// conference node.
			if(conflist==null || conflist.getParticipants().size() == 0){
	        	if (_logger.isDebugEnabled()) {
	                _logger.debug("ParticipantAdded: Updating participant list");
	            }        				
				for (Iterator i = event.getItems().iterator(); i.hasNext();) {
		            final SDKDataNode item = (SDKDataNode) i.next();
		            // If this is some party attribute then do not create new SDKObject
		            if (item.isAttribute()) {
		                continue;
		            }
		            ICObjectFactory.createParty(item, (SDKObject) list, getClientSession());
	        	}
			}
        			
            // One PartyAdded is fired per notification, not per added child. It is fired even when
            // no Party was created, and it carries only the media interaction, not the new
            // parties.
            Map references = new HashMap();
            references.put("mediainteraction", getSDKObject());
            
            MediaInteraction.PartyAdded partyAdded = new MediaInteraction.PartyAdded(references);
            notifyEvent(MediaInteraction.PartyAdded.TYPE, partyAdded);
            if (_logger.isDebugEnabled()) {
                _logger.debug("ParticipantAdded: Sent MediaInteraction.ParticipantAdded event");
            }
        }

        @Override
        public String getID() {
            // Fixed identifier this listener reports to the framework.
            return "ParticipantAdded";
        }                               
    }
    
    public class ParticipantDropped implements DataListener {
        
        @Override
        public void onDataChange(SDKDataNode source, final SDKDataEvent event) {
            if (_logger.isDebugEnabled()) {
                _logger.debug("Handling ParticipantDropped");
            }                     
            
            // Unlike the add handler, this loop fires one PartyDropped for each removed party
            // node. That event carries the node id as partyid next to the media interaction.
            for (Iterator i = event.getItems().iterator(); i.hasNext();) {
                                    
                ParticipantList list = (ParticipantList) getSDKObject().getReference("participants");
                final SDKDataNode item = (SDKDataNode) i.next();
                // A removed party attribute is no dropped party
                if (item.isAttribute()) {
                    continue;
                }
                
            	// The dropped Party is found through the list's reference keyed by the node id,
            	// removed from the participant collection, and only then is that reference
            	// dropped, so the lookup has to run first.
            	Party lostParty = (Party) (( SDKObject )list).getReference(item.getId()); 
                list.getParticipants().remove(lostParty);  
            	// remove the reference to the dropped party
            	(( SDKObject )list).removeReference(item.getId());
                  
                Map references = new HashMap();
                references.put("mediainteraction", getSDKObject());
                references.put("partyid", item.getId());
                MediaInteraction.PartyDropped partyDropped = new MediaInteraction.PartyDropped(references);
                notifyEvent(MediaInteraction.PartyDropped.TYPE, partyDropped);
                if (_logger.isDebugEnabled()) {
                    _logger.debug("ParticipantDropped: Sent MediaInteraction.PartyDropped event");
                }
                
            }           
        }

        @Override
        public String getID() {
            return "ParticipantDropped";
        }                               
    }    
    
    public class ConfParticipantAdded implements DataListener {
        
        @Override
        public void onDataChange(SDKDataNode source, final SDKDataEvent event) {
            if (_logger.isDebugEnabled()) {
                _logger.debug("Handling ConfParticipantAdded");
            }                     
            
            // clear out old participants
            ParticipantList list = (ParticipantList) getSDKObject().getReference("participants");
            
            // The conference handler does a full rebuild: it clears the participant collection and
            // every reference of the list, then creates a Party for each non-attribute child of
            // the source node (source.getChildren(), not only the event's new items). For example,
            // with children A and B and a new child C, the list ends as A, B, C.
            list.getParticipants().clear();
            ((SDKObject)list).removeAllReferences();
            	
            // Create new participants from the confparticipants node
            for (Iterator i = source.getChildren().iterator(); i.hasNext();) {
                final SDKDataNode item = (SDKDataNode) i.next();
                // This is an attribute, so don't create new sdkobject
                if (item.isAttribute()) {
                    continue;
                }
                ICObjectFactory.createParty(item, (SDKObject) list, getClientSession());         
            }
            
            // Conference additions send no media interaction event; only this trace marks the end.
            if (_logger.isDebugEnabled()) {
                _logger.debug("Finished handling ConfParticipantAdded");
            }   
        }

        @Override
        public String getID() {
            return "ConfParticipantAdded";
        }                               
    }
    
    public class ConfParticipantDropped implements DataListener {
        
        @Override
        public void onDataChange(SDKDataNode source, final SDKDataEvent event) {
            if (_logger.isDebugEnabled()) {
                _logger.debug("Handling ConfParticipantDropped");
            }  
            // Each party who left the conference leaves the participant list, which is its references.
            SDKObject list = (SDKObject) getSDKObject().getReference("participants");
            // For each removed item, this removes only the list reference keyed by that item's id,
            // and it fires no event.
            for (Iterator i = event.getItems().iterator(); i.hasNext();) {
                list.removeReference(((SDKDataNode) i.next()).getId());
            }
        }

        @Override
        public String getID() {
            return "ConfParticipantDropped";
        }                               
    }
    
    public class ParentMediaChanged implements DataListener {
        
        @Override
        public void onDataChange(SDKDataNode source, final SDKDataEvent event) {
            // The changed node's id and its new value are passed on as one extra reference entry.
            // For the node this listener is registered on, the key is parentmediainteractioneduid.
            String strNode = source.getId();
            String strValue = source.getValue();
            
            Map references = new HashMap();
            references.put("mediainteraction", getSDKObject());
            references.put(strNode, strValue);
            MediaInteraction.ParentMediaChanged parentMediaChanged = new MediaInteraction.ParentMediaChanged(references);
            notifyEvent(MediaInteraction.ParentMediaChanged.TYPE, parentMediaChanged);
        }

        @Override
        public String getID() {
            return "ParentMediaChanged";
        }                               
    }
}
