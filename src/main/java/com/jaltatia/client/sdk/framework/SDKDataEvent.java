package com.jaltatia.client.sdk.framework;

import java.util.Collection;

/**
 * What a data change carries: the nodes added or removed.
 */
public interface SDKDataEvent {

    Collection<SDKDataNode> getItems();
}
