/*
 * Presents an email draft whose header fields are read and written as named data attributes, while
 * content, attachments and the save, send and cancel steps go to a helper from the session's
 * helper factory. Each constructor first attaches an AttachmentListImpl child under
 * "attachmentlist", then creates the helper, then subscribes to server notifications. Operations
 * log at info level and null-check their arguments before calling the helper. Server notifications
 * whose names match the lowercased OperationFailed or OperationSucceeded type become session
 * events carrying the notification's attributes.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.helper.EmailDraftHelper;
import com.jaltatia.ic.sdk.Attachment;
import com.jaltatia.ic.sdk.AttachmentList;
import com.jaltatia.ic.sdk.EmailDraft;
import com.jaltatia.ic.sdk.EmailMessage;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Email draft backed by named data attributes. Each state-changing operation but addAttachment is
 * checked by validateOperation before the helper runs it. Results come back as OperationFailed or
 * OperationSucceeded events that carry this draft under "emaildraft".
 */
public class EmailDraftImpl extends DraftDocumentImpl implements EmailDraft
{
    /**
     * Set once in each constructor, after the attachment list child exists. Every content and
     * attachment call goes through it, and those calls pass this draft back in.
     */
    private final EmailDraftHelper _helper;

    /**
     * Named after the runtime class, so a subclass logs under its own class name rather than
     * EmailDraftImpl.
     */
    private final Log _logger = LogFactory.getLog( getClass().getName() );

    protected Log getLogger()
    {
        return _logger;
    }

    public EmailDraftImpl( String id, SDKObject parent, SDKClientSession clientSession )
    {
        super( id, parent, clientSession );

        // registers itself as the "attachmentlist" child of this draft
        new AttachmentListImpl(
                "attachmentlist", this, clientSession );

        // The cast assumes the session is an ICSDKClientSession. Any other session type makes
        // construction fail with a ClassCastException.
        _helper = ((ICSDKClientSession) clientSession).getHelperFactory()
                .createEmailDraftHelper( this );

        // Done last, after the helper field is set. Notifications are then handled by
        // handleServerNotificationEx below.
        registerServerNotificationListener( null );

    }

    /**
     * Same steps as the three-argument constructor. The only difference is that val goes to the
     * superclass as the initial value.
     */
    public EmailDraftImpl( String id, SDKObject parent, SDKClientSession clientSession, Object val )
    {
        super( id, parent, clientSession, val );

        // registers itself as the "attachmentlist" child of this draft
        new AttachmentListImpl(
                "attachmentlist", this, clientSession );

        _helper = ((ICSDKClientSession) clientSession).getHelperFactory()
                .createEmailDraftHelper( this );

        registerServerNotificationListener( null );

    }

    public String getBcc()
    {
        return convertToString( getDataAttribute( "bcc" ) );
    }

    public void setBcc( String bcc )
    {
        setDataAttribute( "bcc", bcc );
    }

    public String getFrom()
    {
        return convertToString( getDataAttribute( "from" ) );
    }

    public void setFrom( String from )
    {
        setDataAttribute( "from", from );
    }

    public String getTo()
    {
        return convertToString( getDataAttribute( "to" ) );
    }

    public void setTo( String to )
    {
        // The to address is the only field checked before storing. If validateToAddress throws,
        // the "to" attribute keeps its old value.
        validateToAddress( to );

        setDataAttribute( "to", to );
    }

    public String getCc()
    {
        return convertToString( getDataAttribute( "cc" ) );
    }

    public void setCc( String cc )
    {
        setDataAttribute( "cc", cc );
    }

    public String getSubject()
    {
        return convertToString( getDataAttribute( "subject" ) );
    }

    public void setSubject( String subject )
    {
        setDataAttribute( "subject", subject );
    }

    public String getCharSet()
    {
        return convertToString( getDataAttribute( "charset" ) );
    }

    public void setCharSet( String charset )
    {
        setDataAttribute( "charset", charset );
    }

    /**
     * Read-only, since no setter writes "emaildrafttype". The raw attribute becomes an enum
     * through the session's enum converter.
     */
    public EmailDraft.Type getEmailDraftType()
    {
        return ( (ICSDKClientSession) getClientSession() ).getEnumConverter()
                .convertToEmailDraft_Type( getDataAttribute( "emaildrafttype" ) );
    }

    public String getOutboundAccount()
    {
        return convertToString( getDataAttribute( "outboundaccount" ) );
    }

    public void setOutboundAccount( String outboundaccount )
    {
        setDataAttribute( "outboundaccount", outboundaccount );
    }

    public AttachmentList getAttachmentList()
    {
        // Returns the child that the constructor registered under the same "attachmentlist" key.
        // It is cast to AttachmentList.
        return (AttachmentList) getReference( "attachmentlist" );
    }

    public String getContent()
    {
        // Unlike getContent(contentType), this overload does no logging and no null check, and it
        // does not pass the draft to the helper.
        return _helper.getContent();
    }

    public EmailMessage.ContentType getContentType()
    {
        return ( (ICSDKClientSession) getClientSession() ).getEnumConverter()
                .convertToEmailMessage_ContentType( getDataAttribute( "contenttype" ) );
    }

