/*
 * Asks the server for a chat record's transcript by sending a request event.
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.helper.ChatMediaInteractionRecordHelper;

/**
 * Asks the server for a chat record's transcript, which arrives as the record's "transcript".
 */
public class ChatMediaInteractionRecordHelperImpl extends AbstractHelper implements ChatMediaInteractionRecordHelper {

    public ChatMediaInteractionRecordHelperImpl(SDKObject o, SDKClientSession clientSession) {
        super(o, clientSession);
    }

    public void requestTranscript(SDKObject record) {
        // Returns as soon as the event is sent and gives nothing back. Callers get the transcript
        // later through the record's data.
        sendEvent(createEvent("chatmediainteractionrecord.requesttranscript"));
    }
}
