/*
 * Serves as the application entry point, creating, tracking and ending agent sessions keyed by
 * login id. startup and shutdown go to the wrapped WebAppContext. A login builds a
 * WebSessionContext, runs LoginClientImpl and checks the returned status when there is no
 * messaging context. It then loads the initial session data and messaging context into the context
 * and builds an ICSDKClientSessionImpl, which is stored in a map. logout and getSession read that
 * map, and every map access is synchronized on this object.
 */
package com.jaltatia.ic.client.sdk.core.impl;

import com.jaltatia.ic.client.sdk.core.LoginClient;
import com.jaltatia.ic.sdk.Application;
import com.jaltatia.ic.sdk.AuthenticationException;
import com.jaltatia.ic.sdk.ConnectionException;
import com.jaltatia.ic.sdk.LoginOptions;
import com.jaltatia.ic.sdk.LoginOptionsImpl;
import com.jaltatia.ic.sdk.ReasonCode;
import com.jaltatia.ic.sdk.SDKAppContext;
import com.jaltatia.ic.sdk.Session;
import com.jaltatia.ic.sdk.WebAppContext;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;
import com.jaltatia.util.manage.Managed;
import com.jaltatia.util.manage.ManagedStartupException;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * <code>ApplicationImpl</code> is the concrete implementation of the SDK Application class and its corresponding
 * helper
 */

public class ApplicationImpl extends AbstractICObject implements Application, Managed {

    private static final String MESSAGING_CONTEXT = "messaging.context";
    private static final String INITIAL_SESSION_DATA = "initial.session.data";
    /**
     * This constant is what getVersion returns to callers.
     */
    private static final String VERSION = "7.1.0.5";
    private final Log _logger = LogFactory.getLog(getClass().getName());
    private final WebAppContext _appContext;

    /**
     * Maps login id to ICSDKClientSessionImpl. It is read and written only inside
     * synchronized(this) blocks, which is what lets logins and logouts on different threads share
     * it.
     */
    private final Map _clientSessionMap;

    /**
     * Constructor creates Application with id "application".
     *
     * @param appContext helper interface for application
     */
    public ApplicationImpl(final SDKAppContext appContext) {
        // Every instance uses the fixed object id "application", and a null context fails at once
        // rather than at the first login.
        super("application");
        if (appContext == null) {
            throw new NullPointerException("WebContext");
        }
        _appContext = new WebAppContext(appContext);
        _clientSessionMap = new HashMap();
    }

    /**
     * @see Managed#startup()
     */
    public void startup() throws ManagedStartupException {
        _appContext.startup();
    }

    /**
     * @see Managed#shutdown()
     */
    public void shutdown() {
        _appContext.shutdown();
    }

    /**
     * @see AbstractObject#getLogger()
     */
    @Override
    protected Log getLogger() {
        return _logger;
    }

    /**
     * @see Application#getVersion()
     */
    public String getVersion() {
        return VERSION;
    }


    /**
     * @see Application#login(String, String, LoginOptions)
     */
    public Session login(String loginId, String password, LoginOptions loginOptions) throws ConnectionException,
            AuthenticationException {
        // This check repeats the one in the four-argument overload, so a null there is reported
        // before delegating.
        if (loginOptions == null) {
            throw new NullPointerException("loginOptions cannot be null");
        }
        // A null old password marks this as a plain login, not a password change.
        return login(loginId, null, password, loginOptions);
    }

