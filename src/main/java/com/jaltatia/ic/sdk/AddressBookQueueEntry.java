package com.jaltatia.ic.sdk;

/**
 * Address book entry of a queue.
 */
public interface AddressBookQueueEntry extends AddressBookEntry {

    public boolean isVirtual();
}
