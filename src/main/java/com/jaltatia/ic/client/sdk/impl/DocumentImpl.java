/*
 * Base read-only document view. Author and topic come from data attributes through
 * convertToString, the creation date through convertToDate, and the document type through the
 * session's enum converter. The parent work item is not an attribute; it is a reference looked up
 * under the fixed id "parentworkitem".
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICObject;
import com.jaltatia.ic.sdk.Document;
import com.jaltatia.ic.sdk.WorkItem;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Date;

public class DocumentImpl extends AbstractICObject
   implements Document
{
   private final Log _logger = LogFactory.getLog(this.getClass().getName());

   protected Log getLogger()
   {
      return _logger;
   }

   public DocumentImpl(String id,
                       SDKObject parent,
                       SDKClientSession clientSession)
   {
      super(id, parent, clientSession);

   }
   public DocumentImpl(String id,
                       SDKObject parent,
                       SDKClientSession clientSession,
                       Object val)
   {
      super(id, parent, clientSession, val);
   }
   public String getAuthor()
   {
      return convertToString(getDataAttribute("author"));
   }

   public Document.Type getType()
   {
      // Requires an ICSDKClientSession, otherwise the cast throws ClassCastException; the raw
      // "type" attribute is handed to the enum converter rather than parsed here.
      return ((ICSDKClientSession) getClientSession()).getEnumConverter().convertToDocument_Type(getDataAttribute("type"));
   }
   public String getId()
   {
      return super.getId();
   }

   public WorkItem getParentWorkItem()
   {
      return (WorkItem) getReference("parentworkitem");
   }

   public String getTopic()
   {
      return convertToString(getDataAttribute("topic"));
   }
   public Date getCreateDate()
   {
     // Date parsing is left entirely to the inherited convertToDate.
     return convertToDate(getDataAttribute("createdate"));
   }


}
