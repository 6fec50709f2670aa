package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

/**
 * An address book entry: a named list of name/value details that can be bookmarked.
 */
public interface AddressBookEntry extends NameValueList {

    /**
     * Operations supported.
     */
    public static class Operation extends AbstractEnum {

        public Operation(int intValue, String name) {
            super(intValue,name);
        }

        public static Operation INVALID = new Operation(-1,"INVALID");
        public static Operation ADDBOOKMARK = new Operation(0,"ADDBOOKMARK");
        public static Operation REMOVEBOOKMARK = new Operation(1,"REMOVEBOOKMARK");
    }

    public String getName();

    public void addBookmark();

    public void removeBookmark();
}
