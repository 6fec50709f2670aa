package com.jaltatia.client.sdk.framework;

/**
 * An object of the SDK's tree. Its data lives in the session's data model under its fully
 * qualified id: the parent's, a slash, and its own id.
 */
public interface SDKObject {

    String getId();

    String getFullyQualifiedId();

    SDKObject getParent();

    String getDataAttribute(String relativePath);

    Object getReference(String id);

    void addReference(String id, Object reference);

    void removeReference(String id);

    void removeAllReferences();

    void registerChildAddedListener(String relativePath, DataListener listener);

    void registerDataListener(String absolutePath, NotificationType type, DataListener listener);

    void registerValueModifiedListener(String relativePath, DataListener listener);
}
