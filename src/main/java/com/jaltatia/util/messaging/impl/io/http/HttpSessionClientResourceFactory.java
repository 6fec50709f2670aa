package com.jaltatia.util.messaging.impl.io.http;

import com.jaltatia.util.manage.Managed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client's HTTP messaging: each request and reply is one serialized map. Requests run on the
 * outbound pool; the sessions' polls on the inbound pool. One factory may serve several sessions.
 * The JDK's HTTP client needs no scheduler or selector threads, so those sizes are not used.
 */
public class HttpSessionClientResourceFactory implements Managed {

    private final String _name;
    private final int _inboundPoolSize;
    private final int _outboundPoolSize;
    private ExecutorService _inbound;
    private ExecutorService _outbound;

    public HttpSessionClientResourceFactory(String name, int inboundPoolSize, int outboundPoolSize,
            int schedulerPoolSize, int selectorPoolSize) {
        _name = name;
        _inboundPoolSize = inboundPoolSize;
        _outboundPoolSize = outboundPoolSize;
    }

    public synchronized void startup() {
        _inbound = Executors.newFixedThreadPool(_inboundPoolSize, r -> daemon(r, _name + "-inbound"));
        _outbound = Executors.newFixedThreadPool(_outboundPoolSize, r -> daemon(r, _name + "-outbound"));
    }

    public synchronized void shutdown() {
        if (_inbound != null) {
            _inbound.shutdownNow();
            _outbound.shutdownNow();
            _inbound = null;
            _outbound = null;
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    /**
     * Runs a task, such as a session's poll, on the inbound pool.
     */
    public synchronized void submit(Runnable task) {
        if (_inbound != null) {
            _inbound.submit(task);
        }
    }

    /**
     * POSTs the map to the URI on the outbound pool and returns the reply map.
     */
    public Map exchange(final URI uri, final Proxy proxy, final Map body) throws IOException {
        ExecutorService outbound;
        synchronized (this) {
            outbound = _outbound;
        }
        if (outbound == null) {
            throw new IOException(_name + " is not started");
        }
        try {
            return outbound.submit(() -> call(uri, proxy, body)).get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /**
     * POSTs the map to the URI in the calling thread and returns the reply map.
     */
    public Map call(URI uri, Proxy proxy, Map body) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(post(uri, proxy, body))) {
            return (Map) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    /**
     * POSTs the map and returns the reply's body; the caller closes it.
     *
     * @param proxy the way to the server, or null for the one the system's proxy settings choose
     */
    public InputStream post(URI uri, Proxy proxy, Map body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) (proxy == null ? uri.toURL().openConnection() : uri.toURL().openConnection(proxy));
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        try (ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream())) {
            out.writeObject(new HashMap(body));
        }
        return connection.getInputStream();
    }
}
