/*
 * Immutable value holding a category, reason and outcome code, all three required at construction;
 * the getters return them as given and toString joins their string forms.
 */
package com.jaltatia.ic.sdk;

/**
 * Implementation of a WrapupSelection
 *
 * @category SDK code implementation
 */
public class WrapupSelectionImpl implements WrapupSelection {

    private final CategoryCode _categoryCode;
    private final ReasonCode _reasonCode;
    private final OutcomeCode _outcomeCode;

    /**
     * Create a new WrapupSelectionImpl entity.
     */
    public WrapupSelectionImpl(CategoryCode categoryCode, ReasonCode reasonCode, OutcomeCode outcomeCode) {

        // The codes are checked in this order, so the first null one names the exception, and
        // nothing is stored unless all pass.
        if (categoryCode == null) {
            throw new NullPointerException("categoryCode cannot be null");
        }

        if (reasonCode == null) {
            throw new NullPointerException("reasonCode cannot be null");
        }
        
        if (outcomeCode == null) {
            throw new NullPointerException("outcomeCode cannot be null");
        }

        this._categoryCode = categoryCode;
        this._reasonCode = reasonCode;
        this._outcomeCode = outcomeCode;
    }

    public CategoryCode getCategoryCode() {
        return _categoryCode;
    }

    public ReasonCode getReasonCode() {
        return _reasonCode;
    }

    public OutcomeCode getOutcomeCode() {
        return _outcomeCode;
    }

    public String toString() {
        // Gives, for example, {CategoryCode=A,ReasonCode=B,OutcomeCode=C}, where each part is that
        // code's own toString.
        return "{CategoryCode=" + _categoryCode.toString() +
               ",ReasonCode=" + _reasonCode.toString() +
               ",OutcomeCode=" + _outcomeCode.toString() + "}";
    }

}
