package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.helper.EmailMessageRecordHelper;

/**
 * Asks the server for an email record's message, which arrives as the record's "emailmessage".
 */
public class EmailMessageRecordHelperImpl extends AbstractHelper implements EmailMessageRecordHelper {

    public EmailMessageRecordHelperImpl(SDKObject o, SDKClientSession clientSession) {
        super(o, clientSession);
    }

    public void requestEmailMessage(SDKObject record) {
        sendEvent(createEvent("emailmessagerecord.requestemailmessage"));
    }
}
