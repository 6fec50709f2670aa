/*
 * Declares read-only access to an email, covering addresses, subject, charset, attachments and
 * content, with no setters. The no-argument getContent sits beside getContentType, which reports
 * PLAIN or HTML, while getContent(ContentType) takes the wanted format as an argument. Type marks
 * the message INBOUND or OUTBOUND.
 */
package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

/**
 * A read-only email message.
 */
public interface EmailMessage {

    /**
     * Content formats.
     */
    public static class ContentType extends AbstractEnum {

        public ContentType(int intValue, String name) {
            super(intValue,name);
        }

        public static ContentType PLAIN = new ContentType(0,"PLAIN");
        public static ContentType HTML = new ContentType(1,"HTML");
    }

    /**
     * Direction of the message.
     */
    public static class Type extends AbstractEnum {

        public Type(int intValue, String name) {
            super(intValue,name);
        }

        public static Type INBOUND = new Type(0,"INBOUND");
        public static Type OUTBOUND = new Type(1,"OUTBOUND");
    }

    public String getId();

    public String getFrom();

    public String getTo();

    public String getCc();

    public String getSubject();

    public AttachmentList getAttachmentList();

    public String getCharSet();

    public String getContent();

    public ContentType getContentType();

    public String getContent(ContentType contentType);
}
