// Stand-in for the app's backend server (the real one cannot be had): a small HTTP server on
// 127.0.0.1 that answers every APIService method (URL path = method name) in the app's envelope
// {code, msg, time, csrf_token, data} and keeps real state, loaded fresh per instance from
// standin/seed.json: users, SMS codes (logged, not sent), tokens and CSRF tokens, catalogue,
// carts, unpaid orders, comments and replies, likes, play records, works with their plain "AI" evaluation
// (PageJudge), credits, credit exchanges, tasks, addresses, exercise answers and the daily practice. It also serves the files the app fetches: pictures,
// uploads, the Polyv stand-in's /polyv/video and /polyv/file, the update apk, /web/ pages.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

public class StandInServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE = 10;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String base;
    private final JsonObject db;
    private final Map<String, Tok> tokens = new HashMap<>();
    private final Set<String> csrfs = new HashSet<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> regions = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    private static final class Tok {
        final String uid;
        String state = "ok";
        int kick;

        Tok(String uid) {
            this.uid = uid;
        }
    }

    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Req {
        final String method, path;
        final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        JsonObject user;
        String csrfOut;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String p(String k) {
            String v = form.containsKey(k) ? form.get(k) : query.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        int n(String k) {
            String v = p(k);
            return v == null ? 0 : Integer.parseInt(v);
        }
    }

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        db = GSON.fromJson(resource("seed.json").replace("{base}", base), JsonObject.class);
        for (String line : resource("region.txt").split("\n")) {
            if (!line.startsWith("#") && line.trim().contains(" ")) regions.put(line.trim().split(" ", 2)[0], line.trim().split(" ", 2)[1]);
        }
        for (JsonObject u : list(db, "users")) {
            u.addProperty("last_login", LocalDate.now().minusDays(i(u, "last_login_days_ago")).toString());
        }
        List<JsonObject> seeded = list(db, "works");
        db.add("works", new JsonArray());
        for (JsonObject w : seeded) {
            JsonObject work = newWork(user(s(w, "uid")), PageJudge.png(PageJudge.sheet(8, 7, new Random(i(w, "seed")))), "png");
            for (String k : new String[]{"shared", "recognized", "create_time", "praisers"}) work.add(k, w.get(k));
        }
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static StandInServer start() {
        try {
            return new StandInServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Root URL, ending with "/". */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- test hooks ----

    /** The token now answers 40005 until getRefreshToken replaces it. */
    public synchronized void staleToken(String token) {
        tokens.get(token).state = "stale";
    }

    /** The token now answers 40000 until postWithTokenLogin replaces it. */
    public synchronized void expireToken(String token) {
        tokens.get(token).state = "expired";
    }

    /** The token now answers code (40003, 40004 or 40011) to every request. */
    public synchronized void kick(String token, int code) {
        tokens.get(token).kick = code;
    }

    /** Marks an order paid (a payment only a test can make): its course, package or word is bought, or a recharge adds its coins. */
    public synchronized void markPaid(String orderId) {
        JsonObject o = find(db, "orders", "id", orderId);
        o.addProperty("paid", true);
        JsonObject u = user(s(o, "uid"));
        String kind = s(o, "kind");
        if (kind.equals("recharge")) {
            u.addProperty("coins", i(u, "coins") + i(find(db, "recharges", "id", s(o, "ref")), "coins"));
            return;
        }
        if (kind.equals("courses")) {
            for (JsonElement ref : arr(o, "refs")) {
                arr(u, "courses").add(ref);
                arr(u, "cart").remove(obj("cid", ref.getAsInt(), "package_id", 0));
            }
            for (JsonElement ref : arr(o, "packages")) {
                arr(u, "packages").add(ref);
                arr(u, "cart").remove(obj("cid", 0, "package_id", ref.getAsInt()));
            }
            return;
        }
        arr(u, kind.equals("course") ? "courses" : kind.equals("package") ? "packages" : "words").add(o.get("ref"));
        JsonArray cart = arr(u, "cart");
        for (int k = cart.size() - 1; k >= 0; k--) {
            JsonObject item = cart.get(k).getAsJsonObject();
            if (kind.equals("course") && i(item, "cid") == o.get("ref").getAsInt()
                    || kind.equals("package") && i(item, "package_id") == o.get("ref").getAsInt()) cart.remove(k);
        }
    }

    /** The last SMS code sent to the phone (also printed on System.out). */
    public synchronized String smsCode(String phone) {
        return sms.get(phone);
    }

    /** Issues a token for the user of this phone, as a login does. */
    public synchronized String tokenFor(String phone) {
        return issueToken(s(find(db, "users", "phone", phone), "uid"));
    }

    /** Issues a CSRF token, as getCsrfToken does. */
    public synchronized String csrf() {
        return issueCsrf();
    }

    /** The stored records of one kind ("works", "contributions", ...) as JSON text. */
    public synchronized String records(String kind) {
        return GSON.toJson(arr(db, kind));
    }

    /** Order ids of the user of this phone, oldest first. */
    public synchronized List<String> orders(String phone) {
        List<String> ids = new ArrayList<>();
        String uid = s(find(db, "users", "phone", phone), "uid");
        for (JsonObject o : list(db, "orders")) if (uid.equals(s(o, "uid"))) ids.add(s(o, "id"));
        return ids;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            // the raw text: "//polyv/video" (server URL + "/polyv/...") would parse as an authority
            String uri = ex.getRequestURI().toString();
            int q = uri.indexOf('?');
            Req r = new Req(ex.getRequestMethod(), (q < 0 ? uri : uri.substring(0, q)).replaceAll("/+", "/").substring(1));
            parseForm(q < 0 ? null : uri.substring(q + 1), r.query);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.form);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type, r);
            }
            byte[] file;
            synchronized (this) {
                file = file(r);
            }
            if (file != null) {
                String name = r.path;
                send(ex, 200, name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : name.startsWith("polyv/video") ? "application/json; charset=utf-8" : name.startsWith("polyv") ? "video/mp4" : "image/png", file);
                return;
            }
            JsonObject env;
            synchronized (this) {
                env = call(r);
            }
            if (env == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            ex.close(); // the client went away
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String type, Req r) {
        byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.UTF_8);
        int pos = indexOf(body, Arrays.copyOfRange(boundary, 2, boundary.length), 0);
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), fileName = Pattern.compile("filename=\"([^\"]*)\"");
        while (pos >= 0) {
            int start = pos + boundary.length - 2;
            if (start + 1 >= body.length || body[start] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            int next = indexOf(body, boundary, headerEnd + 4);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next);
            Matcher n = name.matcher(headers), f = fileName.matcher(headers);
            if (n.find()) {
                if (f.find()) {
                    r.files.put(n.group(1), content);
                    r.fileNames.put(n.group(1), f.group(1));
                } else {
                    r.form.put(n.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int k = Math.max(from, 0); k <= data.length - what.length; k++) {
            for (int j = 0; j < what.length; j++) if (data[k + j] != what[j]) continue outer;
            return k;
        }
        return -1;
    }

    // ---- files ----

    private byte[] file(Req r) throws IOException {
        String p = r.path;
        if (p.equals("polyv/video") || p.equals("polyv/file")) {
            JsonObject v = video("pl_id", r.query.get("vid"));
            if (v == null) return null;
            int seconds = i(v, "duration"), bitrates = 3;
            if (p.equals("polyv/video")) {
                JsonArray sizes = new JsonArray();
                for (int b = 1; b <= bitrates; b++) sizes.add(seconds * 40L * b);
                return GSON.toJson(obj("vid", s(v, "pl_id"), "title", s(v, "title"), "duration",
                        String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
                        "filesize", sizes, "bitrates", bitrates)).getBytes(StandardCharsets.UTF_8);
            }
            int b = r.query.get("bitrate") == null ? 0 : Integer.parseInt(r.query.get("bitrate"));
            if (b < 1 || b > bitrates) return null;
            // Unlike the files Polyv serves, this body is not a playable MP4 container, although
            // it is sent as video/mp4. It is seeded random bytes of length seconds × 40 × bitrate.
            // For example, a 120-second video at bitrate 2 gives 9600 bytes, which matches the
            // filesize entry that /polyv/video reports for that bitrate.
            byte[] bytes = new byte[seconds * 40 * b];
            new Random(s(v, "pl_id").hashCode() * 31L + b).nextBytes(bytes);
            return bytes;
        }
        if (p.startsWith("uploads/")) {
            Matcher m = Pattern.compile("uploads/w(\\d+)/(\\d)_(\\d)(_m)?\\.png").matcher(p);
            if (m.matches()) {
                JsonObject w = find(db, "works", "id", Integer.parseInt(m.group(1)));
                if (w == null) return null;
                BufferedImage page = ImageIO.read(new ByteArrayInputStream(uploads.get(s(w, "file"))));
                return PageJudge.png(PageJudge.cell(page, Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), m.group(4) != null));
            }
            return uploads.get(p);
        }
        if (p.matches("img/sample_\\d+\\.png")) {
            return PageJudge.png(PageJudge.sheet(8, 7, new Random(Integer.parseInt(p.replaceAll("\\D", "")))));
        }
        if (p.equals("hand_writing/tpl/demo.png") || p.equals("hand_writing/tpl/dh_tpl.png")) {
            return PageJudge.png(PageJudge.sheet(8, 7, p.endsWith("dh_tpl.png") ? null : new Random(1)));
        }
        if (p.startsWith("img/")) {
            return PageJudge.png(PageJudge.placeholder(p));
        }
        if (p.matches("web/\\w+\\.html")) {
            InputStream in = StandInServer.class.getResourceAsStream(p);
            return in == null ? null : new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        }
        if (p.startsWith("download/") && p.endsWith(".apk")) {
            // Unlike a real APK, the update download is a zip holding one plain-text
            // AndroidManifest.xml entry, with no compiled binary manifest, code or signature.
            // Android's package installer would refuse it, so only its download and its zip form
            // can be exercised.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(("stand-in update " + s(db.getAsJsonObject("update"), "versionName")).getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        }
        return null;
    }

    // ---- API ----

    private JsonObject call(Req r) {
        String name = r.path.startsWith("mobile/credits/") ? "postAddress" : r.path;
        int code = 0;
        String msg = "success";
        JsonElement data;
        try {
            auth(r, name);
            data = json(api(r, name));
        } catch (ApiError e) {
            code = e.code;
            msg = e.getMessage();
            data = JsonNull.INSTANCE;
        } catch (UnsupportedOperationException e) {
            return null;
        }
        String csrf = r.csrfOut != null ? r.csrfOut : csrfs.contains(r.query.get("csrf_token")) ? r.query.get("csrf_token") : null;
        return obj("code", code, "msg", msg, "time", System.currentTimeMillis() / 1000, "csrf_token", csrf, "data", data);
    }

    private void auth(Req r, String name) {
        boolean login = name.equals("postUserNameLogin") || name.equals("postReg") || name.equals("postSMSCode")
                || name.equals("postWithTokenLogin");
        String t = r.query.get("token");
        Tok tok = t == null ? null : tokens.get(t);
        if (tok != null && !login && !name.equals("getCsrfToken")) {
            if (tok.kick != 0) throw new ApiError(tok.kick, tok.kick == 40004 ? "账号已被禁用" : "您的账号已在其他设备登录");
            if (!name.equals("getRefreshToken")) {
                if (tok.state.equals("expired")) throw new ApiError(40000, "登录已过期");
                if (tok.state.equals("stale")) throw new ApiError(40005, "token需要刷新");
                r.user = user(tok.uid);
            }
        }
        if (r.method.equals("POST") && !csrfs.contains(r.query.get("csrf_token"))) {
            throw new ApiError(40009, "csrf_token无效");
        }
    }

    private JsonObject me(Req r) {
        if (r.user == null) throw new ApiError(1, "请先登录");
        return r.user;
    }

    private static ApiError error(String msg) {
        return new ApiError(1, msg);
    }

    private Object api(Req r, String name) {
        JsonObject u = r.user;
        switch (name) {
            case "getCsrfToken":
                r.csrfOut = issueCsrf();
                return obj("csrf_token", r.csrfOut);
            case "getRefreshToken": {
                Tok tok = tokens.get(r.query.get("token"));
                if (tok == null) throw error("请先登录");
                if (tok.state.equals("expired")) throw new ApiError(40000, "登录已过期");
                tokens.remove(r.query.get("token"));
                r.csrfOut = issueCsrf();
                return obj("token", issueToken(tok.uid), "csrf_code_value", r.csrfOut);
            }
            case "postWithTokenLogin": {
                Tok tok = r.p("token") == null ? null : tokens.get(r.p("token"));
                if (tok == null) throw error("登录已失效，请重新登录");
                if (tok.kick != 0) throw new ApiError(tok.kick, "您的账号已在其他设备登录");
                tokens.remove(r.p("token"));
                return login(r, user(tok.uid));
            }
            case "postUserNameLogin": {
                if ("openid".equals(r.p("login_type"))) {
                    for (JsonObject x : list(db, "users")) {
                        if (r.p("openid") != null && r.p("openid").equals(s(obj(x, "openids"), r.p("type")))) return login(r, x);
                    }
                    throw new ApiError(40001, "该账号尚未绑定手机号");
                }
                JsonObject x = find(db, "users", "phone", r.p("username"));
                if (x == null) throw error("该手机号未注册");
                if (s(x, "password") == null || !s(x, "password").equals(r.p("password"))) throw error("密码错误");
                return login(r, x);
            }
            case "postSMSCode": {
                String phone = phone(r.p("phone"));
                String code = String.format("%06d", random.nextInt(1000000));
                sms.put(phone, code);
                System.out.println("[stand-in server] SMS to " + phone + ": 验证码 " + code);
                return null;
            }
            case "postReg": {
                String phone = phone(r.p("phone"));
                if (r.p("code") == null || !r.p("code").equals(sms.get(phone))) throw error("验证码错误");
                sms.remove(phone);
                JsonObject x = find(db, "users", "phone", phone);
                if (x == null) {
                    // no password yet (the app sends the placeholder "!"): password logins fail until one is set
                    x = obj("uid", String.valueOf(10000 + list(db, "users").size() + 1), "phone", phone,
                            "avatar", base + "img/avatar_new.png", "credits", 0, "coins", 0, "unread", 0, "days", 0);
                    arr(db, "users").add(x);
                }
                return login(r, x);
            }
            case "getPersonal":
                me(r);
                int open = 0;
                for (JsonObject t : list(db, "tasks")) if (done(u, s(t, "cond")) && !claimed(u, t)) open++;
                return obj("avatar", s(u, "avatar"), "nick", s(u, "nick"), "phone", s(u, "phone"), "uid", s(u, "uid"),
                        "unread", i(u, "unread"), "task", obj("count", String.valueOf(open)));
            case "postUpdateProfile": {
                me(r);
                String value = r.p("value"), field = String.valueOf(r.p("field"));
                if (value == null) throw error("内容不能为空");
                if (field.equals("nick") && value.length() > 16) throw error("昵称不能超过16个字");
                if (field.equals("classes") && !value.matches("[1-9]|[12][0-9]|30")) throw error("班级不正确");
                if (field.equals("grade") && !value.matches("10\\d\\d")) throw error("年级不正确");
                if (field.equals("phone")) {
                    phone(value);
                    JsonObject other = find(db, "users", "phone", value);
                    if (other != null && other != u) throw error("该手机号已被其他账号绑定");
                }
                if (!Arrays.asList("nick", "grade", "classes", "phone").contains(field)) throw error("不支持修改该项");
                u.addProperty(field, value);
                return null;
            }
            case "postResetPasword":
                me(r);
                if (s(u, "password") != null && !s(u, "password").equals(r.p("old_password"))) throw error("原密码错误");
                if (r.p("password") == null || r.p("password").length() < 6) throw error("新密码至少6位");
                if (!r.p("password").equals(r.p("confirm_password"))) throw error("两次输入的密码不一致");
                u.addProperty("password", r.p("password"));
                return null;
            case "getContactData":
                return db.get("contact");
            case "getAppUpdateData":
                return db.get("update");
            case "getActivityList":
                return db.get("activities");
            case "getAdsData":
                return db.get("notices");
            case "getGood":
                return db.get("ai_samples");
            case "getHostDataInfo":
                return home(u);
            case "getChapterData":
                return chapters(u, r.n("subject"), r.n("version"), r.n("grade"), r.n("module"));
            case "getVideoDeatailData":
                return courseDetail(u, course(r.n("cid")));
            case "getMyChapter": {
                me(r);
                JsonArray rows = new JsonArray();
                for (JsonObject c : list(db, "courses")) {
                    if (!bought(u, i(c, "id")) || r.n("module") != -1 && i(c, "mid") != r.n("module")) continue;
                    int videos = arr(c, "videos").size(), complete = 0;
                    for (JsonObject v : list(c, "videos")) if (played(u, s(v, "vid"))) complete++;
                    rows.add(obj("id", s(c, "id"), "title", s(c, "title"), "pic_url", pic("course", c), "img", pic("course", c),
                            "videos", videos, "total_videos", Math.max(videos, i(c, "total_videos")), "complete_video", complete,
                            "q_num", s(obj(c, "exercise"), "q_num"), "complete_question", String.valueOf(answered(u, c)), "progress", complete * 100 / videos + "%"));
                }
                return obj("course", rows);
            }
            case "getLastVideoSee": {
                JsonObject last = null;
                JsonObject plays = u == null ? new JsonObject() : obj(u, "plays");
                for (String vid : plays.keySet()) {
                    if (last == null || i(obj(plays, vid), "seq") > i(last, "seq")) last = obj(plays, vid);
                }
                if (last == null) return obj("have", 0, "position", 0, "ad", db.get("last_see_ad"));
                JsonObject v = video("vid", s(last, "vid"));
                return obj("have", 1, "position", i(last, "position"), "video_title", s(v, "title"), "chapter_id", i(last, "cid"),
                        "video_id", i(v, "vid"), "ad", db.get("last_see_ad"));
            }
            case "postPlayEnd": {
                me(r);
                JsonObject v = video("vid", r.p("vid"));
                if (v == null) throw error("视频不存在");
                JsonObject rec = obj(obj(u, "plays"), s(v, "vid"));
                int position = r.p("position") == null ? 0 : (int) Double.parseDouble(r.p("position"));
                rec.addProperty("vid", s(v, "vid"));
                rec.addProperty("cid", i(v, "cid"));
                rec.addProperty("position", position);
                rec.addProperty("watched", i(rec, "watched") + r.n("watch_time"));
                rec.addProperty("seq", ++seq);
                if (position >= i(v, "duration") - 5 || i(rec, "watched") >= i(v, "duration") * 9 / 10) rec.addProperty("complete", true);
                return null;
            }
            case "commitCourseEvaluation": {
                me(r);
                int score = r.n("score");
                if (score < 1 || score > 5) throw error("评分应为1到5星");
                if (course(r.n("cid")) == null) throw error("课程不存在");
                obj(u, "stars").addProperty(String.valueOf(r.n("cid")), score);
                return null;
            }
            case "postVideoLike": {
                me(r);
                JsonObject v = video("vid", r.p("vid"));
                if (v == null) throw error("视频不存在");
                if (arr(u, "video_likes").contains(new JsonPrimitive(s(v, "vid")))) throw error("您已经为本视频点过赞了");
                arr(u, "video_likes").add(s(v, "vid"));
                v.addProperty("like", i(v, "like") + 1);
                return null;
            }
            case "getVideoCommentData": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : list(db, "comments")) {
                    if (i(c, "vid") != r.n("vid")) continue;
                    rows.add(0, commentRow(u, c));
                }
                return obj("data", page(rows, r.n("page"), r.n("page_size") > 0 ? r.n("page_size") : 20));
            }
            case "submitVideoComment": {
                me(r);
                String content = r.p("content");
                if (content == null || content.trim().isEmpty()) throw error("评论内容不能为空");
                if (content.length() > 100) throw error("不能超过100字");
                if (video("vid", String.valueOf(r.n("vid"))) == null) throw error("视频不存在");
                int id = list(db, "comments").size() + 1;
                String pic = null;
                try {
                    byte[] bytes = Base64.getDecoder().decode(String.valueOf(r.p("pid")).replaceAll("\\s", ""));
                    if (ImageIO.read(new ByteArrayInputStream(bytes)) != null) {
                        uploads.put("uploads/comment_" + id + ".png", bytes);
                        pic = base + "uploads/comment_" + id + ".png";
                    }
                } catch (IllegalArgumentException | IOException e) {
                    pic = null;
                }
                arr(db, "comments").add(obj("id", id, "vid", r.n("vid"), "uid", s(u, "uid"), "content", content, "pic", pic,
                        "create_time", String.valueOf(System.currentTimeMillis() / 1000), "likes", new JsonArray()));
                return null;
            }
            case "commitCommentLike": {
                me(r);
                JsonObject c = find(db, "comments", "id", r.n("comment_id"));
                if (c == null) throw error("评论不存在");
                if (arr(c, "likes").contains(new JsonPrimitive(s(u, "uid")))) throw error("您已经点过赞了");
                arr(c, "likes").add(s(u, "uid"));
                return null;
            }
            case "getCommentDetail": {
                JsonObject c = find(db, "comments", "id", r.n("comment_id"));
                if (c == null) throw error("评论不存在");
                JsonArray replies = new JsonArray();
                for (JsonObject x : list(db, "comments")) if (i(x, "reply_to") == i(c, "id")) replies.add(commentRow(u, x));
                return obj("comment", commentRow(u, c), "replies", replies);
            }
            case "getMyWorks": {
                String uid = s(me(r), "uid");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject w : list(db, "works")) {
                    if (!uid.equals(s(w, "uid"))) continue;
                    rows.add(0, obj("id", s(w, "id"), "cp_id", s(w, "id"), "pic_url", base + s(w, "file"), "avatar", s(u, "avatar"),
                            "nick", s(u, "nick"), "ai_points", s(w, "ai_points"), "hold_days", String.valueOf(i(u, "days")),
                            "praise_amount", String.valueOf(arr(w, "praisers").size()),
                            "is_praised", arr(w, "praisers").contains(new JsonPrimitive(uid)) ? "1" : "0"));
                }
                int n = Math.max(r.n("page"), 1), last = Math.max((rows.size() + PAGE - 1) / PAGE, 1);
                JsonArray data = page(rows, n, PAGE);
                return obj("data", data, "page", obj("count", data.size(), "current_page", String.valueOf(n), "last_page", last,
                        "next_page", n < last ? n + 1 : 0, "page_size", PAGE, "pre_page", n - 1, "total", rows.size()));
            }
            case "getOrderList": {
                // newest first; type "0": only the orders waiting for payment
                String uid = s(me(r), "uid");
                JsonArray rows = new JsonArray();
                List<JsonObject> orders = list(db, "orders");
                for (int k = orders.size() - 1; k >= 0; k--) {
                    JsonObject o = orders.get(k);
                    boolean paid = o.get("paid").getAsBoolean();
                    if (!uid.equals(s(o, "uid")) || paid && "0".equals(r.p("type"))) continue;
                    rows.add(obj("id", s(o, "id"), "title", s(o, "title"), "price", s(o, "price"), "is_pay", paid ? 1 : 0));
                }
                return rows;
            }
            case "getWordDetail": {
                JsonObject w = find(db, "words", "word", r.p("word"));
                if (w == null) throw error("暂无该字的讲解视频");
                JsonObject c = course(i(w, "course"));
                JsonArray rels = new JsonArray();
                for (JsonElement id : arr(w, "rels")) {
                    JsonObject rc = course(id.getAsInt());
                    rels.add(obj("id", s(rc, "id"), "title", s(rc, "title"), "pic_url", pic("course", rc), "is_buy", bought(u, i(rc, "id")) ? 1 : 0));
                }
                return obj("word", obj("id", s(w, "id"), "price", s(w, "price"), "pl_id", s(w, "pl_id"),
                        "is_buy", u != null && arr(u, "words").contains(w.get("id")) ? 1 : 0),
                        "course", obj("id", s(c, "id"), "title", s(c, "title"), "pic_url", pic("course", c), "is_buy", bought(u, i(c, "id")) ? 1 : 0),
                        "course_rels", rels);
            }
            case "getNumShopCar":
                return obj("count", arr(me(r), "cart").size());
            case "postAddShopCar": {
                me(r);
                int cid = r.n("cid"), pkg = r.n("package_id");
                if (cid > 0 ? course(cid) == null : find(db, "packages", "id", pkg) == null) throw error("商品不存在");
                if (cid > 0 && bought(u, cid) || cid <= 0 && arr(u, "packages").contains(new JsonPrimitive(pkg))) throw error("您已购买，无需加入购物车");
                boolean exist = inCart(u, cid, pkg);
                if (!exist) arr(u, "cart").add(obj("cid", Math.max(cid, 0), "package_id", cid > 0 ? 0 : pkg));
                return obj("exist", exist ? 1 : 0);
            }
            case "postDelShopCar": {
                JsonArray cart = arr(me(r), "cart");
                for (int k = cart.size() - 1; k >= 0; k--) {
                    JsonObject item = cart.get(k).getAsJsonObject();
                    if (r.n("cid") > 0 ? i(item, "cid") == r.n("cid") : i(item, "package_id") == r.n("package_id")) cart.remove(k);
                }
                return new JsonObject();
            }
            case "postSubmitOrder":
                return submitOrder(me(r), r.p("cid"), r.p("goods_id"), r.p("word_id"));
            case "getServerAliPayInfo":
            case "getServerWXPayInfo": {
                JsonObject o = find(db, "orders", "id", r.p("order_no"));
                if (o == null || !s(o, "uid").equals(s(me(r), "uid"))) throw error("订单不存在");
                if (o.get("paid").getAsBoolean()) throw error("订单已支付");
                JsonObject pay = db.getAsJsonObject("pay");
                JsonObject info = name.equals("getServerAliPayInfo")
                        ? obj("partner", s(pay, "partner"), "seller_id", s(pay, "seller_id"), "out_trade_no", s(o, "id"), "subject", s(o, "title"),
                        "body", o.has("body") ? s(o, "body") : s(o, "title"), "total_fee", s(o, "price"), "notify_url", s(pay, "notify_url"))
                        : obj("appid", s(pay, "appid"), "partnerid", s(pay, "partnerid"), "prepayid", "wx" + s(o, "id"),
                        "packagevalue", "Sign=WXPay", "noncestr", Long.toHexString(random.nextLong()),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign is the SHA-1 hex of this JSON text, made without any merchant key.
                // Alipay's SDK expects an RSA signature over sorted key=value pairs. WeChat Pay's
                // app call expects an MD5 or HMAC-SHA256 signature made with the API key, and a
                // prepayid issued by WeChat. Neither SDK would accept these parameters for a real
                // payment.
                info.addProperty("sign", sha1(info.toString()));
                return info;
            }
            case "getCreditsStore": {
                List<JsonObject> gifts = list(db, "gifts");
                for (String key : new String[]{"new", "price_order", "exchange"}) {
                    if (r.p(key) == null) continue;
                    String field = key.equals("new") ? "pid" : key.equals("price_order") ? "price" : "exchange_num";
                    Comparator<JsonObject> by = Comparator.comparingInt(g -> Integer.parseInt(s(g, field)));
                    gifts.sort(r.n(key) == 2 ? by.reversed() : by);
                }
                return obj("products", page(gifts, r.n("page"), PAGE), "image_path", base + "img/gifts/",
                        "credits", u == null ? 0 : i(u, "credits"), "address_counts", u == null ? 0 : arr(u, "addresses").size());
            }
            case "getGoodsData": {
                JsonObject g = find(db, "gifts", "pid", r.p("pid"));
                if (g == null) throw error("礼品不存在");
                return obj("title", s(g, "title"), "price", s(g, "price"), "image", base + "img/gifts/" + s(g, "image"),
                        "favorite", u != null && arr(u, "favorites").contains(g.get("pid")) ? 1 : 0);
            }
            case "addFavoriteGift":
            case "removeFavoriteGift": {
                me(r);
                JsonObject g = find(db, "gifts", "pid", r.p("pid"));
                if (g == null) throw error("礼品不存在");
                arr(u, "favorites").remove(g.get("pid"));
                if (name.equals("addFavoriteGift")) arr(u, "favorites").add(g.get("pid"));
                return null;
            }
            case "getCreditsDetailData": {
                me(r);
                List<JsonObject> logs = new ArrayList<>();
                String type = r.p("type"), start = r.p("start"), end = r.p("end");
                for (JsonObject l : list(u, "credit_log")) {
                    String day = s(l, "create_time").substring(0, 10);
                    if ((type == null || type.equals("0") || type.equals(s(l, "type"))) && (start == null || day.compareTo(start) >= 0)
                            && (end == null || day.compareTo(end) <= 0)) logs.add(0, l);
                }
                return obj("types", db.get("credit_types"), "logs", page(logs, r.n("page"), PAGE));
            }
            case "getCreditsOrder": {
                me(r);
                JsonArray rows = new JsonArray();
                String status = r.p("status"), start = r.p("start"), end = r.p("end");
                for (JsonObject e : list(u, "exchanges")) {
                    String day = s(e, "createTime").substring(0, 10);
                    if ((status == null || status.equals(s(e, "state"))) && (start == null || day.compareTo(start) >= 0)
                            && (end == null || day.compareTo(end) <= 0)) rows.add(e);
                }
                return rows;
            }
            case "getCreditsTaskData": {
                me(r);
                return obj("novice", tasks(u, "novice"),
                        "daily", obj("login", tasks(u, "daily.login"), "others", tasks(u, "daily.others")),
                        "cumulative", obj("login", tasks(u, "cumulative.login"), "listen", tasks(u, "cumulative.listen"),
                                "exercise", tasks(u, "cumulative.exercise"), "recharge", db.get("recharge")));
            }
            case "getSuperCoinTaskData": {
                me(r);
                JsonArray rows = tasks(u, "coins");
                for (JsonObject t : list(rows)) t.addProperty("get_ids", Integer.parseInt(s(t, "get_ids")));
                return rows;
            }
            case "getTaskMessage": {
                me(r);
                JsonObject t = find(db, "tasks", "id", r.n("get_ids"));
                if (t == null) throw error("任务不存在");
                if (!done(u, s(t, "cond"))) throw error("任务尚未完成");
                if (claimed(u, t)) throw error("奖励已领取");
                arr(u, "claims").add(claimKey(t));
                credit(u, Integer.parseInt(s(t, "credits")), Integer.parseInt(s(t, "coins")), s(t, "title"), "2");
                return obj("credits", s(t, "credits"), "coins", s(t, "coins"));
            }
            case "postShareLog":
                if (u != null && !arr(u, "share_days").contains(new JsonPrimitive(LocalDate.now().toString()))) {
                    arr(u, "share_days").add(LocalDate.now().toString());
                }
                return null;
            case "getCashBackListInfo":
                return obj("list", page(list(me(r), "cashback"), r.n("page"), PAGE), "account", s(u.getAsJsonObject("cashback_account"), "account"));
            case "bindCashBackAccount":
                me(r);
                if (r.p("account") == null || r.p("realname") == null) throw error("请填写支付宝账号和真实姓名");
                u.add("cashback_account", obj("account", r.p("account"), "realname", r.p("realname")));
                return null;
            case "getAddressData": {
                JsonObject a = find(me(r), "addresses", "id", r.p("id"));
                if (a == null) throw error("地址不存在");
                return a;
            }
            case "getAddressList":
                return arr(me(r), "addresses");
            case "postCreditsOrder": {
                JsonObject g = find(db, "gifts", "pid", r.p("pid"));
                if (g == null) throw error("礼品不存在");
                int num = r.n("num"), total = num * Integer.parseInt(s(g, "price"));
                if (num < 1) throw error("兑换数量不正确");
                JsonObject a = find(me(r), "addresses", "id", r.p("address_id"));
                if (a == null) throw error(arr(u, "addresses").size() == 0 ? "请先添加收货地址" : "请选择收货地址");
                if (total > i(u, "credits")) throw error("积分不足");
                credit(u, -total, 0, "兑换 " + s(g, "title"), "3");
                g.addProperty("exchange_num", String.valueOf(Integer.parseInt(s(g, "exchange_num")) + num));
                Date now = new Date();
                JsonObject e = obj("id", String.valueOf(++seq), "name", s(g, "title") + (num > 1 ? " ×" + num : ""), "credits", total,
                        "image", base + "img/gifts/" + s(g, "image"), "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now),
                        "state", "1", "orderNo", "EX" + new SimpleDateFormat("yyyyMMdd").format(now) + seq, "receiver", s(a, "realname"),
                        "address", s(a, "province_name") + s(a, "city_name") + s(a, "area_name") + s(a, "address"), "remark", "待发货");
                arr(u, "exchanges").add(e);
                return obj("orderNo", s(e, "orderNo"));
            }
            case "postAddress":
                return address(me(r), r);
            case "postAiPhoto": {
                me(r);
                byte[] photo = r.files.get("hdw");
                if (photo == null) throw error("请上传图片");
                String ext = String.valueOf(r.fileNames.get("hdw")).toLowerCase().endsWith(".png") ? "png" : "jpg";
                return obj("cp_id", i(newWork(u, photo, ext), "id"));
            }
            case "getWorksDetail":
                return worksDetail(u, r.n("cp_id"));
            case "getWorksSquare":
            case "getWorksRecognition": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject w : list(db, "works")) {
                    if (w.get(name.equals("getWorksSquare") ? "shared" : "recognized").getAsBoolean()) {
                        JsonObject by = user(s(w, "uid"));
                        rows.add(0, obj("id", s(w, "id"), "cp_id", s(w, "id"), "pic_url", base + s(w, "file"), "avatar", s(by, "avatar"),
                                "nick", s(by, "nick"), "ai_points", s(w, "ai_points"), "hold_days", String.valueOf(i(by, "days")),
                                "praise_amount", String.valueOf(arr(w, "praisers").size()),
                                "is_praised", u != null && arr(w, "praisers").contains(new JsonPrimitive(s(u, "uid"))) ? "1" : "0"));
                    }
                }
                if (name.equals("getWorksRecognition")) rows.sort(Comparator.comparingInt((JsonObject w) -> -i(w, "ai_points")));
                return page(rows, r.n("page"), PAGE);
            }
            case "praise": {
                me(r);
                JsonObject w = find(db, "works", "id", r.n("id"));
                if (w == null) throw error("作品不存在");
                JsonPrimitive uid = new JsonPrimitive(s(u, "uid"));
                boolean praised = !arr(w, "praisers").remove(uid);
                if (praised) arr(w, "praisers").add(uid);
                return obj("praise_amount", String.valueOf(arr(w, "praisers").size()), "is_praised", praised ? 1 : 0);
            }
            case "share": {
                me(r);
                JsonObject w = find(db, "works", "id", r.n("id"));
                if (w == null || !s(w, "uid").equals(s(u, "uid"))) throw error("只能分享自己的作品");
                w.addProperty("shared", true);
                return null;
            }
            case "postContribute": {
                if (r.p("text") == null && r.files.get("file") == null) throw error("内容不能为空");
                JsonObject c = obj("id", r.n("id"), "uid", u == null ? null : s(u, "uid"), "text", r.p("text"));
                if (r.files.get("file") != null) {
                    String key = "uploads/contribute_" + (++seq) + ".jpg";
                    uploads.put(key, r.files.get("file"));
                    c.addProperty("pic", base + key);
                }
                arr(db, "contributions").add(c);
                return null;
            }
            case "getExerciseData": {
                me(r);
                JsonObject v = video("vid", String.valueOf(r.p("vid"))), c = null;
                for (JsonObject x : list(db, "courses")) if (String.valueOf(r.p("vid")).equals(s(obj(x, "exercise"), "id"))) c = x;
                if (v == null && c == null) throw error("练习不存在");
                JsonArray rows = new JsonArray();
                for (JsonObject x : v != null ? Arrays.asList(v) : list(c, "videos")) {
                    for (int n = 1; n <= Integer.parseInt(s(x, "question_num")); n++) rows.add(question(x, n, s(answers(u, s(x, "vid")), String.valueOf(n))));
                }
                return obj("questions", rows);
            }
            case "getExerciseOnceDay": {
                me(r);
                JsonObject p = practice(u);
                JsonArray rows = new JsonArray();
                for (String qid : dailySet()) rows.add(question(video("vid", qid.split("-")[0]), Integer.parseInt(qid.split("-")[1]), s(obj(p, "answers"), qid)));
                String last = String.valueOf(s(p, "last"));
                boolean going = last.equals(LocalDate.now().toString()) || last.equals(LocalDate.now().minusDays(1).toString());
                return obj("continue_days", going ? i(p, "streak") : 0, "count", i(p, "count"), "rank", rank(u), "credits", i(u, "credits"),
                        "add_count", obj(p, "answers").size(), "add_rank", i(p, "rank") - rank(u), "add_credits", i(p, "credits"), "questions", rows);
            }
            case "postExerciseAnswer": {
                me(r);
                String qid = String.valueOf(r.p("qid")), answer = r.p("answer");
                JsonObject v = qid.matches("\\d+-\\d+") ? video("vid", qid.split("-")[0]) : null;
                int n = v == null ? 0 : Integer.parseInt(qid.split("-")[1]);
                if (v == null || n < 1 || n > Integer.parseInt(s(v, "question_num"))) throw error("题目不存在");
                if (answer == null || !answer.matches("[A-D]")) throw error("请选择答案");
                boolean daily = r.n("daily") == 1;
                JsonObject p = daily ? practice(u) : null;
                if (daily && !dailySet().contains(qid)) throw error("不是今日的练习题");
                // only the first answer of a question counts; completing a video's questions or the day's set earns credits once
                JsonObject answers = daily ? obj(p, "answers") : answers(u, s(v, "vid"));
                String key = daily ? qid : String.valueOf(n);
                boolean first = !answers.has(key);
                int got = 0;
                if (first) {
                    answers.addProperty(key, answer);
                    if (daily) p.addProperty("count", i(p, "count") + 1);
                    if (daily && answers.size() == DAILY) {
                        p.addProperty("streak", LocalDate.now().minusDays(1).toString().equals(s(p, "last")) ? i(p, "streak") + 1 : 1);
                        p.addProperty("last", LocalDate.now().toString());
                        p.addProperty("credits", got = EXERCISE_CREDITS);
                        credit(u, got, 0, "每日一练", "2");
                    } else if (!daily && answers.size() == Integer.parseInt(s(v, "question_num"))) {
                        credit(u, got = EXERCISE_CREDITS, 0, "完成练习 " + s(v, "title"), "2");
                    }
                }
                String right = right(i(v, "vid"), n);
                return obj("right", right, "correct", right.equals(answer) ? 1 : 0, "first", first ? 1 : 0, "credits", got);
            }
            default:
                throw new UnsupportedOperationException(name);
        }
    }

    /** A comment as the comment lists show it; "reply" counts the comments that answer it (their "reply_to" is its id). */
    private JsonObject commentRow(JsonObject u, JsonObject c) {
        JsonObject by = user(s(c, "uid"));
        int replies = 0;
        for (JsonObject x : list(db, "comments")) if (i(x, "reply_to") == i(c, "id")) replies++;
        return obj("id", s(c, "id"), "avatar", s(by, "avatar"), "picUrl", s(c, "pic"), "nick", s(by, "nick"),
                "create_time", s(c, "create_time"), "content", s(c, "content"), "reply", String.valueOf(replies),
                "like", String.valueOf(arr(c, "likes").size()),
                "is_like", u != null && arr(c, "likes").contains(new JsonPrimitive(s(u, "uid"))) ? "1" : "0");
    }

    private JsonObject login(Req r, JsonObject u) {
        String today = LocalDate.now().toString(), last = s(u, "last_login");
        int got = 0;
        if (!today.equals(last)) {
            u.addProperty("days", LocalDate.now().minusDays(1).toString().equals(last) ? i(u, "days") + 1 : 1);
            u.addProperty("last_login", today);
            got = i(db, "login_credits");
            credit(u, got, 0, "每日登录", "1");
        }
        r.csrfOut = issueCsrf();
        return obj("token", issueToken(s(u, "uid")), "user_id", s(u, "uid"), "cridits", got, "days", i(u, "days"));
    }

    private String issueToken(String uid) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, new Tok(uid));
        return t;
    }

    private String issueCsrf() {
        String c = Long.toHexString(random.nextLong());
        csrfs.add(c);
        return c;
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw error("手机号格式不正确");
        return phone;
    }

    private void credit(JsonObject u, int credits, int coins, String desc, String type) {
        u.addProperty("credits", i(u, "credits") + credits);
        u.addProperty("coins", i(u, "coins") + coins);
        if (credits != 0) {
            arr(u, "credit_log").add(obj("id", String.valueOf(++seq), "credits", (credits > 0 ? "+" : "") + credits, "desc", desc,
                    "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "type", type));
        }
    }

    // ---- catalogue ----

    private JsonObject course(int id) {
        return find(db, "courses", "id", id);
    }

    /** A video (with its course id as "cid") by "vid" or "pl_id". */
    private JsonObject video(String key, String value) {
        for (JsonObject c : list(db, "courses")) {
            for (JsonObject v : list(c, "videos")) {
                if (s(v, key).equals(value)) {
                    v.addProperty("cid", i(c, "id"));
                    return v;
                }
            }
        }
        return null;
    }

    private String pic(String kind, JsonObject o) {
        return base + "img/" + kind + "_" + s(o, kind.equals("video") ? "vid" : "id") + ".png";
    }

    private boolean bought(JsonObject u, int cid) {
        if (u == null) return false;
        if (arr(u, "courses").contains(new JsonPrimitive(cid))) return true;
        for (JsonElement p : arr(u, "packages")) {
            if (arr(find(db, "packages", "id", p.getAsInt()), "courses").contains(new JsonPrimitive(cid))) return true;
        }
        return false;
    }

    /** Whether the user has watched the video to its end. */
    private static boolean played(JsonObject u, String vid) {
        JsonObject rec = obj(u, "plays").getAsJsonObject(vid);
        return rec != null && rec.has("complete");
    }

    private boolean inCart(JsonObject u, int cid, int pkg) {
        if (u == null) return false;
        for (JsonObject item : list(u, "cart")) {
            if (cid > 0 ? i(item, "cid") == cid : i(item, "package_id") == pkg) return true;
        }
        return false;
    }

    private JsonObject courseRow(JsonObject u, JsonObject c) {
        return obj("id", i(c, "id"), "mid", i(c, "mid"), "title", s(c, "title"), "pic_url", pic("course", c), "price", s(c, "price"),
                "videos", arr(c, "videos").size(), "q_num", s(obj(c, "exercise"), "q_num"), "in_cart", inCart(u, i(c, "id"), 0) ? 1 : 0);
    }

    private JsonObject chapters(JsonObject u, int subject, int version, int grade, int module) {
        JsonArray versions = new JsonArray(), allGrades = new JsonArray();
        for (JsonObject v : list(db, "versions")) for (JsonElement g : arr(v, "grades")) if (!allGrades.contains(g)) allGrades.add(g);
        versions.add(obj("id", -1, "name", "全部", "grades", allGrades));
        versions.addAll(db.getAsJsonArray("versions"));
        JsonArray modules = new JsonArray(), courses = new JsonArray(), packages = new JsonArray();
        for (JsonObject m : list(db, "modules")) if (subject == 8 || i(m, "subject") == subject) modules.add(obj("id", i(m, "id"), "name", s(m, "name")));
        for (JsonObject c : list(db, "courses")) {
            if (subject != 8 && i(c, "subject") == subject && (version == -1 || i(c, "version") == version)
                    && (grade == -1 || i(c, "grade") == grade) && (module == -1 || i(c, "mid") == module)) courses.add(courseRow(u, c));
        }
        for (JsonObject p : list(db, "packages")) {
            if (subject != 8 && i(p, "subject") != subject) continue;
            JsonArray rows = new JsonArray();
            for (JsonElement id : arr(p, "courses")) rows.add(courseRow(u, course(id.getAsInt())));
            packages.add(obj("id", s(p, "id"), "mid", i(p, "mid"), "title", s(p, "title"), "pic_url", pic("package", p), "desc", s(p, "desc"),
                    "price", s(p, "price"), "yprice", s(p, "yprice"), "desc_img", base + "img/desc_package_" + s(p, "id") + ".png", "courses", rows,
                    "in_cart", inCart(u, 0, i(p, "id")) ? 1 : 0));
        }
        return obj("versions", versions, "course", courses, "packages", packages, "modules", modules);
    }

    private JsonObject courseDetail(JsonObject u, JsonObject c) {
        if (c == null) throw error("课程不存在");
        String cid = s(c, "id");
        JsonArray videos = new JsonArray();
        int complete = 0, lastStudy = 0, lastSeq = -1, questions = 0, answered = 0;
        String tryVideo = null;
        List<JsonObject> list = list(c, "videos");
        for (int k = 0; k < list.size(); k++) {
            JsonObject v = list.get(k);
            JsonObject rec = u == null ? null : obj(u, "plays").getAsJsonObject(s(v, "vid"));
            if (rec != null && rec.has("complete")) complete++;
            if (rec != null && i(rec, "seq") > lastSeq) {
                lastSeq = i(rec, "seq");
                lastStudy = k;
            }
            if (tryVideo == null && "1".equals(s(v, "isfree"))) tryVideo = s(v, "pl_id");
            questions += Integer.parseInt(s(v, "question_num"));
            int done = u == null ? 0 : answers(u, s(v, "vid")).size();
            answered += done;
            videos.add(obj("dateline", s(v, "dateline"), "vid", s(v, "vid"), "pl_id", s(v, "pl_id"), "title", s(v, "title"), "img", pic("video", v),
                    "question_num", s(v, "question_num"), "complete_question", done,
                    "liked", u != null && arr(u, "video_likes").contains(new JsonPrimitive(s(v, "vid"))) ? 1 : 0,
                    "like", String.valueOf(i(v, "like")), "isfree", s(v, "isfree"), "is_complete", rec != null && rec.has("complete") ? "1" : "0",
                    "last_position", rec == null ? null : String.valueOf(i(rec, "position"))));
        }
        double stars = c.get("star").getAsDouble() * i(c, "star_count");
        int count = i(c, "star_count");
        for (JsonObject x : list(db, "users")) {
            if (obj(x, "stars").has(cid)) {
                stars += i(obj(x, "stars"), cid);
                count++;
            }
        }
        JsonObject ex = obj(c, "exercise");
        return obj("videos", videos, "title", s(c, "title"), "pic_url", pic("course", c), "mprice", s(c, "price"), "y_mprice", s(c, "yprice"),
                "desc_img", base + "img/desc_" + cid + ".png", "desc", s(c, "desc"), "author", s(c, "author"), "is_buy", bought(u, i(c, "id")) ? 1 : 0,
                "last_study", lastStudy, "in_cart", inCart(u, i(c, "id"), 0) ? 1 : 0, "user_star", u == null ? 0 : i(obj(u, "stars"), cid),
                "complete_video", complete, "complete_question", answered, "video_num", String.valueOf(list.size()),
                "total_video_num", String.valueOf(Math.max(list.size(), i(c, "total_videos"))), "question_num", String.valueOf(questions),
                "star", String.format(Locale.ROOT, "%.1f", stars / count), "buyer_num", i(c, "buyers"),
                "exercise", obj("id", s(ex, "id"), "q_num", s(ex, "q_num"), "do", String.valueOf(answered)), "try_video", tryVideo == null ? null : obj("pl_id", tryVideo));
    }

    private JsonObject home(JsonObject u) {
        JsonArray temais = new JsonArray(), frees = new JsonArray(), modules = new JsonArray(), hots = new JsonArray();
        List<JsonObject> courses = list(db, "courses");
        for (JsonObject c : courses) {
            if (c.has("temai")) temais.add(obj("id", s(c, "id"), "pic_url", pic("course", c), "title", s(c, "title"), "mprice", s(c, "price"), "y_mprice", s(c, "yprice")));
            for (JsonObject v : list(c, "videos")) {
                if ("1".equals(s(v, "isfree"))) {
                    frees.add(obj("pl_id", s(v, "pl_id"), "id", s(v, "vid"), "title", s(v, "title"), "img", pic("video", v),
                            "duration", String.format(Locale.ROOT, "%02d:%02d", i(v, "duration") / 60, i(v, "duration") % 60)));
                }
            }
        }
        for (JsonObject m : list(db, "modules")) {
            JsonArray chapters = new JsonArray();
            for (JsonObject c : courses) {
                if (i(c, "mid") != i(m, "id")) continue;
                chapters.add(obj("id", s(c, "id"), "cid", s(c, "id"), "desc", s(c, "desc"), "have_buy", bought(u, i(c, "id")) ? "1" : "0",
                        "img2", pic("course", c), "in_cart", inCart(u, i(c, "id"), 0) ? "1" : "0", "mid", s(c, "mid"), "pic_url", pic("course", c),
                        "posts", s(c, "posts"), "mprice", s(c, "price"), "q_num", s(obj(c, "exercise"), "q_num"), "sid", s(c, "subject"),
                        "title", s(c, "title"), "total_videos", String.valueOf(i(c, "total_videos")), "version", s(c, "version"),
                        "videos", String.valueOf(arr(c, "videos").size()), "y_mprice", s(c, "yprice"), "buyers", i(c, "buyers")));
            }
            if (chapters.size() > 0) modules.add(obj("id", s(m, "id"), "name", s(m, "name"), "chapters", chapters));
        }
        courses.sort(Comparator.comparingInt((JsonObject c) -> -i(c, "buyers")));
        for (JsonObject c : courses.subList(0, 4)) {
            hots.add(obj("id", s(c, "id"), "pic_url", pic("course", c), "title", s(c, "title"), "q_num", s(obj(c, "exercise"), "q_num"),
                    "videos", String.valueOf(arr(c, "videos").size()), "total_videos", String.valueOf(i(c, "total_videos")),
                    "price", s(c, "price"), "yprice", s(c, "yprice"), "buyers", i(c, "buyers")));
        }
        return obj("ads", db.get("home_ads"), "subject", db.get("subjects"), "temais", temais, "frees", frees, "module", modules, "hots", hots);
    }

    // ---- orders, tasks, addresses ----

    private JsonObject submitOrder(JsonObject u, String cid, String goodsId, String wordId) {
        if (cid != null && cid.contains(",") || goodsId != null && (cid != null || goodsId.contains(","))) {
            // several courses and packages (the cart's checkout): one order, one line per course or package
            JsonArray refs = new JsonArray(), packages = new JsonArray();
            List<String> lines = new ArrayList<>();
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            for (String one : cid == null ? new String[0] : cid.split(",")) {
                JsonObject c = course(Integer.parseInt(one));
                if (c == null) throw error("商品不存在");
                if (bought(u, i(c, "id"))) throw error("您已购买该商品");
                refs.add(i(c, "id"));
                lines.add(s(c, "title") + "  ¥" + s(c, "price"));
                total = total.add(new java.math.BigDecimal(s(c, "price")));
            }
            for (String one : goodsId == null ? new String[0] : goodsId.split(",")) {
                JsonObject p = find(db, "packages", "id", one);
                if (p == null) throw error("商品不存在");
                if (arr(u, "packages").contains(p.get("id"))) throw error("您已购买该商品");
                packages.add(p.get("id"));
                lines.add(s(p, "title") + "  ¥" + s(p, "price"));
                total = total.add(new java.math.BigDecimal(s(p, "price")));
            }
            String id = "YB" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq);
            arr(db, "orders").add(obj("id", id, "uid", s(u, "uid"), "kind", "courses", "refs", refs, "packages", packages, "price", total.toPlainString(),
                    "title", lines.size() + "件商品", "body", String.join("\n", lines), "paid", false));
            return obj("id", id);
        }
        String kind = cid != null ? "course" : goodsId != null ? (find(db, "recharges", "id", goodsId) != null ? "recharge" : "package")
                : wordId != null ? "word" : null;
        if (kind == null) throw error("请选择要购买的商品");
        JsonObject item = kind.equals("course") ? course(Integer.parseInt(cid)) : kind.equals("recharge") ? find(db, "recharges", "id", goodsId)
                : kind.equals("package") ? find(db, "packages", "id", Integer.parseInt(goodsId)) : find(db, "words", "id", wordId);
        if (item == null) throw error("商品不存在");
        boolean owned = kind.equals("course") ? bought(u, i(item, "id"))
                : !kind.equals("recharge") && arr(u, kind.equals("package") ? "packages" : "words").contains(item.get("id"));
        if (owned) throw error("您已购买该商品");
        String id = "YB" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq);
        arr(db, "orders").add(obj("id", id, "uid", s(u, "uid"), "kind", kind, "ref", item.get("id"), "price", s(item, "price"),
                "title", kind.equals("word") ? "单字讲解「" + s(item, "word") + "」" : s(item, "title"), "paid", false));
        return obj("id", id);
    }

    private JsonArray tasks(JsonObject u, String group) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : list(db, "tasks")) {
            if (!group.equals(s(t, "group"))) continue;
            rows.add(obj("id", s(t, "id"), "title", s(t, "title"), "description", s(t, "description"), "credits", s(t, "credits"),
                    "coins", s(t, "coins"), "get_ids", claimed(u, t) ? "0" : s(t, "id"), "type", group,
                    "complete", done(u, s(t, "cond")) ? 1 : 0, "jump", i(t, "jump")));
        }
        return rows;
    }

    private String claimKey(JsonObject t) {
        return s(t, "id") + (t.has("daily") ? "@" + LocalDate.now() : "");
    }

    private boolean claimed(JsonObject u, JsonObject t) {
        return arr(u, "claims").contains(new JsonPrimitive(claimKey(t)));
    }

    private boolean done(JsonObject u, String cond) {
        String uid = s(u, "uid"), today = LocalDate.now().toString();
        switch (cond) {
            case "login":
                return true;
            case "profile":
                return s(u, "nick") != null && s(u, "grade") != null;
            case "buy":
                return arr(u, "courses").size() + arr(u, "packages").size() + arr(u, "words").size() > 0;
            case "share":
                return arr(u, "share_days").contains(new JsonPrimitive(today));
            case "days3":
                return i(u, "days") >= 3;
            case "comment":
                for (JsonObject c : list(db, "comments")) {
                    if (uid.equals(s(c, "uid")) && LocalDate.ofEpochDay(Long.parseLong(s(c, "create_time")) / 86400).toString().equals(today)) return true;
                }
                return false;
            case "study":
                for (String vid : obj(u, "plays").keySet()) if (played(u, vid)) return true;
                return false;
            case "ai":
                return find(db, "works", "uid", uid) != null;
            default:
                return false;
        }
    }

    private Object address(JsonObject u, Req r) {
        String path = r.path.substring("mobile/credits/".length());
        JsonArray addresses = arr(u, "addresses");
        String id = path.contains("/") ? path.substring(path.indexOf('/') + 1) : null;
        JsonObject a = id == null ? null : find(u, "addresses", "id", id);
        if (!path.equals("add_address") && a == null) throw error("地址不存在");
        if (path.startsWith("remove_address/")) {
            addresses.remove(a);
            return null;
        }
        if (!path.equals("add_address") && !path.startsWith("edit_address/")) throw new UnsupportedOperationException(path);
        for (String k : new String[]{"province_id", "city_id", "area_id", "address", "realname", "mobile"}) {
            if (r.p(k) == null) throw error("请填写完整的收货信息");
        }
        phone(r.p("mobile"));
        if (a == null) {
            a = obj("id", String.valueOf(++seq));
            addresses.add(a);
        }
        for (String k : new String[]{"province", "city", "area"}) {
            a.addProperty(k + "_id", r.p(k + "_id"));
            a.addProperty(k + "_name", regions.getOrDefault(r.p(k + "_id"), r.p(k + "_id")));
        }
        a.addProperty("address", r.p("address"));
        a.addProperty("realname", r.p("realname"));
        a.addProperty("mobile", r.p("mobile"));
        boolean isDefault = "1".equals(r.p("is_default"));
        if (isDefault) for (JsonObject x : list(addresses)) x.addProperty("default", "0");
        a.addProperty("default", isDefault ? "1" : "0");
        return obj("id", s(a, "id"));
    }

    // ---- works ----

    /** Stores a photographed page and its evaluation as a new work of the user. */
    private JsonObject newWork(JsonObject u, byte[] photo, String ext) {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(photo));
        } catch (IOException e) {
            img = null;
        }
        if (img == null) throw error("图片无法识别，请上传JPG或PNG照片");
        int id = arr(db, "works").size() + 1;
        List<String[]> words = new ArrayList<>();
        for (JsonObject w : list(db, "words")) words.add(new String[]{s(w, "id"), s(w, "word")});
        JsonObject work = PageJudge.judge(img, words, base + "uploads/w" + id + "/", base + "img/word_");
        if (work == null) throw error("未识别到书写内容，请重新拍摄");
        int points = Integer.parseInt(s(work, "ai_points")), lower = 0, all = 0;
        for (JsonObject w : list(db, "works")) {
            all++;
            if (Integer.parseInt(s(w, "ai_points")) < points) lower++;
        }
        String file = "uploads/w" + id + "." + ext;
        uploads.put(file, photo);
        work.addProperty("id", id);
        work.addProperty("uid", s(u, "uid"));
        work.addProperty("file", file);
        work.addProperty("defeat", (all == 0 ? 100 : lower * 100 / all) + "%");
        work.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        work.addProperty("shared", false);
        work.addProperty("recognized", false);
        work.add("praisers", new JsonArray());
        arr(db, "works").add(work);
        return work;
    }

    private JsonObject worksDetail(JsonObject u, int id) {
        JsonObject w = find(db, "works", "id", id);
        if (w == null) throw error("作品不存在");
        JsonObject by = user(s(w, "uid"));
        return obj("id", s(w, "id"), "uid", s(w, "uid"), "isdel", "0", "chars", s(w, "chars"), "rows", i(w, "rows"), "cols", i(w, "cols"),
                "defeat", s(w, "defeat"), "rate", s(w, "rate"), "pic_url", base + s(w, "file"), "create_time", s(w, "create_time"),
                "update_time", s(w, "create_time"), "singles", w.get("singles"), "qrcode_img", base + "img/qrcode.png",
                "praise_amount", String.valueOf(arr(w, "praisers").size()),
                "is_praised", u != null && arr(w, "praisers").contains(new JsonPrimitive(s(u, "uid"))) ? 1 : 0,
                "is_mine", u != null && s(u, "uid").equals(s(w, "uid")) ? 1 : 0,
                "ai_comment", s(w, "ai_comment"), "ai_points", s(w, "ai_points"), "user", obj("avatar", s(by, "avatar"), "name", s(by, "nick")));
    }

    // ---- exercises ----

    private static final int DAILY = 3, EXERCISE_CREDITS = 5;
    /** Characters the questions ask about, each with its stroke count. */
    private static final String[] STROKES = {"木4", "水4", "永5", "写5", "字6", "花7", "画8", "学8", "春9", "笔10"};

    /** Question n (from 1) of the video, made from its vid and n: a character's stroke count, four lettered choices. */
    private static JsonObject question(JsonObject v, int n, String answer) {
        int vid = i(v, "vid"), at = right(vid, n).charAt(0) - 'A';
        String ch = character(vid, n);
        int strokes = Integer.parseInt(ch.substring(1));
        JsonArray choices = new JsonArray();
        for (int k = 0; k < 4; k++) choices.add((char) ('A' + k) + ". " + (strokes + k - at) + "画");
        return obj("id", vid + "-" + n, "title", s(v, "title"), "type", "单选题", "content", "「" + ch.charAt(0) + "」字共有几画？",
                "choices", choices, "answer", answer, "right", answer == null ? null : right(vid, n));
    }

    private static String character(int vid, int n) {
        return STROKES[(vid * 7 + n * 3) % STROKES.length];
    }

    private static String right(int vid, int n) {
        return String.valueOf((char) ('A' + (vid + n) % 4));
    }

    /** The user's first answers to the video's questions, by question number. */
    private static JsonObject answers(JsonObject u, String vid) {
        return obj(obj(u, "exercises"), vid);
    }

    /** How many of the course's questions the user has answered. */
    private static int answered(JsonObject u, JsonObject c) {
        int n = 0;
        for (JsonObject v : list(c, "videos")) n += answers(u, s(v, "vid")).size();
        return n;
    }

    /** Today's questions ("vid-n"), picked from all videos' questions by the date, each asking about another character. */
    private List<String> dailySet() {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject c : list(db, "courses")) videos.addAll(list(c, "videos"));
        long day = LocalDate.now().toEpochDay();
        List<String> qids = new ArrayList<>(), chars = new ArrayList<>();
        for (int k = 0; qids.size() < DAILY; k++) {
            JsonObject v = videos.get((int) ((day * 5 + k * 7) % videos.size()));
            int n = 1 + (int) ((day + k) % Integer.parseInt(s(v, "question_num")));
            String ch = character(i(v, "vid"), n);
            if (!chars.contains(ch)) { qids.add(s(v, "vid") + "-" + n); chars.add(ch); }
        }
        return qids;
    }

    /** The user's daily practice (count, streak, last finished day); today's answers, credits and starting rank begin afresh each day. */
    private JsonObject practice(JsonObject u) {
        JsonObject p = obj(u, "practice");
        if (!LocalDate.now().toString().equals(s(p, "day"))) {
            p.addProperty("day", LocalDate.now().toString());
            p.add("answers", new JsonObject());
            p.addProperty("credits", 0);
            p.addProperty("rank", rank(u));
        }
        return p;
    }

    /** 1 + the number of users who have done more daily questions. */
    private int rank(JsonObject u) {
        int rank = 1;
        for (JsonObject x : list(db, "users")) if (i(x.getAsJsonObject("practice"), "count") > i(u.getAsJsonObject("practice"), "count")) rank++;
        return rank;
    }

    // ---- JSON helpers ----

    private JsonObject user(String uid) {
        return find(db, "users", "uid", uid);
    }

    private static String resource(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], json(kv[k + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** The member object k of o, created when absent. */
    static JsonObject obj(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonObject()) o.add(k, new JsonObject());
        return o.getAsJsonObject(k);
    }

    /** The member array k of o, created when absent. */
    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static List<JsonObject> list(JsonObject o, String k) {
        return list(arr(o, k));
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    /** The first object of array k in o whose member key equals value (compared as text). */
    static JsonObject find(JsonObject o, String k, String key, Object value) {
        for (JsonObject x : list(o, k)) if (value != null && String.valueOf(value).equals(s(x, key))) return x;
        return null;
    }

    /** Page n (from 1) of the rows; an empty list past the end. */
    static JsonArray page(List<JsonObject> rows, int n, int size) {
        JsonArray out = new JsonArray();
        for (int k = (Math.max(n, 1) - 1) * size; k < Math.min(rows.size(), Math.max(n, 1) * size); k++) out.add(rows.get(k));
        return out;
    }
}
