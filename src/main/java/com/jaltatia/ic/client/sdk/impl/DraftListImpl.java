/*
 * Collection of email drafts kept in step with its data node. At construction, each child node
 * becomes an email draft through ICObjectFactory with this list as parent, and a listener for
 * removed children is then registered. When that listener fires, it walks the event's items and
 * removes the reference under each item's id, so getDraft can no longer reach it. getDrafts
 * returns the collection, and getDraft looks one up by id.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractDataListener;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICCollection;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.sdk.DraftDocument;
import com.jaltatia.ic.sdk.DraftList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Collection;
import java.util.Iterator;

/**
 * Collection of email drafts built from the child data nodes. It also drops references when
 * child nodes are removed.
 */
public class DraftListImpl extends AbstractICCollection
   implements DraftList
{
   private final Log _logger = LogFactory.getLog(this.getClass().getName());

   protected Log getLogger()
   {
      return _logger;
   }

   public DraftListImpl(String id,
                        SDKObject parent,
                        SDKClientSession clientSession)
   {
      super(id, parent, clientSession);
      // A null children list skips the build loop, but the removal listener below is still
      // registered.
      if (getChildDataNodes() != null)
      {
         for (Iterator i = getChildDataNodes().iterator(); i.hasNext();)
         {
            SDKDataNode n = (SDKDataNode) i.next();
            ICObjectFactory.createEmailDraft(n, this, clientSession);
         }
      }

      // Registered after the initial drafts are built; both constructors make this call, so a new
      // constructor must too.
      registerChildRemovedListener(new EmailDraftRemovedListener(this));         

   }
   public DraftListImpl(String id,
                        SDKObject parent,
                        SDKClientSession clientSession,
                        Object val)
   {
      super(id, parent, clientSession, val);
      if (getChildDataNodes() != null)
      {
         for (Iterator i = getChildDataNodes().iterator(); i.hasNext();)
         {
            SDKDataNode n = (SDKDataNode) i.next();
            ICObjectFactory.createEmailDraft(n, this, clientSession);
         }
      }

      registerChildRemovedListener(new EmailDraftRemovedListener(this));         

   }

   public Collection getDrafts()
   {
      if (getLogger().isInfoEnabled())
      {
         getLogger().info(
            "{" + getId() + "}.getDrafts(" + ")");
      }
      return getCollection();
   }

   public DraftDocument getDraft(String id)
   {
      if (getLogger().isInfoEnabled())
      {
         getLogger().info(
            "{" + getId() + "}.getDraft(" +
               "&id=" + paramValue(id) + ")");
      }
      validateNotNull(id);
      return (DraftDocument) getReference(id.toString());
   }

   /**
    * A non-static inner class, so it can reach the enclosing list through DraftListImpl.this.
    */
   public class EmailDraftRemovedListener extends AbstractDataListener
   {
      private final SDKObject _sdkObject;

      /**
       * The string passed to super names the listener; the object argument is kept in _sdkObject.
       */
      public EmailDraftRemovedListener(SDKObject o)
      {
         super("EmailDraftRemovedListener");
         _sdkObject = o;
      }

      public void onDataChange(SDKDataNode node,
                               SDKDataEvent event)
      {

         // Each item is cast to SDKDataNode, so an item of another type would throw
         // ClassCastException; the node id is the key under which the draft reference was held.
         for (Iterator it = event.getItems().iterator(); it.hasNext(); )
         {
            SDKDataNode item = (SDKDataNode) it.next();
            // For example, if the items are nodes with ids d1 and d2, the references under d1 and
            // d2 are removed in that order.
            DraftListImpl.this.removeReference(item.getId());
         }

      }
   }

}
