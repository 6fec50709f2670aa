/*
 * Read-only view of a code entry built on AbstractICObject. Each text getter fetches one named
 * data attribute and passes it through convertToString, while the identifier comes straight from
 * the superclass.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICObject;
import com.jaltatia.ic.sdk.Code;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class CodeImpl extends AbstractICObject
   implements Code
{
   /**
    * Named via getClass() at runtime, so an instance of a subclass gets a logger named after that
    * subclass.
    */
   private final Log _logger = LogFactory.getLog(this.getClass().getName());

   protected Log getLogger()
   {
      return _logger;
   }

   public CodeImpl(String id,
                   SDKObject parent,
                   SDKClientSession clientSession)
   {
      super(id, parent, clientSession);

   }
   public CodeImpl(String id,
                   SDKObject parent,
                   SDKClientSession clientSession,
                   Object val)
   {
      super(id, parent, clientSession, val);
   }
   public String getDescription()
   {
      return convertToString(getDataAttribute("description"));
   }

   public String getDisplayName()
   {
      return convertToString(getDataAttribute("displayname"));
   }
   /**
    * Unlike the other getters, this reads no data attribute and returns whatever the superclass
    * holds as the id.
    */
   public String getId()
   {
      return super.getId();
   }

   public String getName()
   {
      return convertToString(getDataAttribute("name"));
   }

   public String getTenant()
   {
      return convertToString(getDataAttribute("tenant"));
   }

}
