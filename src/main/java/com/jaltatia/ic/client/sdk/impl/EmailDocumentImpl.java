/*
 * Email document extends DocumentImpl with email fields, drafts, headers and attachments. Simple
 * text fields are read from data attributes, and the message type and content type go through the
 * session's enum converter. The draft, header and attachment lists are child objects created in
 * each constructor and read back through getReference by fixed ids. Content, drafts, single
 * headers and attachment streams are delegated to a per-instance helper from the session's helper
 * factory. The argument-taking delegates first log the call and validate the argument.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.helper.EmailDocumentHelper;
import com.jaltatia.ic.sdk.AttachmentList;
import com.jaltatia.ic.sdk.DraftList;
import com.jaltatia.ic.sdk.EmailDocument;
import com.jaltatia.ic.sdk.EmailDraft;
import com.jaltatia.ic.sdk.EmailMessage;
import com.jaltatia.ic.sdk.NameValueList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.io.InputStream;

public class EmailDocumentImpl extends DocumentImpl
   implements EmailDocument
{
   private final Log _logger = LogFactory.getLog(this.getClass().getName());

   protected Log getLogger()
   {
      return _logger;
   }

   /**
    * Final and assigned last in both constructors; the delegating methods below depend on it.
    */
   private final EmailDocumentHelper _helper;

   public EmailDocumentImpl(String id,
                            SDKObject parent,
                            SDKClientSession clientSession)
   {
      super(id, parent, clientSession);

      // The three children are built before the helper, so they already exist when the factory
      // receives this; their ids must match the keys the getters pass to getReference.
      new DraftListImpl("draftlist", this, clientSession);

      new NameValueListImpl("headers", this, clientSession);

      new AttachmentListImpl("attachmentlist", this, clientSession);


      // The session must be an ICSDKClientSession, or the cast throws ClassCastException and
      // construction fails.
      _helper = ((ICSDKClientSession) clientSession).getHelperFactory().createEmailDocumentHelper(this);            


   }
   public EmailDocumentImpl(String id,
                            SDKObject parent,
                            SDKClientSession clientSession,
                            Object val)
   {
      super(id, parent, clientSession, val);
      new DraftListImpl("draftlist", this, clientSession);

      new NameValueListImpl("headers", this, clientSession);

      new AttachmentListImpl("attachmentlist", this, clientSession);

      _helper = ((ICSDKClientSession) clientSession).getHelperFactory().createEmailDocumentHelper(this);            


   }
   public DraftList getDraftList()
   {
      return (DraftList) getReference("draftlist");
   }

   public String getMessageId()
   {
      return convertToString(getDataAttribute("messageid"));
   }

   public String getTrackingNumber()
   {
      return convertToString(getDataAttribute("trackingnumber"));
   }

   public NameValueList getHeaders()
   {
      return (NameValueList) getReference("headers");
   }

   public EmailMessage.Type getEmailMessageType()
   {
      // Also needs the session cast; the raw attribute is converted by the enum converter, not
      // parsed here.
      return  ((ICSDKClientSession) getClientSession()).getEnumConverter().convertToEmailMessage_Type(getDataAttribute("emailmessagetype"));
   }

   public String getFrom()
   {
      return convertToString(getDataAttribute("from"));
   }

   public String getTo()
   {
      return convertToString(getDataAttribute("to"));
   }

   public String getCc()
   {
      return convertToString(getDataAttribute("cc"));
   }

   public String getSubject()
   {
      return convertToString(getDataAttribute("subject"));
   }

   public AttachmentList getAttachmentList()
   {
      return (AttachmentList) getReference("attachmentlist");
   }

   public String getCharSet()
   {
      return convertToString(getDataAttribute("charset"));
   }

   public String getContent()
   {
    // Unlike the other field getters, content comes from the helper, not from a data attribute.
    return _helper.getContent();    
   }

   public EmailMessage.ContentType getContentType()
   {
      return  ((ICSDKClientSession) getClientSession()).getEnumConverter().convertToEmailMessage_ContentType(getDataAttribute("contenttype"));
   }

   public EmailDraft createDraft(EmailDraft.Type draftType)
   {
      if (getLogger().isInfoEnabled())
      {
         getLogger().info(
            "{" + getId() + "}.createDraft(" +
               "&draftType=" + paramValue(draftType) + ")");
      }
      validateNotNull(draftType);
      // validateNotNull runs before the helper is called, so the helper is handed a checked draft
      // type.
      return _helper.createDraft(this, draftType);
   }

   public EmailDraft getDraft(EmailDraft.Type draftType)
   {
      if (getLogger().isInfoEnabled())
      {
         getLogger().info(
            "{" + getId() + "}.getDraft(" +
               "&draftType=" + paramValue(draftType) + ")");
      }
      validateNotNull(draftType);
      // Like createDraft, this forwards this and the type; neither method reads the list returned
      // by getDraftList within this class.
      return _helper.getDraft(this, draftType);
   }

   public String getHeader(String name)
   {
      if (getLogger().isInfoEnabled())
      {
         getLogger().info(
            "{" + getId() + "}.getHeader(" +
               "&name=" + paramValue(name) + ")");
      }
      validateNotNull(name);
      // Single headers go through the helper, while getHeaders returns the whole "headers" list
      // reference.
      return _helper.getHeader(this, name);
   }

    public InputStream getAttachment(String attachmentId)
    {
      if (getLogger().isInfoEnabled())
      {
         getLogger().info(
            "{" + getId() + "}.getAttachment(" +
               "&attachmentId=" + paramValue(attachmentId) + ")");
      }
      validateNotNull(attachmentId);
      // This class neither reads nor closes the returned stream.
      return _helper.getAttachment(this, attachmentId);
    }

   public String getContent(EmailMessage.ContentType contentType)
   {
      if (getLogger().isInfoEnabled())
      {
         getLogger().info(
            "{" + getId() + "}.getContent(" +
               "&contentType=" + paramValue(contentType) + ")");
      }
      validateNotNull(contentType);
      // This overload passes the content type to the helper, whereas the no-argument getContent
      // calls the helper's own no-argument method.
      return _helper.getContent(this, contentType);
   }

}
