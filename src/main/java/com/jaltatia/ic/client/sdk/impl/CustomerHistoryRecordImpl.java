/*
 * A customer history record is a name/value list that can also reach related wrap-up records and
 * work-item history. Those two are read as references under fixed ids. Separate request methods
 * ask for them by validating an operation name and sending a named event. The request methods
 * return nothing and do not themselves fill the references. Each constructor also obtains a helper
 * from the session's helper factory, passing the new record.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKEvent;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.helper.CustomerHistoryRecordHelper;
import com.jaltatia.ic.sdk.CustomerHistoryRecord;
import com.jaltatia.ic.sdk.RecordsList;
import com.jaltatia.ic.sdk.WorkItemHistory;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class CustomerHistoryRecordImpl extends NameValueListImpl
   implements CustomerHistoryRecord
{
   private final Log _logger = LogFactory.getLog(this.getClass().getName());

   protected Log getLogger()
   {
      return _logger;
   }

    /**
     * Built per instance by the session's helper factory; because the field is final, both
     * constructors must assign it.
     */
    private final CustomerHistoryRecordHelper _helper;

   public CustomerHistoryRecordImpl(String id,
                                    SDKObject parent,
                                    SDKClientSession clientSession)
   {
      super(id, parent, clientSession);

      // The session must be an ICSDKClientSession, or the cast throws ClassCastException and
      // construction fails.
      _helper = ((ICSDKClientSession) clientSession).getHelperFactory().createCustomerHistoryRecordHelper(this);            


   }
   public CustomerHistoryRecordImpl(String id,
                                    SDKObject parent,
                                    SDKClientSession clientSession,
                                    Object val)
   {
      super(id, parent, clientSession, val);
      _helper = ((ICSDKClientSession) clientSession).getHelperFactory().createCustomerHistoryRecordHelper(this);            

   }
   public RecordsList getWrapupRecords()
   {
      return (RecordsList) getReference("wrapuprecords");
   }

   public WorkItemHistory getWorkItemHistory()
   {
      return (WorkItemHistory) getReference("workitemhistory");
   }

   public void requestWrapupRecords()
   {
      if (getLogger().isInfoEnabled())
      {
         getLogger().info(
            "{" + getId() + "}.requestWrapupRecords(" + ")");
      }
      // The event carries no attributes and only its name identifies the request, so the operation
      // constant and the event name must stay paired.
      validateOperation(CustomerHistoryRecord.Operation.REQUESTWRAPUPRECORDS.strValue());

      SDKEvent event = createEvent("customerhistoryrecord.requestwrapuprecords");


      sendEvent(event);
   }

   public void requestWorkItemHistory()
   {
      if (getLogger().isInfoEnabled())
      {
         getLogger().info(
            "{" + getId() + "}.requestWorkItemHistory(" + ")");
      }
      // Same pattern as requestWrapupRecords, using the work-item history operation and event
      // name.
      validateOperation(CustomerHistoryRecord.Operation.REQUESTWORKITEMHISTORY.strValue());

      SDKEvent event = createEvent("customerhistoryrecord.requestworkitemhistory");


      sendEvent(event);
   }

}
