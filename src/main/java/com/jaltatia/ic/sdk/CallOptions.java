package com.jaltatia.ic.sdk;

import java.util.Map;

/**
 * Options of a call associated with a work item.
 */
public interface CallOptions {

    public void addOption(CallOption.Name name, String value);

    public void removeOption(CallOption.Name name);

    /**
     * @return copy of the options, keyed by CallOption.Name
     */
    public Map getOptions();
}
