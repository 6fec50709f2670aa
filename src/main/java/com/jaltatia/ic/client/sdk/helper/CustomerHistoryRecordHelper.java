package com.jaltatia.ic.client.sdk.helper;

/**
 * Helper of a customer history record; the record only keeps it, so it has no members.
 */
public interface CustomerHistoryRecordHelper {
}
