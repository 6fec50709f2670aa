package com.jaltatia.ic.sdk;

/**
 * VoiceMediaInteractionRecord is a customer history record of a voice interaction.
 */
public interface VoiceMediaInteractionRecord extends MediaInteractionRecord {
}
//EOF
