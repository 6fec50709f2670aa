package com.jaltatia.ic.sdk;

import java.util.Collection;

/**
 * TranscriptLineList is the list of lines of a TranscriptDocument.
 */
public interface TranscriptLineList {

    /**
     * Gets all transcript lines, sorted.
     * @return Collection of TranscriptLine
     */
    public Collection getAll();
}
//EOF
