/*
 * Declares an email document's operations on the document passed as an SDKObject: content by type,
 * drafts by draft type, headers by name and attachments as streams.
 */
package com.jaltatia.ic.client.sdk.helper;

import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.EmailDraft;
import com.jaltatia.ic.sdk.EmailMessage;

import java.io.InputStream;

public interface EmailDocumentHelper {

    public String getContent();

    public String getContent(SDKObject doc, EmailMessage.ContentType contentType);

    public EmailDraft createDraft(SDKObject doc, EmailDraft.Type draftType);

    /**
     * getDraft looks up an existing draft of the type, while createDraft makes a new one.
     */
    public EmailDraft getDraft(SDKObject doc, EmailDraft.Type draftType);

    public String getHeader(SDKObject doc, String name);

    public InputStream getAttachment(SDKObject doc, String attachmentId);
}
