/*
 * Exercises application startup and shutdown, proxy choice, the login and logout overloads, and
 * the session's status, attributes, listeners and operations. The fixture provides app, a session
 * already logged in as agent1, the server and an event queue. Tests register event types with
 * listen() before causing a change, then take the resulting events with await(). server.change and
 * refuse alter agent data or make a named request fail, and sent() and getEvents() show what the
 * client sent.
 */
package com.jaltatia.ic.client.sdk;

import com.jaltatia.ic.client.sdk.core.impl.ApplicationImpl;
import com.jaltatia.ic.sdk.AuthenticationException;
import com.jaltatia.ic.sdk.ConnectionException;
import com.jaltatia.ic.sdk.LoginOption;
import com.jaltatia.ic.sdk.LoginOptionsImpl;
import com.jaltatia.ic.sdk.NameValueList;
import com.jaltatia.ic.sdk.ReasonCode;
import com.jaltatia.ic.sdk.Session;
import com.jaltatia.ic.sdk.User;
import com.jaltatia.ic.sdk.WebAppContext;
import com.jaltatia.ic.sdk.WorkList;
import com.jaltatia.sdk.framework.Event;
import com.jaltatia.sdk.framework.SessionListener;
import org.junit.Test;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Logging in, running a session and logging out, against the stand-in IC server.
 */
public class LoginSessionTest extends SessionFixture {

    @Test
    public void startsReadsItsVersionAndShutsDown() throws Exception {
        assertEquals("7.1.0.5", app.getVersion());
        // After shutdown, a login fails with ConnectionException instead of reaching the server.
        app.shutdown();
        try {
            app.login("agent2", "secret2");
            fail("logged in after shutdown");
        } catch (ConnectionException expected) {
        }
    }

    /**
     * Nothing listens at the application's address; the stand-in, which also answers requests sent
     * to it as a proxy, is the proxy.
     */
    @Test
    public void connectsThroughTheContextsOrTheSystemsProxyOnly() throws Exception {
        URI nowhere = new URI("http://127.0.0.1:9/ic/");
        // The three applications differ only in proxy choice: the server as an explicit proxy, the
        // system proxy, and no proxy.
        ApplicationImpl viaContext = new ApplicationImpl(new WebAppContext(nowhere, server.getURI()));
        ApplicationImpl viaSystem = new ApplicationImpl(new WebAppContext(nowhere, true));
        ApplicationImpl direct = new ApplicationImpl(new WebAppContext(nowhere));
        try {
            for (ApplicationImpl a : asList(viaContext, viaSystem, direct)) {
                a.startup();
            }
            assertEquals("agent2", viaContext.login("agent2", "secret2").getUser().getLoginId());
            // These properties are set after startup, yet the login through viaSystem uses them.
            System.setProperty("http.proxyHost", server.getURI().getHost());
            System.setProperty("http.proxyPort", String.valueOf(server.getURI().getPort()));
            System.setProperty("http.nonProxyHosts", "");
            assertEquals("agent2", viaSystem.login("agent2", "secret2").getUser().getLoginId());
            // direct ignores the proxy properties even while they are set, so its login cannot
            // connect.
            try {
                direct.login("agent2", "secret2");
                fail("went through a proxy");
            } catch (ConnectionException expected) {
            }
        } finally {
            // Clearing the properties and shutting down all three applications keeps these proxy
            // settings out of other tests.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
            for (ApplicationImpl a : asList(viaContext, viaSystem, direct)) {
                a.shutdown();
            }
        }
    }

    @Test
    public void logsInWithEachOverload() throws Exception {
        LoginOptionsImpl options = new LoginOptionsImpl();
        options.addOption(LoginOption.Name.STATION_ID, "4711");
        Session second = app.login("agent2", "secret2", options);
        // Sessions are kept per login id, and an id with no session gives null.
        assertSame(second, app.getSession("agent2"));
        assertSame(session, app.getSession("agent1"));
        assertNull(app.getSession("nobody"));

        // The three-string form changes the password, from secret2 to changed and then to again,
        // so the old password is then refused.
        app.login("agent2", "secret2", "changed");
        app.login("agent2", "changed", "again", new LoginOptionsImpl());
        try {
            app.login("agent2", "changed");
            fail("old password accepted");
        } catch (AuthenticationException expected) {
        }
        assertEquals("agent2", app.login("agent2", "again").getUser().getLoginId());
    }

