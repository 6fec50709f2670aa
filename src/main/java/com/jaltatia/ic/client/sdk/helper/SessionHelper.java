/*
 * Declares session services that take the session's SDK object: initialization, lookup of a
 * channel by its type, adding and removing a session listener for an event type, a diagnostic text
 * dump, and the same operation check the other helpers declare. It also exposes the last aux
 * reason code and lets callers read and replace the session attributes.
 */
package com.jaltatia.ic.client.sdk.helper;

import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.Channel;
import com.jaltatia.ic.sdk.NameValueList;
import com.jaltatia.ic.sdk.ReasonCode;
import com.jaltatia.sdk.framework.SessionListener;
import com.jaltatia.sdk.framework.impl.EventType;

public interface SessionHelper {
    ReasonCode getLastAuxReasonCode();
    NameValueList getAttributes();
    void setAttributes(NameValueList attributes);

	public void initialize(SDKObject sdkObject);

	public Channel getChannel(SDKObject sdkObject, Channel.Type channelType);

	public void registerListener(SDKObject sdkObject, EventType eventType,
			SessionListener sessionListener);

	public void unregisterListener(SDKObject sdkObject, EventType eventType,
			SessionListener sessionListener);

	public String dumpDiagnosticInfo(SDKObject sdkObject);

    boolean isOperationAllowed(SDKObject sdkObject, String operation);
	
}
