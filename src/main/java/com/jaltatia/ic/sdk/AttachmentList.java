package com.jaltatia.ic.sdk;

import java.util.Collection;

/**
 * The attachments of an email document or draft.
 */
public interface AttachmentList {

    /**
     * @return Collection of Attachment
     */
    public Collection getAttachments();

    public Attachment getAttachment(String id);
}
