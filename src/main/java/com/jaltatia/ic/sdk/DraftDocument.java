package com.jaltatia.ic.sdk;

/**
 * A draft written in answer to a document.
 */
public interface DraftDocument extends Document {

    public Document getParentDocument();
}
