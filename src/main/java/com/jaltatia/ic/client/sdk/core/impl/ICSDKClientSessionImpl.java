package com.jaltatia.ic.client.sdk.core.impl;

import com.jaltatia.client.sdk.framework.CommunicationFacade;
import com.jaltatia.client.sdk.framework.impl.CommunicationFacadeImpl;
import com.jaltatia.ic.client.sdk.core.BulkUtil;
import com.jaltatia.ic.client.sdk.core.EnumConverter;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.core.ICSDKHelperFactory;
import com.jaltatia.ic.client.sdk.impl.SessionImpl;
import com.jaltatia.ic.sdk.Session;
import com.jaltatia.sdk.framework.Event;
import com.jaltatia.sdk.framework.SessionListener;
import com.jaltatia.sdk.framework.impl.EventType;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One agent's session: the data model built from the login's initial data, the SDK objects on it
 * (SessionImpl and below), the SessionListeners, and the poll that brings the server's changes.
 */
class ICSDKClientSessionImpl implements ICSDKClientSession {

    private static final Log LOG = LogFactory.getLog(ICSDKClientSessionImpl.class.getName());

    private final WebSessionContext _context;
    private final CommunicationFacadeImpl _facade;
    private final ICSDKHelperFactory _helperFactory = new ICSDKHelperFactoryImpl(this);
    private final EnumConverter _enumConverter = new EnumConverterImpl();
    private final BulkUtil _bulkUtil;
    private final Map<EventType, List<SessionListener>> _listeners = new HashMap<EventType, List<SessionListener>>();
    private final Session _session;
    private volatile boolean _polling;

    ICSDKClientSessionImpl(final WebSessionContext context, ApplicationImpl application)
            throws IOException, InterruptedException {
        _context = context;
        _facade = new CommunicationFacadeImpl(application.getFullyQualifiedId() + "/session", context.getSessionInitData()) {
            protected Map exchange(String operation, Map message) throws IOException {
                return context.exchange(operation, message);
            }
        };
        _bulkUtil = new BulkUtilImpl(context);
        _session = new SessionImpl("session", application, this);
    }

    Session getSession() {
        return _session;
    }

    public CommunicationFacade getCommunicationFacade() {
        return _facade;
    }

    public ICSDKHelperFactory getHelperFactory() {
        return _helperFactory;
    }

    public EnumConverter getEnumConverter() {
        return _enumConverter;
    }

    public BulkUtil getBulkUtil() {
        return _bulkUtil;
    }

    /**
     * Starts polling the server for changes.
     */
    public synchronized void startup() {
        if (!_polling) {
            _polling = true;
            _context.getMessagingClientResourceFactory().submit(this::poll);
        }
    }

    /**
     * One poll; applies what came back and queues the next. A lost connection or a shutdown event
     * ends the polling.
     */
    private void poll() {
        if (!_polling) {
            return;
        }
        List notifications;
        try {
            notifications = (List) _context.call("poll", new HashMap()).get("notifications");
        } catch (IOException e) {
            _polling = false;
            return;
        }
        for (Object notification : notifications) {
            if ("EVENT".equals(((Map) notification).get("kind"))) {
                _polling = false;
            }
            _facade.apply((Map) notification);
        }
        if (_polling) {
            _context.getMessagingClientResourceFactory().submit(this::poll);
        }
    }

    /**
     * Logs out at the server and stops polling.
     */
    void shutdown(Map shutDownData) {
        _polling = false;
        try {
            _context.exchange("logout", shutDownData);
        } catch (IOException e) {
            // The session is gone on this side whether or not the server heard of it.
        }
    }

    public synchronized void registerListener(EventType type, SessionListener listener) {
        if (!_listeners.containsKey(type)) {
            _listeners.put(type, new ArrayList<SessionListener>());
        }
        _listeners.get(type).add(listener);
    }

    public synchronized void unregisterListener(EventType type, SessionListener listener) {
        if (_listeners.containsKey(type)) {
            _listeners.get(type).remove(listener);
        }
    }

    /**
     * Hands the event to the listeners of its type, as they are now, once the change that raised it
     * is applied; a listener's failure is logged and keeps the event from no other listener.
     */
    public void fireEvent(EventType type, final Event event) {
        final List<SessionListener> listeners;
        synchronized (this) {
            listeners = _listeners.containsKey(type) ? new ArrayList<SessionListener>(_listeners.get(type)) : new ArrayList<SessionListener>();
        }
        _facade.deliver(() -> {
            for (SessionListener listener : listeners) {
                try {
                    listener.onEvent(event);
                } catch (RuntimeException e) {
                    LOG.error(e);
                }
            }
        });
    }
}
