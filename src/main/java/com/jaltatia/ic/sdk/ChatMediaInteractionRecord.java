package com.jaltatia.ic.sdk;

import com.jaltatia.sdk.framework.impl.AbstractEnum;

/**
 * History record of a chat interaction, with its transcript on request.
 */
public interface ChatMediaInteractionRecord extends MediaInteractionRecord {

    /**
     * Operations supported.
     */
    public static class Operation extends AbstractEnum {

        public Operation(int intValue, String name) {
            super(intValue,name);
        }

        public static Operation INVALID = new Operation(-1,"INVALID");
        public static Operation REQUESTTRANSCRIPT = new Operation(0,"REQUESTTRANSCRIPT");
    }

    public String getTranscript();

    public void requestTranscript();
}
