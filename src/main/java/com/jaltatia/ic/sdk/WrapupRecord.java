package com.jaltatia.ic.sdk;

/**
 * WrapupRecord is a wrapup entry of a customer history record.
 */
public interface WrapupRecord {

    /**
     * Gets the id of this record.
     * @return String Id
     */
    public String getId();

    /**
     * Gets the category code name.
     * @return String Category code name
     */
    public String getCategoryCodeName();

    /**
     * Gets the reason code name.
     * @return String Reason code name
     */
    public String getReasonCodeName();

    /**
     * Gets the outcome code name.
     * @return String Outcome code name
     */
    public String getOutcomeCodeName();

    /**
     * Gets the agent id.
     * @return String Agent id
     */
    public String getAgentId();
}
//EOF
