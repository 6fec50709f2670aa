package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

/**
 * LoginOption holds the names of the options that can be passed at login.
 */
public interface LoginOption {

    /**
     * Login option names.
     */
    public static class Name extends AbstractEnum {

        public Name(int intValue, String name) {
            super(intValue,name);
        }

        /**
         * Station id option.
         */
        public static Name STATION_ID = new Name(0,"STATION_ID");
        /**
         * Locale option.
         */
        public static Name LOCALE = new Name(1,"LOCALE");
    }
}
//EOF
