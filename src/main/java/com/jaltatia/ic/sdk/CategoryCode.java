package com.jaltatia.ic.sdk;

/**
 * A wrapup category code with its outcome and reason codes.
 */
public interface CategoryCode extends Code {

    public CodesList getOutcomeCodes();

    public CodesList getReasonCodes();
}
