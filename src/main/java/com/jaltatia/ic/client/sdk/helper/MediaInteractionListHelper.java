package com.jaltatia.ic.client.sdk.helper;

/**
 * Helper of a media interaction list; it only listens for changes, so it has no members.
 */
public interface MediaInteractionListHelper {
}
