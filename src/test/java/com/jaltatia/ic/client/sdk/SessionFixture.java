package com.jaltatia.ic.client.sdk;

import com.jaltatia.ic.client.sdk.core.impl.ApplicationImpl;
import com.jaltatia.ic.sdk.Session;
import com.jaltatia.ic.sdk.WebAppContext;
import com.jaltatia.ic.sdk.WorkItem;
import com.jaltatia.sdk.framework.Event;
import com.jaltatia.sdk.framework.impl.EventType;
import icserver.StandInICServer;
import org.junit.After;
import org.junit.Before;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * Runs the stand-in IC server in-process and logs agent1 in through ApplicationImpl.
 */
public abstract class SessionFixture {

    protected StandInICServer server;
    protected ApplicationImpl app;
    protected Session session;
    /**
     * Every listened type feeds this one unbounded queue in arrival order, so events of different
     * classes interleave, and await discards any it passes over.
     */
    protected final BlockingQueue<Event> events = new LinkedBlockingQueue<Event>();

    @Before
    public void start() throws Exception {
        server = new StandInICServer(0);
        app = new ApplicationImpl(new WebAppContext(server.getURI()));
        app.startup();
        session = app.login("agent1", "secret");
    }

    @After
    public void stop() {
        // Shuts the client down while the server it talks to is still running, then stops the
        // server.
        app.shutdown();
        server.stop();
    }

    /**
     * Collects the events of these types into {@link #events}.
     */
    protected void listen(EventType... types) {
        for (EventType type : types) {
            session.registerListener(type, events::add);
        }
    }

    /**
     * Starts the session and waits for its three work items.
     */
    protected void initialize() throws InterruptedException {
        session.initialize();
        // Polls up to 100 times at 50 ms, about five seconds, and returns without failing if fewer
        // than three items arrive, leaving later assertions to catch that.
        for (int i = 0; i < 100 && session.getWorkList().getWorkItems().size() < 3; i++) {
            Thread.sleep(50);
        }
    }

    protected WorkItem workItem(String id) {
        WorkItem item = session.getWorkList().getWorkItem(id);
        assertNotNull(id, item);
        return item;
    }

    /**
     * The next collected event of this class, skipping others; fails after five seconds.
     */
    protected <T> T await(Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // The remaining time is recomputed on each poll, so skipped events do not extend the
        // five-second budget; a timed-out poll returns null and ends the loop.
        for (Event e; (e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (type.isInstance(e)) {
                return type.cast(e);
            }
        }
        fail("no " + type.getName());
        // fail throws, so this return only satisfies the compiler.
        return null;
    }

    /**
     * Reads the arguments as key, value pairs: map("a", 1, "b", 2) gives {a=1, b=2}. A repeated
     * key keeps its later value, and an odd count throws on the last key.
     */
    protected static HashMap map(Object... keyValues) {
        HashMap m = new HashMap();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put(keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /**
     * The attributes of the last event of this name the server received.
     */
    protected Map sent(String name) {
        List<Map> received = server.getEvents();
        // Scans backwards so the most recent matching event wins; each recorded event is a map
        // holding "name" and "attributes".
        for (int i = received.size() - 1; i >= 0; i--) {
            if (name.equals(received.get(i).get("name"))) {
                return (Map) received.get(i).get("attributes");
            }
        }
        fail(name + " not sent");
        return null;
    }
}
