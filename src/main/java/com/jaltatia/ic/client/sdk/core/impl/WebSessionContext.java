package com.jaltatia.ic.client.sdk.core.impl;

import com.jaltatia.ic.sdk.WebAppContext;
import com.jaltatia.util.messaging.impl.io.http.HttpSessionClientResourceFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * The context of one agent's session: the application's settings and messaging resources, the
 * login id, and what the login returned (the session's URI and its initial data).
 */
public class WebSessionContext extends WebAppContext {

    private final String _loginId;
    private Map _sessionInitData;
    private URI _sessionUri;

    public WebSessionContext(String loginId, WebAppContext appContext) throws IOException {
        super(appContext, true);
        _loginId = loginId;
    }

    public String getLoginId() {
        return _loginId;
    }

    public Map getSessionInitData() {
        return _sessionInitData;
    }

    public void setSessionInitData(Map sessionInitData) {
        _sessionInitData = sessionInitData;
    }

    /**
     * @param messagingContext holds the session's URI under "uri"
     */
    public void setMessagingContext(Map messagingContext) throws URISyntaxException {
        _sessionUri = new URI((String) messagingContext.get("uri") + "/");
    }

    /**
     * Sends a map to an address of the application (before the session exists) or of the
     * session, and returns the reply.
     */
    public Map exchange(String address, Map body) throws IOException {
        return factory().exchange(resolve(address), proxy(), body);
    }

    /**
     * Like exchange, in the calling thread: for the session's poll, which runs on the inbound pool.
     */
    public Map call(String address, Map body) throws IOException {
        return factory().call(resolve(address), proxy(), body);
    }

    public InputStream post(String address, Map body) throws IOException {
        return factory().post(resolve(address), proxy(), body);
    }

    /**
     * The context's proxy where it names one, the system's where it says so, and none otherwise.
     */
    private Proxy proxy() {
        URI proxy = getProxyURI();
        if (proxy != null) {
            return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.getHost(), proxy.getPort() < 0 ? 80 : proxy.getPort()));
        }
        return useSystemProxy() ? null : Proxy.NO_PROXY;
    }

    URI resolve(String address) {
        return (_sessionUri == null ? getURI() : _sessionUri).resolve(address);
    }

    /**
     * A login before the application's startup finds no factory yet.
     */
    private HttpSessionClientResourceFactory factory() throws IOException {
        if (getMessagingClientResourceFactory() == null) {
            throw new IOException("The application has not been started");
        }
        return getMessagingClientResourceFactory();
    }
}
