// Stand-in for the app's own backend (not available here): its socket.io side (Engine.IO 3, as
// spoken by the app's io.socket client 1.0.0). Part of StubServer.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.ClientListeners;
import com.corundumstudio.socketio.namespace.Namespace;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.FullHttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One socket.io server for all the app's sockets, told apart by namespace:
 * <ul>
 * <li>"score": the default namespace, path /socket.io/ (ScoreSocket);</li>
 * <li>"basketball": the same URL with path /basketball/socket.io/ (BasketBallSocket);</li>
 * <li>"redpacket", "help" (customer service and match chat), "live", and any other folder under
 * {@code <data>/socket/}: namespace "/name".</li>
 * </ul>
 * Answers come from {@code <data>/socket/<name>/}:
 * <ul>
 * <li>{@code <event>.json}: the replies to a client event, {@code connect.json}: those sent on
 * connect. A reply is {"emit":"event" (default: the event received), "data":payload,
 * "to":"self"|"room"|"all" (default self), "delay":ms}; a file holds one reply or a list, with
 * the selectors and "${field}" of {@link StubData}, against the fields of the client's payload
 * plus userId/roomId of the connection and the handshake's URL parameters.</li>
 * <li>{@code history.json}: {"roomId":[message,...]}, the messages a room starts with.</li>
 * </ul>
 * Rooms (help, live, match chat): enterRoom {roomId} joins (answers "history" {roomId:[...]}
 * and "adduser" for each member, tells the room "adduser" and "online" {num}); exitRoom leaves;
 * message is stored with id, addtime, roomId, userId and the user's nickname/headimg/level
 * (users.json) and sent to the whole room; reward (a gift) is sent to the whole room;
 * pullhistory {id, onlyUserid} answers older messages; getRoommateSize answers {num}.
 */
public class StubSockets {

    /** The events the app's clients emit (backend.md section 4); data files may add more. */
    private static final String[] CLIENT_EVENTS = {
            "updateConfig", "updateLiveOddsConfig", "updateMatchListLiveOddsConfig", "updateOddsConfig",
            "enterRoom", "exitRoom", "vie", "hisRecord", "fixtureRoom", "message", "pullhistory",
            "shield", "tipoff", "adminTipOff", "clearAll", "feedback", "getRoomId", "getRoommateSize",
            "liveStatus", "forbid", "setupVoice", "setupPush", "endLive", "setupFrontOrNot", "reward",
            "getRedpacket", "robRedpacket"};
    private static final String[] SOCKETS = {"score", "redpacket", "help", "live"};
    private static final String BASKETBALL_PATH = "/basketball/socket.io/";
    private static final String SOCKET_PARAM = "stubsock";
    private static final int PAGE = 20;

    /** One event a client sent. */
    public static final class Event {
        public final String socket;
        public final String event;
        /** The payload, parsed when it is JSON text. */
        public final Object data;
        public final String userId;
        public final String roomId;
        public final long time = System.currentTimeMillis();

        Event(String socket, String event, Object data, String userId, String roomId) {
            this.socket = socket;
            this.event = event;
            this.data = data;
            this.userId = userId;
            this.roomId = roomId;
        }

        /** A field of an object payload, or null. */
        public String get(String field) {
            return data instanceof JSONObject ? ((JSONObject) data).getString(field) : null;
        }

        @Override
        public String toString() {
            return socket + " " + event + " " + JSON.toJSONString(data);
        }
    }

    private static final class Conn {
        final SocketIOClient client;
        final String name;
        final Map<String, String> handshake = new LinkedHashMap<>();
        volatile String userId = "";
        volatile String roomId;

        Conn(SocketIOClient client, String name) {
            this.client = client;
            this.name = name;
        }
    }

    private final StubData data;
    private final StubServer owner;
    private final int port;
    private final Map<SocketIOClient, Conn> conns = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> rooms = new ConcurrentHashMap<>();
    private final List<Event> received = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger nextId = new AtomicInteger(1);
    private ScheduledExecutorService timer;
    private SocketIOServer server;

    StubSockets(StubData data, StubServer owner, int port) {
        this.data = data;
        this.owner = owner;
        this.port = port;
    }

    /** "" for score and basketball, else "/" + name. */
    static String namespaceOf(String socketName) {
        return "score".equals(socketName) || "basketball".equals(socketName) ? "" : "/" + socketName;
    }

