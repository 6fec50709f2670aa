/*
 * Exposes a name/value pair whose two parts are stored as references named "name" and "value".
 * Both getters cast the stored reference to String. The constructors and getId add nothing to the
 * inherited behaviour.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICObject;
import com.jaltatia.ic.sdk.NameValue;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class NameValueImpl extends AbstractICObject implements NameValue
{
    private final Log _logger = LogFactory.getLog( getClass().getName() );

    protected Log getLogger()
    {
        return _logger;
    }

    public NameValueImpl( String id, SDKObject parent, SDKClientSession clientSession )
    {
        super( id, parent, clientSession );

    }

    public NameValueImpl( String id, SDKObject parent, SDKClientSession clientSession, Object val )
    {
        super( id, parent, clientSession, val );

    }

    public String getId()
    {
        // Only delegates to the superclass, so the id behaves as inherited.
        return super.getId();
    }

    public String getName()
    {
        // A non-String reference throws ClassCastException here. A null reference passes the cast
        // and is returned as null.
        return (String) getReference( "name" );
    }

    public String getValue()
    {
        // Follows the same rule as getName: the cast either fails for a non-String value or
        // returns null unchanged.
        return (String) getReference( "value" );
    }

}