    public void save()
    {
        // The log text is built only when info logging is on, so disabled logging costs no string
        // concatenation.
        if ( getLogger().isInfoEnabled() )
            getLogger().info(
                    "{" + getId() + "}.save(" + ")" );

        // The helper runs only if validateOperation returns normally, so a disallowed save never
        // reaches it.
        validateOperation( EmailDraft.Operation.SAVE.strValue() );

        _helper.save( this );
    }

    public void send()
    {
        if ( getLogger().isInfoEnabled() )
            getLogger().info(
                    "{" + getId() + "}.send(" + ")" );

        validateOperation( EmailDraft.Operation.SEND.strValue() );

        _helper.send( this );
    }

    public void cancel()
    {
        if ( getLogger().isInfoEnabled() )
            getLogger().info(
                    "{" + getId() + "}.cancel(" + ")" );

        validateOperation( EmailDraft.Operation.CANCEL.strValue() );

        _helper.cancel( this );
    }

    public void removeAttachment( String attachmentId )
    {

        if ( getLogger().isInfoEnabled() )
            getLogger().info(
                    "{" + getId() + "}.removeAttachment(" + "&attachmentId="
                            + paramValue( attachmentId ) + ")" );

        // The argument is null-checked before the operation check, so a null id is reported ahead
        // of any operation-state problem.
        validateNotNull( attachmentId );

        validateOperation( EmailDraft.Operation.REMOVEATTACHMENT.strValue() );

        _helper.removeAttachment( this, attachmentId );
    }

    public Attachment addAttachment( String filePath )
    {

        if ( getLogger().isInfoEnabled() )
            getLogger().info(
                    "{" + getId() + "}.addAttachment(" + "&filePath=" + paramValue( filePath )
                            + ")" );

        // The Attachment built by the helper is returned to the caller as is.
        validateNotNull( filePath );

        return _helper.addAttachment( this, filePath );
    }

    public InputStream getAttachment( String attachmentId )
    {

        if ( getLogger().isInfoEnabled() )
            getLogger().info(
                    "{" + getId() + "}.getAttachment(" + "&attachmentId="
                            + paramValue( attachmentId ) + ")" );

        // This is a read, so there is no operation check; only the id is null-checked before the
        // helper returns the stream.
        validateNotNull( attachmentId );

        return _helper.getAttachment( this, attachmentId );
    }

    public void setContent( String content, EmailMessage.ContentType contentType )
    {

        if ( getLogger().isInfoEnabled() )
            getLogger().info(
                    "{" + getId() + "}.setContent(" + "&content=" + paramValue( content )
                            + "&contentType=" + paramValue( contentType ) + ")" );

        // Both arguments are checked in order, content first, and only then is the SETCONTENT
        // operation validated.
        validateNotNull( content );

        validateNotNull( contentType );

        validateOperation( EmailDraft.Operation.SETCONTENT.strValue() );

        _helper.setContent( this, content, contentType );
    }

    public String getContent( EmailMessage.ContentType contentType )
    {

        if ( getLogger().isInfoEnabled() )
            getLogger().info(
                    "{" + getId() + "}.getContent(" + "&contentType=" + paramValue( contentType )
                            + ")" );

        validateNotNull( contentType );

        // The requested content type goes to the helper together with this draft. Nothing is read
        // from the "contenttype" attribute here.
        return _helper.getContent( this, contentType );

    }

    protected void handleOperationFailed( Map eventData )
    {
        // The draft is put in first and eventData is added after it. An "emaildraft" key inside
        // eventData would therefore replace this draft in the event. A null eventData makes
        // HashMap.putAll throw NullPointerException.
        Map refs = new HashMap();

        refs.put( "emaildraft", this );
        refs.putAll( eventData );

        getClientSession().fireEvent(
                EmailDraft.OperationFailed.TYPE,
                new EmailDraft.OperationFailed( refs ) );
    }

    protected void handleOperationSucceeded( Map eventData )
    {
        // Built the same way as in handleOperationFailed: this draft goes in first and can be
        // overwritten by an "emaildraft" key in eventData.
        Map refs = new HashMap();

        refs.put( "emaildraft", this );
        refs.putAll( eventData );

        getClientSession().fireEvent(
                EmailDraft.OperationSucceeded.TYPE,
                new EmailDraft.OperationSucceeded( refs ) );
    }

    protected void handleServerNotificationEx( AbstractObject.ServerNotification notification )
    {
        Map refs = new HashMap();

        refs.put( "emaildraft", this );
        // The notification's attributes are added after the draft reference, so a matching key
        // from the server wins over this draft.
        refs.putAll( notification.getAttributes() );

        // The match is exact and case-sensitive against the lowercased type string, so a name with
        // capital letters matches neither branch. A notification that matches neither branch fires
        // no event.
        if ( notification.getName().equals(
                EmailDraft.OperationFailed.TYPE.strValue().toLowerCase() ) )
            getClientSession().fireEvent(
                    EmailDraft.OperationFailed.TYPE,
                    new EmailDraft.OperationFailed( refs ) );
        else if ( notification.getName().equals(
                EmailDraft.OperationSucceeded.TYPE.strValue().toLowerCase() ) )
            getClientSession().fireEvent(
                    EmailDraft.OperationSucceeded.TYPE,
                    new EmailDraft.OperationSucceeded( refs ) );
    }

}
