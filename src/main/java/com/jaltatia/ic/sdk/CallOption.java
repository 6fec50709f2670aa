package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

/**
 * Holder of the call option names.
 */
public interface CallOption {

    /**
     * Call option names.
     */
    public static class Name extends AbstractEnum {

        public Name(int intValue, String name) {
            super(intValue,name);
        }

        public static Name CALLBACK_NUMBER = new Name(0,"CALLBACK_NUMBER");
    }
}
