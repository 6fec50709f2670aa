/*
 * Keeps an address book's "agents" and "queues" lists in step with the server's data. Each list
 * gets a RecordsListener, which builds an agent or queue entry for each element added and drops
 * the reference of each element removed.
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.helper.AddressBookHelper;
import com.jaltatia.ic.client.sdk.impl.AddressBookAgentEntryImpl;
import com.jaltatia.ic.client.sdk.impl.AddressBookQueueEntryImpl;

/**
 * Fills the address book's agents and queues with the entries the server finds.
 */
public class AddressBookHelperImpl extends AbstractHelper implements AddressBookHelper {

    public AddressBookHelperImpl(SDKObject o, final SDKClientSession clientSession) {
        super(o, clientSession);
        // Both lists must already be referenced by the book; a null list fails when
        // RecordsListener registers on it.
        final SDKObject agents = (SDKObject) o.getReference("agents");
        final SDKObject queues = (SDKObject) o.getReference("queues");
        // The listener is not kept in a variable, because its constructor registers it with the
        // list.
        new RecordsListener(agents, "agents") {
            void add(String id) {
                // The new entry takes the list as its parent and is not stored here.
                new AddressBookAgentEntryImpl(id, agents, clientSession);
            }
        };
        new RecordsListener(queues, "queues") {
            void add(String id) {
                new AddressBookQueueEntryImpl(id, queues, clientSession);
            }
        };
    }
}
