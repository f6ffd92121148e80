// Stand-in for the app's server (the real one is not available): a small HTTP server on the loopback
// address with its data in memory. It answers every API path the app calls with the JSON envelope the
// app reads (status, message, app_version, user, data) and serves uploaded files back at their URLs.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Start with {@code new StubServer(port).start()} (port 0 = any free port), stop with {@link #stop()}.
 * Every path is answered at {@code <base>/<path>} and {@code <base>/v2/<path>}, by GET or POST; parameters
 * come from the query string, a urlencoded body or a multipart body. A login sets the cookie {@code SID};
 * paths other than the login/signup ones answer status 502 without a valid one.
 */
public class StubServer {

    /** Host of the deep links the app opens itself (profile, post, memo links); the app checks it by name. */
    static final String LINK_HOST = "http://app.example";
    static final String COOKIE = "SID";
    static final String[] DEFAULT_TAGS = {"music", "photo", "daily", "news"};
    static final Set<String> OPEN_PATHS = new HashSet<>(Arrays.asList(
            "login", "signup", "facebook", "google", "weibo", "qq", "forgot", "errorlog"));
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    static class Member {
        int id;
        String email, nick, sso, token = "", key, salt = "", hash = "", icon = "", background = "";
        long created;
        Set<String> tags = new LinkedHashSet<>();
        Set<Integer> hiddenPosts = new HashSet<>();
        Set<String> blockedEmails = new HashSet<>();
        Set<String> days = new TreeSet<>();
    }

    static class Post {
        int id, mid, timezone, hits;
        long ts, updated;
        String content = "";
        List<String> tags = new ArrayList<>();
        List<Media> images = new ArrayList<>(), files = new ArrayList<>();
        Media video;
        List<Reply> replies = new ArrayList<>();
        List<Reaction> reactions = new ArrayList<>();
    }

    static class Media {
        int id, width, height, downloads;
        String name, mime;
        byte[] bytes;
    }

    static class Reply {
        int id, pid, uid;
        long ts;
        String content;
    }

    static class Reaction {
        int uid;
        long ts;
        String content;
    }

    static class Alarm {
        int to, from;
        long ts;
        String content, url;
    }

    static class Memo {
        int from, to;
        long ts;
        String content;
    }

    static class Point {
        int uid, point;
        long ts;
        String content;
    }

    static class Upload {
        String name;
        byte[] bytes;
    }

    /** An API-level failure: answered as {"status": status, "message": message}. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its path, its merged parameters, its files and the member of its session. */
    static class Req {
        String path;
        Map<String, String> params = new HashMap<>();
        Map<String, Upload> files = new HashMap<>();
        Member me;
        String session = "", newSession;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        long l(String name) {
            try {
                return Long.parseLong(p(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int i(String name) {
            return (int) l(name);
        }
    }

    private final int requestedPort;
    private HttpServer http;
    private ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final ZoneId zone = ZoneId.systemDefault();
    private YearMonth firstSeason = YearMonth.now(zone);
    private int pageSize = 20;
    private int appVersion = 0;
    private int nextId = 1;
    private long lastTs;
    private String lastMail = "";

    private final Map<Integer, Member> members = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Media> media = new HashMap<>();
    private final Set<String> tagCatalog = new LinkedHashSet<>(Arrays.asList(DEFAULT_TAGS));
    private final List<Alarm> alarms = new ArrayList<>();
    private final List<Memo> memos = new ArrayList<>();
    private final List<Point> points = new ArrayList<>();
    private final List<String[]> reports = new ArrayList<>();
    private final List<String> errorLogs = new ArrayList<>();

    public StubServer(int port) {
        this.requestedPort = port;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 0);
        StubServer server = new StubServer(port).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in server listening at " + server.getBaseUrl());
        new CountDownLatch(1).await();
    }

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The address to give the app's ApiClient, with a trailing slash: {@code http://<loopback>:<port>/}. */
    public String getBaseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + getPort() + "/";
    }

    /** Items per page of the time-cursor and thread lists (20 unless set). */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** The app_version sent in every answer; above the app's versionCode it makes the app flag an update. */
    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    /** The month of ranking season 1 (the month the server starts in unless set). */
    public synchronized void setFirstSeason(YearMonth month) {
        firstSeason = month;
    }

    /** The last mail the server "sent" (the password-change confirmation); there is no real mail. */
    public synchronized String getLastMail() {
        return lastMail;
    }

    /** Ends every session, as sessions do when they time out; the app then gets status 502. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** The crash reports received at "errorlog", decoded, oldest first. */
    public synchronized List<String> getErrorLogs() {
        return new ArrayList<>(errorLogs);
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", "");
            if (path.startsWith("v2/")) {
                path = path.substring(3);
            }
            if (path.startsWith("files/")) {
                serveFile(ex, path);
                return;
            }
            Req r = parse(ex, path);
            String body = Json.write(answer(r));
            if (r.newSession != null) {
                ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + r.newSession + "; Path=/");
            }
            send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Media m;
        synchronized (this) {
            String[] parts = path.split("/");
            m = parts.length > 1 && parts[1].matches("\\d{1,9}") ? media.get(Integer.parseInt(parts[1])) : null;
        }
        if (m == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, m.mime, m.bytes);
        }
    }

