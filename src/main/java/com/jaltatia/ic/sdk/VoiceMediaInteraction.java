package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;
import com.jaltatia.sdk.framework.impl.AbstractEvent;
import com.jaltatia.sdk.framework.impl.EventType;

import java.util.Map;

/**
 * VoiceMediaInteraction represents a logical communication channel between the
 * current agent and the phone. It provides voice call specific operations
 * like hold, reconnect, sending DTMF digits and swapping audio, and events
 * such as Diverted, Abandoned, DestinationConnected, DestinationBusy and
 * Transferred that help the agent application track the phone conversation.
 */
public interface VoiceMediaInteraction extends MediaInteraction {

    /**
     * Symbols for audio source changed constants
     */
    public static class AudioSource extends AbstractEnum {

        /**
         * The codes are 0 for PRIMARY and 1 for SECONDARY. swapAudio moves between these two, and
         * AudioSourceChanged reports the source that results.
         */
        public AudioSource(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * Primary audio channel being selected.
         */
        public static AudioSource PRIMARY = new AudioSource(0,"PRIMARY");
        /**
         * Secondary audio channel being selected.
         */
        public static AudioSource SECONDARY = new AudioSource(1,"SECONDARY");
    }

    /**
     * Request that the agent's connection be put on hold.
     */
    public void hold();

    /**
     * Request to reconnect the agent and the contact connection.
     */
    public void reconnect();

    /**
     * Directs IC to send DTMF digits to the audio switch.
     * @param digits Digits to send to the switch.
     */
    public void sendDTMFDigits(String digits);

    /**
     * Swaps the audio between the primary and secondary channels.
     */
    public void swapAudio();

    /**
     * Gets the ANI (calling device) associated with the phone call.
     * @return ANI
     */
    public String getAni();

    /**
     * Gets the DNIS (the called number) associated with the phone call.
     * @return DNIS
     */
    public String getDnis();

    /**
     * Returns the current audio status of the channel.
     * @return Primary or Secondary.
     */
    public AudioSource getAudioSource();

    /**
     * Agent initiated or called by a customer.
     * @return boolean Inbound call or outbound call.
     */
    public boolean isOutbound();

    /**
     * Gets the list of participants on an IC conferenced call.
     * @return ParticipantList
     */
    public ParticipantList getConfParticipants();

    /**
     * Operations supported.
     */
    public static class Operation extends AbstractEnum {

        /**
         * INVALID is -1. Codes 0 to 3 follow the order of hold, reconnect, sendDTMFDigits and
         * swapAudio. OperationFailed reports the operation as a String name, not as one of these
         * objects.
         */
        public Operation(int intValue, String name) {
            super(intValue, name);
        }
        /**
         * Invalid state value.
         */
        public static Operation INVALID = new Operation(-1,"INVALID");
        /**
         * Hold the voice mediainteraction.
         */
        public static Operation HOLD = new Operation(0,"HOLD");
        /**
         * Reconnect the voice mediainteraction.
         */
        public static Operation RECONNECT = new Operation(1,"RECONNECT");
        /**
         * Send DTMF digits to the audio switch.
         */
        public static Operation SENDDTMFDIGITS = new Operation(2,"SENDDTMFDIGITS");
        /**
         * Switches between primary and secondary audio channels.
         */
        public static Operation SWAPAUDIO = new Operation(3,"SWAPAUDIO");
    }

    /**
     * An agent endpoint was diverted
     */
    public static class Diverted extends AbstractEvent {

        /**
         * Every voice event is built with code 4, so only the name string distinguishes Diverted
         * from the other events.
         */
        public static EventType TYPE = new EventType(4,
                                                     "VoiceMediaInteraction.Diverted");

        public Diverted(Map references) {
            super(references);
        }

        /**
         * This event carries two entries, "voicemediainteraction" and "mediainteraction", and each
         * is read on its own. They need not refer to the same object.
         */
        public VoiceMediaInteraction getVoiceMediaInteraction() {
            return (VoiceMediaInteraction)getReference("voicemediainteraction");
        }

        /**
         * This getter casts to VoiceMediaInteraction, not MediaInteraction, so the stored value
         * must be a voice interaction or the cast throws.
         */
        public VoiceMediaInteraction getMediaInteraction() {
            return (VoiceMediaInteraction)getReference("mediainteraction");
        }

    }

    /**
     * An internal or external call abandoned
     */
    public static class Abandoned extends AbstractEvent {

        /**
         * Code 4, shared with the other voice events.
         */
        public static EventType TYPE = new EventType(4,
                                                     "VoiceMediaInteraction.Abandoned");

