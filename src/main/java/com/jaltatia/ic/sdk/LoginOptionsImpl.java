/*
 * Holds login options keyed by option name, guarding the map with its own lock; putting an
 * existing name replaces its value, and removing an absent one does nothing.
 */
package com.jaltatia.ic.sdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implemenation of LoginOptions
 *
 * @category SDK code implementation adapter
 */
public class LoginOptionsImpl
    implements LoginOptions
{
    private final Map _options = new HashMap();

    public void addOption(LoginOption.Name name, String value)
    {
        synchronized (_options)
        {
            _options.put(name, value);
        }
    }

    public void removeOption(LoginOption.Name name)
    {
        synchronized (_options)
        {
            _options.remove(name);
        }
    }

    public Map getOptions()
    {
        // Returns a copy, taken under the lock; edits to it do not reach this object.
        synchronized (_options)
        {
            return new HashMap(_options);
        }
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        // Each option adds "&", its name's string form, "=" and the value, in HashMap order, with
        // the leading "&" kept; no options give an empty string.
        for (Iterator i = getOptions().entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry entry = (Map.Entry)i.next();
            LoginOption.Name name = (LoginOption.Name)entry.getKey();
            String value = (String)entry.getValue();
            buf.append("&").
                append(name.strValue()).
                append("=").append(value);
        }
        return buf.toString();
    }
}
