package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICObject;
import com.jaltatia.ic.sdk.Party;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

/**
 * Party implementation class<br>
 * Party represents a participant of a contact.
 * 
 */
public class PartyImpl extends AbstractICObject implements Party {
    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    private final Log _logger = LogFactory.getLog(getClass().getName());
    
    @Override
    protected Log getLogger() {
        return _logger;
    }
    
	/**
	 * Constructor
	 * 
	 * @param id
	 *            id of the object
	 * @param parent
	 *            parent of this object
     * @param clientSession
     * 			  Client Session this object belongs to
	 */
    public PartyImpl(String id, SDKObject parent, SDKClientSession clientSession) {
        super(id, parent, clientSession);
	}
	
	/**
	 * Constructor only for internal use
	 * 
	 * @param id
	 *            id of the object
	 * @param parent
	 *            parent of this object
     * @param clientSession
     * 			  Client Session this object belongs to
	 * @param val
	 *            value in data tree to create this instance
	 */
	public PartyImpl(String id, SDKObject parent, SDKClientSession clientSession, Object val) {
        super(id, parent, clientSession, val);
	}
	
	public String getName() {

		// The "name" data attribute is read on each call and passed through convertToString.
		return convertToString(getDataAttribute("name"));
	}
	
    public Party.Type getType() {
        // The session must be an ICSDKClientSession or this cast throws. The "type" attribute is
        // mapped to a Party.Type by the session's enum converter on each call.
        return ((ICSDKClientSession) getClientSession()).getEnumConverter()
                .convertToParty_Type(getDataAttribute("type"));
    }
}
