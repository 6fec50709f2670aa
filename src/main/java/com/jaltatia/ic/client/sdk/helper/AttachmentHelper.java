package com.jaltatia.ic.client.sdk.helper;

import com.jaltatia.client.sdk.framework.SDKObject;

import java.io.InputStream;

public interface AttachmentHelper {

    /**
     * Opens the content of the given attachment as a stream.
     */
    public InputStream getAsStream(SDKObject attachment);
}
