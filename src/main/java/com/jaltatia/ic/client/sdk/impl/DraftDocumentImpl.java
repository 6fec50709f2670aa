/*
 * A draft document is a DocumentImpl with a parent document. Each constructor creates a
 * DocumentImpl child under the fixed id "parentdocument" with this draft as parent.
 * getParentDocument retrieves that child by the same id through getReference.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.Document;
import com.jaltatia.ic.sdk.DraftDocument;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class DraftDocumentImpl extends DocumentImpl
   implements DraftDocument
{
   private final Log _logger = LogFactory.getLog(this.getClass().getName());

   protected Log getLogger()
   {
      return _logger;
   }

   public DraftDocumentImpl(String id,
                            SDKObject parent,
                            SDKClientSession clientSession)
   {
      super(id, parent, clientSession);

      // The child is not stored in a field, so this id must match the key used in
      // getParentDocument.
      new DocumentImpl("parentdocument", this, clientSession);

   }
   public DraftDocumentImpl(String id,
                            SDKObject parent,
                            SDKClientSession clientSession,
                            Object val)
   {
      super(id, parent, clientSession, val);
      new DocumentImpl("parentdocument", this, clientSession);


   }
   public Document getParentDocument()
   {
      return (Document) getReference("parentdocument");
   }

}
