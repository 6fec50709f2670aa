/*
 * Query whose search criteria are keyed by agent-query keys and stored through the shared query
 * base.
 */
package com.jaltatia.ic.sdk;

/**
 * AddressBookAgentQueryImpl
 *
 * @category SDK code implementation adapter
 */
public class AddressBookAgentQueryImpl extends AbstractQuery implements AddressBookAgentQuery {
    public void addCriteria(AddressBookAgentQuery.Key key, String value) {
        // The typed key is stored by its string form.
        super.addCriteria(key.strValue(), value);
    }
}
