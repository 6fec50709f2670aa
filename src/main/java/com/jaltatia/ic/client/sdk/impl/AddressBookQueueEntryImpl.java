/*
 * An address book entry for a queue: it inherits naming and bookmarking from AddressBookEntryImpl
 * and adds only a virtual flag read from its data.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.AddressBookQueueEntry;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class AddressBookQueueEntryImpl extends AddressBookEntryImpl implements
		AddressBookQueueEntry {

	private final Log _logger = LogFactory.getLog(this.getClass().getName());

	protected Log getLogger() {
		return _logger;
	}

	public AddressBookQueueEntryImpl(String id, SDKObject parent,
			SDKClientSession clientSession) {
		super(id, parent, clientSession);
	}

	public AddressBookQueueEntryImpl(String id, SDKObject parent,
			SDKClientSession clientSession, Object val) {
		super(id, parent, clientSession, val);
	}

	/**
	 * Reads the "virtual" data attribute and converts it with convertToboolean; how a missing
	 * attribute converts depends on that method.
	 */
	public boolean isVirtual() {
		return convertToboolean(getDataAttribute("virtual"));
	}

}
