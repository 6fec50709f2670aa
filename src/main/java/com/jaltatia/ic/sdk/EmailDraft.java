/*
 * Declares an editable draft of an email. Paired getters and setters cover the address, subject,
 * charset and outbound account fields; content is set together with its ContentType; attachments
 * are added by file path and removed by id. save, send, cancel and removeAttachment return
 * nothing. Their outcome arrives as an OperationSucceeded or OperationFailed event whose operation
 * name tells which request it answers.
 */
package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;
import com.jaltatia.sdk.framework.impl.AbstractEvent;
import com.jaltatia.sdk.framework.impl.EventType;

import java.io.InputStream;
import java.util.Map;

/**
 * An email draft answering an email document; its id is its Type name.
 */
public interface EmailDraft extends DraftDocument {

    /**
     * Draft kinds.
     */
    public static class Type extends AbstractEnum {

        public Type(int intValue, String name) {
            super(intValue,name);
        }

        public static Type NORMAL_REPLY = new Type(0,"NORMAL_REPLY");
        public static Type NORMAL_REPLY_ALL = new Type(1,"NORMAL_REPLY_ALL");
        public static Type FORWARD = new Type(2,"FORWARD");
        public static Type SME_REQUEST = new Type(3,"SME_REQUEST");
        public static Type REQUEST_ADDITIONAL_INFO = new Type(4,"REQUEST_ADDITIONAL_INFO");
        public static Type QUALITY_ASSURANCE = new Type(5,"QUALITY_ASSURANCE");
        public static Type QA_APPROVAL = new Type(6,"QA_APPROVAL");
        public static Type QA_REJECTION = new Type(7,"QA_REJECTION");
    }

    /**
     * Operations supported.
     */
    public static class Operation extends AbstractEnum {

        public Operation(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * INVALID is -1, apart from the 0 to 4 range used by SAVE through SETCONTENT.
         */
        public static Operation INVALID = new Operation(-1,"INVALID");
        public static Operation SAVE = new Operation(0,"SAVE");
        public static Operation SEND = new Operation(1,"SEND");
        public static Operation CANCEL = new Operation(2,"CANCEL");
        public static Operation REMOVEATTACHMENT = new Operation(3,"REMOVEATTACHMENT");
        public static Operation SETCONTENT = new Operation(4,"SETCONTENT");
    }

    public String getBcc();

    public void setBcc(String bcc);

    public String getFrom();

    public void setFrom(String from);

    public String getTo();

    public void setTo(String to);

    public String getCc();

    public void setCc(String cc);

    public String getSubject();

    public void setSubject(String subject);

    public String getCharSet();

    public void setCharSet(String charset);

    public Type getEmailDraftType();

    public String getOutboundAccount();

    public void setOutboundAccount(String outboundaccount);

    public AttachmentList getAttachmentList();

    public String getContent();

    public EmailMessage.ContentType getContentType();

    public void save();

    public void send();

    public void cancel();

    public void removeAttachment(String attachmentId);

    /**
     * Takes a file path and returns the new Attachment, the one add call here that hands back an
     * object instead of void.
     */
    public Attachment addAttachment(String filePath);

    public InputStream getAttachment(String attachmentId);

    /**
     * Content and its ContentType are passed together in one call; there is no separate setter for
     * either.
     */
    public void setContent(String content, EmailMessage.ContentType contentType);

    public String getContent(EmailMessage.ContentType contentType);

    /**
     * A requested operation has failed.
     */
    public static class OperationFailed extends AbstractEvent {

        /**
         * Both draft events pass 9 as the first EventType value and differ only in their name
         * strings.
         */
        public static EventType TYPE = new EventType(9, "EmailDraft.OperationFailed");

        /**
         * The references map supplies every field; each getter reads one key, such as emaildraft
         * or majorcode, and casts it.
         */
        public OperationFailed(Map references) {
            super(references);
        }

        public EmailDraft getEmailDraft() {
            return (EmailDraft)getReference("emaildraft");
        }

        public String getOperationName() {
            return (String)getReference("operationname");
        }

        public String getReason() {
            return (String)getReference("reason");
        }

        public String getMajorCode() {
            return (String)getReference("majorcode");
        }

        public String getMinorCode() {
            return (String)getReference("minorcode");
        }
    }

    /**
     * A requested operation has succeeded.
     */
    public static class OperationSucceeded extends AbstractEvent {

        public static EventType TYPE = new EventType(9, "EmailDraft.OperationSucceeded");

        public OperationSucceeded(Map references) {
            super(references);
        }

        public EmailDraft getEmailDraft() {
            return (EmailDraft)getReference("emaildraft");
        }

        /**
         * Unlike OperationFailed, this event carries no reason or codes, only the draft and the
         * operation name.
         */
        public String getOperationName() {
            return (String)getReference("operationname");
        }
    }
}
