package com.jaltatia.ic.sdk;

import java.util.Map;

/**
 * LoginOptions is a collection of options passed at login.
 */
public interface LoginOptions {

    /**
     * Adds an option, replacing any earlier value of the same name.
     * @param name Option name
     * @param value Option value
     */
    public void addOption(LoginOption.Name name, String value);

    /**
     * Removes an option.
     * @param name Option name
     */
    public void removeOption(LoginOption.Name name);

    /**
     * Gets a copy of the options.
     * @return Map of LoginOption.Name to String
     */
    public Map getOptions();
}
//EOF
