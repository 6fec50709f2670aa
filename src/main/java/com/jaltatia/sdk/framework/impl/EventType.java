package com.jaltatia.sdk.framework.impl;

public class EventType extends AbstractEnum  {

	/**
	 * Create an {@link EventType} with the given values.
	 * 
	 * @param intValue
	 *            The code of the new event type
	 * @param strValue
	 *            The name of the new event type
	 * @throws NullPointerException
	 *             If <code>null</code> is the value for <code>strValue</code>
	 */
	public EventType(final int intValue, final String strValue) {
		// A null strValue reaches BasicEnum before AbstractEnum rejects it with
		// NullPointerException.
		super(intValue, strValue);
	}

}
