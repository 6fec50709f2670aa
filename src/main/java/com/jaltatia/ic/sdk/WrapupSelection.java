package com.jaltatia.ic.sdk;

/**
 * WrapupSelection is one choice of category, reason and outcome codes.
 */
public interface WrapupSelection {

    /**
     * Gets the category code.
     * @return CategoryCode
     */
    public CategoryCode getCategoryCode();

    /**
     * Gets the reason code.
     * @return ReasonCode
     */
    public ReasonCode getReasonCode();

    /**
     * Gets the outcome code.
     * @return OutcomeCode
     */
    public OutcomeCode getOutcomeCode();
}
//EOF