    @Test
    public void refusesWrongPasswordAndUnreachableServer() throws Exception {
        try {
            app.login("agent1", "wrong");
            fail("wrong password accepted");
        } catch (AuthenticationException e) {
            // The exception message is the server's key for bad credentials.
            assertEquals("login.invalid.credentials", e.getMessage());
        }
        // An application never started and one whose address nothing answers both fail with
        // ConnectionException, not AuthenticationException.
        ApplicationImpl notStarted = new ApplicationImpl(new WebAppContext(server.getURI()));
        ApplicationImpl noServer = new ApplicationImpl(new WebAppContext(new URI("http://127.0.0.1:9/ic/")));
        noServer.startup();
        for (ApplicationImpl a : asList(notStarted, noServer)) {
            try {
                a.login("agent1", "secret");
                fail("login without a reachable server");
            } catch (ConnectionException expected) {
            }
        }
        noServer.shutdown();
    }

    @Test
    public void initializeDeliversTheWorkItems() throws Exception {
        listen(WorkList.WorkItemAdded.TYPE);
        // The work list stays empty until initialize. Each of the three items then arrives as its
        // own WorkItemAdded, and a set is used because their order is not checked.
        assertTrue(session.getWorkList().getWorkItems().isEmpty());
        session.initialize();
        HashSet<String> ids = new HashSet<String>();
        for (int i = 0; i < 3; i++) {
            ids.add(await(WorkList.WorkItemAdded.class).getWorkItem().getId());
        }
        assertEquals(new HashSet<String>(asList("chat1", "voice1", "email1")), ids);
    }

    @Test
    public void anUnregisteredListenerHearsNothingMore() throws Exception {
        final List<Event> heard = new ArrayList<Event>();
        SessionListener listener = heard::add;
        session.registerListener(Session.StatusChanged.TYPE, listener);
        // listen() gives the test its own way to wait for each change, apart from the listener
        // under test.
        listen(Session.StatusChanged.TYPE);
        session.initialize();
        server.change("agent1", "status", "AVAILABLE");
        await(Session.StatusChanged.class);
        session.unregisterListener(Session.StatusChanged.TYPE, listener);
        server.change("agent1", "status", "AUXWORK");
        // The second change still arrives through listen(), while the unregistered listener has
        // recorded only the first.
        await(Session.StatusChanged.class);
        assertEquals(1, heard.size());
    }

