/*
 * Reads an email message's content from its data attributes. HTML reads "htmlcontent"; any other
 * content type reads "plaintextcontent".
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.helper.EmailMessageHelper;
import com.jaltatia.ic.sdk.EmailMessage;

/**
 * Reads an email message's content by type: plain text or HTML.
 */
public class EmailMessageHelperImpl extends AbstractHelper implements EmailMessageHelper {

    public EmailMessageHelperImpl(SDKObject o, SDKClientSession clientSession) {
        super(o, clientSession);
    }

    public String getContent() {
        // The no-argument form reads the plain text of the helper's own object.
        return getContent(getSDKObject(), EmailMessage.ContentType.PLAIN);
    }

    public String getContent(SDKObject message, EmailMessage.ContentType contentType) {
        // Any type other than HTML, null included, falls through to the plain text attribute.
        return message.getDataAttribute(contentType == EmailMessage.ContentType.HTML ? "htmlcontent" : "plaintextcontent");
    }
}
