package com.jaltatia.ic.sdk;

import java.util.Locale;

/**
 * User holds the profile of the logged-in agent.
 */
public interface User {

    /**
     * Gets the id of this user object.
     * @return String Id
     */
    public String getId();

    /**
     * Gets the preferred name.
     * @return String Preferred name
     */
    public String getPreferredName();

    /**
     * Gets the login id.
     * @return String Login id
     */
    public String getLoginId();

    /**
     * Gets the first name.
     * @return String First name
     */
    public String getFirstName();

    /**
     * Gets the last name.
     * @return String Last name
     */
    public String getLastName();

    /**
     * Gets the locale.
     * @return Locale
     */
    public Locale getLocale();

    /**
     * Gets the home page URL.
     * @return String Home page URL
     */
    public String getHomePageURL();

    /**
     * Gets the outbound email address.
     * @return String Email address
     */
    public String getOutboundEmailAddress();

    /**
     * Gets the station id.
     * @return String Station id
     */
    public String getStationId();

    /**
     * Whether the user is a supervisor.
     * @return boolean
     */
    public boolean isSupervisor();

    /**
     * Gets the supervisor name.
     * @return String Supervisor name
     */
    public String getSupervisorName();
}
//EOF
