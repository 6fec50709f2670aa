/*
 * Declares work-item services: reading and replacing contact attributes, setting the wrap-up
 * selection list, requesting customer history by query criteria or the plain history, associating
 * a call of a given type with call options, and checking whether a named operation is allowed.
 */
package com.jaltatia.ic.client.sdk.helper;

import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.CallOptions;
import com.jaltatia.ic.sdk.CustomerHistory;
import com.jaltatia.ic.sdk.NameValueList;
import com.jaltatia.ic.sdk.WorkItem;
import com.jaltatia.ic.sdk.WrapupSelectionList;

public interface WorkItemHelper {
	
	public NameValueList getContactAttributes();
	public void setContactAttributes(NameValueList attributes);
	public void setWrapupSelectionList(SDKObject o, WrapupSelectionList wrapupSelectionList);
	public void requestCustomerHistory(SDKObject o, CustomerHistory.QueryCriteria queryCriteria);
	public void requestHistory(SDKObject o);
	public void associateCall(SDKObject o, WorkItem.CallType callType, CallOptions callOptions);
	
     boolean isOperationAllowed(SDKObject sdkObject, String operation);
}
