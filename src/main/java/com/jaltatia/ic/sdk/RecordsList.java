package com.jaltatia.ic.sdk;

import java.util.Collection;

/**
 * RecordsList is a list of history records.
 */
public interface RecordsList {

    /**
     * Gets all records.
     * @return Collection of records
     */
    public Collection getAll();
}
//EOF
