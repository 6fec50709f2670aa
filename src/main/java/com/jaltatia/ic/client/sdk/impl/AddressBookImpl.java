/*
 * Models an address book that owns two child record lists, "agents" and "queues", and issues agent
 * and queue searches. Each constructor calls the superclass first, then creates both lists with
 * this book as parent, then obtains a helper from the session's helper factory. The getters fetch
 * those lists back by name through getReference. The find methods log, check the query and the
 * operation, then send an event that carries only the query's id.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKEvent;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICObject;
import com.jaltatia.ic.client.sdk.helper.AddressBookHelper;
import com.jaltatia.ic.sdk.AddressBook;
import com.jaltatia.ic.sdk.AddressBookAgentQuery;
import com.jaltatia.ic.sdk.AddressBookQueueQuery;
import com.jaltatia.ic.sdk.RecordsList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class AddressBookImpl extends AbstractICObject implements AddressBook {

	private final Log _logger = LogFactory.getLog(this.getClass().getName());

	protected Log getLogger() {
		return _logger;
	}

	public AddressBookImpl(String id, SDKObject parent,
			SDKClientSession clientSession) {
		super(id, parent, clientSession);

		// The new lists are not kept in fields; getAgents and getQueues look them up under these
		// exact names, so the strings must stay in step.
		new RecordsListImpl("agents", this, clientSession);
		new RecordsListImpl("queues", this, clientSession);

		// The cast requires the session to be an ICSDKClientSession; any other session type fails
		// here with a ClassCastException.
		_helper = ((ICSDKClientSession) clientSession).getHelperFactory()
				.createAddressBookHelper(this);
	}

	public AddressBookImpl(String id, SDKObject parent,
			SDKClientSession clientSession, Object val) {
		super(id, parent, clientSession, val);

		new RecordsListImpl("agents", this, clientSession);
		new RecordsListImpl("queues", this, clientSession);

		_helper = ((ICSDKClientSession) clientSession).getHelperFactory()
				.createAddressBookHelper(this);
	}


	private final AddressBookHelper _helper;

	public RecordsList getAgents() {
		return (RecordsList) getReference("agents");
	}

	public RecordsList getQueues() {
		return (RecordsList) getReference("queues");
	}

	/**
	 * Finds the agents, as per the query criteria specified by
	 * AddressBookAgentQuery
	 * 
	 * @param query
	 *            findspecifyig query paraments
	 */
	public void findAgents(AddressBookAgentQuery query) {
		if (getLogger().isInfoEnabled()) {
			getLogger().info(
					"{" + this.getId() + "}" + ".findAgents(" + "&query="
							+ paramValue(query) + ")");
		}
		validateNotNull(query);
		validateOperation(AddressBook.Operation.FINDAGENTS.strValue());

		SDKEvent event = createEvent("addressbook.findagents");

		// Only the query's id is put on the event, under the attribute "query", not the query
		// object itself.
		if (query != null) {
			event.setAttribute("query", query.getId());
		}

		sendEvent(event);

	}

	/**
	 * Finds the queues, as per the query criteria specified by
	 * AddressBookQueueQuery
	 * 
	 * @param query
	 *            findspecifyig query paraments
	 */
	public void findQueues(AddressBookQueueQuery query) {
		if (getLogger().isInfoEnabled()) {
			getLogger().info(
					"{" + this.getId() + "}" + ".findQueues(" + "&query="
							+ paramValue(query) + ")");
		}
		validateNotNull(query);
		validateOperation(AddressBook.Operation.FINDQUEUES.strValue());

		// Queue searches use their own event name and operation check, but otherwise follow the
		// same steps as findAgents.
		SDKEvent event = createEvent("addressbook.findqueues");

		if (query != null) {
			event.setAttribute("query", query.getId());
		}

		sendEvent(event);
	}

}
