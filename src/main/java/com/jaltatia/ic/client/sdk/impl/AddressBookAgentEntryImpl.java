/*
 * An address book entry for an agent that adds no behaviour of its own: both constructors pass
 * their arguments straight to AddressBookEntryImpl, and the class only supplies its own logger.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.AddressBookAgentEntry;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class AddressBookAgentEntryImpl extends AddressBookEntryImpl implements
		AddressBookAgentEntry {

	private final Log _logger = LogFactory.getLog(this.getClass().getName());

	/**
	 * Overrides the parent's getLogger, so the inherited addBookmark and removeBookmark write
	 * their log lines through this class's logger field.
	 */
	protected Log getLogger() {
		return _logger;
	}

	public AddressBookAgentEntryImpl(String id, SDKObject parent,
			SDKClientSession clientSession) {
		super(id, parent, clientSession);
	}

	public AddressBookAgentEntryImpl(String id, SDKObject parent,
			SDKClientSession clientSession, Object val) {
		super(id, parent, clientSession, val);
	}

}
