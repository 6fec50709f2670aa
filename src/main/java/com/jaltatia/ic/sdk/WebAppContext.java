package com.jaltatia.ic.sdk;

import com.jaltatia.util.manage.Managed;
import com.jaltatia.util.manage.ManagedStartupException;
import com.jaltatia.util.messaging.impl.io.http.HttpSessionClientResourceFactory;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Web application context holds webServer interface configuration data.
 *
 * @category Configuration
 */
public class WebAppContext implements SDKAppContext, Managed {

    /**
     * validateUri compares schemes against these without regard to case, so "HTTPS" is accepted.
     */
    public static final String HTTP_PROTOCOL = "http";
    public static final String HTTPS_PROTOCOL = "https";

    /**
     * Web application URI
     */
    private final URI _appUri;

    /**
     * HTTP Proxy URI
     */
    private URI _proxyUri = null;

    /**
     * When set to true, use proxy settings provided by the operating system.
     */
    private boolean _useSystemProxy = false;

    /**
     * Messaging inbound connection pooler capacity
     */
    private int _messagingInboundPoolSize = 1;

    /**
     * Messaging outbound connection pooler capacity
     */
    private int _messagingOutboundPoolSize = 1;

    /**
     * Messaging scheduler pooler capacity
     */
    private int _messagingSchedulerPoolSize = 0;

    /**
     * Messaging selector pooler capacity
     */
    private int _messagingSelectorPoolSize = 1;

    /**
     * The client's HTTP Connection Resource Factory
     */
    private HttpSessionClientResourceFactory _messagingClientResourceFactory = null;


    /**
     * Constructs new web application context instance
     *
     * @param appUri   Comprehensive web application URI
     * @param proxyUri HTTP proxy server information
     */
    public WebAppContext(URI appUri, URI proxyUri) {
        // The proxy is optional. When given, it gets the same checks and trailing-slash handling
        // as the application URI.
        _appUri = validateUri(appUri);
        if (proxyUri != null) {
            _proxyUri = validateUri(proxyUri);
        }
    }

    /**
     * Constructs new web application context instance
     *
     * @param appUri Comprehensive web application URI
     */
    public WebAppContext(URI appUri) {
        // No proxy URI and no system proxy.
        _appUri = validateUri(appUri);
    }

    /**
     * Constructs new web application context instance using system proxy parameters if requested.
     *
     * @param appUri         URI used to make Messaging requests
     * @param useSystemProxy If <code>true</code> use HTTP/HTTPS proxy settings provided by the operating system.
     */
    public WebAppContext(URI appUri, boolean useSystemProxy) {
        _appUri = validateUri(appUri);
        // _proxyUri stays null here. Only the flag selects the operating-system proxy settings.
        _useSystemProxy = useSystemProxy;
    }

    /**
     * Copy constructor.
     * @param webContext The web app configuration to be copied.
     */
    public WebAppContext(SDKAppContext webContext) {
        // From another WebAppContext, the URI and pool settings are taken as-is, but the resource
        // factory is not copied. It stays null until startup or the protected constructor sets it.
        // Any other SDKAppContext contributes only its URI, which is validated; every other
        // setting keeps its default.
        if (webContext instanceof WebAppContext) {
            _appUri = webContext.getURI();
            _proxyUri = ((WebAppContext) webContext).getProxyURI();
            _useSystemProxy = ((WebAppContext) webContext).useSystemProxy();
            _messagingInboundPoolSize = ((WebAppContext) webContext).getMessagingInboundPoolSize();
            _messagingOutboundPoolSize = ((WebAppContext) webContext).getMessagingOutboundPoolSize();
            _messagingSchedulerPoolSize = ((WebAppContext) webContext).getMessagingSchedulerPoolSize();
            _messagingSelectorPoolSize = ((WebAppContext) webContext).getMessagingSelectorPoolSize();
        } else {
            _appUri = validateUri(webContext.getURI());
        }
    }

