/*
 * Document record adds no behaviour of its own to a customer history record. It inherits the
 * wrap-up and work-item history references and requests. Both constructors only forward to
 * CustomerHistoryRecordImpl, which also creates the helper.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.DocumentRecord;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class DocumentRecordImpl extends CustomerHistoryRecordImpl
   implements DocumentRecord
{
   /**
    * Shadows the superclass logger field; getLogger below returns this one.
    */
   private final Log _logger = LogFactory.getLog(this.getClass().getName());

   protected Log getLogger()
   {
      return _logger;
   }

   public DocumentRecordImpl(String id,
                             SDKObject parent,
                             SDKClientSession clientSession)
   {
      super(id, parent, clientSession);

   }
   public DocumentRecordImpl(String id,
                             SDKObject parent,
                             SDKClientSession clientSession,
                             Object val)
   {
      super(id, parent, clientSession, val);
   }
}
