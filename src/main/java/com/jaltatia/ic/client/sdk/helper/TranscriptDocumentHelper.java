package com.jaltatia.ic.client.sdk.helper;

/**
 * Helper of a transcript document; it only listens for new lines, so it has no members.
 */
public interface TranscriptDocumentHelper {
}
