/*
 * Declares one check of whether a named operation is allowed for an SDK object.
 */
package com.jaltatia.ic.client.sdk.helper;

import com.jaltatia.client.sdk.framework.SDKObject;

public interface ChannelHelper {
     boolean isOperationAllowed(SDKObject sdkObject, String operation);
}
