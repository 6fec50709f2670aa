package com.jaltatia.ic.sdk;

import java.io.InputStream;

/**
 * An attachment of an email document or draft.
 */
public interface Attachment {

    public String getId();

    /**
     * @return size in bytes
     */
    public long getSize();

    public String getFileName();

    public InputStream getAsStream();
}
