package com.jaltatia.ic.sdk;

/**
 * History record of a document.
 */
public interface DocumentRecord extends CustomerHistoryRecord {
}
