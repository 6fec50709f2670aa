package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEvent;
import com.jaltatia.sdk.framework.impl.EventType;

import java.util.Collection;
import java.util.Map;

/**
 * MediaInteractionList is the list of media interactions of a work item.
 * Events report media interactions being added and removed.
 */
public interface MediaInteractionList {

    /**
     * Gets the media interactions.
     * @return Collection of MediaInteraction
     */
    public Collection getMediaInteractions();

    /**
     * Gets a media interaction by id.
     * @param id Media interaction id
     * @return MediaInteraction
     */
    public MediaInteraction getMediaInteraction(String id);

    /**
     * A media interaction was added.
     */
    public static class MediaInteractionAdded extends AbstractEvent {

        public static EventType TYPE = new EventType(6,
                                                     "MediaInteractionList.MediaInteractionAdded");

        public MediaInteractionAdded(Map references) {
            super(references);
        }

        public MediaInteractionList getMediaInteractionList() {
            return (MediaInteractionList)getReference("mediainteractionlist");
        }

        public MediaInteraction getMediaInteraction() {
            return (MediaInteraction)getReference("mediainteraction");
        }
    }

    /**
     * A media interaction was removed.
     */
    public static class MediaInteractionRemoved extends AbstractEvent {

        public static EventType TYPE = new EventType(6,
                                                     "MediaInteractionList.MediaInteractionRemoved");

        public MediaInteractionRemoved(Map references) {
            super(references);
        }

        public MediaInteractionList getMediaInteractionList() {
            return (MediaInteractionList)getReference("mediainteractionlist");
        }

        public String getMediaInteractionId() {
            return (String)getReference("mediainteractionid");
        }
    }
}
//EOF
