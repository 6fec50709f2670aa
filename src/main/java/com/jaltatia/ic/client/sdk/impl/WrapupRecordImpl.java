package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICObject;
import com.jaltatia.ic.sdk.WrapupRecord;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

/**
 * Read-only view of one wrapup record. It has no commands or listeners, and every getter reads one
 * attribute by its lower-case key.
 */
public class WrapupRecordImpl extends AbstractICObject implements WrapupRecord {

	private final Log _logger = LogFactory.getLog( getClass().getName() );	
    @Override
    protected Log getLogger()
    {
        return _logger;
    }
    
	public WrapupRecordImpl(String id, SDKObject parent, SDKClientSession clientSession)
	{
		super(id, parent, clientSession);		
	}
	
	public WrapupRecordImpl(String id, SDKObject parent, SDKClientSession clientSession, Object val)
	{
		super(id, parent, clientSession, val);
	}

	/**
	 * Returns the name of the categoryCode of the work item
	 */
	public String getCategoryCodeName() {
		return convertToString(getDataAttribute("categorycodename"));
	}

	/**
	 * Returns the name of the reasonCode of the work item
	 */
	public String getReasonCodeName() {
		return convertToString(getDataAttribute("reasoncodename"));
	}

	/**
	 * Returns the name of the outcomeCode of the work item
	 */
	public String getOutcomeCodeName() {
		return convertToString(getDataAttribute("outcomecodename"));
	}

	/**
	 * Returns the agentId who is associated with this wrapup record
	 */
	public String getAgentId() {
		return convertToString(getDataAttribute("agentid"));
	}

}
