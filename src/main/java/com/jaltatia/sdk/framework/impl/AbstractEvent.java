/*
 * Holds a caller-supplied map from property names to referenced objects, which subclasses fill and
 * read by name; the map is kept, not copied, so later changes by either holder are seen by both.
 */
package com.jaltatia.sdk.framework.impl;

import com.jaltatia.sdk.framework.Event;

import java.util.Map;

public class AbstractEvent implements Event {

	// maps the property names to references to other objects
	private final Map _references;


	protected AbstractEvent(final Map references) {
		super();

		// sanity checks 
		if (references == null) {
			throw new IllegalArgumentException("references can not be null");
		} 

		_references = references;
	}


	protected void addReference(final String propertyName, final Object reference) {
		_references.put(propertyName, reference);
	}


	protected Object getReference(final String propertyName) {
		return _references.get(propertyName);
	}


	/**
	 * Null gives false; otherwise only "true", in any letter case, gives true.
	 */
	protected boolean convertToboolean(final String value) {
		if (value == null) {
			return false;
		}

		return Boolean.valueOf(value).booleanValue();
	}


}
