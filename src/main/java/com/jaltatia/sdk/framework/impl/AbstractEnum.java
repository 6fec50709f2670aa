package com.jaltatia.sdk.framework.impl;

import com.jaltatia.util.BasicEnum;

/**
 * This class is used by the SDK as a base to which Enums are added.
 *
 */
public abstract class AbstractEnum extends BasicEnum {

    public AbstractEnum(int intValue, String strValue){
        super(intValue, strValue);
        // BasicEnum receives the name first; a null name is rejected only afterwards.
        if (strValue == null) {
            throw new NullPointerException("name cannot be null");
        }
    }
}
