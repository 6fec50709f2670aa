/*
 * Collection of the channels under one parent, built from the child data nodes that exist when it
 * is constructed. Both constructors create one channel per child node through ICObjectFactory,
 * passing this list as the parent. The created objects are not kept in a field here, and
 * getChannels and getChannel reach them only through the base class's getCollection and
 * getReference.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICCollection;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.sdk.Channel;
import com.jaltatia.ic.sdk.ChannelList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Collection;
import java.util.Iterator;

public class ChannelListImpl extends AbstractICCollection implements ChannelList {
    private final Log _logger = LogFactory.getLog(this.getClass().getName());
    protected Log getLogger() { return _logger; }

    /**
     * Creates a new instance of ChannelListImpl
     *
     * @param id is a object ID
     * @param parent is an instance of the parent object
     * @param clientSession is an instance of the client session object
     */
    public ChannelListImpl(String id, SDKObject parent, SDKClientSession clientSession) {
        super(id, parent, clientSession);

        // When getChildDataNodes returns null, the loop is skipped and no channels are created
        // here.
        if (getChildDataNodes() != null) {
            for (Iterator i = getChildDataNodes().iterator(); i.hasNext();) {
                // The factory's return value is discarded, and each node is cast to SDKDataNode,
                // so every child must be one.
                ICObjectFactory.createChannel((SDKDataNode)i.next(), this, clientSession);
            }
        }
    }

    public ChannelListImpl(String id, SDKObject parent, SDKClientSession clientSession, Object val) {
        // This runs the same child-node loop as the three-argument constructor, after val has been
        // handed to the base constructor.
        super(id, parent, clientSession, val);

        if (getChildDataNodes() != null) {
            for (Iterator i = getChildDataNodes().iterator(); i.hasNext();) {
                ICObjectFactory.createChannel((SDKDataNode)i.next(), this, clientSession);
            }
        }
    }
    public Collection getChannels() {
        if (getLogger().isInfoEnabled())
            getLogger().info("{" + getId() + "}" + ".getChannels("
            + ")");
        return getCollection();
    }
    public Channel getChannel(final Channel.Type type) {
        if (getLogger().isInfoEnabled())
            getLogger().info("{" + getId() + "}" + ".getChannel("
            + "&type=" + paramValue(type)
            + ")");
        validateNotNull(type);
        // A null type is rejected first by validateNotNull. The lookup key is the type's
        // toString() value, and whatever getReference returns under that key is cast to Channel.
        return (Channel)getReference(type.toString());
    }

}
