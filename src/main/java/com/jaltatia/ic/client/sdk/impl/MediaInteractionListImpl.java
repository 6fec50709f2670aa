/*
 * Holds the media interactions of one collection node. Each constructor creates a MediaInteraction
 * through ICObjectFactory for every child data node, with this list as parent.
 * getMediaInteractions returns the inherited collection, and getMediaInteraction looks an
 * interaction up by id through getReference.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICCollection;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.client.sdk.helper.MediaInteractionListHelper;
import com.jaltatia.ic.sdk.MediaInteraction;
import com.jaltatia.ic.sdk.MediaInteractionList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Collection;
import java.util.Iterator;

public class MediaInteractionListImpl extends AbstractICCollection implements MediaInteractionList
{
    /**
     * Created in each constructor before the child interactions are built. Nothing else here reads
     * it.
     */
    private final MediaInteractionListHelper _helper;

    private final Log _logger = LogFactory.getLog( getClass().getName() );

    protected Log getLogger()
    {
        return _logger;
    }

    public MediaInteractionListImpl( String id, SDKObject parent, SDKClientSession clientSession )
    {
        super( id, parent, clientSession );

        // The cast requires an ICSDKClientSession, or construction fails with ClassCastException.
        _helper = ((ICSDKClientSession) clientSession).getHelperFactory()
                .createMediaInteractionListHelper( this );

        // With no child data nodes the loop is skipped and no interactions are created.
        if ( getChildDataNodes() != null )
        {
            // The loop body is empty: the update clause both advances the iterator and creates one
            // interaction per node. For example, three child nodes give three
            // createMediaInteraction calls in iterator order. The created objects are not kept in
            // a variable here.
            for ( Iterator i = getChildDataNodes().iterator(); i.hasNext(); ICObjectFactory
                    .createMediaInteraction( (SDKDataNode) i.next(), this, clientSession ) )
                ;
        }

    }

    /**
     * Same as the three-argument constructor, except that val goes to the superclass as the
     * initial value.
     */
    public MediaInteractionListImpl( String id, SDKObject parent, SDKClientSession clientSession, Object val )
    {
        super( id, parent, clientSession, val );

        _helper = ((ICSDKClientSession) clientSession).getHelperFactory()
                .createMediaInteractionListHelper( this );

        // Same child-building loop as the other constructor. It also runs only when child data
        // nodes exist.
        if ( getChildDataNodes() != null )
        {
            for ( Iterator i = getChildDataNodes().iterator(); i.hasNext(); ICObjectFactory
                    .createMediaInteraction( (SDKDataNode) i.next(), this, clientSession ) )
                ;
        }

    }

    public Collection getMediaInteractions()
    {
        if ( getLogger().isInfoEnabled() )
            getLogger().info(
                    "{" + getId() + "}.getMediaInteractions(" + ")" );

        // Returns the inherited collection. The logging above is the only work this method adds.
        return getCollection();
    }

    public MediaInteraction getMediaInteraction( String id )
    {

        if ( getLogger().isInfoEnabled() )
            getLogger().info(
                    "{" + getId() + "}.getMediaInteraction(" + "&id=" + paramValue( id ) + ")" );

        // A null id is rejected before the lookup.
        validateNotNull( id );

        // id is already a String, so toString returns the same text. The match is by reference
        // key, and a non-MediaInteraction reference would throw ClassCastException.
        return (MediaInteraction) getReference( id.toString() );
    }

}
