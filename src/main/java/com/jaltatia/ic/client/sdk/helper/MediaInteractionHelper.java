/*
 * Declares one check: whether a named operation is allowed for an SDK object.
 */
package com.jaltatia.ic.client.sdk.helper;

import com.jaltatia.client.sdk.framework.SDKObject;

public interface MediaInteractionHelper {
boolean isOperationAllowed(SDKObject sdkObject, String operation);
}
