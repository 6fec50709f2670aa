/*
 * Answers the channel operation check from the object's own data, by reading the flag stored under
 * operations/<name>.
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.helper.ChannelHelper;

public class ChannelHelperImpl extends AbstractHelper implements ChannelHelper{
    public ChannelHelperImpl(SDKObject sdkObject,
            SDKClientSession clientSession) {
        super(sdkObject, clientSession);
    }
	@Override
	public boolean isOperationAllowed(SDKObject sdkObject, String operation) {
		// Boolean.valueOf gives true only for a case-insensitive "true". A stored "TRUE" allows
		// the operation, while a missing attribute (null) or any other text such as "yes" gives
		// false.
		return Boolean.valueOf(sdkObject.getDataAttribute("operations/" + operation));		
	}
	
	
}
