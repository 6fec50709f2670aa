package com.jaltatia.ic.client.sdk.helper;

import com.jaltatia.client.sdk.framework.SDKObject;

public interface EmailMessageRecordHelper {

    /**
     * Asks for the email message of the given record.
     */
    public void requestEmailMessage(SDKObject record);
}
