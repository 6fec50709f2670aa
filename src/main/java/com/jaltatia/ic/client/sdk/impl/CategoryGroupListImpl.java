/*
 * Holds the category groups found under one data node and exposes them either as a collection or
 * by id. Each constructor calls the superclass, then, if there are child data nodes, has
 * ICObjectFactory create one category group per node, with this list as parent. No change
 * listeners are registered here, unlike in the attachment list.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICCollection;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.sdk.CategoryGroup;
import com.jaltatia.ic.sdk.CategoryGroupList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Collection;
import java.util.Iterator;

public class CategoryGroupListImpl extends AbstractICCollection implements
		CategoryGroupList {

	private final Log _logger = LogFactory.getLog(this.getClass().getName());

	protected Log getLogger() {
		return _logger;
	}

	public CategoryGroupListImpl(String id, SDKObject parent,
			SDKClientSession clientSession) {
		super(id, parent, clientSession);

		// Null child nodes leave the list empty; otherwise each node yields one group, so three
		// child nodes give three groups.
		if (this.getChildDataNodes() != null) {
			for (Iterator it = this.getChildDataNodes().iterator(); it
					.hasNext();) {
				SDKDataNode item = (SDKDataNode) it.next();
				ICObjectFactory.createCategoryGroup(item, this, clientSession);
			}
		}

	}

	public CategoryGroupListImpl(String id, SDKObject parent,
			SDKClientSession clientSession, Object val) {
		super(id, parent, clientSession, val);

		if (this.getChildDataNodes() != null) {
			for (Iterator it = this.getChildDataNodes().iterator(); it
					.hasNext();) {
				SDKDataNode item = (SDKDataNode) it.next();
				ICObjectFactory.createCategoryGroup(item, this, clientSession);
			}
		}

	}


	/**
	 * Get the code groups for this CategoryGroupList
	 * 
	 * @return all the Code groups contained in this object
	 */
	public Collection getCategoryGroups() {
		if (getLogger().isInfoEnabled()) {
			getLogger().info(
					"{" + this.getId() + "}" + ".getCategoryGroups(" + ")");
		}
		// Returns whatever getCollection provides for this list, which includes the groups created
		// by the constructors.
		return this.getCollection();
	}

	/**
	 * Get CategoryGroup by id
	 * 
	 * <PARAM name="id">the unique identifier of the desired category group
	 * </PARAM>
	 * 
	 * <PARAM name="return">the desired categort group will be returned</PARAM>
	 */
	public CategoryGroup getCategoryGroup(String id) {
		if (getLogger().isInfoEnabled()) {
			getLogger().info(
					"{" + this.getId() + "}" + ".getCategoryGroup(" + "&id="
							+ paramValue(id) + ")");
		}
		// The id is checked, then used directly as the key for getReference, and the result is
		// cast to CategoryGroup.
		validateNotNull(id);
		return (CategoryGroup) this.getReference(id.toString());
	}

}
