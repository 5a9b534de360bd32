/*
 * The project's replacement of the app's web servers: the news/shop API (/app_api.asp, /update.json),
 * the account service (/user/load/, /user/ajax/) and the article/topic pages (/api/a|shop|z/<id>/).
 * It runs inside the test JVM as one HTTPS server on 127.0.0.1:443 that answers for every host name
 * (the JVM is pointed at it by -Djdk.net.hosts.file and a trust store). Every answer is computed from
 * data.json (on the class path) and the request; accounts, sessions, codes, favourites and reads live
 * in memory until reset().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** The session cookie header; %s is the session id. One constant, so its form is easy to change. */
    static final String SESSION_COOKIE = "FRUITSID=%s; Domain=service.example; Path=/";
    static final String SESSION_NAME = "FRUITSID";
    static final int PORT = 443;

    private static final Object LIFECYCLE = new Object();
    private static final Object STATE = new Object();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern PAGE = Pattern.compile("^/api/(a|shop|z)/([^/]*)/?$");
    private static final Charset GBK = Charset.forName("GBK");

    private static HttpsServer server;
    private static ExecutorService pool;

    // ---- state, guarded by STATE ----
    private static JsonObject update;
    private static List<JsonObject> news = new ArrayList<>();
    private static List<JsonObject> shop = new ArrayList<>();
    private static List<JsonObject> topics = new ArrayList<>();
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, Session> sessions = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static int nextUserId = 10001;

    private static final class User {
        final String phone; final String id; String pass; String nick;
        final Map<String, List<Rec>> lists = new HashMap<>(); // "like1", "read2", ...
        User(String phone, String id, String pass) {
            this.phone = phone; this.id = id; this.pass = pass;
            this.nick = "果友" + phone.substring(phone.length() - 4);
        }
        List<Rec> list(String kind, int type) { return lists.computeIfAbsent(kind + type, k -> new ArrayList<>()); }
    }
    private static final class Rec { final int id; final String time; Rec(int id, String time) { this.id = id; this.time = time; } }
    private static final class Session { final User user; final String loginTime; Session(User u, String t) { user = u; loginTime = t; } }
    private static final class Reply {
        final int code; final String type; final String body; String cookie;
        Reply(int code, String type, String body) { this.code = code; this.type = type; this.body = body; }
    }
    /** A request parameter that is missing where required, or not a number where one is needed. */
    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;
        BadRequest(String m) { super(m); }
    }

    private StubServer() {}

    // =====================================================================================
    // Public API
    // =====================================================================================

    /** Starts the server on 127.0.0.1:443 (idempotent). */
    public static void start() {
        synchronized (LIFECYCLE) {
            if (server != null) return;
            synchronized (STATE) { if (update == null) loadData(); }
            // Without TCP_NODELAY each small answer waits ~40 ms for a delayed ACK (headers and body go out
            // as separate TLS records). Read once by the JDK server, so set before the first server is made.
            if (System.getProperty("sun.net.httpserver.nodelay") == null) System.setProperty("sun.net.httpserver.nodelay", "true");
            HttpsServer s = null;
            try {
                s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 64);
                s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                s.createContext("/", StubServer::handle);
                ExecutorService p = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t;
                });
                s.setExecutor(p);
                s.start();
                server = s; pool = p;
            } catch (Exception e) {
                if (s != null) s.stop(0);
                throw new IllegalStateException("StubServer could not start on port " + PORT + ": " + e, e);
            }
        }
    }

    /** Stops the server; start() may be called again later. Users and sessions are kept. */
    public static void stop() {
        synchronized (LIFECYCLE) {
            if (server == null) return;
            server.stop(0);
            pool.shutdownNow();
            server = null; pool = null;
        }
    }

    /** Forgets users, sessions, codes, favourites and reads, and reloads data.json. */
    public static void reset() {
        synchronized (STATE) {
            users.clear(); sessions.clear(); codes.clear(); nextUserId = 10001;
            loadData();
        }
    }

    /** The last verification code sent for that phone, or null. */
    public static String codeFor(String phone) {
        synchronized (STATE) { return codes.get(phone); }
    }

    /** Changes the versionName that /update.json answers (until reset()). */
    public static void setVersionName(String versionName) {
        synchronized (STATE) {
            if (update == null) loadData();
            update.addProperty("versionName", versionName);
        }
    }

    // =====================================================================================
    // Setup
    // =====================================================================================

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stub.serverKeystore");
        if (path == null || path.isEmpty()) throw new IllegalStateException("System property stub.serverKeystore is not set");
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void loadData() {
        JsonObject root;
        try (InputStream in = openData()) {
            root = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("StubServer: cannot read data.json: " + e, e);
        }
        update = root.getAsJsonObject("update").deepCopy();
        news = items(root.getAsJsonArray("news"), 1);
        shop = items(root.getAsJsonArray("shop"), 2);
        topics = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray("topics")) topics.add(e.getAsJsonObject());
    }

    private static InputStream openData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/data.json");
        ClassLoader tccl = Thread.currentThread().getContextClassLoader();
        if (in == null && tccl != null) in = tccl.getResourceAsStream("data.json");
        if (in == null && Files.exists(Paths.get("stubs/server/data.json"))) in = Files.newInputStream(Paths.get("stubs/server/data.json"));
        if (in == null) throw new IOException("data.json is not on the class path");
        return in;
    }

    /** The data items, each with its type (1 news, 2 shop) and sID (= ID) filled in. */
    private static List<JsonObject> items(JsonArray array, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("type", type);
            o.addProperty("sID", o.get("ID").getAsInt());
            out.add(o);
        }
        return out;
    }

    // =====================================================================================
    // Dispatch
    // =====================================================================================

    private static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = route(ex);
        } catch (BadRequest e) {
            r = ex.getRequestURI().getPath().startsWith("/user/")
                    ? status("400", "bad request: " + e.getMessage())
                    : new Reply(400, "application/json; charset=utf-8", "{\"success\":false,\"info\":" + GSON.toJson("bad request: " + e.getMessage()) + "}");
        } catch (Exception e) {
            e.printStackTrace();
            r = new Reply(500, "text/plain; charset=utf-8", "internal error: " + e);
        }
        try {
            if (r.cookie != null) ex.getResponseHeaders().add("Set-Cookie", r.cookie);
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
                ex.sendResponseHeaders(r.code, -1);
            } else {
                byte[] body = r.body.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(r.code, body.length == 0 ? -1 : body.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(body); }
            }
        } finally {
            ex.close();
        }
    }

    private static Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        // The site's API takes its search keys in GBK; accounts speak UTF-8.
        if (path.equals("/app_api.asp")) return api(parseForm(ex.getRequestURI().getRawQuery(), GBK));
        Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
        if (path.equals("/update.json")) {
            synchronized (STATE) { return json(update); }
        }
        Matcher m = PAGE.matcher(path);
        if (m.matches()) return page(m.group(1), m.group(2));
        if (path.equals("/user/load/") || path.equals("/user/load")) {
            q.putAll(parseForm(readBody(ex), StandardCharsets.UTF_8));
            synchronized (STATE) { return load(q); }
        }
        if (path.equals("/user/ajax/") || path.equals("/user/ajax")) {
            q.putAll(parseForm(readBody(ex), StandardCharsets.UTF_8));
            synchronized (STATE) { return ajax(q, session(ex)); }
        }
        return notFound();
    }

    // =====================================================================================
    // News / shop API
    // =====================================================================================

    private static Reply api(Map<String, String> q) {
        String t = q.getOrDefault("t", "");
        List<JsonObject> news, shop;
        synchronized (STATE) { news = StubServer.news; shop = StubServer.shop; }
        switch (t) {
            case "newlist": return json(paged(sorted(filter(news, q), false), q, false));
            case "toplist": return json(paged(sorted(filter(news, q), true), q, false));
            case "recommendlist": return json(recommend(news, q));
            case "shopnewlist": return json(paged(sorted(filter(shop, q), false), q, false));
            case "shoptoplist": return json(paged(sorted(filter(shop, q), true), q, false));
            case "shoprecommendlist": return json(recommend(shop, q));
            case "like": return json(paged(sorted(search(news, q), false), q, true));
            case "shoplike": return json(paged(sorted(search(shop, q), false), q, true));
            case "ztlist": return json(topicList(q));
            default: return notFound();
        }
    }

    /** Items of catalog cl (item.catalog == cl or item.pcatalog == cl), or all when cl is absent. */
    private static List<JsonObject> filter(List<JsonObject> all, Map<String, String> q) {
        if (!has(q, "cl")) return new ArrayList<>(all);
        int cl = intParam(q, "cl", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) if (o.get("catalog").getAsInt() == cl || o.get("pcatalog").getAsInt() == cl) out.add(o);
        return out;
    }

    /** Case-insensitive match of the key (GBK percent-encoded) in title or desc. */
    private static List<JsonObject> search(List<JsonObject> all, Map<String, String> q) {
        String key = q.getOrDefault("key", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        if (key.isEmpty()) return out;
        for (JsonObject o : all) {
            String text = (str(o, "title") + "\n" + str(o, "desc")).toLowerCase(Locale.ROOT);
            if (text.contains(key)) out.add(o);
        }
        return out;
    }

    /** Newest first (time, then ID), or by hits descending. */
    private static List<JsonObject> sorted(List<JsonObject> list, boolean byHits) {
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject o) -> str(o, "time"))
                .thenComparingInt(o -> o.get("ID").getAsInt()).reversed();
        Comparator<JsonObject> hits = Comparator.comparingLong((JsonObject o) -> hitsOf(o)).reversed().thenComparing(newest);
        list.sort(byHits ? hits : newest);
        return list;
    }

    private static long hitsOf(JsonObject o) {
        try { return Long.parseLong(str(o, "hits").trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** The N newest items that have a banner picture; no paging. */
    private static JsonObject recommend(List<JsonObject> all, Map<String, String> q) {
        int n = intParam(q, "size", intParam(q, "psize", 5));
        if (n < 0) throw new BadRequest("size");
        List<JsonObject> withPic = new ArrayList<>();
        for (JsonObject o : sorted(filter(all, q), false)) if (!str(o, "pic").isEmpty()) withPic.add(o);
        List<JsonObject> chosen = withPic.subList(0, Math.min(n, withPic.size()));
        JsonObject bean = new JsonObject();
        bean.addProperty("success", true);
        bean.addProperty("pagesize", n);
        bean.addProperty("size", chosen.size());
        bean.addProperty("pagecount", chosen.isEmpty() ? 0 : 1);
        bean.add("items", copies(chosen));
        return bean;
    }

    /**
     * A newsBean-shaped page: page < 1 counts as 1, a page past the last answers the last, psize
     * defaults to 10. With omitWhenNone, a list with nothing at all answers success false and no items.
     */
    private static JsonObject paged(List<? extends JsonElement> all, Map<String, String> q, boolean omitWhenNone) {
        int psize = intParam(q, "psize", 10);
        if (psize < 1) throw new BadRequest("psize");
        int pagecount = (int) ((all.size() + (long) psize - 1) / psize);
        int page = Math.max(1, Math.min(intParam(q, "page", 1), pagecount));
        JsonObject bean = new JsonObject();
        bean.addProperty("success", !(omitWhenNone && all.isEmpty()));
        bean.addProperty("pagesize", psize);
        bean.addProperty("size", all.size());
        bean.addProperty("pagecount", pagecount);
        if (omitWhenNone && all.isEmpty()) return bean;
        long from = (long) (page - 1) * psize;
        JsonArray items = new JsonArray();
        for (long i = from; i < Math.min(all.size(), from + psize); i++) items.add(all.get((int) i).deepCopy());
        bean.add("items", items);
        return bean;
    }

    private static JsonArray copies(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }

    /** Topic group G as a moreTopicsBean: items of {ID, title, time, type, key, text, img}. */
    private static JsonObject topicList(Map<String, String> q) {
        int group = intParam(q, "id", -1);
        List<JsonObject> list = new ArrayList<>();
        synchronized (STATE) {
            for (JsonObject t : topics) {
                if (t.get("group").getAsInt() != group) continue;
                JsonObject o = new JsonObject();
                for (String f : new String[] {"ID", "title", "time", "type", "key", "text", "img"}) o.add(f, t.get(f));
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "time")).reversed());
        JsonObject bean = paged(list, q, false);
        if (list.isEmpty()) bean.addProperty("success", false);
        return bean;
    }

    // =====================================================================================
    // Article, shop and topic pages
    // =====================================================================================

    private static Reply page(String kind, String rawId) {
        int id;
        try { id = Integer.parseInt(rawId); } catch (NumberFormatException e) { return notFound(); }
        synchronized (STATE) {
            if (kind.equals("z")) {
                for (JsonObject t : topics) if (t.get("ID").getAsInt() == id) return html(topicPage(t));
                return notFound();
            }
            JsonObject item = find(kind.equals("a") ? 1 : 2, id);
            return item == null ? notFound() : html(itemPage(item));
        }
    }

    private static String itemPage(JsonObject o) {
        StringBuilder b = head(str(o, "title"));
        b.append("<h1>").append(esc(str(o, "title"))).append("</h1>\n<p class=\"meta\">")
         .append(esc(str(o, "catalogname"))).append(" · ").append(esc(str(o, "time")))
         .append(" · 浏览 ").append(esc(str(o, "hits"))).append("</p>\n");
        if (!str(o, "rmb").isEmpty()) b.append("<p class=\"price\">￥").append(esc(str(o, "rmb"))).append("</p>\n");
        b.append("<img src=\"").append(esc(str(o, "image"))).append("\" alt=\"\">\n<p>").append(esc(str(o, "desc"))).append("</p>\n");
        return b.append("</body></html>\n").toString();
    }

    private static String topicPage(JsonObject t) {
        StringBuilder b = head(str(t, "title"));
        b.append("<h1>").append(esc(str(t, "title"))).append("</h1>\n<p class=\"meta\">")
         .append(esc(str(t, "time"))).append(" · ").append(esc(str(t, "key"))).append("</p>\n<p>")
         .append(esc(str(t, "text"))).append("</p>\n");
        List<String> pics = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("pics")) pics.add(e.getAsString());
        String all = String.join("|", pics);
        for (int i = 0; i < pics.size(); i++) {
            b.append("<img src=\"").append(esc(pics.get(i))).append("\" alt=\"\" onclick=\"")
             .append(esc("window.Android.showImages(" + (i + 1) + ", " + GSON.toJson(all) + ")")).append("\">\n");
        }
        b.append("<button onclick=\"").append(esc("window.Android.showImages(1, " + GSON.toJson(all) + ")")).append("\">查看图集</button>\n<ul>\n");
        JsonArray arts = t.has("articles") ? t.getAsJsonArray("articles") : new JsonArray();
        for (JsonElement e : arts) {
            JsonObject a = find(1, e.getAsInt());
            if (a == null) continue;
            String call = "Android.showArticle(" + a.get("ID").getAsInt() + ", " + js(a, "title") + ", " + js(a, "url") + ", "
                    + js(a, "catalogname") + ", " + js(a, "desc") + ", " + js(a, "time") + ", " + js(a, "image") + ", " + js(a, "hits") + ")";
            b.append("<li><a href=\"javascript:void(0)\" onclick=\"").append(esc(call)).append("\">")
             .append(esc(str(a, "title"))).append("</a></li>\n");
        }
        b.append("</ul>\n<button onclick=\"window.Android.showSearch()\">搜索</button>\n")
         .append("<button onclick=\"window.Android.showIndex()\">首页</button>\n");
        return b.append("</body></html>\n").toString();
    }

    private static StringBuilder head(String title) {
        return new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>")
                .append(esc(title)).append("</title></head><body>\n");
    }

    private static String js(JsonObject o, String f) { return GSON.toJson(str(o, f)); }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    // =====================================================================================
    // Accounts: /user/load/ (no session needed)
    // =====================================================================================

    private static Reply load(Map<String, String> q) {
        String s = q.getOrDefault("s", "");
        String name = q.getOrDefault("name", "").trim();
        String pass = q.getOrDefault("pass", ""), passs = q.getOrDefault("passs", ""), code = q.getOrDefault("code", "").trim();
        User user = users.get(name);
        switch (s) {
            case "code":
                if (!isPhone(name)) return status("400", "手机号格式不正确");
                if (user != null) return status("212", "该手机号已注册");
                sendCode(name);
                return status("200", "验证码已发送");
            case "pass":
                if (!isPhone(name)) return status("400", "手机号格式不正确");
                if (user == null) return status("221", "该用户不存在");
                sendCode(name);
                return status("200", "验证码已发送");
            case "reg": {
                if (user != null) return status("212", "该手机号已注册");
                if (!passLengthOk(pass)) return status("214", "密码长度应为6-32位");
                if (!isPhone(name) || !code.equals(codes.get(name)) || !pass.equals(passs)) return status("400", "验证码错误或两次密码不一致");
                User u = new User(name, String.valueOf(nextUserId++), pass);
                users.put(name, u);
                return login(u, "注册成功");
            }
            case "editpass": {
                if (!pass.equals(passs)) return status("431", "两次输入的密码不一致");
                if (!isPhone(name) || !code.matches("\\d{6}")) return status("400", "手机号或验证码格式不正确");
                if (!passLengthOk(pass)) return status("432", "密码长度应为6-32位");
                if (!code.equals(codes.get(name))) return status("433", "验证码错误");
                if (user == null) return status("221", "该用户不存在");
                user.pass = pass;
                return login(user, "密码已修改");
            }
            case "login":
                if (user == null) return status("221", "该用户不存在");
                if (!user.pass.equals(pass)) return status("400", "密码错误");
                return login(user, "登录成功");
            default:
                return status("400", "unknown action");
        }
    }

    private static void sendCode(String phone) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        codes.put(phone, code);
        System.out.println("[StubServer] verification code for " + phone + ": " + code);
    }

    /** Starts a session for the user: a random id in the session cookie; records the login time. */
    private static Reply login(User u, String info) {
        byte[] raw = new byte[16];
        RANDOM.nextBytes(raw);
        StringBuilder id = new StringBuilder();
        for (byte x : raw) id.append(String.format("%02x", x));
        sessions.put(id.toString(), new Session(u, now()));
        Reply r = status("200", info);
        r.cookie = String.format(SESSION_COOKIE, id);
        return r;
    }

    private static Session session(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        synchronized (STATE) {
            for (String h : headers) {
                for (String part : h.split("[;,]")) {
                    int eq = part.indexOf('=');
                    if (eq < 0 || !part.substring(0, eq).trim().equals(SESSION_NAME)) continue;
                    String v = part.substring(eq + 1).trim();
                    if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                    Session s = sessions.get(v);
                    if (s != null) return s;
                }
            }
        }
        return null;
    }

    // =====================================================================================
    // Accounts: /user/ajax/ (session needed)
    // =====================================================================================

    private static Reply ajax(Map<String, String> q, Session session) {
        if (session == null) return status("300", "not logged in");
        User u = session.user;
        String s = q.getOrDefault("s", "");
        switch (s) {
            case "info": {
                JsonObject o = new JsonObject();
                o.addProperty("status", "200");
                o.addProperty("info", "ok");
                o.addProperty("username", u.phone);
                o.addProperty("userid", u.id);
                o.addProperty("usernike", u.nick);
                o.addProperty("userreip", "127.0.0.1");
                o.addProperty("userretime", session.loginTime);
                o.addProperty("useremail", "");
                return json(o);
            }
            case "edit": {
                String nike = q.getOrDefault("nike", "").trim();
                if (nike.isEmpty()) return status("400", "昵称不能为空");
                u.nick = nike;
                return status("200", "修改成功");
            }
            case "like": case "read": {
                List<JsonObject> items = new ArrayList<>();
                int type = typeParam(q);
                for (Rec r : u.list(s, type)) {
                    JsonObject item = find(type, r.id);
                    if (item == null) continue;
                    JsonObject copy = item.deepCopy();
                    copy.addProperty("sTime", r.time);
                    items.add(copy);
                }
                return json(paged(items, q, true));
            }
            case "addlike": case "addread": {
                int type = typeParam(q), id = intParam(q, "id", -1);
                if (find(type, id) == null) return status("400", "没有该文章");
                List<Rec> list = u.list(s.substring(3), type);
                list.removeIf(r -> r.id == id);
                list.add(0, new Rec(id, now()));
                return status("200", "添加成功");
            }
            case "dellike": case "delread": {
                int type = typeParam(q), id = intParam(q, "id", -1);
                List<Rec> list = u.list(s.substring(3), type);
                if (id == 0) list.clear(); else list.removeIf(r -> r.id == id);
                return status("200", "删除成功");
            }
            case "changepass": {
                String pass = q.getOrDefault("pass", ""), passs = q.getOrDefault("passs", "");
                if (!pass.equals(passs)) return status("431", "两次输入的密码不一致");
                if (!passLengthOk(pass)) return status("432", "密码长度应为6-32位");
                if (!u.pass.equals(q.getOrDefault("oldpass", ""))) return status("434", "原密码错误");
                u.pass = pass;
                return status("200", "密码已修改");
            }
            default:
                return status("400", "unknown action");
        }
    }

    private static int typeParam(Map<String, String> q) {
        int type = intParam(q, "type", -1);
        if (type != 1 && type != 2) throw new BadRequest("type");
        return type;
    }

    // =====================================================================================
    // Helpers
    // =====================================================================================

    private static JsonObject find(int type, int id) {
        for (JsonObject o : type == 1 ? news : shop) if (o.get("ID").getAsInt() == id) return o;
        return null;
    }

    private static boolean isPhone(String s) { return s.matches("\\d{11}"); }
    private static boolean passLengthOk(String p) { return p.length() >= 6 && p.length() <= 32; }
    private static String now() { return LocalDateTime.now().format(TIME); }

    private static String str(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean has(Map<String, String> q, String k) { return q.containsKey(k) && !q.get(k).trim().isEmpty(); }

    private static int intParam(Map<String, String> q, String k, int dflt) {
        if (!has(q, k)) return dflt;
        try { return Integer.parseInt(q.get(k).trim()); } catch (NumberFormatException e) { throw new BadRequest(k); }
    }

    private static Reply status(String status, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("info", info);
        return json(o);
    }

    private static Reply json(JsonElement e) { return new Reply(200, "application/json; charset=utf-8", GSON.toJson(e)); }
    private static Reply html(String s) { return new Reply(200, "text/html; charset=utf-8", s); }
    private static Reply notFound() { return new Reply(404, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html><body><h1>404 Not Found</h1></body></html>\n"); }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) { return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1); }
    }

    /** Parses a query string or form body (raw, one char per byte or percent-escaped). */
    private static Map<String, String> parseForm(String raw, Charset cs) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq), cs);
            out.put(k, decode(eq < 0 ? "" : pair.substring(eq + 1), cs));
        }
        return out;
    }

    /** Percent-decodes a parameter to bytes and reads them in the given charset. */
    static String decode(String raw, Charset cs) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '+') bytes.write(' ');
            else if (c == '%' && i + 2 < raw.length() && hex(raw.charAt(i + 1)) >= 0 && hex(raw.charAt(i + 2)) >= 0) {
                bytes.write(hex(raw.charAt(i + 1)) * 16 + hex(raw.charAt(i + 2)));
                i += 2;
            } else if (c < 0x100) bytes.write(c);
            else {
                int cp = raw.codePointAt(i);
                bytes.writeBytes(new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8));
                i += Character.charCount(cp) - 1;
            }
        }
        return new String(bytes.toByteArray(), cs);
    }

    private static int hex(char c) { return Character.digit(c, 16); }
}
