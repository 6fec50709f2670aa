/*
 * Declares adding, removing and looking up name/value pairs by name in the list passed as an
 * SDKObject.
 */
package com.jaltatia.ic.client.sdk.helper;

import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.NameValue;

public interface NameValueListHelper {

    public void addNameValue(SDKObject sdkObject, String name, String value);

    public void removeNameValue(SDKObject sdkObject, String name);

    public NameValue getNameValue(SDKObject sdkObject, String name);
}
