/*
 * A plain stand-in for the IC server, which commands telephony, chat and mail systems and is not
 * rebuilt here. It lets the SDK run for real over its HTTP wire: it logs agents in from its data
 * file, serves each agent's data tree, answers each event and does the little work an event's result
 * needs. A test running it in-process can push data changes and notifications to a session, in
 * place of what the real server's own events would cause.
 */
package icserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The data file holds "path = value" lines whose first segment is an agent's login id. Below it,
 * "password" is the agent's password, "requests/PATH/X" a subtree sent to the object at PATH when
 * it asks for X (less what objects within it give only when asked), "directory/agents" and
 * "directory/queues" the address book, "attachments/ID" the text of an attachment; everything else
 * is the agent's session tree, whose work items, agents and attributes are held back from the
 * login and sent on the first poll.
 */
public class StandInICServer {

    private final HttpServer _http;
    private final ExecutorService _executor = Executors.newCachedThreadPool();
    private final Map<String, LinkedHashMap> _agents = new HashMap<String, LinkedHashMap>();
    private final Map<String, Session> _sessions = new HashMap<String, Session>();
    private final Map<String, Session> _byLogin = new HashMap<String, Session>();
    private final Map<String, byte[]> _attachments = new HashMap<String, byte[]>();
    private final List<Map> _events = Collections.synchronizedList(new ArrayList<Map>());
    private final Map<String, String> _refusals = new HashMap<String, String>();
    private int _counter;

    private static class Session {
        final String loginId;
        final LinkedHashMap tree;
        final LinkedBlockingQueue<Map> queue = new LinkedBlockingQueue<Map>();

        Session(String loginId, LinkedHashMap tree) {
            this.loginId = loginId;
            this.tree = tree;
        }
    }

    public StandInICServer(int port) throws IOException {
        load(StandInICServer.class.getResourceAsStream("agents.data"));
        _http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        _http.createContext("/ic/", this::handle);
        _http.setExecutor(_executor);
        _http.start();
    }

    public static void main(String[] args) throws IOException {
        StandInICServer server = new StandInICServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in IC server at " + server.getURI());
    }

    public URI getURI() {
        return URI.create("http://127.0.0.1:" + _http.getAddress().getPort() + "/ic/");
    }

    public void stop() {
        _http.stop(0);
        _executor.shutdownNow();
    }

    /**
     * Every event received, as {loginid, name, path, attributes}, in order.
     */
    public List<Map> getEvents() {
        return new ArrayList<Map>(_events);
    }

    /**
     * Answers every later event of this name as failed, with this reason.
     */
    public synchronized void refuse(String eventName, String reason) {
        _refusals.put(eventName, reason);
    }

    /**
     * Sets a value in the agent's tree and tells the session.
     */
    public synchronized void change(String loginId, String path, String value) {
        change(_byLogin.get(loginId), path, value);
    }

    private void change(Session s, String path, String value) {
        put(s.tree, path, value);
        s.queue.add(message("VALUE_MODIFIED", path, "value", value));
    }

    /**
     * Adds (or replaces) children under a path of the agent's tree and tells the session.
     */
    public synchronized void add(String loginId, String path, Map items) {
        addItems(_byLogin.get(loginId), path, items);
    }

    public synchronized void remove(String loginId, String path, String... ids) {
        removeItems(_byLogin.get(loginId), path, ids);
    }

    private void removeItems(Session s, String path, String... ids) {
        Object list = get(s.tree, path);
        for (String id : ids) {
            if (list instanceof Map) {
                ((Map) list).remove(id);
            }
        }
        s.queue.add(message("CHILD_REMOVED", path, "items", new ArrayList<String>(Arrays.asList(ids))));
    }

    /**
     * Sends a named notification to the object at path.
     */
    public synchronized void notify(String loginId, String path, String name, Map attributes) {
        HashMap m = message("NOTIFICATION", path, "name", name);
        m.put("attributes", new HashMap(attributes));
        _byLogin.get(loginId).queue.add(m);
    }

