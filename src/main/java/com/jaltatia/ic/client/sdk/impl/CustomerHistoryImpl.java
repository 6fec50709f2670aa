/*
 * Customer history is a records list with nothing of its own. Both constructors forward straight
 * to RecordsListImpl, and the only addition is a separate logger field that getLogger returns in
 * place of the superclass one.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.CustomerHistory;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class CustomerHistoryImpl extends RecordsListImpl
   implements CustomerHistory
{
   /**
    * Logger named after the runtime class.
    */
   private final Log _logger = LogFactory.getLog(this.getClass().getName());

   protected Log getLogger()
   {
      return _logger;
   }

   /**
    * The two overloads differ only in whether an initial value is forwarded to the superclass.
    */
   public CustomerHistoryImpl(String id,
                              SDKObject parent,
                              SDKClientSession clientSession)
   {
      super(id, parent, clientSession);

   }
   public CustomerHistoryImpl(String id,
                              SDKObject parent,
                              SDKClientSession clientSession,
                              Object val)
   {
      super(id, parent, clientSession, val);
   }
}
