package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.helper.NameValueListHelper;
import com.jaltatia.ic.client.sdk.impl.NameValueImpl;
import com.jaltatia.ic.sdk.NameValue;

public class NameValueListHelperImpl extends AbstractHelper implements NameValueListHelper
{
	public NameValueListHelperImpl(SDKObject o, SDKClientSession clientSession)
	{
		super(o, clientSession);
	}

	@Override
	public void addNameValue(SDKObject sdkObject, String name, String value)
	{
		// The new entry is built against the helper's own SDK object, not the sdkObject argument.
		// A new name is rebuilt by the list's added listener; a name already in the data is not,
		// so the entry carries its name and value itself.
		NameValueImpl nameValue = new NameValueImpl(name, getSDKObject(), getClientSession(), value);
		nameValue.addReference("name", name);
		nameValue.addReference("value", value);
	}

	@Override
	public void removeNameValue(SDKObject sdkObject, String name)
	{
		// A null name is rejected up front with a named message, before any reference lookup is
		// attempted.
		if (name == null)
			throw new NullPointerException("name cannot be null");
		getSDKObject().removeReference(name);				
	}

	@Override
	public NameValue getNameValue(SDKObject sdkObject, String name)
	{
		return (NameValue)sdkObject.getReference(name);
	}
}
