package com.jaltatia.ic.sdk;

import java.util.Collection;

/**
 * The channels of a session.
 */
public interface ChannelList {

    /**
     * @return Collection of Channel
     */
    public Collection getChannels();

    public Channel getChannel(Channel.Type type);
}
