package com.jaltatia.client.sdk.framework;

/**
 * Told of a change in the data tree at the path it was registered for.
 */
public interface DataListener {

    void onDataChange(SDKDataNode node, SDKDataEvent event);

    String getID();
}