    /**
     * Constructor used to copy the configuration of an existing WebAppContext, and share its resources if requested
     * @param webContext     the WebAppContext to copy and possibly share
     * @param shareMessagingFactory         if <code>true</code> share the {@link HttpSessionClientResourceFactory}
     *                                      of the <code>webContext</code>
     * @throws IOException   passed from the {@link #initMessagingClientResourceFactory()} only if <code>shareMessagingFactory</code>
     *                       is <code>false</code>
     */
    protected WebAppContext(WebAppContext webContext, boolean shareMessagingFactory) throws IOException {
        // Configuration is copied first, so a factory built below is sized from the copied pool
        // settings.
        this(webContext);
        if (shareMessagingFactory) {
            // Both contexts then hold the same factory, so startup and shutdown on either one
            // reach it.
            _messagingClientResourceFactory = webContext.getMessagingClientResourceFactory();
        } else {
            // Building the factory here means startup() will not build another. startup() must
            // still be called to start it.
            _messagingClientResourceFactory = initMessagingClientResourceFactory();
        }

    }

    /**
     * Returns web application URI
     *
     * @return Comprehensive web application URI
     */
    public URI getURI() {
        return _appUri;
    }

    /**
     * Returns proxy server URI
     *
     * @return HTTP proxy server URI
     */
    public URI getProxyURI() {
        return _proxyUri;
    }

    /**
     * Returns <code>true</code> if proxy settings provided by the operating system are used.
     *
     * @return <code>true</code> if system proxy settings must be used.
     */
    public boolean useSystemProxy() {
        return _useSystemProxy;
    }

    /**
     * Messaging connection pool size used to process inbound messages
     *
     * @return Messaging connection pool size used to process inbound messages
     */
    public int getMessagingInboundPoolSize() {
        return _messagingInboundPoolSize;
    }

    /**
     * Sets messaging connection pool size used to process inbound messages
     *
     * @param messagingInboundPoolSize Messaging connection pool size used to process inbound messages
     */
    public void setMessagingInboundPoolSize(int messagingInboundPoolSize) {
        // Inbound and outbound pools need at least one; zero is rejected, unlike the scheduler and
        // selector sizes.
        if (messagingInboundPoolSize <= 0) {
            throw new IllegalArgumentException("messagingInboundPoolSize");
        }
        _messagingInboundPoolSize = messagingInboundPoolSize;
    }

    /**
     * Messaging connection pool size used to process outbound messages
     *
     * @return Messaging connection pool size used to process outbound messages
     */
    public int getMessagingOutboundPoolSize() {
        return _messagingOutboundPoolSize;
    }

    /**
     * Sets messaging connection pool size used to process outbound messages. Value must be greater than 0.
     *
     * @param messagingOutboundPoolSize HTTP connection pool size.
     */
    public void setMessagingOutboundPoolSize(int messagingOutboundPoolSize) {
        // Zero or negative sizes are rejected; the default is 1.
        if (messagingOutboundPoolSize <= 0) {
            throw new IllegalArgumentException("messagingOutboundPoolSize");
        }
        _messagingOutboundPoolSize = messagingOutboundPoolSize;
    }

    /**
     * Messaging connection pool size used to establish inbound connections for non-blocking message processing.
     * Value must be 0 or a positive integer.
     *
     * @return Messaging connection pool size used to establish inbound connections for non-blocking message processing.
     */
    public int getMessagingSchedulerPoolSize() {
        return _messagingSchedulerPoolSize;
    }

    /**
     * Sets messaging connection pool size used to establish inbound connections for non-blocking message processing.
     * Value must be 0 or a positive integer.
     *
     * @param messagingSchedulerPoolSize Messaging connection pool size used to establish inbound connections for
     *                                   non-blocking message processing.
     */
    public void setMessagingSchedulerPoolSize(int messagingSchedulerPoolSize) {
        // Zero is allowed here, and it is the default.
        if (messagingSchedulerPoolSize < 0) {
            throw new IllegalArgumentException("messagingSchedulerPoolSize");
        }
        _messagingSchedulerPoolSize = messagingSchedulerPoolSize;
    }

    /**
     * Messaging connection pool size used to establish inbound messaging connections.
     *
     * @return Messaging connection pool size used to establish inbound messaging connections.
     */
    public int getMessagingSelectorPoolSize() {
        return _messagingSelectorPoolSize;
    }

