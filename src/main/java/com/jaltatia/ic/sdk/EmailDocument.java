/*
 * Extends Document with an email's fields, headers, attachments and drafts. Content can be read
 * through the no-argument getContent or asked for in a chosen ContentType. Attachments come either
 * as a list or as a stream by id, and createDraft and getDraft both take an EmailDraft.Type.
 */
package com.jaltatia.ic.sdk;

import java.io.InputStream;

/**
 * An email of a work item, with its headers, attachments and drafts.
 */
public interface EmailDocument extends Document {

    public DraftList getDraftList();

    public String getMessageId();

    public String getTrackingNumber();

    public NameValueList getHeaders();

    public EmailMessage.Type getEmailMessageType();

    public String getFrom();

    public String getTo();

    public String getCc();

    public String getSubject();

    public AttachmentList getAttachmentList();

    public String getCharSet();

    public String getContent();

    public EmailMessage.ContentType getContentType();

    public String getContent(EmailMessage.ContentType contentType);

    public EmailDraft createDraft(EmailDraft.Type draftType);

    public EmailDraft getDraft(EmailDraft.Type draftType);

    public String getHeader(String name);

    public InputStream getAttachment(String attachmentId);
}