    /**
     * @see Application#login(String, String, String, LoginOptions)
     */
    public Session login(String loginId, String oldPassword, String newPassword, LoginOptions loginOptions)
            throws ConnectionException, AuthenticationException {
        if (getLogger().isTraceEnabled()) {
            getLogger().trace(">>Application.Login(" + loginId + ")");
        }

        if (loginOptions == null) {
            throw new NullPointerException("loginOptions cannot be null");
        }

        // Each login gets its own session context built from the shared application context, and
        // configuration I/O errors become ConnectionException.
        WebSessionContext agentWebContext;
        try {
            agentWebContext = new WebSessionContext(loginId, _appContext);
        } catch (IOException ioe) {
            throw new ConnectionException("Configuration failure: ", ioe);
        }

        LoginClient loginClient = new LoginClientImpl(agentWebContext);
        Map loginResponseDataMap;
        try {
            // The response map carries "messaging.context", "initial.session.data" and, when
            // checked, "login.status".
            loginResponseDataMap = loginClient.login(oldPassword, newPassword, loginOptions.getOptions());
        } catch (IOException ioe) {
            throw new ConnectionException("Login failed: ", ioe);

        }

        // The status is inspected only when no messaging context came back; validateStatus throws
        // AuthenticationException if an error id is present.
        if (loginResponseDataMap.get(MESSAGING_CONTEXT) == null) {
            validateStatus((Map) loginResponseDataMap.get("login.status"));
        }
        agentWebContext.setSessionInitData((Map) loginResponseDataMap.get(INITIAL_SESSION_DATA));
        try {
            // A malformed URI in the messaging context is reported as a ConnectionException, not a
            // URISyntaxException.
            agentWebContext.setMessagingContext((Map) loginResponseDataMap.get(MESSAGING_CONTEXT));
        } catch (URISyntaxException use) {
            throw new ConnectionException("Configuration failure: ", use);
        }
        ICSDKClientSessionImpl session;
        try {
            session = new ICSDKClientSessionImpl(agentWebContext, this);
        } catch (IOException ioe) {
            throw new ConnectionException("Session creation failed: ", ioe);
        } catch (InterruptedException ie) {
            throw new ConnectionException("Session creation failed: ", ie);

        }
        // A second login with the same id replaces the map entry, and this method does not shut
        // down the session it replaces.
        synchronized (this) {
            _clientSessionMap.put(loginId, session);
        }
        return session.getSession();
    }

    /**
     * Both two- and three-argument overloads supply a fresh LoginOptionsImpl as the default
     * options.
     */
    public Session login(String loginId, String password) throws ConnectionException, AuthenticationException {
        return login(loginId, null, password, new LoginOptionsImpl());
    }

    public Session login(String loginId, String oldPassword, String newPassword) throws ConnectionException,
            AuthenticationException {
        return login(loginId, oldPassword, newPassword, new LoginOptionsImpl());
    }

    /**
     * @see Application#logout(String, ReasonCode)
     */
    public void logout(String loginId, ReasonCode reasonCode) {
        if (getLogger().isTraceEnabled()) {
            getLogger().trace(">>Application.Logout(" + loginId + ")");
        }
        ICSDKClientSessionImpl session;
        // The lookup and the removal happen in one synchronized block, so with two concurrent
        // logouts for the same id, only one gets the session and shuts it down. getClientSession
        // synchronizes again, which is fine because Java monitors are reentrant.
        synchronized (this) {
            session = getClientSession(loginId);
            _clientSessionMap.remove(loginId);
        }
        // An unknown or already logged-out id does nothing. Otherwise the reason code id, if
        // given, goes under "reasonkey" in the shutdown data.
        if (session != null) {
            Map shutDownData = new HashMap();
            if (reasonCode != null) {
                shutDownData.put("reasonkey", reasonCode.getId());
            }
            session.shutdown(shutDownData);
        }
    }

    /**
     * @see Application#getSession(String)
     */
    public Session getSession(String loginId) {
        ICSDKClientSessionImpl session = getClientSession(loginId);
        return (session != null) ? session.getSession() : null;
    }

    /**
     * Returns null when no session is stored for the id.
     */
    private ICSDKClientSessionImpl getClientSession(String loginId) {
        synchronized (this) {
            return (ICSDKClientSessionImpl) _clientSessionMap.get(loginId);
        }

    }

    /**
     * The error id string in the status map becomes the AuthenticationException message.
     */
    private void validateStatus(Map status) throws AuthenticationException {
        if (status.get("login.error.id.attribute") != null) {
            throw new AuthenticationException((String) status.get("login.error.id.attribute"));
        }
    }

    /**
     * Logs out without a reason code, so the shutdown data is empty.
     */
    public void logout(String loginId) {
        logout(loginId, null);
    }
}
