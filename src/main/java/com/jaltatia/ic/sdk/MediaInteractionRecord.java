package com.jaltatia.ic.sdk;

/**
 * MediaInteractionRecord is a customer history record of a media interaction.
 */
public interface MediaInteractionRecord extends CustomerHistoryRecord {
}
//EOF
