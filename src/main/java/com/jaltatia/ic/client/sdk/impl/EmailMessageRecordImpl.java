/*
 * Wraps a document record that points to an email message through the "emailmessage" reference.
 * requestEmailMessage logs the call, checks the REQUESTEMAILMESSAGE operation with
 * validateOperation, and then passes the record to a helper from the session's helper factory. The
 * email message is read back through getEmailMessage.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.helper.EmailMessageRecordHelper;
import com.jaltatia.ic.sdk.EmailMessage;
import com.jaltatia.ic.sdk.EmailMessageRecord;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class EmailMessageRecordImpl extends DocumentRecordImpl implements EmailMessageRecord
{
    /**
     * Created in each constructor from the session's helper factory. Only requestEmailMessage uses
     * it.
     */
    private final EmailMessageRecordHelper _helper;

    private final Log _logger = LogFactory.getLog( getClass().getName() );

    protected Log getLogger()
    {
        return _logger;
    }

    public EmailMessageRecordImpl( String id, SDKObject parent, SDKClientSession clientSession )
    {
        super( id, parent, clientSession );

        _helper = ((ICSDKClientSession) clientSession).getHelperFactory()
                .createEmailMessageRecordHelper( this );

    }

    /**
     * Same as the three-argument constructor, except that val goes to the superclass as the
     * initial value.
     */
    public EmailMessageRecordImpl( String id, SDKObject parent, SDKClientSession clientSession, Object val )
    {
        super( id, parent, clientSession, val );

        _helper = ((ICSDKClientSession) clientSession).getHelperFactory()
                .createEmailMessageRecordHelper( this );

    }

    public EmailMessage getEmailMessage()
    {
        // Returns whatever is currently stored under "emailmessage", cast to EmailMessage. This
        // getter does not call the helper.
        return (EmailMessage) getReference( "emailmessage" );
    }

    public void requestEmailMessage()
    {
        if ( getLogger().isInfoEnabled() )
            getLogger().info(
                    "{" + getId() + "}.requestEmailMessage(" + ")" );

        // The helper is called only after validateOperation returns normally for the
        // REQUESTEMAILMESSAGE operation.
        validateOperation( EmailMessageRecord.Operation.REQUESTEMAILMESSAGE.strValue() );

        _helper.requestEmailMessage( this );
    }

}
