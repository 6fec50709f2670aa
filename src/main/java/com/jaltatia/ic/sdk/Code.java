package com.jaltatia.ic.sdk;

/**
 * A code (reason, outcome, category) defined on the IC server.
 */
public interface Code {

    public String getId();

    public String getDescription();

    public String getDisplayName();

    public String getName();

    public String getTenant();
}