    private void load(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            int eq = line.indexOf(" = ");
            if (line.startsWith("#") || eq < 0) {
                continue;
            }
            String path = line.substring(0, eq).trim();
            String agent = path.substring(0, path.indexOf('/'));
            if (!_agents.containsKey(agent)) {
                _agents.put(agent, new LinkedHashMap());
            }
            put(_agents.get(agent), path.substring(agent.length() + 1), line.substring(eq + 3));
        }
        for (LinkedHashMap agent : _agents.values()) {
            Map texts = (Map) agent.remove("attachments");
            for (Object e : texts == null ? new HashMap().entrySet() : texts.entrySet()) {
                _attachments.put((String) ((Map.Entry) e).getKey(), ((String) ((Map.Entry) e).getValue()).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            Map body = (Map) new ObjectInputStream(exchange.getRequestBody()).readObject();
            boolean polling = parts.length == 5 && parts[4].equals("poll");
            Session s;
            Object reply = null;
            synchronized (this) {
                s = parts.length == 5 ? _sessions.get(parts[3]) : null;
                if (parts.length == 3 && parts[2].equals("login")) {
                    reply = login(body);
                } else if (s != null && !polling) {
                    reply = session(s, parts[4], body);
                }
            }
            if (s != null && polling) {
                reply = poll(s);
            }
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
            } else if (reply instanceof byte[]) {
                exchange.sendResponseHeaders(200, ((byte[]) reply).length);
                exchange.getResponseBody().write((byte[]) reply);
            } else {
                exchange.sendResponseHeaders(200, 0);
                ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody());
                out.writeObject(reply);
                out.flush();
            }
        } catch (ClassNotFoundException | InterruptedException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /**
     * Waits a little for news, so that an idle session does not poll in a tight loop.
     */
    private HashMap poll(Session s) throws InterruptedException {
        ArrayList<Map> notifications = new ArrayList<Map>();
        Map first = s.queue.poll(250, TimeUnit.MILLISECONDS);
        if (first != null) {
            notifications.add(first);
            s.queue.drainTo(notifications);
        }
        HashMap reply = new HashMap();
        reply.put("notifications", notifications);
        return reply;
    }

    private HashMap login(Map request) {
        String loginId = (String) request.get("loginid");
        LinkedHashMap agent = _agents.get(loginId);
        String password = agent == null ? null : (String) agent.get("password");
        Object old = request.get("oldpassword");
        HashMap reply = new HashMap();
        HashMap status = new HashMap();
        reply.put("login.status", status);
        if (password == null || !password.equals(old == null ? request.get("password") : old)) {
            status.put("login.error.id.attribute", "login.invalid.credentials");
            return reply;
        }
        agent.put("password", request.get("password"));
        Session previous = _byLogin.get(loginId);
        if (previous != null) {
            HashMap shutdown = message("EVENT", "", "name", "SHUTDOWN");
            shutdown.put("body", new HashMap(Collections.singletonMap("mode", "SHUTDOWN_DUPLICATE_LOGIN")));
            previous.queue.add(shutdown);
        }
        LinkedHashMap tree = (LinkedHashMap) copy(agent);
        tree.keySet().removeAll(Arrays.asList("password", "requests", "directory"));
        Session s = new Session(loginId, tree);
        String sid = "s" + (++_counter);
        _sessions.put(sid, s);
        _byLogin.put(loginId, s);
        HashMap initial = (HashMap) copy(tree);
        for (String held : new String[] {"worklist", "agents", "attributes"}) {
            if (tree.get(held) instanceof Map) {
                initial.put(held, new HashMap());
                s.queue.add(message("CHILD_ADDED", held, "items", copy(tree.get(held))));
            }
        }
        reply.put("messaging.context", new HashMap(Collections.singletonMap("uri", getURI() + "session/" + sid)));
        reply.put("initial.session.data", initial);
        return reply;
    }

    private Object session(Session s, String operation, Map body) {
        if (operation.equals("logout")) {
            _sessions.values().remove(s);
            _byLogin.remove(s.loginId, s);
            record(s, "logout", "", body);
            return new HashMap();
        } else if (operation.equals("attachment")) {
            return _attachments.get(body.get("id"));
        } else if (operation.equals("upload")) {
            String id = "att" + (++_counter);
            _attachments.put(id, (byte[]) body.get("content"));
            return new HashMap(Collections.singletonMap("id", id));
        } else if (operation.equals("event")) {
            return event(s, (String) body.get("name"), (String) body.get("path"), (Map) body.get("attributes"));
        }
        return null;
    }

    /**
     * Succeeds when the event's object is in the tree, doing what its result needs. A draft lives
     * on the client, so for a draft's event its document must be in the tree.
     */
    private HashMap event(Session s, String name, String path, Map attributes) {
        record(s, name, path, attributes);
        HashMap reply = new HashMap();
        reply.put("operationname", name.substring(name.lastIndexOf('.') + 1).toUpperCase());
        String refusal = _refusals.get(name);
        String object = name.startsWith("emaildraft.") ? path.substring(0, Math.max(path.indexOf("/draftlist/"), 0)) : path;
        if (refusal != null || !(get(s.tree, object) instanceof Map)) {
            reply.put("status", "failed");
            reply.put("reason", refusal != null ? refusal : "No such object: " + path);
            reply.put("majorcode", refusal != null ? "REFUSED" : "NOT_FOUND");
            reply.put("minorcode", "0");
            return reply;
        }
        reply.put("status", "succeeded");
        String operation = name.substring(name.indexOf('.') + 1);
        String prefix = path.isEmpty() ? "" : path + "/";
        Object requested = operation.startsWith("request") ? get(_agents.get(s.loginId), "requests/" + prefix + operation.substring(7)) : null;
        if (requested != null) {
            addItems(s, path, Collections.singletonMap(operation.substring(7), withhold(copy(requested))));
        } else if (operation.equals("findagents") || operation.equals("findqueues")) {
            find(s, prefix + operation.substring(4), (String) attributes.get("query"));
        } else if (operation.equals("sendmessage") || operation.equals("pushurl")) {
            String lines = prefix + "transcript/transcriptlines";
            HashMap line = new HashMap();
            line.put("message", attributes.get(operation.equals("pushurl") ? "url" : "msg"));
            line.put("messagetype", operation.equals("pushurl") ? "URL" : "TEXT");
            line.put("timestamp", String.valueOf(System.currentTimeMillis()));
            line.put("originatortype", "AGENT");
            line.put("originatorhandle", s.loginId);
            Map existing = get(s.tree, lines) instanceof Map ? (Map) get(s.tree, lines) : new HashMap();
            int n = existing.size() + 1;
            while (existing.containsKey(String.format("line%04d", n))) {
                n++;
            }
            addItems(s, lines, Collections.singletonMap(String.format("line%04d", n), line));
        } else if (operation.equals("setattributes") || operation.equals("setcontactattributes")) {
            String list = operation.substring(3);
            Map added = new LinkedHashMap();
            for (Object o : ((Map) attributes.get(list)).entrySet()) {
                Map.Entry e = (Map.Entry) o;
                Object value = get(s.tree, prefix + list + "/" + e.getKey());
                if (value == null) {
                    added.put(e.getKey(), e.getValue());
                } else if (!value.equals(e.getValue())) {
                    change(s, prefix + list + "/" + e.getKey(), (String) e.getValue());
                }
            }
            if (!added.isEmpty()) {
                addItems(s, prefix + list, added);
            }
        } else if (operation.equals("removeattachment")) {
            removeItems(s, prefix + "attachmentlist", (String[]) ((Map) attributes.get("attachmentlist")).keySet().toArray(new String[0]));
        }
        return reply;
    }

    /**
     * Replaces the address book's agents or queues with the directory entries that meet every
     * criterion of the query ("KEY=value&..."): NAME is the entry's id, any other key one of its
     * values, compared without regard to case.
     */
    private void find(Session s, String listPath, String query) {
        Map directory = (Map) get(_agents.get(s.loginId), "directory/" + listPath.substring(listPath.lastIndexOf('/') + 1));
        Map matches = new LinkedHashMap();
        for (Object o : directory == null ? new HashMap().entrySet() : directory.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            boolean match = true;
            for (String criterion : query.isEmpty() ? new String[0] : query.split("&")) {
                String[] kv = criterion.split("=", 2);
                String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8).toLowerCase();
                Object actual = key.equals("name") ? entry.getKey() : ((Map) entry.getValue()).get(key);
                match &= URLDecoder.decode(kv[1], StandardCharsets.UTF_8).equalsIgnoreCase(String.valueOf(actual));
            }
            if (match) {
                matches.put(entry.getKey(), entry.getValue());
            }
        }
        Map current = (Map) get(s.tree, listPath);
        if (current != null && !current.isEmpty()) {
            removeItems(s, listPath, (String[]) current.keySet().toArray(new String[0]));
        }
        addItems(s, listPath, matches);
    }