    /**
     * A listener that waits for a lock of the caller's while the caller, holding it, reads the
     * session.
     */
    @Test
    public void listenersRunOutsideTheDataLock() throws Exception {
        Object callerLock = new Object();
        CountDownLatch inListener = new CountDownLatch(1);
        // The listener signals that it has started, then blocks on callerLock until the test
        // releases it.
        session.registerListener(Session.StatusChanged.TYPE, e -> {
            inListener.countDown();
            synchronized (callerLock) {
            }
        });
        session.initialize();
        FutureTask<Session.Status> read = new FutureTask<Session.Status>(session::getStatus);
        // While the test holds callerLock, the listener stays blocked. A getStatus on another
        // thread must still return within five seconds. That works only if the session's data is
        // not locked while listeners run; otherwise read.get() times out.
        synchronized (callerLock) {
            server.change("agent1", "status", "AVAILABLE");
            assertTrue(inListener.await(5, TimeUnit.SECONDS));
            new Thread(read).start();
            assertSame(Session.Status.AVAILABLE, read.get(5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void aThrowingListenerStopsNoEvents() throws Exception {
        // This listener throws on every status event, yet the test's own listener still receives
        // both later changes.
        session.registerListener(Session.StatusChanged.TYPE, e -> {
            throw new IllegalStateException("the caller's fault");
        });
        listen(Session.StatusChanged.TYPE);
        session.initialize();
        server.change("agent1", "status", "AVAILABLE");
        assertSame(Session.Status.AVAILABLE, await(Session.StatusChanged.class).getStatus());
        server.change("agent1", "status", "AUXWORK");
        assertSame(Session.Status.AUXWORK, await(Session.StatusChanged.class).getStatus());
    }

    @Test
    public void statusStateAndConnectionFollowTheServer() throws Exception {
        // These initial values come from the login data, before initialize is called.
        assertSame(Session.Status.AUXWORK, session.getStatus());
        assertSame(Session.State.ACTIVE, session.getState());
        assertSame(Session.ConnectionStatus.CONNECTED, session.getConnectionStatus());
        listen(Session.StatusChanged.TYPE, Session.StateChanged.TYPE, Session.ConnectionStatusChanged.TYPE);
        session.initialize();
        server.change("agent1", "status", "AVAILABLE");
        Session.StatusChanged status = await(Session.StatusChanged.class);
        assertSame(Session.Status.AVAILABLE, status.getStatus());
        assertSame(session, status.getSession());
        server.change("agent1", "state", "SHUTDOWN");
        assertSame(Session.State.SHUTDOWN, await(Session.StateChanged.class).getState());
        server.change("agent1", "connectionstatus", "DISCONNECTED");
        assertSame(Session.ConnectionStatus.DISCONNECTED, await(Session.ConnectionStatusChanged.class).getConnectionStatus());
        // State and connection changes leave the last status in place.
        assertSame(Session.Status.AVAILABLE, session.getStatus());
        // An unknown status string still fires StatusChanged, but getStatus() then returns null.
        server.change("agent1", "status", "NO_SUCH_STATUS");
        await(Session.StatusChanged.class);
        assertNull(session.getStatus());
    }

    @Test
    public void availabilityAndAuxWorkReachTheServer() throws Exception {
        listen(Session.OperationSucceeded.TYPE, Session.OperationFailed.TYPE);
        session.makeAvailable();
        assertEquals("MAKEAVAILABLE", await(Session.OperationSucceeded.class).getOperationName());
        // makeAvailable sends no parameters.
        assertTrue(sent("session.makeavailable").isEmpty());
        ReasonCode lunch = (ReasonCode) session.getAuxReasonCodes().getCode("lunch");
        session.enterAuxwork(lunch);
        // With a reason code, its id is sent as reasoncode. Without one, the key is absent rather
        // than empty.
        assertEquals("lunch", sent("session.enterauxwork").get("reasoncode"));
        await(Session.OperationSucceeded.class);
        session.enterAuxwork();
        assertFalse(sent("session.enterauxwork").containsKey("reasoncode"));

        // A refused request fails with major code REFUSED, minor code "0" and the operation name
        // in upper case.
        server.refuse("session.enterauxwork", "agent busy");
        session.enterAuxwork();
        Session.OperationFailed failed = await(Session.OperationFailed.class);
        assertEquals("ENTERAUXWORK", failed.getOperationName());
        assertEquals("agent busy", failed.getReason());
        assertEquals("REFUSED", failed.getMajorCode());
        assertEquals("0", failed.getMinorCode());
    }

    @Test
    public void anOperationNotAllowedIsRefusedOnTheClient() throws Exception {
        Session other = app.login("agent2", "secret2");
        // agent2's session does not allow MAKEAVAILABLE. Both calls throw IllegalStateException
        // before sending, as the unchanged event count shows.
        assertFalse(other.isOperationAllowed("MAKEAVAILABLE"));
        int received = server.getEvents().size();
        try {
            other.makeAvailable();
            fail("operation not allowed was sent");
        } catch (IllegalStateException expected) {
        }
        try {
            other.enterAuxwork();
            fail("operation without a flag was sent");
        } catch (IllegalStateException expected) {
        }
        assertEquals(received, server.getEvents().size());
    }

    @Test
    public void lastAuxReasonCodeFollowsTheServer() throws Exception {
        assertNull(session.getLastAuxReasonCode());
        listen(Session.LastAuxReasonCodeChanged.TYPE);
        session.initialize();
        // The server sends only the code's id. The event's ReasonCode still has the display name
        // Training, so it is found by that id.
        server.change("agent1", "lastauxreasoncode", "lunch");
        assertEquals("lunch", await(Session.LastAuxReasonCodeChanged.class).getLastAuxReasonCode().getId());
        server.change("agent1", "lastauxreasoncode", "training");
        assertEquals("Training", await(Session.LastAuxReasonCodeChanged.class).getLastAuxReasonCode().getDisplayName());
        assertEquals("training", session.getLastAuxReasonCode().getName());
    }

    @Test
    public void sessionAttributesAreReadSentAndFollowed() throws Exception {
        listen(Session.AttributesChanged.TYPE, Session.StatusChanged.TYPE);
        session.initialize();
        // initialize fires one AttributesChanged for the initial attributes, which is consumed
        // here before the test goes on.
        await(Session.AttributesChanged.class);
        NameValueList attributes = session.getAttributes();
        assertEquals("billing", attributes.getNameValue("skill").getValue());
        attributes.addNameValue("language", "en");
        // setAttributes sends the whole list, including the unchanged skill as well as the new
        // language.
        session.setAttributes(attributes);
        Map sentValues = (Map) sent("session.setattributes").get("attributes");
        assertEquals("en", sentValues.get("language"));
        assertEquals("billing", sentValues.get("skill"));
        NameValueList changed = await(Session.AttributesChanged.class).getModifiedList();
        assertEquals("en", changed.getNameValue("language").getValue());
        assertEquals("en", session.getAttributes().getNameValue("language").getValue());

        // Removing and re-adding a name replaces its value. After the round trip the session reads
        // sales.
        attributes.removeNameValue("skill");
        attributes.addNameValue("skill", "sales");
        session.setAttributes(attributes);
        await(Session.AttributesChanged.class);
        assertEquals("sales", session.getAttributes().getNameValue("skill").getValue());
        // The attribute change is queued before the status change that follows it, so events keep
        // the order of the server's changes.
        server.change("agent1", "attributes/skill", "support");
        server.change("agent1", "status", "AVAILABLE");
        assertTrue(events.poll(5, TimeUnit.SECONDS) instanceof Session.AttributesChanged);
        assertTrue(events.poll(5, TimeUnit.SECONDS) instanceof Session.StatusChanged);
        assertEquals("support", session.getAttributes().getNameValue("skill").getValue());
    }

    @Test
    public void profilePropertiesAndCharsetsComeFromTheInitialData() {
        User user = session.getUser();
        assertEquals("agent1", user.getLoginId());
        assertEquals("Ann", user.getPreferredName());
        assertEquals("Example", user.getLastName());
        // The locale is built from language en and country GB.
        assertEquals(new Locale("en", "GB"), user.getLocale());
        assertTrue(user.isSupervisor());
        assertEquals("Bob Boss", user.getSupervisorName());
        assertEquals("3", session.getICProperties().getProperty("maxchats"));
        // The supported charsets map each charset name to a display label.
        assertEquals("Latin-1", session.getSupportedCharsets().getNameValue("ISO-8859-1").getValue());
    }

    @Test
    public void aSecondLoginShutsTheFirstSessionDown() throws Exception {
        listen(Session.Shutdown.TYPE);
        session.initialize();
        // A second login for agent1 shuts the first session down with DUPLICATE_LOGIN, and the
        // application then returns the new session.
        Session second = app.login("agent1", "secret");
        Session.Shutdown shutdown = await(Session.Shutdown.class);
        assertSame(Session.ShutdownReason.DUPLICATE_LOGIN, shutdown.getReason());
        assertSame(session, shutdown.getSession());
        assertNotSame(session, second);
        assertSame(second, app.getSession("agent1"));
    }

    @Test
    public void logoutReachesTheServerWithItsReason() throws Exception {
        ReasonCode endOfShift = (ReasonCode) session.getLogoutReasonCodes().getCode("endofshift");
        // A reason code is sent as reasonkey, and the session is dropped at once.
        app.logout("agent1", endOfShift);
        assertEquals("endofshift", sent("logout").get("reasonkey"));
        assertNull(app.getSession("agent1"));
        // agent1 has no session left here. agent2 logs out with no reason, so the last logout
        // payload is empty, and the server ends with two events in all.
        app.logout("agent1");
        app.login("agent2", "secret2");
        app.logout("agent2");
        assertTrue(sent("logout").isEmpty());
        assertEquals(2, server.getEvents().size());
    }

    @Test
    public void diagnosticInfoDumpsTheDataTree() {
        // The dump has one line per leaf in the form path = value, for example
        // application/session/status = AUXWORK.
        String dump = session.dumpDiagnosticInfo();
        assertTrue(dump, dump.contains("application/session/status = AUXWORK\n"));
        assertTrue(dump, dump.contains("application/session/channellist/VOICE/type = VOICE\n"));
    }
}
