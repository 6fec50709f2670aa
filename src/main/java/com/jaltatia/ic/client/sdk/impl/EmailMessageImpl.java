/*
 * Gives a read-only view of a received email message. Header fields come from named data
 * attributes with getters only, and content is fetched through a helper from the session's helper
 * factory. Each constructor attaches an AttachmentListImpl child under "attachmentlist" before it
 * creates the helper. Unlike the draft, nothing here validates operations or listens for server
 * notifications.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICObject;
import com.jaltatia.ic.client.sdk.helper.EmailMessageHelper;
import com.jaltatia.ic.sdk.AttachmentList;
import com.jaltatia.ic.sdk.EmailMessage;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class EmailMessageImpl extends AbstractICObject implements EmailMessage
{
    /**
     * Set once in each constructor after the attachment list child is created. The content getters
     * use it.
     */
    private final EmailMessageHelper _helper;

    private final Log _logger = LogFactory.getLog( getClass().getName() );

    protected Log getLogger()
    {
        return _logger;
    }

    public EmailMessageImpl( String id, SDKObject parent, SDKClientSession clientSession )
    {
        super( id, parent, clientSession );

        // registers itself as the "attachmentlist" child of this message
        new AttachmentListImpl(
                "attachmentlist", this, clientSession );

        // The cast requires an ICSDKClientSession; any other session type fails here with a
        // ClassCastException.
        _helper = ((ICSDKClientSession) clientSession).getHelperFactory()
                .createEmailMessageHelper( this );

    }

    /**
     * Same as the three-argument constructor, except that val goes to the superclass as the
     * initial value.
     */
    public EmailMessageImpl( String id, SDKObject parent, SDKClientSession clientSession, Object val )
    {
        super( id, parent, clientSession, val );

        // registers itself as the "attachmentlist" child of this message
        new AttachmentListImpl(
                "attachmentlist", this, clientSession );

        _helper = ((ICSDKClientSession) clientSession).getHelperFactory()
                .createEmailMessageHelper( this );

    }

    public String getFrom()
    {
        return convertToString( getDataAttribute( "from" ) );
    }

    public String getTo()
    {
        return convertToString( getDataAttribute( "to" ) );
    }

    public String getCc()
    {
        return convertToString( getDataAttribute( "cc" ) );
    }

    public String getSubject()
    {
        return convertToString( getDataAttribute( "subject" ) );
    }

    public AttachmentList getAttachmentList()
    {
        // Returns the child that the constructor registered under this key, cast to
        // AttachmentList.
        return (AttachmentList) getReference( "attachmentlist" );
    }

    public String getCharSet()
    {
        return convertToString( getDataAttribute( "charset" ) );
    }

    public String getContent()
    {
        // This overload goes straight to the helper, with no logging or argument check.
        return _helper.getContent();
    }

    public EmailMessage.ContentType getContentType()
    {
        // The stored attribute is turned into an EmailMessage.ContentType by the session's enum
        // converter.
        return ( (ICSDKClientSession) getClientSession() ).getEnumConverter()
                .convertToEmailMessage_ContentType( getDataAttribute( "contenttype" ) );
    }

    public String getContent( EmailMessage.ContentType contentType )
    {

        if ( getLogger().isInfoEnabled() )
            getLogger().info(
                    "{" + getId() + "}.getContent(" + "&contentType=" + paramValue( contentType )
                            + ")" );

        // A null content type is rejected here, before the helper is called.
        validateNotNull( contentType );

        return _helper.getContent( this, contentType );

    }

}
