/*
 * Extends Channel with outbound email. getOutboundAccountList exposes the accounts as a
 * NameValueList, and createNewOutboundEmail takes a recipient address and returns nothing.
 * CREATENEWOUTBOUNDEMAIL is the one Operation besides INVALID.
 */
package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

/**
 * The email channel, with its outbound accounts.
 */
public interface EmailChannel extends Channel {

    /**
     * Operations supported.
     */
    public static class Operation extends AbstractEnum {

        public Operation(int intValue, String name) {
            super(intValue,name);
        }

        public static Operation INVALID = new Operation(-1,"INVALID");
        public static Operation CREATENEWOUTBOUNDEMAIL = new Operation(0,"CREATENEWOUTBOUNDEMAIL");
    }

    public NameValueList getOutboundAccountList();

    public void createNewOutboundEmail(String toAddress);
}
