/*
 * Streams an attachment's content from the server through the session's bulk utility. The message
 * id comes from two levels above the attachment.
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.helper.AttachmentHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an attachment's bytes from the server.
 */
public class AttachmentHelperImpl extends AbstractHelper implements AttachmentHelper {

    public AttachmentHelperImpl(SDKObject o, SDKClientSession clientSession) {
        super(o, clientSession);
    }

    /**
     * An attachment sits in the attachment list of the message that holds it.
     */
    public InputStream getAsStream(SDKObject attachment) {
        try {
            // getParent() gives the attachment list, and its parent gives the message. The
            // message's id together with the attachment's id addresses the content.
            return ((ICSDKClientSession) getClientSession()).getBulkUtil().getEmailAttachment(
                    attachment.getParent().getParent().getId(), attachment.getId(), true);
        } catch (IOException e) {
            // IOException is wrapped as an unchecked IllegalStateException because getAsStream
            // declares no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
