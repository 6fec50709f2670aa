/*
 * Tests the client framework on an in-memory data tree rooted at app/root, with the facade's
 * exchange overridden to record each message in sent and answer with reply, or to throw
 * IOException when reply is null. Item writes every callback it gets into heard, as do the data
 * listeners, so each test asserts on exact sequences. JUnit builds a fresh instance per test, so
 * both lists start empty, and setUp rebuilds facade, session and root each time.
 */
package com.jaltatia.client.sdk.framework.impl;

import com.jaltatia.client.sdk.framework.CommunicationFacade;
import com.jaltatia.client.sdk.framework.DataListener;
import com.jaltatia.client.sdk.framework.NotificationType;
import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICObject;
import com.jaltatia.ic.sdk.CommunicationException;
import com.jaltatia.sdk.framework.Event;
import com.jaltatia.sdk.framework.SessionListener;
import com.jaltatia.sdk.framework.impl.EventType;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The framework's rules: paths and references, listeners by kind of change, the operation gate,
 * and the routes of the server's answers.
 */
public class FrameworkTest {

    /**
     * Messages passed to exchange, in order; a call made while reply is null throws before
     * anything is added here.
     */
    private final List<Map> sent = new ArrayList<Map>();
    private final List<String> heard = new ArrayList<String>();
    private HashMap reply;
    private CommunicationFacadeImpl facade;
    private SDKClientSession session;
    private Item root;

    /** An SDK object that records what the framework hands it. */
    private class Item extends AbstractICObject {

        /**
         * val becomes this node's value in its parent's data, as the first test shows with "made
         * here"; every Item registers for server notifications so they reach
         * handleServerNotificationEx.
         */
        Item(String id, SDKObject parent, Object val) {
            super(id, parent, session, val);
            registerServerNotificationListener(null);
        }

        /**
         * validateOperation throws IllegalStateException unless the operation's flag under
         * operations is "TRUE", so a refused call sends nothing; the event name is item plus the
         * lower-cased operation, so GO gives item.go.
         */
        void run(String operation) {
            validateOperation(operation);
            sendEvent(createEvent("item." + operation.toLowerCase()));
        }

        protected void handleOperationFailed(Map data) {
            heard.add("failed " + data);
        }

        protected void handleOperationSucceeded(Map data) {
            heard.add("succeeded " + data);
        }

        protected void handleServerNotificationEx(ServerNotification n) {
            heard.add(n.getName() + " " + n.getAttributes());
        }
    }

    /**
     * Each line reads name node=value [ids of the event's items], for example added list=null [b]
     * when a child b is added under list, whose own value is null.
     */
    private DataListener listener(final String name) {
        return new AbstractDataListener(name) {
            public void onDataChange(SDKDataNode node, SDKDataEvent event) {
                List<String> items = new ArrayList<String>();
                for (SDKDataNode item : event.getItems()) {
                    items.add(item.getId());
                }
                heard.add(getID() + " " + node.getId() + "=" + node.getValue() + " " + items);
            }
        };
    }

