package com.jaltatia.ic.client.sdk.helper;

import com.jaltatia.client.sdk.framework.SDKObject;

public interface ChatMediaInteractionRecordHelper {

    /**
     * Asks for the chat transcript of the given record.
     */
    public void requestTranscript(SDKObject record);
}
