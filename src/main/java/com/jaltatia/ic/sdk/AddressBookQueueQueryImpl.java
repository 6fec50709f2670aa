/*
 * Query whose search criteria are keyed by queue-query keys and stored through the shared query
 * base.
 */
package com.jaltatia.ic.sdk;

/**
 * AddressBookQueueQueryImpl
 *
 * @category SDK code implementation adapter
 */
public class AddressBookQueueQueryImpl extends AbstractQuery implements AddressBookQueueQuery {
    public void addCriteria(AddressBookQueueQuery.Key key, String value) {
        // The typed key is stored by its string form.
        super.addCriteria(key.strValue(), value);
    }
}
