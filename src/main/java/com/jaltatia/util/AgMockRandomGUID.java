package com.jaltatia.util;

import com.agitar.lib.ConcreteMock;
import com.agitar.lib.MockUtils;

/**
 * Agitator generated mock
 */
public abstract class AgMockRandomGUID implements ConcreteMock {

	static {
		MockUtils.doNothing();
	}

	public AgMockRandomGUID() {
		super();
		MockUtils.doNothing();
	}
	
	/**
	 * Unlike the no-argument constructor, this calls doOriginal rather than doNothing.
	 */
	public AgMockRandomGUID(boolean secure) {
		//mock RandomGuid(boolean);
		MockUtils.doOriginal();
	}
	
	/**
	 * Returns whatever MockUtils supplies for java.lang.String; a non-String value makes the cast
	 * throw ClassCastException.
	 */
	public java.lang.String toString() {
		java.lang.String result;
		// mock    toString();
		result = (java.lang.String)MockUtils.getObject("java.lang.String");
		return result;
	}


}
