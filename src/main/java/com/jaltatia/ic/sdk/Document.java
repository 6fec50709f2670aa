/*
 * Declares read access to a work item document: its id, author, Type, topic, creation Date and
 * parent WorkItem, with Type naming the three kinds EMAIL, TRANSCRIPT and EMAIL_DRAFT.
 */
package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

import java.util.Date;

/**
 * A document of a work item (email, transcript, draft).
 */
public interface Document {

    /**
     * Document kinds.
     */
    public static class Type extends AbstractEnum {

        public Type(int intValue, String name) {
            super(intValue,name);
        }

        public static Type EMAIL = new Type(0,"EMAIL");
        public static Type TRANSCRIPT = new Type(1,"TRANSCRIPT");
        public static Type EMAIL_DRAFT = new Type(2,"EMAIL_DRAFT");
    }

    public String getId();

    public String getAuthor();

    public Type getType();

    public WorkItem getParentWorkItem();

    public String getTopic();

    public Date getCreateDate();
}