    private Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        r.path = path;
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (b.find()) {
                parseMultipart(body, b.group(1), r);
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String c : header.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE)) {
                        r.session = kv[1];
                    }
                }
            }
        }
        return r;
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEndMark = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, headEndMark, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    if (content.length > 0 && !file.group(1).isEmpty()) {
                        Upload u = new Upload();
                        u.name = file.group(1).replaceAll(".*[/\\\\]", "");
                        u.bytes = content;
                        r.files.put(name.group(1), u);
                    }
                } else {
                    r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- the API ----

    private synchronized Map<String, Object> answer(Req r) {
        Integer uid = sessions.get(r.session);
        r.me = uid == null ? null : members.get(uid);
        Object data;
        try {
            if (r.me == null && !OPEN_PATHS.contains(r.path)) {
                throw new Fail(502, "Please log in.");
            }
            data = dispatch(r);
        } catch (Fail f) {
            return Json.obj("status", f.status, "message", f.getMessage(), "app_version", appVersion);
        }
        Map<String, Object> out = Json.obj("status", 200, "message", "", "app_version", appVersion);
        if (r.me != null) {
            out.put("user", user(r.me));
        }
        out.put("data", data == null ? Json.obj() : data);
        return out;
    }

    private Object dispatch(Req r) {
        Member me = r.me;
        switch (r.path) {
            case "login": {
                Member m = byEmail(r.p("email"));
                if (m == null || !"melvora".equals(m.sso) || !m.hash.equals(hash(m.salt, r.p("password")))) {
                    throw new Fail(401, "The e-mail or the password is wrong.");
                }
                startSession(r, m);
                return null;
            }
            case "signup": {
                String nick = r.p("nickname").trim(), email = r.p("email").trim(), pw = r.p("password1");
                if (nick.isEmpty() || email.isEmpty() || pw.isEmpty()) {
                    throw new Fail(400, "Please fill in every field.");
                }
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new Fail(400, "This e-mail address is not valid.");
                }
                if (!pw.equals(r.p("password2"))) {
                    throw new Fail(400, "The two passwords are not the same.");
                }
                if (byEmail(email) != null) {
                    throw new Fail(409, "This e-mail is already in use.");
                }
                if (byNick(nick) != null) {
                    throw new Fail(409, "This nickname is already in use.");
                }
                setPassword(newMember(email, nick, "melvora"), pw);
                return null;
            }
            case "facebook":
            case "google":
            case "weibo":
            case "qq": {
                String token = r.p("token").trim();
                if (token.isEmpty()) {
                    throw new Fail(401, "The sign-in was not accepted.");
                }
                Member m = null;
                for (Member x : members.values()) {
                    if (x.sso.equals(r.path) && x.token.equals(token)) {
                        m = x;
                    }
                }
                if (m == null) {
                    m = newMember("", "", r.path);
                    m.email = r.path + "_" + m.id + "@sns.invalid";
                    m.nick = r.path + m.id;
                    m.token = token;
                }
                startSession(r, m);
                return null;
            }
            case "forgot": {
                Member m = byEmail(r.p("email"));
                if (m == null || !"melvora".equals(m.sso)) {
                    throw new Fail(404, "No account uses this e-mail.");
                }
                if (r.p("password1").isEmpty() || !r.p("password1").equals(r.p("password2"))) {
                    throw new Fail(400, "The two passwords are not the same.");
                }
                lastMail = "To " + m.email + ": confirm the new password";
                return null;
            }
            case "list": {
                String tag = cleanTag(r.p("hashtag"));
                if (tag.isEmpty() && me.tags.isEmpty()) {
                    throw new Fail(403, "Choose the tags you want to follow first.");
                }
                List<Post> found = new ArrayList<>();
                for (Post x : posts.values()) {
                    boolean match = tag.isEmpty()
                            ? x.mid == me.id || x.tags.stream().anyMatch(me.tags::contains)
                            : x.tags.contains(tag);
                    if (match && visible(me, x)) {
                        found.add(x);
                    }
                }
                return timelines(me, timePage(found, x -> x.ts, r));
            }
            case "view": {
                Post x = post(r.i("pid"));
                x.hits++;
                return timeline(me, x);
            }
            case "post":
                return timeline(me, writePost(r));
            case "deletepost": {
                Post x = ownPost(r.i("pid"), me);
                posts.remove(x.id);
                List<Media> all = new ArrayList<>(x.images);
                all.addAll(x.files);
                if (x.video != null) {
                    all.add(x.video);
                }
                for (Media m : all) {
                    media.remove(m.id);
                }
                return null;
            }
            case "prohibit": {
                if (r.p("type").equals("pid")) {
                    me.hiddenPosts.add(post(r.i("data")).id);
                } else if (r.p("type").equals("email")) {
                    String email = r.p("data").trim().toLowerCase(Locale.ROOT);
                    if (email.isEmpty() || email.equals(me.email.toLowerCase(Locale.ROOT))) {
                        throw new Fail(400, "This member cannot be blocked.");
                    }
                    me.blockedEmails.add(email);
                } else {
                    throw new Fail(400, "Unknown type.");
                }
                return null;
            }
            case "like": {
                Post x = post(r.i("pid"));
                Reaction had = null;
                for (Reaction a : x.reactions) {
                    if (a.uid == me.id) {
                        had = a;
                    }
                }
                if (had != null) {
                    x.reactions.remove(had);
                } else {
                    Reaction a = new Reaction();
                    a.uid = me.id;
                    a.ts = clock();
                    a.content = esc(me.nick) + " liked this.";
                    x.reactions.add(a);
                    alarm(x.mid, me, esc(me.nick) + " liked your post.", LINK_HOST + "/view?pid=" + x.id);
                }
                return Json.obj("alike", had != null, "count", x.reactions.size());
            }
            case "action": {
                Post x = post(r.i("pid"));
                List<Object> out = new ArrayList<>();
                for (Reaction a : threadPage(x.reactions, a -> a.ts, r)) {
                    Member u = members.get(a.uid);
                    out.add(Json.obj("content", a.content, "created", date(a.ts), "timestamp", a.ts,
                            "url", profileUrl(u), "user", user(u)));
                }
                return Json.obj("count", x.reactions.size(), "data", out);
            }
            case "commentlist": {
                Post x = post(r.i("pid"));
                List<Object> out = new ArrayList<>();
                for (Reply y : threadPage(x.replies, y -> y.ts, r)) {
                    out.add(reply(y));
                }
                return Json.obj("count", x.replies.size(), "data", out);
            }
            case "comment": {
                Post x = post(r.i("pid"));
                String text = r.p("w_contents").trim();
                if (text.isEmpty()) {
                    throw new Fail(400, "Please write a reply.");
                }
                Reply y = new Reply();
                y.id = nextId++;
                y.pid = x.id;
                y.uid = me.id;
                y.ts = clock();
                y.content = esc(text);
                x.replies.add(y);
                addPoint(me, 2, "Wrote a reply");
                alarm(x.mid, me, esc(me.nick) + " replied to your post.", LINK_HOST + "/view?pid=" + x.id);
                return reply(y);
            }
            case "deletecomment": {
                int cid = r.i("cid");
                for (Post x : posts.values()) {
                    for (Reply y : x.replies) {
                        if (y.id == cid) {
                            if (y.uid != me.id && x.mid != me.id) {
                                throw new Fail(401, "This reply is not yours.");
                            }
                            x.replies.remove(y);
                            return null;
                        }
                    }
                }
                throw new Fail(404, "This reply does not exist.");
            }
            case "tag": {
                List<Object> out = new ArrayList<>();
                for (String t : tagCatalog) {
                    out.add(tagItem(t, me));
                }
                return out;
            }
            case "addtag":
            case "removetag": {
                String tag = cleanTag(r.p("tag"));
                if (tag.isEmpty()) {
                    throw new Fail(400, "Please choose a tag.");
                }
                if (r.path.equals("addtag")) {
                    me.tags.add(tag);
                    tagCatalog.add(tag);
                } else {
                    me.tags.remove(tag);
                }
                return null;
            }
            case "search":
                return search(r, me);
            case "user": {
                Member u = null;
                for (Member x : members.values()) {
                    if (x.key.equals(r.p("uid"))) {
                        u = x;
                    }
                }
                if (u == null) {
                    throw new Fail(404, "This member does not exist.");
                }
                List<Post> found = new ArrayList<>();
                for (Post x : posts.values()) {
                    if (x.mid == u.id && visible(me, x)) {
                        found.add(x);
                    }
                }
                return Json.obj("userinfo", user(u), "list", timelines(me, timePage(found, x -> x.ts, r)));
            }
            case "editicon":
            case "editbackground": {
                boolean icon = r.path.equals("editicon");
                Upload f = r.files.get(icon ? "profile_icon" : "profile_background");
                if (f == null) {
                    throw new Fail(400, "Please choose an image.");
                }
                String url = fileUrl(store(f));
                if (icon) {
                    me.icon = url;
                } else {
                    me.background = url;
                }
                return null;
            }
            case "editnick": {
                String nick = r.p("profile_nick").trim();
                if (nick.isEmpty()) {
                    throw new Fail(400, "Please write a nickname.");
                }
                Member other = byNick(nick);
                if (other != null && other != me) {
                    throw new Fail(409, "This nickname is already in use.");
                }
                me.nick = nick;
                return null;
            }
            case "point": {
                List<Point> mine = new ArrayList<>();
                for (Point p : points) {
                    if (p.uid == me.id) {
                        mine.add(p);
                    }
                }
                List<Object> out = new ArrayList<>();
                for (Point p : timePage(mine, p -> p.ts, r)) {
                    out.add(Json.obj("created", date(p.ts), "timestamp", p.ts, "point", p.point,
                            "content", p.content, "formed_date", date(p.ts)));
                }
                return Json.obj("data", out);
            }
            case "memolist": {
                boolean sent = r.i("is_send") == 1;
                List<Memo> mine = new ArrayList<>();
                for (Memo m : memos) {
                    if ((sent ? m.from : m.to) == me.id) {
                        mine.add(m);
                    }
                }
                List<Object> out = new ArrayList<>();
                for (Memo m : timePage(mine, m -> m.ts, r)) {
                    out.add(memo(m, sent ? m.to : m.from));
                }
                return Json.obj("data", out);
            }
            case "memo":
                return sendMemo(r, me);
            case "memberaction": {
                List<Alarm> mine = new ArrayList<>();
                for (Alarm a : alarms) {
                    if (a.to == me.id) {
                        mine.add(a);
                    }
                }
                List<Object> out = new ArrayList<>();
                for (Alarm a : timePage(mine, a -> a.ts, r)) {
                    out.add(Json.obj("created", date(a.ts), "content", a.content, "url", a.url, "timestamp", a.ts,
                            "is_showed", false, "is_linked", true, "user", user(members.get(a.from))));
                }
                return Json.obj("data", out);
            }
            case "ranking":
                return ranking(r);
            case "dailycheck": {
                String today = LocalDate.now(zone).format(DAY);
                if (me.days.add(today)) {
                    addPoint(me, 5, "Daily check");
                }
                String ym = r.p("ym").isEmpty() ? today.substring(0, 6) : r.p("ym");
                List<String> month = new ArrayList<>();
                int thisMonth = 0;
                for (String d : me.days) {
                    if (d.startsWith(ym)) {
                        month.add(d);
                    }
                    thisMonth += d.startsWith(today.substring(0, 6)) ? 1 : 0;
                }
                return Json.obj("date", month, "config", Arrays.asList(
                        Arrays.asList("This month", String.valueOf(thisMonth)),
                        Arrays.asList("Total", String.valueOf(me.days.size()))));
            }
            case "turnin": {
                Post x = post(r.i("pid"));
                int select = r.i("turnin_select");
                if ((select < 0 || select > 2) && r.p("turnin_content").trim().isEmpty()) {
                    throw new Fail(400, "Please choose or write a reason.");
                }
                reports.add(new String[]{String.valueOf(x.id), String.valueOf(me.id), String.valueOf(select),
                        r.p("turnin_select_content"), r.p("turnin_content")});
                return null;
            }
            case "download": {
                Media m = media.get(r.i("fid"));
                if (m == null) {
                    throw new Fail(404, "This file does not exist.");
                }
                m.downloads++;
                return null;
            }
            case "errorlog": {
                // The app URL-encodes the report before the form encoding, so it is decoded once more here.
                String log;
                try {
                    log = URLDecoder.decode(r.p("error_log"), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    log = r.p("error_log");
                }
                errorLogs.add(log);
                System.err.println("[stubserver] error log received: " + log.split("\n", 2)[0]);
                return null;
            }
            default:
                throw new Fail(404, "Unknown path: " + r.path);
        }
    }

    private Post writePost(Req r) {
        Member me = r.me;
        int pid = r.i("pid");
        Post x = pid == 0 ? new Post() : ownPost(pid, me);
        List<String> tags = new ArrayList<>();
        for (String t : r.p("w_tags").split("[,\\s]+")) {
            t = cleanTag(t);
            if (!t.isEmpty() && !tags.contains(t)) {
                tags.add(t);
            }
        }
        boolean hasFiles = !r.files.isEmpty() || !x.images.isEmpty() || !x.files.isEmpty() || x.video != null;
        if (r.p("w_contents").trim().isEmpty() && !hasFiles) {
            throw new Fail(400, "Please write something.");
        }
        if (tags.isEmpty()) {
            throw new Fail(400, "Please add at least one tag.");
        }
        for (String id : r.p("w_deletefile").split("\\|")) {
            Media gone = id.trim().matches("\\d{1,9}") ? media.get(Integer.parseInt(id.trim())) : null;
            if (gone != null && (x.images.remove(gone) || x.files.remove(gone) || x.video == gone)) {
                media.remove(gone.id);
                x.video = x.video == gone ? null : x.video;
            }
        }
        for (int i = 1; r.files.containsKey("upload_picture_" + i); i++) {
            x.images.add(store(r.files.get("upload_picture_" + i)));
        }
        for (int i = 1; r.files.containsKey("upload_file_" + i); i++) {
            x.files.add(store(r.files.get("upload_file_" + i)));
        }
        if (r.files.containsKey("upload_video")) {
            x.video = store(r.files.get("upload_video"));
        }
        x.content = r.p("w_contents");
        x.tags = tags;
        x.timezone = r.i("timezone");
        x.updated = clock();
        tagCatalog.addAll(tags);
        if (pid == 0) {
            x.id = nextId++;
            x.mid = me.id;
            x.ts = x.updated;
            posts.put(x.id, x);
            addPoint(me, 10, "Wrote a post");
        }
        return x;
    }

    private Object search(Req r, Member me) {
        String type = r.p("type"), word = r.p("word").trim();
        String w = cleanTag(word).toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        if (type.equals("post")) {
            List<Post> found = new ArrayList<>();
            for (Post x : posts.values()) {
                boolean tagHit = x.tags.stream().anyMatch(t -> t.equalsIgnoreCase(w));
                boolean textHit = !word.startsWith("#") && x.content.toLowerCase(Locale.ROOT).contains(w);
                if (!w.isEmpty() && (tagHit || textHit) && visible(me, x)) {
                    found.add(x);
                }
            }
            return timelines(me, timePage(found, x -> x.ts, r));
        }
        List<Object> all = new ArrayList<>();
        if (type.equals("user")) {
            for (Member m : members.values()) {
                if (m.nick.toLowerCase(Locale.ROOT).contains(w)) {
                    all.add(user(m));
                }
            }
        } else if (type.equals("tag")) {
            for (String t : tagCatalog) {
                if (t.toLowerCase(Locale.ROOT).contains(w)) {
                    all.add(tagItem(t, me));
                }
            }
        } else {
            throw new Fail(400, "Unknown search type.");
        }
        // user and tag searches page by number: ts = 1, 2, 3, ...
        int from = (Math.max(1, r.i("ts")) - 1) * pageSize;
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private Object sendMemo(Req r, Member me) {
        List<Member> to = new ArrayList<>();
        Member byId = members.get(r.i("to_mid"));
        if (byId != null) {
            to.add(byId);
        } else {
            for (String n : r.p("m_nicks").split(",")) {
                if (n.trim().isEmpty()) {
                    continue;
                }
                Member m = byNick(n.trim());
                if (m == null) {
                    throw new Fail(404, "There is no member called " + n.trim() + ".");
                }
                to.add(m);
            }
        }
        if (to.isEmpty()) {
            throw new Fail(400, "Please choose who gets the message.");
        }
        if (r.p("m_content").trim().isEmpty()) {
            throw new Fail(400, "Please write a message.");
        }
        Memo last = null;
        for (Member m : to) {
            last = new Memo();
            last.from = me.id;
            last.to = m.id;
            last.ts = clock();
            last.content = r.p("m_content");
            memos.add(last);
            alarm(m.id, me, esc(me.nick) + " sent you a message.", LINK_HOST + "/memo");
        }
        return memo(last, last.to);
    }

    private Object ranking(Req r) {
        int current = season(Instant.now().getEpochSecond());
        int season = r.i("season") > 0 ? r.i("season") : current;
        YearMonth month = firstSeason.plusMonths(season - 1);
        Map<String, Integer> score = new HashMap<>();
        if (r.p("type").equals("tag")) {
            for (Post x : posts.values()) {
                if (season(x.ts) == season) {
                    for (String t : x.tags) {
                        score.merge(t, 1, Integer::sum);
                    }
                }
            }
        } else {
            for (Member m : members.values()) {
                int p = seasonPoints(m, season);
                if (p > 0) {
                    score.put(String.valueOf(m.id), p);
                }
            }
        }
        List<String> order = new ArrayList<>(score.keySet());
        order.sort(Comparator.comparing((String k) -> -score.get(k)).thenComparing(k -> k));
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < order.size() && i < 100; i++) {
            String k = order.get(i);
            Map<String, Object> u;
            if (r.p("type").equals("tag")) {
                Member tag = new Member();
                tag.nick = k;
                tag.email = tag.sso = tag.key = "";
                u = user(tag);
                u.put("url", "");
            } else {
                u = user(members.get(Integer.parseInt(k)));
            }
            u.put("point_season", score.get(k));
            u.put("ranking", i + 1);
            out.add(u);
        }
        return Json.obj("season", season, "period", Json.obj("start", month.atDay(1).toString(),
                "end", month.atEndOfMonth().toString()), "ranking", out);
    }

    // ---- state helpers ----

    /** Unix seconds, strictly increasing, so that "older than ts" paging never skips an item. */
    private long clock() {
        lastTs = Math.max(Instant.now().getEpochSecond(), lastTs + 1);
        return lastTs;
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String hash(String salt, String password) {
        try {
            return HexFormat.of().formatHex(
                    MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Member newMember(String email, String nick, String sso) {
        Member m = new Member();
        m.id = nextId++;
        m.email = email;
        m.nick = nick;
        m.sso = sso;
        m.key = token(6);
        m.created = clock();
        members.put(m.id, m);
        return m;
    }

    private void setPassword(Member m, String password) {
        m.salt = token(8);
        m.hash = hash(m.salt, password);
    }

    private void startSession(Req r, Member m) {
        r.newSession = token(16);
        sessions.put(r.newSession, m.id);
        r.me = m;
    }

    private Member byEmail(String email) {
        for (Member m : members.values()) {
            if (m.email.equalsIgnoreCase(email.trim())) {
                return m;
            }
        }
        return null;
    }

    private Member byNick(String nick) {
        for (Member m : members.values()) {
            if (m.nick.equalsIgnoreCase(nick)) {
                return m;
            }
        }
        return null;
    }

    private Post post(int pid) {
        Post x = posts.get(pid);
        if (x == null) {
            throw new Fail(404, "This post does not exist.");
        }
        return x;
    }

    private Post ownPost(int pid, Member me) {
        Post x = post(pid);
        if (x.mid != me.id) {
            throw new Fail(401, "This post is not yours.");
        }
        return x;
    }

    private boolean visible(Member me, Post x) {
        Member author = members.get(x.mid);
        return !me.hiddenPosts.contains(x.id) && !me.blockedEmails.contains(author.email.toLowerCase(Locale.ROOT));
    }

    static String cleanTag(String tag) {
        return tag.trim().replaceAll("^#+", "").trim();
    }

    private Media store(Upload u) {
        Media m = new Media();
        m.id = nextId++;
        m.name = u.name;
        m.bytes = u.bytes;
        String mime = URLConnection.guessContentTypeFromName(u.name.toLowerCase(Locale.ROOT));
        if (mime == null && u.name.toLowerCase(Locale.ROOT).endsWith(".mp4")) {
            mime = "video/mp4";
        }
        m.mime = mime == null ? "application/octet-stream" : mime;
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(u.bytes))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (readers.hasNext()) {
                ImageReader reader = readers.next();
                reader.setInput(in);
                m.width = reader.getWidth(0);
                m.height = reader.getHeight(0);
                reader.dispose();
            }
        } catch (Exception | LinkageError e) {
            // not an image: width and height stay 0, which the app shows at its natural size
        }
        media.put(m.id, m);
        return m;
    }

    private void alarm(int to, Member from, String content, String url) {
        if (to == from.id) {
            return;
        }
        Alarm a = new Alarm();
        a.to = to;
        a.from = from.id;
        a.ts = clock();
        a.content = content;
        a.url = url;
        alarms.add(a);
    }

    private void addPoint(Member m, int point, String content) {
        Point p = new Point();
        p.uid = m.id;
        p.point = point;
        p.ts = clock();
        p.content = content;
        points.add(p);
    }

    private int season(long ts) {
        YearMonth month = YearMonth.from(Instant.ofEpochSecond(ts).atZone(zone));
        return (int) ChronoUnit.MONTHS.between(firstSeason, month) + 1;
    }

    private int seasonPoints(Member m, int season) {
        int sum = 0;
        for (Point p : points) {
            if (p.uid == m.id && (season == 0 || season(p.ts) == season)) {
                sum += p.point;
            }
        }
        return sum;
    }

    /** Newest first; ts=0 the newest page, is_refresh=0 the page older than ts, is_refresh=1 the items newer than ts. */
    private <T> List<T> timePage(List<T> items, ToLongFunction<T> ts, Req r) {
        long t = r.l("ts");
        List<T> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparingLong(ts).reversed());
        if (t > 0 && r.i("is_refresh") == 1) {
            sorted.removeIf(x -> ts.applyAsLong(x) <= t);
            return new ArrayList<>(sorted.subList(Math.max(0, sorted.size() - pageSize), sorted.size()));
        }
        if (t > 0) {
            sorted.removeIf(x -> ts.applyAsLong(x) >= t);
        }
        return new ArrayList<>(sorted.subList(0, Math.min(pageSize, sorted.size())));
    }

    /** Oldest first; ts=0 the latest items, otherwise the items just older than ts (is_refresh=1: newer). */
    private <T> List<T> threadPage(List<T> items, ToLongFunction<T> ts, Req r) {
        List<T> page = timePage(items, ts, r);
        Collections.reverse(page);
        return page;
    }


    // ---- JSON shapes (every key the app reads, strings never null) ----

    private String date(long ts) {
        return Instant.ofEpochSecond(ts).atZone(zone).format(DATE_TIME);
    }

    private String fileUrl(Media m) {
        return getBaseUrl() + "files/" + m.id + "/"
                + URLEncoder.encode(m.name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String profileUrl(Member m) {
        return LINK_HOST + "/user?uid=" + m.key;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private Map<String, Object> user(Member m) {
        int posted = 0, replied = 0, liked = 0;
        for (Post x : posts.values()) {
            posted += x.mid == m.id ? 1 : 0;
            for (Reply y : x.replies) {
                replied += y.uid == m.id ? 1 : 0;
            }
            for (Reaction a : x.reactions) {
                liked += a.uid == m.id ? 1 : 0;
            }
        }
        int current = season(Instant.now().getEpochSecond());
        int mine = seasonPoints(m, current), rank = 1;
        for (Member o : members.values()) {
            rank += seasonPoints(o, current) > mine ? 1 : 0;
        }
        String today = LocalDate.now(zone).format(DAY);
        return Json.obj("id", m.id, "email", m.email, "created", m.created > 0 ? date(m.created) : "",
                "updated", "", "pw", "", "nick", m.nick, "name", "", "gender", "", "birth", "", "introduce", "",
                "point", seasonPoints(m, 0), "point_season", mine, "ranking", rank, "posts", posted,
                "comments", replied, "likes", liked, "sso", m.sso, "attendance", String.valueOf(m.days.size()),
                "today", m.days.contains(today) ? "1" : "0", "ip", "", "tags", String.join(",", m.tags),
                "icon", m.icon, "background", m.background, "level", "", "url", profileUrl(m), "post_tags", "",
                "user_key", m.key, "is_admin", "0");
    }

    private List<Object> timelines(Member me, List<Post> list) {
        List<Object> out = new ArrayList<>();
        for (Post x : list) {
            out.add(timeline(me, x));
        }
        return out;
    }

    private Map<String, Object> timeline(Member me, Post x) {
        int downloads = 0;
        List<Object> images = new ArrayList<>(), files = new ArrayList<>(), videos = new ArrayList<>();
        for (Media m : x.images) {
            images.add(mediaItem(m));
            downloads += m.downloads;
        }
        for (Media m : x.files) {
            files.add(Json.obj("id", m.id, "size", m.bytes.length, "name", m.name, "file", fileUrl(m), "mime", m.mime));
        }
        if (x.video != null) {
            videos.add(mediaItem(x.video));
        }
        boolean liked = x.reactions.stream().anyMatch(a -> a.uid == me.id);
        return Json.obj("id", x.id, "email", "", "created", date(x.ts), "updated", date(x.updated), "idol_id", "",
                "content", x.content, "tags", String.join(",", x.tags), "lang", "", "timestamp", x.ts,
                "timestamp_updated", x.updated, "timezone", x.timezone, "hits", x.hits, "likes", x.reactions.size(),
                "downloads", String.valueOf(downloads), "replys", x.replies.size(), "actions", x.reactions.size(),
                "like_src", "", "formed_date", date(x.ts), "ptype", "", "url", LINK_HOST + "/view?pid=" + x.id,
                "mid", x.mid, "out_date", "", "list_type", x.tags.contains("notice_wo") ? "notice" : "normal",
                "is_like", liked, "del", false, "user", user(members.get(x.mid)),
                "image", images, "file", files, "videos", videos);
    }

    private Map<String, Object> mediaItem(Media m) {
        String url = fileUrl(m);
        return Json.obj("id", m.id, "width", m.width, "height", m.height, "size", m.bytes.length,
                "thumb", url, "expose", url, "file", url, "mime", m.mime);
    }

    private Map<String, Object> reply(Reply y) {
        return Json.obj("id", y.id, "content", y.content, "created", date(y.ts), "timestamp", y.ts,
                "user", user(members.get(y.uid)));
    }

    private Map<String, Object> memo(Memo m, int other) {
        return Json.obj("created", date(m.ts), "timestamp", m.ts, "received_timestamp", m.ts,
                "content", m.content, "user", user(members.get(other)));
    }

    private Map<String, Object> tagItem(String tag, Member me) {
        // path carries the tag name too: the tag picker sends an item's path as the tag to subscribe
        return Json.obj("path", tag, "name", tag, "is_checked", me.tags.contains(tag));
    }

    /** A tiny JSON writer for maps, lists, strings, numbers and booleans (null is written as ""). */
    static final class Json {

        static Map<String, Object> obj(Object... keysAndValues) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                m.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return m;
        }

        static String write(Object value) {
            StringBuilder sb = new StringBuilder();
            write(sb, value);
            return sb.toString();
        }

        private static void write(StringBuilder sb, Object v) {
            if (v instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    sb.append(first ? "" : ",");
                    first = false;
                    quote(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (v instanceof Collection) {
                sb.append('[');
                boolean first = true;
                for (Object o : (Collection<?>) v) {
                    sb.append(first ? "" : ",");
                    first = false;
                    write(sb, o);
                }
                sb.append(']');
            } else if (v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else {
                quote(sb, v == null ? "" : v.toString());
            }
        }

        private static void quote(StringBuilder sb, String s) {
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
