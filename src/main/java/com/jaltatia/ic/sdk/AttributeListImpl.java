/*
 * Keeps a map of named attributes, each stored as an immutable name/value entry whose id equals
 * its name. Every read and write locks the map, and names must be unique: adding an existing name
 * or removing an absent one throws IllegalArgumentException. The copying constructor replays the
 * other list's entries through the same add path, so a duplicate name in the source fails the same
 * way.
 */
package com.jaltatia.ic.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * AttributeListImpl
 *
 * @category SDK code implementation adapter
 */
public class AttributeListImpl implements NameValueList {

    /**
     * Keyed by attribute name; values are AttributeImpl entries.
     */
    private final Map _attributes = new HashMap();

    /**
     * Create a new (empty) AttributeList
     */
    public AttributeListImpl() {
        // empty
    }

    /**
     * Create a new AttributeList from the provided NameValueList
     *
     * @param attributes the NameValueList to be copied
     */
    public AttributeListImpl(NameValueList attributes) {
        // Each source entry is copied by name and value into a new entry, not shared.
        for (Iterator i = attributes.getNameValues().iterator(); i.hasNext();) {
            NameValue nv = (NameValue) i.next();
            addNameValue(nv.getName(), nv.getValue());
        }
    }

    //-----------------------------------------------------------------------
    // NameValueList methods
    //-----------------------------------------------------------------------
    public Collection getNameValues() {
        // Returns a copy taken under the map's lock, so later adds and removes do not show through
        // it.
        synchronized(_attributes) {
            return new ArrayList(_attributes.values());
        }
    }

    //-----------------------------------------------------------------------
    // AttributeList methods
    //-----------------------------------------------------------------------
    public void addNameValue(String name, String value) {
        synchronized(_attributes) {
            // The test is on the stored entry, which is never null, so a name stays taken even
            // when its value is null.
            if (_attributes.get(name) != null) {
                throw new IllegalArgumentException
                    ("attribute with name = " + name + " already exists in list");
            }
            _attributes.put(name, new AttributeImpl(name, value));
        }
    }

    public void removeNameValue(String name) {
        synchronized(_attributes) {
            // Removing an absent name throws rather than doing nothing.
            if (_attributes.get(name) == null) {
                throw new IllegalArgumentException
                    ("attribute with name = " + name + " does not exist in the list");
            }
            _attributes.remove(name);
        }
    }

    /**
     * Returns null when no attribute has this name.
     */
    public NameValue getNameValue(String name) {
        synchronized(_attributes) {
            return (NameValue) _attributes.get(name);
        }
    }

    private static class AttributeImpl implements NameValue {

        private final String _id;
        private final String _name;
        private final String _value;

        public AttributeImpl(String name, String value) {
            // The id is the name, so ids are as unique within a list as names are.
            _id = name;
            _name = name;
            _value = value;
        }

        public String getId() {
            return _id;
        }

        public String getName() {
            return _name;
        }

        public String getValue() {
            return _value;
        }
    }

}
