/*
 * Email channel extends the generic channel with a list of outbound accounts and a request to
 * start a new outbound email. Each constructor creates a NameValueListImpl child under
 * "outboundaccountlist", which getOutboundAccountList reads back through getReference.
 * createNewOutboundEmail validates its argument and the operation. It then sends an
 * "emailchannel.createnewoutboundemail" event carrying the address as the "toaddress" attribute.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKEvent;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.EmailChannel;
import com.jaltatia.ic.sdk.NameValueList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class EmailChannelImpl extends ChannelImpl
   implements EmailChannel
{
   private final Log _logger = LogFactory.getLog(this.getClass().getName());

   protected Log getLogger()
   {
      return _logger;
   }

   public EmailChannelImpl(String id,
                           SDKObject parent,
                           SDKClientSession clientSession)
   {
      super(id, parent, clientSession);

      // Not kept in a field; this id must match the one used by getOutboundAccountList.
      new NameValueListImpl("outboundaccountlist", this, clientSession);

   }
   public EmailChannelImpl(String id,
                           SDKObject parent,
                           SDKClientSession clientSession,
                           Object val)
   {
      super(id, parent, clientSession, val);
      new NameValueListImpl("outboundaccountlist", this, clientSession);


   }
   public NameValueList getOutboundAccountList()
   {
      return (NameValueList) getReference("outboundaccountlist");
   }

   public void createNewOutboundEmail(String toAddress)
   {
      if (getLogger().isInfoEnabled())
      {
         getLogger().info(
            "{" + getId() + "}.createNewOutboundEmail(" +
               "&toAddress=" + paramValue(toAddress) + ")");
      }
      validateNotNull(toAddress);
      validateOperation(EmailChannel.Operation.CREATENEWOUTBOUNDEMAIL.strValue());

      SDKEvent event = createEvent("emailchannel.createnewoutboundemail");
      if (toAddress != null) {
         // The address travels only as an event attribute; the method returns nothing, so the
         // caller gets no draft object from this call.
         event.setAttribute("toaddress",toAddress.toString());
      }

      sendEvent(event);
   }

}
