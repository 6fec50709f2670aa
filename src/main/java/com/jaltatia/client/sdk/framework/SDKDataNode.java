package com.jaltatia.client.sdk.framework;

import java.util.Collection;

/**
 * A node of the data tree: an attribute holds a value, an element holds children.
 */
public interface SDKDataNode {

    String getId();

    String getValue();

    boolean isAttribute();

    Collection<SDKDataNode> getChildren();
}