    /**
     * Sets messaging connection pool size used to establish inbound messaging connections. Cannot be negative number.
     *
     * @param messagingSelectorPoolSize Messaging connection pool size used to establish inbound messaging connections.
     */
    public void setMessagingSelectorPoolSize(int messagingSelectorPoolSize) {
        // Zero is accepted; only negative sizes are rejected.
        if (messagingSelectorPoolSize < 0) {
            throw new IllegalArgumentException("messagingSelectorPoolSize");
        }
        _messagingSelectorPoolSize = messagingSelectorPoolSize;
    }

    /**
     * Get the client resource factory.  May be shared amongst multiple clients, if requested
     * @return the client resource factory
     */
    public HttpSessionClientResourceFactory getMessagingClientResourceFactory() {
        return _messagingClientResourceFactory;
    }

    /**
     * Initializes the Messaging Client resource factory, sized from the messaging pool settings.
     *
     * @return the new client resource factory
     * @throws IOException If network resources cannot be allocated.
     */
    protected HttpSessionClientResourceFactory initMessagingClientResourceFactory()
            throws IOException {

        // Pool sizes are read only at this point, so changing them after the factory exists does
        // not resize it.
        return new HttpSessionClientResourceFactory("MessagingResourceFactory",
                getMessagingInboundPoolSize(),
                getMessagingOutboundPoolSize(),
                getMessagingSchedulerPoolSize(),
                getMessagingSelectorPoolSize());
    }

    /**
     * Starts this component.
     *
     * @throws com.jaltatia.util.manage.ManagedStartupException
     *          If the component was unable to start.
     */
    public void startup() throws ManagedStartupException {

        // Init new messaging request resource pool unless sharing with the original web context
        if (_messagingClientResourceFactory == null) {
            // A factory that was shared or built in the protected constructor is reused. Only a
            // null one is created here. An IOException is rethrown as ManagedStartupException, and
            // the field stays null.
            try {
                _messagingClientResourceFactory = initMessagingClientResourceFactory();
            } catch (IOException ioe) {
                throw new ManagedStartupException(ioe);
            }
        }
        // Start messaging resource factory
        _messagingClientResourceFactory.startup();
    }

    /**
     * Shuts this component down.
     */
    public void shutdown() {
        // The null check covers shutdown without a successful startup. A shared factory is shut
        // down for every context holding it.
        if (_messagingClientResourceFactory != null) {
            _messagingClientResourceFactory.shutdown();
        }
    }

    /**
     * Validates the URI - checks if an URI is not <code>null</code>, host and protocol must be specified.
     *
     * @param uri <code>URI</code> to be validated.
     * @return the original URI, or new one ending with "/". The returned URI must not be used in a case of an exception.
     * @throws java.lang.NullPointerException if an URI is <code>null</code>.
     * @throws java.lang.IllegalArgumentException
     *                                        if an URI host is missing or the scheme is not HTTP/HTTPS.
     */
    private URI validateUri(URI uri) {

        // The checks run in order: null, host, scheme. The message reports the first failure.
        if (uri == null) {
            throw new NullPointerException("URI is not specified");
        }
        if (uri.getHost() == null) {
            throw new IllegalArgumentException("Host is not specified");
        }

        // A null scheme fails both comparisons. For example, "//host/app" has a host but is
        // rejected as "Illegal protocol - null".
        if (!HTTP_PROTOCOL.equalsIgnoreCase(uri.getScheme()) && !HTTPS_PROTOCOL.equalsIgnoreCase(uri.getScheme())) {
            throw new IllegalArgumentException("Illegal protocol - " + uri.getScheme());
        }

        String uriStr = uri.toString();
        try {
            uri = (uriStr.charAt(uriStr.length() - 1) == '/') ? uri : new URI(uriStr + '/');
        }
        catch (URISyntaxException use) {
            // A rebuild failure surfaces as IllegalArgumentException, the same type as the other
            // validation failures.
            throw new IllegalArgumentException(use.getMessage());
        }
        return uri;
    }

}
