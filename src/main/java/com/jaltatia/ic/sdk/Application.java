package com.jaltatia.ic.sdk;

/**
 * Entry point of the SDK: logs agents in and out and keeps their sessions.
 */
public interface Application {

    /**
     * @return SDK version
     */
    public String getVersion();

    public Session login(String loginId, String password, LoginOptions loginOptions)
            throws ConnectionException, AuthenticationException;

    public Session login(String loginId, String oldPassword, String newPassword, LoginOptions loginOptions)
            throws ConnectionException, AuthenticationException;

    public Session login(String loginId, String password)
            throws ConnectionException, AuthenticationException;

    public Session login(String loginId, String oldPassword, String newPassword)
            throws ConnectionException, AuthenticationException;

    public void logout(String loginId, ReasonCode reasonCode);

    public void logout(String loginId);

    /**
     * @return the session of the login id, or null
     */
    public Session getSession(String loginId);
}
