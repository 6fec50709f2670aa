package com.jaltatia.client.sdk.framework;

/**
 * The kinds of change a DataListener can be registered for.
 */
public enum NotificationType {
    NODE_INSERTED, VALUE_MODIFIED, CHILD_ADDED, CHILD_REMOVED
}
