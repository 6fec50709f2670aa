/*
 * A code that also holds two child code lists, "outcomecodes" and "reasoncodes". Both constructors
 * create these lists with this code as parent after the superclass is set up, and the two getters
 * fetch them back by those same names.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.CategoryCode;
import com.jaltatia.ic.sdk.CodesList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class CategoryCodeImpl extends CodeImpl implements CategoryCode {

	private final Log _logger = LogFactory.getLog(this.getClass().getName());

	protected Log getLogger() {
		return _logger;
	}

	public CategoryCodeImpl(String id, SDKObject parent,
			SDKClientSession clientSession) {
		super(id, parent, clientSession);

		// The lists are not kept in fields; getOutcomeCodes and getReasonCodes depend on these
		// exact names.
		new CodesListImpl("outcomecodes", this, clientSession);
		new CodesListImpl("reasoncodes", this, clientSession);
	}

	public CategoryCodeImpl(String id, SDKObject parent,
			SDKClientSession clientSession, Object val) {
		super(id, parent, clientSession, val);

		new CodesListImpl("outcomecodes", this, clientSession);
		new CodesListImpl("reasoncodes", this, clientSession);
	}

	public CodesList getOutcomeCodes() {
		return (CodesList) this.getReference("outcomecodes");
	}

	public CodesList getReasonCodes() {
		return (CodesList) this.getReference("reasoncodes");
	}

}
