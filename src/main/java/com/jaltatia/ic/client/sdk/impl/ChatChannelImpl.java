package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.ChatChannel;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

/**
 * Adds no behaviour of its own and implements ChatChannel; all listeners and commands come from
 * the ChannelImpl constructor.
 */
public class ChatChannelImpl extends ChannelImpl implements ChatChannel {
    private final Log _logger = LogFactory.getLog(this.getClass().getName());
    protected Log getLogger() { return _logger; }

    /**
     * Creates a new instance of ChatChannelImpl
     *
     * @param id            is a channel ID
     * @param parent        is an instance of the parent object
     * @param clientSession is an instance of the client session object
     */
    public ChatChannelImpl(String id, SDKObject parent, SDKClientSession clientSession) {
        super(id, parent, clientSession);
    }

    public ChatChannelImpl(String id, SDKObject parent, SDKClientSession clientSession, Object val) {
        super(id, parent, clientSession, val);
    }

}
