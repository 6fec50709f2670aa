/*
 * Adds only a logger named after the runtime class on top of CustomerHistoryRecordImpl. Both
 * constructors pass their arguments straight to the superclass, so every other behaviour is
 * inherited.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.MediaInteractionRecord;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class MediaInteractionRecordImpl extends CustomerHistoryRecordImpl implements
        MediaInteractionRecord
{
    /**
     * Uses getClass rather than a fixed class, so a subclass gets a logger under its own name.
     */
    private final Log _logger = LogFactory.getLog( getClass().getName() );

    protected Log getLogger()
    {
        return _logger;
    }

    public MediaInteractionRecordImpl( String id, SDKObject parent, SDKClientSession clientSession )
    {
        super( id, parent, clientSession );

    }

    public MediaInteractionRecordImpl( String id, SDKObject parent, SDKClientSession clientSession, Object val )
    {
        super( id, parent, clientSession, val );

    }

}
