package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICObject;
import com.jaltatia.ic.sdk.User;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Locale;

/**
 * Read-only view of the logged-in user. Every getter converts a raw data attribute on each
 * call.
 */
public class UserImpl extends AbstractICObject implements User {

	private final Log _logger = LogFactory.getLog(this.getClass().getName());

	@SuppressWarnings("unused")
	protected Log getLogger() {
		return _logger;
	}

	public UserImpl(final String id, final SDKObject parent, final SDKClientSession clientSession) {

		super(id, parent, clientSession);

	}

	public UserImpl(final String id, final SDKObject parent, final SDKClientSession clientSession, final Object val) {

		super(id, parent, clientSession, val);

	}

	/**
	 * Preferred name of the user.
	 */
	public String getPreferredName() {
		return convertToString(getDataAttribute("preferredname"));
	}

	/**
	 * Login id of the user.
	 */
	public String getLoginId() {
		return convertToString(getDataAttribute("loginid"));
	}

	/**
	 * First name of the user.
	 */
	public String getFirstName() {
		return convertToString(getDataAttribute("firstname"));
	}

	/**
	 * Last name of the user.
	 */
	public String getLastName() {
		return convertToString(getDataAttribute("lastname"));
	}

	/**
	 * Locale of the user.
	 */
	public Locale getLocale() {
		// The stored attribute is converted to a Locale by the base class's convertToLocale.
		return convertToLocale(getDataAttribute("locale"));
	}

	/**
	 * Home page URL of the user.
	 */
	public String getHomePageURL() {
		// Returned as the stored string; it is not parsed as a URL.
		return convertToString(getDataAttribute("homepageurl"));
	}

	/**
	 * Outbound e-mail address of the user.
	 */
	public String getOutboundEmailAddress() {
		return convertToString(getDataAttribute("outboundemailaddress"));
	}

	/**
	 * Station id of the user.
	 */
	public String getStationId() {
		return convertToString(getDataAttribute("stationid"));
	}

	/**
	 * Whether the user is a supervisor.
	 */
	public boolean isSupervisor() {
		// This converter returns a primitive boolean, so the method cannot report a missing value
		// as null.
		return convertToboolean(getDataAttribute("supervisor"));
	}

	/**
	 * Name of the user's supervisor.
	 */
	public String getSupervisorName() {
		return convertToString(getDataAttribute("supervisorname"));
	}

}
