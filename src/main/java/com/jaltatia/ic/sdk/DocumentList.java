package com.jaltatia.ic.sdk;

import java.util.Collection;

/**
 * The documents of a work item.
 */
public interface DocumentList {

    /**
     * @return Collection of Document
     */
    public Collection getDocuments();

    public Document getDocument(String id);
}
