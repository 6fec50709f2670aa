package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEvent;
import com.jaltatia.sdk.framework.impl.EventType;

import java.util.Map;

/**
 * TranscriptDocument is the transcript of a chat session. Its lines are
 * held in a TranscriptLineList and new lines are reported through events.
 */
public interface TranscriptDocument extends Document {

    /**
     * Gets the transcript lines.
     * @return TranscriptLineList
     */
    public TranscriptLineList getTranscriptLines();

    /**
     * Gets the chat media interaction this transcript belongs to.
     * @return ChatMediaInteraction
     */
    public ChatMediaInteraction getParentMediaInteraction();

    /**
     * A transcript line was added.
     */
    public static class TranscriptLineAdded extends AbstractEvent {

        public static EventType TYPE = new EventType(8,
                                                     "TranscriptDocument.TranscriptLineAdded");

        public TranscriptLineAdded(Map references) {
            super(references);
        }

        public TranscriptDocument getTranscriptDocument() {
            return (TranscriptDocument)getReference("transcriptdocument");
        }

        public TranscriptLine getTranscriptLine() {
            return (TranscriptLine)getReference("transcriptline");
        }
    }
}
//EOF
