package com.jaltatia.ic.client.sdk.helper;

/**
 * Helper of an address book; the address book only keeps it, so it has no members.
 */
public interface AddressBookHelper {
}
