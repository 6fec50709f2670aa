package com.jaltatia.ic.sdk;

import java.util.Collection;

/**
 * The drafts of an email document.
 */
public interface DraftList {

    /**
     * @return Collection of DraftDocument
     */
    public Collection getDrafts();

    public DraftDocument getDraft(String id);
}