    /**
     * Holds back, within an answer, what an object of it gives only when asked: the child X of an
     * object whose operations/REQUESTX is "true".
     */
    private static Object withhold(Object data) {
        Object operations = data instanceof Map ? ((Map) data).get("operations") : null;
        for (Iterator i = data instanceof Map ? ((Map) data).entrySet().iterator() : Collections.emptyIterator(); i.hasNext(); ) {
            Map.Entry e = (Map.Entry) i.next();
            if (operations instanceof Map && "true".equals(((Map) operations).get("REQUEST" + ((String) e.getKey()).toUpperCase()))) {
                i.remove();
            } else {
                withhold(e.getValue());
            }
        }
        return data;
    }

    private void addItems(Session s, String path, Map items) {
        for (Object o : items.entrySet()) {
            put(s.tree, path.isEmpty() ? (String) ((Map.Entry) o).getKey() : path + "/" + ((Map.Entry) o).getKey(), copy(((Map.Entry) o).getValue()));
        }
        s.queue.add(message("CHILD_ADDED", path, "items", copy(items)));
    }

    private void record(Session s, String name, String path, Map attributes) {
        HashMap event = message(null, path, "name", name);
        event.put("loginid", s.loginId);
        event.put("attributes", attributes);
        _events.add(event);
    }

    private static HashMap message(String kind, String path, String key, Object value) {
        HashMap m = new HashMap();
        m.put("kind", kind);
        m.put("path", path);
        m.put(key, value);
        return m;
    }

    private static Object get(Map tree, String path) {
        Object node = tree;
        for (String id : path.isEmpty() ? new String[0] : path.split("/")) {
            node = node instanceof Map ? ((Map) node).get(id) : null;
        }
        return node;
    }

    private static void put(Map tree, String path, Object value) {
        String[] ids = path.split("/");
        Map node = tree;
        for (int i = 0; i < ids.length - 1; i++) {
            if (!(node.get(ids[i]) instanceof Map)) {
                node.put(ids[i], new LinkedHashMap());
            }
            node = (Map) node.get(ids[i]);
        }
        node.put(ids[ids.length - 1], value);
    }

    /**
     * A deep copy, as the wire carries data: maps, and strings.
     */
    private static Object copy(Object data) {
        if (!(data instanceof Map)) {
            return data;
        }
        LinkedHashMap copy = new LinkedHashMap();
        for (Object o : ((Map) data).entrySet()) {
            copy.put(((Map.Entry) o).getKey(), copy(((Map.Entry) o).getValue()));
        }
        return copy;
    }
}
