/*
 * A code that groups category codes. Each constructor creates a "categorycodes" list under this
 * group and then gets a group helper from the session's helper factory. getCategoryCodes returns
 * that list by name, while getCategoryCode passes this group and the id to the helper.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.helper.CategoryGroupHelper;
import com.jaltatia.ic.sdk.CategoryCode;
import com.jaltatia.ic.sdk.CategoryCodesList;
import com.jaltatia.ic.sdk.CategoryGroup;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class CategoryGroupImpl extends CodeImpl implements CategoryGroup {

	private final Log _logger = LogFactory.getLog(this.getClass().getName());

	protected Log getLogger() {
		return _logger;
	}

	public CategoryGroupImpl(String id, SDKObject parent,
			SDKClientSession clientSession) {
		super(id, parent, clientSession);

		new CategoryCodesListImpl("categorycodes", this, clientSession);

		// The cast requires an ICSDKClientSession. The helper is created after the child list, so
		// the list already exists when the factory receives this group.
		_helper = ((ICSDKClientSession) clientSession).getHelperFactory()
				.createCategoryGroupHelper(this);
	}

	public CategoryGroupImpl(String id, SDKObject parent,
			SDKClientSession clientSession, Object val) {
		super(id, parent, clientSession, val);

		new CategoryCodesListImpl("categorycodes", this, clientSession);

		_helper = ((ICSDKClientSession) clientSession).getHelperFactory()
				.createCategoryGroupHelper(this);
	}


	private final CategoryGroupHelper _helper;

	/**
	 * Returns the child list created in the constructor, looked up under the same "categorycodes"
	 * name.
	 */
	public CategoryCodesList getCategoryCodes() {
		return (CategoryCodesList) this.getReference("categorycodes");
	}

	/**
	 * Get the code specified by id
	 * 
	 * @param id
	 *            CategoryGroup id
	 * @return the code contained in this CategoryGroup matching the id
	 */
	public CategoryCode getCategoryCode(String id) {
		if (getLogger().isInfoEnabled()) {
			getLogger().info(
					"{" + this.getId() + "}" + ".getCategoryCode(" + "&id="
							+ paramValue(id) + ")");
		}
		// The id is checked before it reaches the helper.
		validateNotNull(id);
		// Resolved by the helper, not by looking the id up in the "categorycodes" child list.
		return _helper.getCategoryCode(this, id);
	}

}
