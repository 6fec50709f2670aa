/*
 * Extends the document history record with the email itself: requestEmailMessage returns nothing,
 * and getEmailMessage is the only method here that hands back the message.
 */
package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

/**
 * History record of an email, with the message on request.
 */
public interface EmailMessageRecord extends DocumentRecord {

    /**
     * Operations supported.
     */
    public static class Operation extends AbstractEnum {

        public Operation(int intValue, String name) {
            super(intValue,name);
        }

        public static Operation INVALID = new Operation(-1,"INVALID");
        public static Operation REQUESTEMAILMESSAGE = new Operation(0,"REQUESTEMAILMESSAGE");
    }

    public EmailMessage getEmailMessage();

    public void requestEmailMessage();
}
