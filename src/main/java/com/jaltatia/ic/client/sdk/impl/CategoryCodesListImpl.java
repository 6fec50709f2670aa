/*
 * Holds the category codes found under one data node. Each constructor calls the superclass, then
 * walks the child data nodes and has ICObjectFactory build one category code per node, with this
 * list as parent. getCategoryCodes then returns the whole collection, and getCategoryCode looks
 * one code up by id. Unlike the attachment list, this class registers no child-added or
 * child-removed listeners.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICCollection;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.sdk.CategoryCode;
import com.jaltatia.ic.sdk.CategoryCodesList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Collection;
import java.util.Iterator;

public class CategoryCodesListImpl extends AbstractICCollection implements
		CategoryCodesList {

	private final Log _logger = LogFactory.getLog(this.getClass().getName());

	protected Log getLogger() {
		return _logger;
	}

	public CategoryCodesListImpl(String id, SDKObject parent,
			SDKClientSession clientSession) {
		super(id, parent, clientSession);

		// With null child nodes the list starts empty; otherwise each node yields one code, so
		// three child nodes give three codes.
		if (this.getChildDataNodes() != null) {
			for (Iterator it = this.getChildDataNodes().iterator(); it
					.hasNext();) {
				SDKDataNode item = (SDKDataNode) it.next();
				ICObjectFactory.createCategoryCode(item, this, clientSession);
			}
		}

	}

	public CategoryCodesListImpl(String id, SDKObject parent,
			SDKClientSession clientSession, Object val) {
		super(id, parent, clientSession, val);

		if (this.getChildDataNodes() != null) {
			for (Iterator it = this.getChildDataNodes().iterator(); it
					.hasNext();) {
				SDKDataNode item = (SDKDataNode) it.next();
				ICObjectFactory.createCategoryCode(item, this, clientSession);
			}
		}

	}


	public Collection getCategoryCodes() {
		if (getLogger().isInfoEnabled()) {
			getLogger().info(
					"{" + this.getId() + "}" + ".getCategoryCodes(" + ")");
		}
		return this.getCollection();
	}

	/**
	 * Get CategoryCode by id
	 * 
	 * <PARAM name="id">the unique identifier of the desired category code
	 * </PARAM>
	 * 
	 * <PARAM name="return">the desired categort code will be returned</PARAM>
	 */
	public CategoryCode getCategoryCode(String id) {
		if (getLogger().isInfoEnabled()) {
			getLogger().info(
					"{" + this.getId() + "}" + ".getCategoryCode(" + "&id="
							+ paramValue(id) + ")");
		}
		// The id is checked before it is used as the lookup key in getReference; the result is
		// cast to CategoryCode.
		validateNotNull(id);
		return (CategoryCode) this.getReference(id.toString());
	}

}
