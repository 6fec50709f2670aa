package com.jaltatia.ic.sdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implemenation of CallOptions
 *
 * @category SDK code implementation adapter
 */
public class CallOptionsImpl
    implements CallOptions
{
    private final Map _options = new HashMap();

    public void addOption(CallOption.Name name, String value)
    {
        synchronized (_options)
        {
            // Unlike AttributeListImpl, a second value for the same name replaces the first.
            _options.put(name, value);
        }
    }

    public void removeOption(CallOption.Name name)
    {
        synchronized (_options)
        {
            _options.remove(name);
        }
    }

    public Map getOptions()
    {
        // Callers get a copy, taken under the lock, so changing the returned map leaves these
        // options unchanged.
        synchronized (_options)
        {
            return new HashMap(_options);
        }
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        // Order follows HashMap iteration and is unspecified. An option whose strValue is x with
        // value 1 gives "&x=1". No options give "".
        for (Iterator i = getOptions().entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry entry = (Map.Entry)i.next();
            CallOption.Name name = (CallOption.Name)entry.getKey();
            String value = (String)entry.getValue();
            buf.append("&").
                append(name.strValue()).
                append("=").append(value);
        }
        return buf.toString();
    }
}