    void start() {
        Set<String> names = new LinkedHashSet<>(Arrays.asList(SOCKETS));
        names.addAll(Arrays.asList(data.folders("socket")));
        names.remove("basketball");
        Set<String> events = new LinkedHashSet<>(Arrays.asList(CLIENT_EVENTS));
        for (String name : data.folders("socket")) {
            events.addAll(Arrays.asList(data.jsonFiles("socket/" + name)));
            loadHistory(name);
        }
        events.remove("connect");
        events.remove("history");

        Configuration cfg = new Configuration();
        cfg.setHostname("127.0.0.1");
        cfg.setPort(port);
        cfg.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(cfg);
        server.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore(AUTHORIZE_HANDLER, "stubBasketballPath", new BasketballPath());
            }
        });
        for (final String name : names) {
            ClientListeners ns = "score".equals(name) ? server : server.addNamespace("/" + name);
            ns.addConnectListener(client -> onConnect(client, name));
            ns.addDisconnectListener(this::onDisconnect);
            for (final String ev : events) {
                ns.addEventListener(ev, Object.class, (client, payload, ack) -> onEvent(client, ev, payload));
            }
        }
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stubserver-socket-timer");
            t.setDaemon(true);
            return t;
        });
        server.start();
    }

    void stop() {
        if (timer != null) {
            timer.shutdownNow();
        }
        if (server != null) {
            server.stop();
            server = null;
        }
        conns.clear();
    }

    // ---------------------------------------------------------------- API for runs and tests

    /** Sends an event to every client of a socket; a String payload goes as text, anything else as JSON. */
    public void pushEvent(String socketName, String event, Object payload) {
        StubServer.log("socket push " + socketName + " " + event + " " + JSON.toJSONString(payload));
        for (Conn c : conns.values()) {
            if (c.name.equals(socketName)) {
                send(c, event, payload);
            }
        }
    }

    /** Sends an event to the clients of a socket that are in a room. */
    public void pushToRoom(String socketName, String roomId, String event, Object payload) {
        StubServer.log("socket push " + socketName + " room " + roomId + " " + event + " " + JSON.toJSONString(payload));
        for (Conn c : conns.values()) {
            if (c.name.equals(socketName) && roomId.equals(c.roomId)) {
                send(c, event, payload);
            }
        }
    }

    /** Posts a chat message (userId, type, content...) into a room as if a client had sent it; returns it as sent. */
    public JSONObject postMessage(String socketName, String roomId, JSONObject message) {
        JSONObject m = buildMessage(message, roomId, message.getString("userId"));
        roomLog(socketName, roomId).add(m);
        pushToRoom(socketName, roomId, "message", m);
        return m;
    }

    /** The messages of a room so far (history.json plus those sent in this run). */
    public List<JSONObject> roomLog(String socketName, String roomId) {
        return rooms.computeIfAbsent(socketName + "/" + roomId, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Every event clients sent so far. */
    public List<Event> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Forgets the events clients sent so far. */
    public void clearReceived() {
        received.clear();
    }

    /** The events of one name a socket's clients sent. */
    public List<Event> received(String socketName, String event) {
        List<Event> out = new ArrayList<>();
        for (Event e : received()) {
            if (e.socket.equals(socketName) && e.event.equals(event)) {
                out.add(e);
            }
        }
        return out;
    }

    /** How many clients of a socket are connected. */
    public int clients(String socketName) {
        int n = 0;
        for (Conn c : conns.values()) {
            if (c.name.equals(socketName)) n++;
        }
        return n;
    }

    // ---------------------------------------------------------------- events

    private void onConnect(SocketIOClient client, String namespaceName) {
        String name = namespaceName;
        String marked = client.getHandshakeData().getSingleUrlParam(SOCKET_PARAM);
        if ("score".equals(namespaceName) && marked != null) {
            name = marked;
        }
        Conn c = new Conn(client, name);
        for (Map.Entry<String, List<String>> e : client.getHandshakeData().getUrlParams().entrySet()) {
            if (!e.getValue().isEmpty()) c.handshake.put(e.getKey(), e.getValue().get(0));
        }
        if (!"score".equals(namespaceName)) {
            // every client joins the default namespace first: one that goes on to another
            // namespace is not a score client
            conns.keySet().removeIf(k -> k.getSessionId().equals(client.getSessionId())
                    && Namespace.DEFAULT_NAME.equals(k.getNamespace().getName()));
        }
        conns.put(client, c);
        StubServer.log("socket " + name + " connect " + client.getSessionId());
        reply("connect", c, params(c, null));
    }

    private void onDisconnect(SocketIOClient client) {
        Conn c = conns.remove(client);
        if (c != null) {
            StubServer.log("socket " + c.name + " disconnect " + client.getSessionId());
            if (c.roomId != null) {
                tellOnline(c.name, c.roomId);
            }
        }
    }

    private void onEvent(SocketIOClient client, String event, Object raw) {
        Conn c = conns.get(client);
        if (c == null) {
            return;
        }
        Object payload = raw instanceof String ? parse((String) raw) : JSON.toJSON(raw);
        JSONObject obj = payload instanceof JSONObject ? (JSONObject) payload : new JSONObject();
        if (notEmpty(obj.getString("userId"))) {
            c.userId = obj.getString("userId");
        }
        received.add(new Event(c.name, event, payload, c.userId, c.roomId));
        StubServer.log("socket " + c.name + " <- " + event + " " + (raw == null ? "" : JSON.toJSONString(payload)));
        reply(event, c, params(c, obj));
        String room = notEmpty(obj.getString("roomId")) ? obj.getString("roomId") : c.roomId;
        switch (event) {
            case "enterRoom":
                if (notEmpty(obj.getString("roomId"))) {
                    String old = c.roomId;
                    c.roomId = room;
                    if (old != null && !old.equals(room)) {
                        tellOnline(c.name, old);
                    }
                    JSONObject history = new JSONObject(true);
                    history.put(room, tail(roomLog(c.name, room), 0, null));
                    send(c, "history", history);
                    for (Conn o : conns.values()) {
                        if (o != c && o.name.equals(c.name) && room.equals(o.roomId)) {
                            send(c, "adduser", userInfo(o.userId, room));
                        }
                    }
                    pushToRoom(c.name, room, "adduser", userInfo(c.userId, room));
                    tellOnline(c.name, room);
                }
                break;
            case "exitRoom":
                if (c.roomId != null) {
                    String old = c.roomId;
                    c.roomId = null;
                    tellOnline(c.name, old);
                }
                break;
            case "message":
                if (room == null) {
                    JSONObject err = new JSONObject();
                    err.put("error", "not in a room");
                    send(c, "message", err);
                } else {
                    JSONObject m = buildMessage(obj, room, c.userId);
                    roomLog(c.name, room).add(m);
                    pushToRoom(c.name, room, "message", m);
                }
                break;
            case "reward":
                if (room != null) {
                    JSONObject gift = new JSONObject(true);
                    gift.putAll(obj);
                    gift.remove("ck");
                    gift.put("userId", c.userId);
                    gift.put("roomId", room);
                    pushToRoom(c.name, room, "reward", gift);
                }
                break;
            case "pullhistory":
                if (room != null) {
                    send(c, "pullhistory", tail(roomLog(c.name, room), obj.getIntValue("id"), obj.getString("onlyUserid")));
                }
                break;
            case "getRoommateSize":
                if (room != null) {
                    JSONObject size = new JSONObject(true);
                    size.put("num", inRoom(c.name, room));
                    size.put("roomId", room);
                    send(c, "getRoommateSize", size);
                }
                break;
            default:
                break;
        }
    }

    /** Sends the replies of {@code <data>/socket/<name>/<event>.json}. */
    private void reply(String event, Conn c, Map<String, String> params) {
        Object raw = data.read("socket/" + c.name + "/" + event + ".json");
        if (raw == null) {
            return;
        }
        Object value = StubData.resolve(raw, params);
        if (value == StubData.NO_MATCH || value == null) {
            return;
        }
        List<Object> list = value instanceof JSONArray ? (JSONArray) value : Collections.singletonList(value);
        for (Object o : list) {
            if (!(o instanceof JSONObject)) {
                continue;
            }
            final JSONObject r = (JSONObject) o;
            final String emit = r.getString("emit") != null ? r.getString("emit") : event;
            final String to = r.getString("to") != null ? r.getString("to") : "self";
            Runnable task = () -> {
                if ("room".equals(to) && c.roomId != null) {
                    pushToRoom(c.name, c.roomId, emit, r.get("data"));
                } else if ("all".equals(to)) {
                    pushEvent(c.name, emit, r.get("data"));
                } else {
                    send(c, emit, r.get("data"));
                }
            };
            long delay = r.getLongValue("delay");
            if (delay > 0) {
                timer.schedule(task, delay, TimeUnit.MILLISECONDS);
            } else {
                task.run();
            }
        }
    }

    // ---------------------------------------------------------------- rooms

    private JSONObject buildMessage(JSONObject sent, String roomId, String userId) {
        JSONObject m = new JSONObject(true);
        m.putAll(sent);
        m.remove("ck");
        m.remove("roomtype");
        m.remove("V");
        m.put("id", nextId.getAndIncrement());
        m.put("roomId", roomId);
        m.put("userId", userId == null ? "" : userId);
        JSONObject user = userId == null ? null : owner.user(userId);
        if (user != null) {
            if (!m.containsKey("nickname")) {
                m.put("nickname", user.getString("nickname") != null ? user.getString("nickname") : user.getString("username"));
            }
            if (!m.containsKey("headimg")) m.put("headimg", user.getString("headimg"));
            if (!m.containsKey("level")) m.put("level", user.getString("level"));
        }
        m.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return m;
    }

    /** The last PAGE messages older than id (all when id <= 0), of one user when onlyUserid is set and not "0". */
    private static JSONArray tail(List<JSONObject> log, int beforeId, String onlyUserid) {
        List<JSONObject> picked = new ArrayList<>();
        synchronized (log) {
            for (JSONObject m : log) {
                if (beforeId > 0 && m.getIntValue("id") >= beforeId) continue;
                if (notEmpty(onlyUserid) && !"0".equals(onlyUserid) && !onlyUserid.equals(m.getString("userId"))) continue;
                picked.add(m);
            }
        }
        JSONArray out = new JSONArray();
        out.addAll(picked.subList(Math.max(0, picked.size() - PAGE), picked.size()));
        return out;
    }

    /** {userId, nickname, headimg, level, roomId} of a user (users.json). */
    private JSONObject userInfo(String userId, String roomId) {
        JSONObject info = new JSONObject(true);
        info.put("userId", userId);
        JSONObject user = owner.user(userId);
        if (user != null) {
            info.put("nickname", user.getString("nickname") != null ? user.getString("nickname") : user.getString("username"));
            info.put("headimg", user.getString("headimg"));
            info.put("level", user.getString("level"));
        }
        info.put("roomId", roomId);
        return info;
    }

    private void tellOnline(String name, String roomId) {
        JSONObject online = new JSONObject(true);
        online.put("num", inRoom(name, roomId));
        online.put("roomId", roomId);
        pushToRoom(name, roomId, "online", online);
    }

    private int inRoom(String name, String roomId) {
        int n = 0;
        for (Conn c : conns.values()) {
            if (c.name.equals(name) && roomId.equals(c.roomId)) n++;
        }
        return n;
    }

    private void loadHistory(String name) {
        Object h = data.read("socket/" + name + "/history.json");
        if (!(h instanceof JSONObject)) {
            return;
        }
        for (Map.Entry<String, Object> e : ((JSONObject) h).entrySet()) {
            if (!(e.getValue() instanceof JSONArray)) continue;
            List<JSONObject> log = roomLog(name, e.getKey());
            for (Object m : (JSONArray) e.getValue()) {
                if (m instanceof JSONObject) {
                    log.add((JSONObject) m);
                    int id = ((JSONObject) m).getIntValue("id");
                    nextId.accumulateAndGet(id + 1, Math::max);
                }
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private void send(Conn c, String event, Object payload) {
        if (payload == null) {
            c.client.sendEvent(event);
        } else {
            c.client.sendEvent(event, payload);
        }
    }

    private static Map<String, String> params(Conn c, JSONObject payload) {
        Map<String, String> p = new LinkedHashMap<>(c.handshake);
        p.put("userId", c.userId);
        if (c.roomId != null) p.put("roomId", c.roomId);
        if (payload != null) {
            for (Map.Entry<String, Object> e : payload.entrySet()) {
                if (e.getValue() != null) p.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return p;
    }

    private static Object parse(String s) {
        String t = s.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            try {
                return JSON.parse(t);
            } catch (RuntimeException ignored) {
            }
        }
        return s;
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    /** Serves the basketball client's path /basketball/socket.io/ as /socket.io/ marked "stubsock=basketball". */
    @ChannelHandler.Sharable
    private static final class BasketballPath extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            if (msg instanceof FullHttpRequest) {
                FullHttpRequest req = (FullHttpRequest) msg;
                if (req.uri().startsWith(BASKETBALL_PATH)) {
                    String q = req.uri().substring(BASKETBALL_PATH.length());
                    if (q.startsWith("?")) q = q.substring(1);
                    req.setUri("/socket.io/?" + (q.isEmpty() ? "" : q + "&") + SOCKET_PARAM + "=basketball");
                }
            }
            ctx.fireChannelRead(msg);
        }
    }
}
