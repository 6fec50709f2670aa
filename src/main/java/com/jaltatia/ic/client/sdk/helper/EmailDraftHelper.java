/*
 * Declares an email draft's operations on the draft passed as an SDKObject. They cover reading and
 * setting content by type, saving, sending or cancelling the draft, and adding, reading or
 * removing attachments.
 */
package com.jaltatia.ic.client.sdk.helper;

import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.Attachment;
import com.jaltatia.ic.sdk.EmailMessage;

import java.io.InputStream;

public interface EmailDraftHelper {

    /**
     * Sets up the draft's data when the helper is created.
     */
    public void initialize();

    public String getContent();

    public String getContent(SDKObject sdkObject, EmailMessage.ContentType contentType);

    public void save(SDKObject sdkObject);

    public void send(SDKObject sdkObject);

    public void cancel(SDKObject sdkObject);

    public void removeAttachment(SDKObject sdkObject, String attachmentId);

    /**
     * Takes a file path and returns the new Attachment, whose id the other attachment methods
     * take.
     */
    public Attachment addAttachment(SDKObject sdkObject, String filePath);

    public InputStream getAttachment(SDKObject sdkObject, String attachmentId);

    public void setContent(SDKObject sdkObject, String content, EmailMessage.ContentType contentType);
}
