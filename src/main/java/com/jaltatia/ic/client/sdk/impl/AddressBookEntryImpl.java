/*
 * Represents one address book entry as a name/value list node whose name is simply its id, and
 * lets the user bookmark or unbookmark it. Each bookmark call follows the same order: log if info
 * is enabled, check the operation with validateOperation, then build an event named for the action
 * and send it. Nothing is returned to the caller.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKEvent;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.AddressBookEntry;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class AddressBookEntryImpl extends NameValueListImpl implements
		AddressBookEntry {

	private final Log _logger = LogFactory.getLog(this.getClass().getName());

	protected Log getLogger() {
		return _logger;
	}

	public AddressBookEntryImpl(String id, SDKObject parent,
			SDKClientSession clientSession) {
		super(id, parent, clientSession);
	}

	public AddressBookEntryImpl(String id, SDKObject parent,
			SDKClientSession clientSession, Object val) {
		super(id, parent, clientSession, val);
	}

	/**
	 * There is no separate name attribute; the entry's id serves as its name.
	 */
	public String getName() {
		return super.getId();
	}

	/**
	 * Add a bookmark for this addressbook entry in the user's favorite list
	 */
	public void addBookmark() {
		if (getLogger().isInfoEnabled()) {
			getLogger().info(
					"{" + this.getId() + "}" + ".addBookmark(" + ")");
		}
		// The operation check runs before the event is built, so if validateOperation throws, no
		// event is created or sent.
		validateOperation(AddressBookEntry.Operation.ADDBOOKMARK.strValue());

		SDKEvent event = createEvent("addressbookentry.addbookmark");

		sendEvent(event);
	}

	/**
	 * Remove the bookmark created for this addressbook entry from the user's
	 * favorite list
	 */
	public void removeBookmark() {
		if (getLogger().isInfoEnabled()) {
			getLogger().info(
					"{" + this.getId() + "}" + ".removeBookmark(" + ")");
		}
		// Same order as addBookmark: the operation check comes before the event is created and
		// sent.
		validateOperation(AddressBookEntry.Operation.REMOVEBOOKMARK.strValue());

		SDKEvent event = createEvent("addressbookentry.removebookmark");

		sendEvent(event);
	}

}
