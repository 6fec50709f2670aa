/*
 * Record of a past chat interaction that adds transcript text and a transcript request to the
 * media interaction record. Each constructor builds the base record and then gets a record helper
 * from the session's helper factory. getTranscript reads the transcript attribute as a string.
 * requestTranscript checks its operation and then hands the work to the helper instead of sending
 * an event itself.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.helper.ChatMediaInteractionRecordHelper;
import com.jaltatia.ic.sdk.ChatMediaInteractionRecord;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class ChatMediaInteractionRecordImpl extends MediaInteractionRecordImpl implements ChatMediaInteractionRecord {
    private final ChatMediaInteractionRecordHelper _helper;

    private final Log _logger = LogFactory.getLog(this.getClass().getName());
    protected Log getLogger() { return _logger; }

    /**
     * Creates a new instance of ChatMediaInteractionRecordImpl
     *
     * @param id                   is a chat media interaction record ID
     * @param parent               is an instance of the parent object
     * @param clientSession        is an instance of the client session object
     */
    public ChatMediaInteractionRecordImpl(String id, SDKObject parent, SDKClientSession clientSession) {
        super(id, parent, clientSession);

        // This requires an ICSDKClientSession. The helper is bound to this record and kept for
        // requestTranscript.
        _helper = ((ICSDKClientSession)clientSession).getHelperFactory().createChatMediaInteractionRecordHelper(this);
    }

    public ChatMediaInteractionRecordImpl(String id, SDKObject parent, SDKClientSession clientSession, Object val) {
        super(id, parent, clientSession, val);

        // This does the same helper setup as the three-argument constructor, after val has been
        // passed to the base constructor.
        _helper = ((ICSDKClientSession)clientSession).getHelperFactory().createChatMediaInteractionRecordHelper(this);
    }
    public String getTranscript() {
        // This returns the transcript as text held in the record's data, unlike the live
        // interaction, whose transcript is a child document object.
        return convertToString(getDataAttribute("transcript"));
    }
    
    public void requestTranscript() {
        if (getLogger().isInfoEnabled())
            getLogger().info("{" + getId() + "}" + ".requestTranscript("
            + ")");

        validateOperation(ChatMediaInteractionRecord.Operation.REQUESTTRANSCRIPT.strValue());

        // Unlike the chat interaction commands, no event is built here: the helper receives this
        // record and carries out the request.
        _helper.requestTranscript(this);
    }


}