        public Abandoned(Map references) {
            super(references);
        }

        public VoiceMediaInteraction getVoiceMediaInteraction() {
            return (VoiceMediaInteraction)getReference("voicemediainteraction");
        }

        /**
         * Like Diverted, this reads the separate "mediainteraction" entry and needs a
         * VoiceMediaInteraction there.
         */
        public VoiceMediaInteraction getMediaInteraction() {
            return (VoiceMediaInteraction)getReference("mediainteraction");
        }

    }

    /**
     * Destination has taken the call
     */
    public static class DestinationConnected extends AbstractEvent {

        /**
         * Code 4, shared with the other voice events.
         */
        public static EventType TYPE = new EventType(4,
                                                     "VoiceMediaInteraction.DestinationConnected");

        public DestinationConnected(Map references) {
            super(references);
        }

        public VoiceMediaInteraction getVoiceMediaInteraction() {
            return (VoiceMediaInteraction)getReference("voicemediainteraction");
        }

        /**
         * This reads the "mediainteraction" entry, which must hold a VoiceMediaInteraction or the
         * cast throws.
         */
        public VoiceMediaInteraction getMediaInteraction() {
            return (VoiceMediaInteraction)getReference("mediainteraction");
        }

    }

    /**
     * Destination is busy
     */
    public static class DestinationBusy extends AbstractEvent {

        /**
         * Code 4, shared with the other voice events.
         */
        public static EventType TYPE = new EventType(4,
                                                     "VoiceMediaInteraction.DestinationBusy");

        public DestinationBusy(Map references) {
            super(references);
        }

        public VoiceMediaInteraction getVoiceMediaInteraction() {
            return (VoiceMediaInteraction)getReference("voicemediainteraction");
        }

        /**
         * This reads the "mediainteraction" entry, which must hold a VoiceMediaInteraction or the
         * cast throws.
         */
        public VoiceMediaInteraction getMediaInteraction() {
            return (VoiceMediaInteraction)getReference("mediainteraction");
        }

    }

    /**
     * The call has been transferred
     */
    public static class Transferred extends AbstractEvent {

        /**
         * Code 4, shared with the other voice events.
         */
        public static EventType TYPE = new EventType(4,
                                                     "VoiceMediaInteraction.Transferred");

        public Transferred(Map references) {
            super(references);
        }

        public VoiceMediaInteraction getVoiceMediaInteraction() {
            return (VoiceMediaInteraction)getReference("voicemediainteraction");
        }

        /**
         * This reads the "mediainteraction" entry, which must hold a VoiceMediaInteraction or the
         * cast throws.
         */
        public VoiceMediaInteraction getMediaInteraction() {
            return (VoiceMediaInteraction)getReference("mediainteraction");
        }

    }

    /**
     * Audio source has been changed.
     */
    public static class AudioSourceChanged extends AbstractEvent {

        /**
         * Code 4. Unlike the call-state events above, this event has no "mediainteraction" getter.
         */
        public static EventType TYPE = new EventType(4,
                                                     "VoiceMediaInteraction.AudioSourceChanged");

        public AudioSourceChanged(Map references) {
            super(references);
        }

        public VoiceMediaInteraction getVoiceMediaInteraction() {
            return (VoiceMediaInteraction)getReference("voicemediainteraction");
        }

        /**
         * The "audiosource" value must be stored as an AudioSource object, or the cast fails.
         */
        public AudioSource getAudioSource() {
            return (AudioSource)getReference("audiosource");
        }
    }

    /**
     * A requested operation on the voice interaction has failed.
     */
    public static class OperationFailed extends AbstractEvent {

        /**
         * Code 4. The payload is all Strings, so nothing here maps back to an Operation constant.
         */
        public static EventType TYPE = new EventType(4,
                                                     "VoiceMediaInteraction.OperationFailed");

        public OperationFailed(Map references) {
            super(references);
        }

        public VoiceMediaInteraction getVoiceMediaInteraction() {
            return (VoiceMediaInteraction)getReference("voicemediainteraction");
        }

        /**
         * The operation comes back as a String, not as an Operation, and is returned as stored.
         */
        public String getOperationName() {
            return (String)getReference("operationname");
        }

        public String getReason() {
            return (String)getReference("reason");
        }

        /**
         * The major and minor codes are Strings. They are not parsed, so compare them as text.
         */
        public String getMajorCode() {
            return (String)getReference("majorcode");
        }

        public String getMinorCode() {
            return (String)getReference("minorcode");
        }
    }
}
//EOF
