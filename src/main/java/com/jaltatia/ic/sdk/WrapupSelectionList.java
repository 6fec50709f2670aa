package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

import java.util.Collection;

/**
 * WrapupSelectionList is the list of wrapup selections of a work item.
 */
public interface WrapupSelectionList {

    /**
     * Gets the wrapup selections.
     * @return Collection of WrapupSelection
     */
    public Collection getWrapupSelections();

    /**
     * Adds a wrapup selection.
     * @param wrapupSelection WrapupSelection
     */
    public void addWrapupSelection(WrapupSelection wrapupSelection);

    /**
     * Removes a wrapup selection.
     * @param wrapupSelection WrapupSelection
     */
    public void removeWrapupSelection(WrapupSelection wrapupSelection);

    /**
     * Operations supported.
     */
    public static class Operation extends AbstractEnum {

        public Operation(int intValue, String name) {
            super(intValue, name);
        }
        /**
         * Invalid state value.
         */
        public static Operation INVALID = new Operation(-1,"INVALID");
        /**
         * Add a wrapup selection.
         */
        public static Operation ADDWRAPUPSELECTION = new Operation(0,"ADDWRAPUPSELECTION");
        /**
         * Remove a wrapup selection.
         */
        public static Operation REMOVEWRAPUPSELECTION = new Operation(1,"REMOVEWRAPUPSELECTION");
    }
}
//EOF
