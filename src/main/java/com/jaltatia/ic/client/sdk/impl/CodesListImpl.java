/*
 * Collection of codes that creates a Code child for each child data node when constructed, then
 * serves them all at once or one by id. Both constructors run the same build loop after the
 * superclass setup. getCodes returns the inherited collection, and getCode looks up a single entry
 * through getReference keyed by the string id, after logging the call when info is enabled.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICCollection;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.sdk.Code;
import com.jaltatia.ic.sdk.CodesList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Collection;
import java.util.Iterator;

public class CodesListImpl extends AbstractICCollection
   implements CodesList
{
   private final Log _logger = LogFactory.getLog(this.getClass().getName());

   protected Log getLogger()
   {
      return _logger;
   }

   public CodesListImpl(String id,
                        SDKObject parent,
                        SDKClientSession clientSession)
   {
      super(id, parent, clientSession);
      // The node may have no children list; the null check skips the build loop instead of
      // iterating a null.
      if (getChildDataNodes() != null)
      {
         for (Iterator i = getChildDataNodes().iterator(); i.hasNext();)
         {
            SDKDataNode n = (SDKDataNode) i.next();
            // The created Code is not kept here; it is given this list as parent, and getCode
            // later finds it by id through getReference.
            ICObjectFactory.createCode(n, this, clientSession);
         }
      }

   }
   public CodesListImpl(String id,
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
            ICObjectFactory.createCode(n, this, clientSession);
         }
      }
   }

   public Collection getCodes()
   {
      // The guard keeps the string concatenation from running when info logging is off.
      if (getLogger().isInfoEnabled())
      {
         getLogger().info(
            "{" + getId() + "}.getCodes(" + ")");
      }
      return getCollection();
   }

   public Code getCode(String id)
   {
      if (getLogger().isInfoEnabled())
      {
         getLogger().info(
            "{" + getId() + "}.getCode(" +
               "&id=" + paramValue(id) + ")");
      }
      // Validation runs before id.toString() dereferences the argument.
      validateNotNull(id);
      return (Code) getReference(id.toString());
   }
}
