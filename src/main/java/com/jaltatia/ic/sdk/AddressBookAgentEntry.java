package com.jaltatia.ic.sdk;

/**
 * Address book entry of an agent.
 */
public interface AddressBookAgentEntry extends AddressBookEntry {
}