    /**
     * Arguments alternate key and value; an odd count fails with ArrayIndexOutOfBoundsException on
     * the last key.
     */
    private static HashMap map(Object... pairs) {
        HashMap m = new HashMap();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put(pairs[i], pairs[i + 1]);
        }
        return m;
    }

    @Before
    public void setUp() {
        // GO's flag is "TRUE", STOP's is "false", and list holds one child a with x=1; later
        // assertions rely on these exact values.
        HashMap data = map("state", "ready", "operations", map("GO", "TRUE", "STOP", "false"), "list", map("a", map("x", "1")));
        facade = new CommunicationFacadeImpl("app/root", data) {
            protected Map exchange(String operation, Map message) throws IOException {
                if (reply == null) {
                    throw new IOException("no server");
                }
                sent.add(message);
                return reply;
            }
        };
        session = new SDKClientSession() {
            public CommunicationFacade getCommunicationFacade() {
                return facade;
            }

            public void startup() {
            }

            public void registerListener(EventType type, SessionListener listener) {
            }

            public void unregisterListener(EventType type, SessionListener listener) {
            }

            public void fireEvent(EventType type, Event event) {
            }
        };
        // An AbstractObject parent named app makes root's full id app/root, the facade's root
        // path, so root's own path relative to the facade is the empty string.
        root = new Item("root", new AbstractObject("app"), null);
    }

    @Test
    public void objectsAreFoundByPathAndReference() {
        Item list = new Item("list", root, null);
        Item a = new Item("a", list, null);
        // The full id joins the ids up the parent chain with slashes, and data attributes are read
        // from the facade at that path, so a sees x=1 from setUp.
        assertEquals("app/root/list/a", a.getFullyQualifiedId());
        assertSame(a, list.getReference("a"));
        assertSame(list, a.getParent());
        assertEquals("1", a.getDataAttribute("x"));
        assertEquals("ready", root.getDataAttribute("state"));
        assertNull(root.getDataAttribute("missing"));
        list.removeReference("nothing");
        list.removeReference("a");
        assertNull(list.getReference("a"));

        // The relative path is resolved from root; constructing b under list counts as a child
        // added, so the listener fires without any server message.
        root.registerChildAddedListener("list", listener("added"));
        new Item("b", list, "made here");
        assertEquals("made here", list.getDataAttribute("b"));
        assertEquals(Arrays.asList("added list=null [b]"), heard);
    }

    @Test
    public void eachKindOfChangeReachesOnlyItsListeners() {
        root.registerDataListener("app/root/list", NotificationType.CHILD_ADDED, listener("added"));
        root.registerDataListener("app/root/list", NotificationType.CHILD_REMOVED, listener("removed"));
        root.registerDataListener("app/root/list/b", NotificationType.NODE_INSERTED, listener("inserted"));
        root.registerValueModifiedListener("list/b", listener("modified"));

        // Writing a new key fires CHILD_ADDED on the parent and NODE_INSERTED on the new node;
        // writing the same key again fires only VALUE_MODIFIED, with no items.
        facade.sendData("app/root/list", Collections.singletonMap("b", "1"));
        assertEquals(Arrays.asList("added list=null [b]", "inserted b=1 [b]"), heard);
        heard.clear();
        facade.sendData("app/root/list", Collections.singletonMap("b", "2"));
        assertEquals(Arrays.asList("modified b=2 []"), heard);
        heard.clear();
        // Ids the tree does not hold, here gone, are dropped from the removal's items.
        facade.apply(map("kind", "CHILD_REMOVED", "path", "list", "items", new ArrayList(Arrays.asList("a", "gone"))));
        assertEquals(Arrays.asList("removed list=null [a]"), heard);
        heard.clear();
        facade.apply(map("kind", "VALUE_MODIFIED", "path", "list/b", "value", "3"));
        assertEquals(Arrays.asList("modified b=3 []"), heard);
    }

    @Test
    public void theServerReplacesWhatItAddsAndLocalWritesMerge() {
        // A local write merges into the existing child, giving x=1 and y=2, while the server's
        // CHILD_ADDED for the same id replaces it, leaving only z=3.
        facade.sendData("app/root/list", Collections.singletonMap("a", map("y", "2")));
        assertEquals(map("x", "1", "y", "2"), facade.getData("app/root/list/a"));
        facade.apply(map("kind", "CHILD_ADDED", "path", "list", "items", map("a", map("z", "3"))));
        assertEquals(map("z", "3"), facade.getData("app/root/list/a"));
        // A path with no node gives an empty collection, not null, and getDataModel prints one
        // path = value line per leaf.
        assertTrue(facade.getChildDataNodes("app/root/nothing").isEmpty());
        assertTrue(facade.getDataModel().contains("app/root/list/a/z = 3\n"));
    }

    @Test
    public void operationsRunOnlyWhenTheirFlagIsTrue() {
        reply = map("status", "succeeded", "operationname", "GO");
        root.run("GO");
        assertEquals(1, sent.size());
        assertEquals("item.go", sent.get(0).get("name"));
        assertEquals("", sent.get(0).get("path"));
        // STOP's flag is "false" and UNKNOWN has none; both are refused before exchange, so sent
        // still holds only the GO message.
        for (String refused : new String[] {"STOP", "UNKNOWN"}) {
            try {
                root.run(refused);
                fail(refused + " was allowed");
            } catch (IllegalStateException expected) {
            }
        }
        assertEquals(1, sent.size());
    }

    @Test
    public void answersAndNotificationsTakeOneRouteEach() {
        // The status key is stripped before the failure handler gets the reply, and a pushed
        // item.operationsucceeded goes to the success handler rather than the notification
        // handler.
        reply = map("status", "failed", "operationname", "GO", "reason", "busy");
        root.run("GO");
        facade.apply(map("kind", "NOTIFICATION", "path", "", "name", "item.operationsucceeded", "attributes", map("operationname", "GO")));
        facade.apply(map("kind", "NOTIFICATION", "path", "", "name", "item.rona", "attributes", map()));
        facade.apply(map("kind", "NOTIFICATION", "path", "elsewhere", "name", "item.rona", "attributes", map()));
        assertEquals(Arrays.asList("failed " + map("operationname", "GO", "reason", "busy"),
                "succeeded " + map("operationname", "GO"), "item.rona {}"), heard);
        // Without a reply, the IOException from exchange reaches the caller of run wrapped in
        // CommunicationException.
        reply = null;
        try {
            root.run("GO");
            fail("no server, yet no failure");
        } catch (CommunicationException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
    }

    @Test
    public void convertersReadTheWireForms() {
        // Only these wire forms are checked: TRUE reads true, yes and null read false, null reads
        // 0 for an int, dates are epoch milliseconds and locales put a hyphen between language and
        // country.
        assertTrue(root.convertToboolean("TRUE"));
        assertFalse(root.convertToboolean(null));
        assertFalse(root.convertToboolean("yes"));
        assertEquals(0, root.convertToint(null));
        assertEquals(2048L, root.convertTolong("2048"));
        assertEquals(1765000000000L, root.convertToDate("1765000000000").getTime());
        assertNull(root.convertToDate(null));
        assertEquals(new Locale("en", "GB"), root.convertToLocale("en-GB"));
        assertEquals(new Locale("de"), root.convertToLocale("de"));
    }
}
