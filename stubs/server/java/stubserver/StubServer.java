// Stand-in for the app's own backend (not available here): one local server on 127.0.0.1 that
// answers the app's HTTP API and its socket.io sockets from a data folder the run supplies.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in backend.
 * <p>
 * HTTP (port P): form POSTs to {@code /api/index.php?c_id=<api>&...} and to the "new API" form
 * {@code /index/<path>?...} answer the envelope {"code","msg","data"}; any other GET is served
 * from {@code <data>/static/}. socket.io (port P+1 unless told otherwise): see {@link StubSockets}.
 * <p>
 * Data folder:
 * <ul>
 * <li>{@code api/<id>.json}: the API's data ("soccer/sendmsg/" -> soccer_sendmsg.json), with the
 * selectors, "${param}" and "$envelope" of {@link StubData}. Request parameters are the query
 * and the form together. An API without a file answers {"code":-1,"msg":"no data for api <id>"}.</li>
 * <li>{@code users.json}: {"users":[{"uid","phone","password","username","headimg","level","token",
 * "third":[third-party usernames/openids]}], "errors":{"password"|"code"|"nouser"|"exists"|"mobile":
 * {"code","msg"}}, "msgs":{"login"|"register"|"sendmsg"|"password"|"bind": msg}}. 20001
 * (username+password), 20101 (mobile+SMS code; an unknown mobile registers), 20002 (third-party
 * login, or registration by mobile+password) and 20058 (prefill by mobile) work on these users;
 * soccer/sendmsg issues the SMS codes. The signed-in user (by the request's token, c_ck) is the
 * subject of 20031 (bindings: mobile, qq, weixin, weibo, their nicknames and ischeck from the user,
 * ischeck -1 when unset), 20032 with t=mobile (bind the mobile coopid: with mobilecode, the code
 * issued to it; with password, sets it too), 20033 (change password: oldpass+newpass; or reset by
 * mobile+mobilecode+newpass without a sign-in), 20077 (username+password check) and 20081 (its
 * mobilecode must be the code issued to the user's mobile, then the file's answer); 20009 checks
 * mobile+mobilecode. Error names for these: "token", "oldpass", "code", "exists". users.json is
 * read again when the file changes.</li>
 * <li>What a signed-in user saves is kept for the run, until users.json is read again (the data
 * files stay the starting state): the fields beyond the common ones (suid, quid, c_ck, ...) of a
 * successful 20040 (match-list settings), 20035 (message settings) or 20026 (profile) are put
 * over the answers that read them back: 20040 and 20035 of that user, and 20085, 20000 (uids)
 * and 20104 (uid) of that user for 20026.</li>
 * <li>{@code socket/<name>/...}: see {@link StubSockets}.</li>
 * <li>{@code static/...}: plain files (images) for GET; a picture uploaded through 30010 (Base64 in fileNameKey) is
 * served at the path its answer gave, for the run (cleared with the saved values).</li>
 * </ul>
 * Every request is kept ({@link #requests()}) and printed as one line.
 */
public class StubServer {

    /** System properties read by {@link #StubServer(File)}; 0 or unset = a free port. */
    public static final String PORT_PROPERTY = "stubserver.port";
    public static final String SOCKET_PORT_PROPERTY = "stubserver.socketPort";

    /** One request the app sent. */
    public static final class Request {
        /** API id as sent ("20085", "soccer/sendmsg/"), or null for a plain GET. */
        public final String api;
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final Map<String, List<String>> headers;
        public final long time = System.currentTimeMillis();
        /** The answer's code (or the HTTP status for plain files). */
        public volatile int code;

        Request(String api, String method, String path, Map<String, String> query,
                Map<String, String> form, Map<String, List<String>> headers) {
            this.api = api;
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.headers = headers;
        }

        /** A parameter from the form, else from the query. */
        public String param(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        /** The first value of a header (names as the JDK server spells them, e.g. "Appversion"). */
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + (api != null ? api : path) + " query=" + query + " form=" + form;
        }
    }

    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    private final StubData data;
    private final int port;
    private final int socketPort;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** What users saved: "<saving api> <uid>" -> the fields saved. */
    private final Map<String, JSONObject> saved = new ConcurrentHashMap<>();
    /** Pictures uploaded through 30010, by the path it answered. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private JSONObject usersFile;
    private JSONArray users;
    private long usersStamp;
    private HttpServer http;
    private ExecutorService httpThreads;
    private StubSockets sockets;

    /** Ports from the system properties {@value #PORT_PROPERTY} / {@value #SOCKET_PORT_PROPERTY}. */
    public StubServer(File dataDir) {
        this(dataDir, Integer.getInteger(PORT_PROPERTY, 0), Integer.getInteger(SOCKET_PORT_PROPERTY, 0));
    }

    /** socket.io on port + 1. */
    public StubServer(File dataDir, int port) {
        this(dataDir, port, 0);
    }

    /**
     * @param port       HTTP port, 0 = free
     * @param socketPort socket.io port, 0 = port + 1 (with port 0: a free pair)
     */
    public StubServer(File dataDir, int port, int socketPort) {
        this.data = new StubData(dataDir);
        if (port == 0) {
            port = socketPort == 0 ? freePortPair() : freePort();
        }
        this.port = port;
        this.socketPort = socketPort == 0 ? port + 1 : socketPort;
    }

    public synchronized StubServer start() throws IOException {
        loadUsers();
        http = HttpServer.create(new InetSocketAddress(LOOPBACK, port), 0);
        http.createContext("/", this::handle);
        httpThreads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(httpThreads);
        http.start();
        sockets = new StubSockets(data, this, socketPort);
        try {
            sockets.start();
        } catch (RuntimeException e) {
            http.stop(0);
            httpThreads.shutdownNow();
            throw e;
        }
        return this;
    }

    public synchronized void stop() {
        if (sockets != null) {
            sockets.stop();
            sockets = null;
        }
        if (http != null) {
            http.stop(0);
            httpThreads.shutdownNow();
            http = null;
        }
    }

    /** Base URL of the HTTP side, e.g. http://127.0.0.1:8086 (no trailing slash). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** Base URL of the socket.io side (the score socket's URL; basketball adds its own path). */
    public String getSocketUrl() {
        return "http://127.0.0.1:" + socketPort;
    }

    /** The URL a socket connects to: "score"/"basketball" -> getSocketUrl(), others -> getSocketUrl() + "/" + name. */
    public String getSocketUrl(String socketName) {
        return getSocketUrl() + StubSockets.namespaceOf(socketName);
    }

    public int getPort() {
        return port;
    }

    public int getSocketPort() {
        return socketPort;
    }

    public StubData getData() {
        return data;
    }

    /** The socket side: pushEvent, messages and events received. */
    public StubSockets sockets() {
        return sockets;
    }

    /** Sends an event to every client of a socket ("score", "basketball", "redpacket", "help", "live"). */
    public void pushEvent(String socketName, String event, Object json) {
        sockets.pushEvent(socketName, event, json);
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests to one API ("20085"; "soccer/sendmsg" matches with or without slashes). */
    public List<Request> requests(String api) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests()) {
            if (r.api != null && StubData.trimSlashes(r.api).equals(StubData.trimSlashes(api))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The latest request to an API, or null. */
    public Request lastRequest(String api) {
        List<Request> list = requests(api);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void clearRequests() {
        requests.clear();
        if (sockets != null) {
            sockets.clearReceived();
        }
    }

    /** The SMS code last issued for a mobile by soccer/sendmsg, or null. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Reads users.json (again when the file changed since the last read). */
    private synchronized void loadUsers() {
        File f = new File(data.getDir(), "users.json");
        long stamp = f.lastModified() ^ f.length();
        if (users != null && stamp == usersStamp) {
            return;
        }
        usersStamp = stamp;
        saved.clear();
        uploads.clear();
        Object u = data.read("users.json");
        usersFile = u instanceof JSONObject ? (JSONObject) u : new JSONObject();
        users = usersFile.getJSONArray("users") != null ? usersFile.getJSONArray("users") : new JSONArray();
    }

    /** The users: those of users.json plus any registered during the run. */
    public List<JSONObject> users() {
        synchronized (this) {
            loadUsers();
            List<JSONObject> out = new ArrayList<>();
            for (int i = 0; i < users.size(); i++) {
                out.add(users.getJSONObject(i));
            }
            return out;
        }
    }

    /** The user with this uid, or null. */
    public synchronized JSONObject user(String uid) {
        loadUsers();
        return findUser("uid", uid);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            String api = null;
            if (path.equals("/api/index.php")) {
                api = query.get("c_id");
                if (api == null) {
                    api = "";
                }
            } else if (path.startsWith("/index/")) {
                api = path.substring("/index/".length());
            }
            Request req = new Request(api, ex.getRequestMethod(), path, query, form,
                    new LinkedHashMap<>(ex.getRequestHeaders()));
            requests.add(req);
            if (api == null) {
                serveFile(ex, req);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>(query);
            params.putAll(form);
            JSONObject envelope;
            try {
                envelope = answer(StubData.trimSlashes(api), params);
            } catch (RuntimeException e) {
                e.printStackTrace();
                envelope = error(-1, "stub error for api " + api + ": " + e);
            }
            req.code = envelope.getIntValue("code");
            log(req.method + " " + api + " " + params + " -> " + req.code
                    + (req.code < 0 ? " " + envelope.getString("msg") : ""));
            byte[] body = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue)
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, Request req) throws IOException {
        File root = new File(data.getDir(), "static").getCanonicalFile();
        String path = URLDecoder.decode(req.path, "UTF-8");
        File f = new File(root, path).getCanonicalFile();
        byte[] body = uploads.get(path);
        if (body == null && (!f.isFile() || !f.getPath().startsWith(root.getPath() + File.separator))) {
            req.code = 404;
            log(req.method + " " + req.path + " -> 404");
            ex.sendResponseHeaders(404, -1);
            return;
        }
        body = body != null ? body : Files.readAllBytes(f.toPath());
        String type = URLConnection.guessContentTypeFromName(f.getName());
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        req.code = 200;
        log(req.method + " " + req.path + " -> 200");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The envelope for an API (id without surrounding slashes). */
    private JSONObject answer(String api, Map<String, String> params) {
        loadUsers();
        switch (api) {
            case "20001":
                return loginByPassword(params);
            case "20002":
                return loginThirdOrRegister(params);
            case "20058":
                return prefill(params);
            case "20101":
                return loginByCode(params);
            case "soccer/sendmsg":
                return sendCode(params);
            case "20009":
                return checkCode(params);
            case "20031":
                return bindings(params);
            case "20032":
                return "mobile".equals(params.get("t")) ? bindMobile(params) : fromFile(api, params);
            case "20033":
                return changePassword(params);
            case "20077":
                return checkPassword(params);
            case "20081":
                return withdraw(api, params);
            case "30010":
                return keepUpload(params, fromFile(api, params));
            default:
                return withSaved(api, params, fromFile(api, params));
        }
    }

    /** Keeps the picture of a successful upload (parameter fileNameKey, Base64) to serve it at the path answered. */
    private JSONObject keepUpload(Map<String, String> p, JSONObject envelope) {
        if (envelope.getIntValue("code") > 0 && p.get("fileNameKey") != null && envelope.get("data") instanceof String) {
            uploads.put(envelope.getString("data"), java.util.Base64.getMimeDecoder().decode(p.get("fileNameKey")));
        }
        return envelope;
    }

    /** The API that saves what an API reads back (see the class doc). */
    private static final Map<String, String> SAVED_BY = new LinkedHashMap<>();
    /** The parameters every request carries. */
    private static final List<String> COMMON = java.util.Arrays.asList(
            "suid", "quid", "imei", "mac", "c_type", "c_cpid", "c_id", "c_ck", "c_key", "token");

    static {
        SAVED_BY.put("20040", "20040");
        SAVED_BY.put("20035", "20035");
        SAVED_BY.put("20026", "20026");
        SAVED_BY.put("20085", "20026");
        SAVED_BY.put("20000", "20026");
        SAVED_BY.put("20104", "20026");
    }

    /** Keeps what the user saves through an API of SAVED_BY and puts it over the answers that read it. */
    private synchronized JSONObject withSaved(String api, Map<String, String> p, JSONObject envelope) {
        String saving = SAVED_BY.get(api);
        JSONObject u = signedIn(p);
        String uid = p.containsKey("uids") ? p.get("uids") : p.containsKey("uid") ? p.get("uid")
                : u != null ? u.getString("uid") : null;
        if (saving == null || uid == null) {
            return envelope;
        }
        String key = saving + " " + uid;
        if (api.equals(saving) && u != null && envelope.getIntValue("code") > 0) {
            JSONObject values = saved.computeIfAbsent(key, k -> new JSONObject(true));
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!COMMON.contains(e.getKey())) {
                    values.put(e.getKey(), e.getValue());
                }
            }
        }
        if (saved.containsKey(key) && envelope.get("data") instanceof JSONObject) {
            envelope.getJSONObject("data").putAll(saved.get(key));
        }
        return envelope;
    }

    private JSONObject fromFile(String api, Map<String, String> params) {
        Object raw = data.read(StubData.apiFile(api));
        if (raw == null) {
            return error(-1, "no data for api " + api);
        }
        Object value = StubData.resolve(raw, params);
        if (value == StubData.NO_MATCH) {
            String by = raw instanceof JSONObject ? ((JSONObject) raw).getString("$by") : null;
            return error(-1, "no data for api " + api + " " + by + "=" + params.get(by));
        }
        if (value instanceof JSONObject && ((JSONObject) value).containsKey("$envelope")) {
            return ((JSONObject) value).getJSONObject("$envelope");
        }
        return success("", value);
    }

    // ---------------------------------------------------------------- accounts

    private synchronized JSONObject loginByPassword(Map<String, String> p) {
        String name = p.get("username");
        JSONObject u = findUser("phone", name);
        if (u == null) {
            u = findUser("username", name);
        }
        if (u == null || !String.valueOf(u.getString("password")).equals(p.get("password"))) {
            return configuredError("password");
        }
        return success(msg("login"), loginData(u));
    }

    private synchronized JSONObject loginByCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        String code = mobile == null ? null : smsCodes.get(mobile);
        if (code == null || !code.equals(p.get("code"))) {
            return configuredError("code");
        }
        JSONObject u = findUser("phone", mobile);
        if (u == null) {
            u = newUser(p);
            u.put("phone", mobile);
            return success(msg("register"), loginData(u));
        }
        return success(msg("login"), loginData(u));
    }

    /** Third-party login (openid/unionid sent), creating the user on first login; else registration by mobile. */
    private synchronized JSONObject loginThirdOrRegister(Map<String, String> p) {
        String username = p.get("username");
        String openid = p.get("openid");
        String unionid = p.get("unionid");
        if (isSet(openid) || isSet(unionid)) {
            for (int i = 0; i < users.size(); i++) {
                JSONObject u = users.getJSONObject(i);
                JSONArray third = u.getJSONArray("third");
                if (third != null && (third.contains(username) || (isSet(openid) && third.contains(openid))
                        || (isSet(unionid) && third.contains(unionid)))) {
                    return success(msg("login"), loginData(u));
                }
            }
            JSONObject u = newUser(p);
            JSONArray third = new JSONArray();
            for (String s : new String[]{username, openid, unionid}) {
                if (isSet(s)) third.add(s);
            }
            u.put("third", third);
            return success(msg("register"), loginData(u));
        }
        if (username == null || username.isEmpty() || findUser("phone", username) != null) {
            return configuredError("exists");
        }
        JSONObject u = newUser(p);
        u.put("phone", username);
        u.put("password", p.get("password"));
        return success(msg("register"), loginData(u));
    }

    private synchronized JSONObject prefill(Map<String, String> p) {
        JSONObject u = findUser("phone", p.get("mobile"));
        if (u == null) {
            return success("", "");
        }
        JSONObject d = new JSONObject(true);
        d.put("headimg", u.getString("headimg"));
        d.put("username", u.getString("username"));
        return success("", d);
    }

    /** The signed-in user: the one whose token the request carries (c_ck, or token on the new API). */
    private JSONObject signedIn(Map<String, String> p) {
        String token = isSet(p.get("c_ck")) ? p.get("c_ck") : p.get("token");
        return isSet(token) ? findUser("token", token) : null;
    }

    /** Whether code is the SMS code last issued for mobile. */
    private boolean isIssuedCode(String mobile, String code) {
        String issued = mobile == null ? null : smsCodes.get(mobile);
        return issued != null && issued.equals(code);
    }

    private synchronized JSONObject checkCode(Map<String, String> p) {
        if (!isIssuedCode(p.get("mobile"), p.get("mobilecode"))) {
            return configuredError("code");
        }
        return success("", "");
    }

    private synchronized JSONObject bindings(Map<String, String> p) {
        JSONObject u = signedIn(p);
        if (u == null) {
            return configuredError("token");
        }
        JSONObject d = new JSONObject(true);
        d.put("userid", u.getString("uid"));
        d.put("mobile", u.getString("phone") != null ? u.getString("phone") : "");
        for (String k : new String[]{"qq", "weixin", "weibo", "qqnickname", "weixinnickname", "weibonickname", "email"}) {
            d.put(k, u.getString(k) != null ? u.getString(k) : "");
        }
        d.put("ischeck", u.containsKey("ischeck") ? u.getIntValue("ischeck") : -1);
        return success("", d);
    }

    private synchronized JSONObject bindMobile(Map<String, String> p) {
        JSONObject u = signedIn(p);
        if (u == null) {
            return configuredError("token");
        }
        String mobile = p.get("coopid");
        if (p.containsKey("mobilecode") && !isIssuedCode(mobile, p.get("mobilecode"))) {
            return configuredError("code");
        }
        JSONObject other = findUser("phone", mobile);
        if (!isSet(mobile) || (other != null && other != u)) {
            return configuredError("exists");
        }
        u.put("phone", mobile);
        if (isSet(p.get("password"))) {
            u.put("password", p.get("password"));
        }
        log("user " + u.getString("uid") + " bound mobile " + mobile);
        return success(msg("bind"), "");
    }

    private synchronized JSONObject changePassword(Map<String, String> p) {
        JSONObject u;
        if (p.containsKey("oldpass")) {
            u = signedIn(p);
            if (u == null) {
                return configuredError("token");
            }
            if (!String.valueOf(u.getString("password")).equals(p.get("oldpass"))) {
                return configuredError("oldpass");
            }
        } else {
            if (!isIssuedCode(p.get("mobile"), p.get("mobilecode"))) {
                return configuredError("code");
            }
            u = findUser("phone", p.get("mobile"));
            if (u == null) {
                return configuredError("nouser");
            }
        }
        u.put("password", p.get("newpass"));
        log("user " + u.getString("uid") + " has a new password");
        return success(msg("password"), "");
    }

    private synchronized JSONObject checkPassword(Map<String, String> p) {
        JSONObject u = findUser("phone", p.get("username"));
        if (u == null || !String.valueOf(u.getString("password")).equals(p.get("password"))) {
            return configuredError("password");
        }
        return success("", "");
    }

    private JSONObject withdraw(String api, Map<String, String> p) {
        synchronized (this) {
            JSONObject u = signedIn(p);
            if (u == null) {
                return configuredError("token");
            }
            if (!isIssuedCode(u.getString("phone"), p.get("mobilecode"))) {
                return configuredError("code");
            }
        }
        return fromFile(api, p);
    }

    private JSONObject sendCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || mobile.isEmpty()) {
            return configuredError("mobile");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        log("sms code for " + mobile + " (type " + p.get("type") + "): " + code);
        return success(msg("sendmsg"), "");
    }

    private JSONObject loginData(JSONObject u) {
        if (u.getString("token") == null) {
            u.put("token", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        }
        JSONObject d = new JSONObject(true);
        d.put("uid", u.getString("uid"));
        d.put("username", u.getString("username"));
        d.put("usercheck", u.getString("token"));
        d.put("headimg", u.getString("headimg") != null ? u.getString("headimg") : "");
        return d;
    }

    private JSONObject newUser(Map<String, String> p) {
        long max = 0;
        for (int i = 0; i < users.size(); i++) {
            try {
                max = Math.max(max, Long.parseLong(users.getJSONObject(i).getString("uid")));
            } catch (NumberFormatException ignored) {
            }
        }
        JSONObject u = new JSONObject(true);
        u.put("uid", String.valueOf(max + 1));
        u.put("username", p.get("nickname") != null ? p.get("nickname") : p.get("username"));
        u.put("headimg", p.get("headimg") != null ? p.get("headimg") : "");
        users.add(u);
        log("registered user " + u.getString("uid") + " " + u.getString("username"));
        return u;
    }

    private JSONObject findUser(String field, String value) {
        if (value == null) {
            return null;
        }
        for (int i = 0; i < users.size(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (value.equals(u.getString(field))) {
                return u;
            }
        }
        return null;
    }

    private static boolean isSet(String s) {
        return s != null && !s.isEmpty() && !"null".equals(s);
    }

    /** users.json "errors".name as the envelope, else {"code":-1,"msg":name}. */
    private JSONObject configuredError(String name) {
        JSONObject errors = usersFile.getJSONObject("errors");
        JSONObject e = errors != null ? errors.getJSONObject(name) : null;
        if (e != null) {
            return error(e.containsKey("code") ? e.getIntValue("code") : -1, e.getString("msg"));
        }
        return error(-1, name);
    }

    private String msg(String name) {
        JSONObject msgs = usersFile.getJSONObject("msgs");
        String m = msgs != null ? msgs.getString(name) : null;
        return m != null ? m : "";
    }

    static JSONObject success(String msg, Object value) {
        JSONObject e = new JSONObject(true);
        e.put("code", 1);
        e.put("msg", msg);
        e.put("data", value);
        return e;
    }

    static JSONObject error(int code, String msg) {
        JSONObject e = new JSONObject(true);
        e.put("code", code);
        e.put("msg", msg);
        e.put("data", "");
        return e;
    }

    // ---------------------------------------------------------------- helpers

    static void log(String line) {
        if (line.length() > 400) {
            line = line.substring(0, 400) + "...";
        }
        System.out.println("[stubserver] " + line);
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(k), decode(v));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s; // the app does not encode query values: keep them raw
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int freePort() {
        try (ServerSocket s = new ServerSocket(0, 0, LOOPBACK)) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException("no free port", e);
        }
    }

    /** A free port p whose neighbour p + 1 is free too. */
    private static int freePortPair() {
        for (int i = 0; i < 100; i++) {
            try (ServerSocket a = new ServerSocket(0, 0, LOOPBACK)) {
                int p = a.getLocalPort();
                if (p < 65535) {
                    try (ServerSocket b = new ServerSocket(p + 1, 0, LOOPBACK)) {
                        return p;
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException ignored) {
            }
        }
        throw new IllegalStateException("no free port pair");
    }

    /** {@code java ... stubserver.StubServer <dataDir> [port [socketPort]]} */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: stubserver.StubServer <dataDir> [port [socketPort]]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger(PORT_PROPERTY, 0);
        int socketPort = args.length > 2 ? Integer.parseInt(args[2]) : Integer.getInteger(SOCKET_PORT_PROPERTY, 0);
        final StubServer server = new StubServer(new File(args[0]), port, socketPort).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.getBaseUrl() + " " + server.getSocketUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
