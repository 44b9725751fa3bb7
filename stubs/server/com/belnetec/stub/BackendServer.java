/*
 * Stand-in for the app's backend (app.example), for QiNiu's zone2 upload hosts and for the help
 * desk's welcome text: one plain JDK HTTP server. Accounts, tokens, extends, records, posts,
 * reports and files live in memory (a fresh server starts empty); forum config, const lists,
 * tools, birth tips, version info and the welcome text come from stubs/server/data.
 * Start: BackendServer.start(0) (free port; getPort()), or main with the port as argument.
 *
 * HTTP API. Parameters are form fields of a POST (x-www-form-urlencoded or multipart); query
 * parameters of a GET work too. Answer: {"code":1,"msg":"…","data":…}; code 1 is success,
 * -1 a wrong token for the phone (log in again), 0 any other failure (wrong password, missing or
 * bad parameter, unknown forum …), with no data. token+phone marks calls that need the phone's
 * current token.
 *
 *  /login                 phone, password         → User {token, userInfo}; an account is made on
 *                         a phone's first login, the password is checked after; each login
 *                         makes a new token. userInfo = {phone, user_name, user_progress,
 *                         progress_type, remark}
 *  /get_token_login       phone, token            → {token} (a fresh one; the old one ends)
 *  /set_progress          token+phone, user_progress, progress_type (int), remark → userInfo
 *  /save_extend_yj_info   token+phone, menstruation_cycle (int), menstruation_days (int),
 *                         last_menstruation (long, s), end_menstruation (long, s) → Extend
 *  /getExtend             token+phone             → Extend {menstruation_cycle (decimal string,
 *                         "0.0" when unset), menstruation_days, last_menstruation,
 *                         end_menstruation, user_coin (float, 100 at sign-up)}
 *  /saveExtend            token+phone, menstruation_cycle, menstruation_days, last_menstruation
 *                         → Extend
 *  /getRecordList         token+phone, index (step 1..9), sub_category (optional filter)
 *                         → [Record], newest first
 *  /saveRecord            token+phone, category (step 1..9), record_title, sub_category,
 *                         content, alert_time, alert_title, total_price (float), remark,
 *                         picture_links, manual_time, record_content, is_public (bool) → Record
 *                         (those fields + id, create_time (s))
 *  /getConst              type (basic_check, b_ultrasound, surgery_type, surgery_mode,
 *                         medicines, blood_check, ovulate_plan, injection_med, qujing, qunuan,
 *                         translate, pregnant) → [{item: {name, data: [{name, danwei?}]}}]
 *  /getToken              –                       → {token} (QiNiu upload token, 1 hour)
 *  /getConfig             –                       → {hot_forum: [{cid, category_name,
 *                         post_type ("1,4,2,6"), icon_path}]}
 *  /getPosts              category (a cid; none: every circle), type (optional: only that
 *                         post type), page (from 1, default 1), token (optional)
 *                         → {list: [Post], next}; 10 a page, newest first
 *  /savePost              token+phone, category (cid), type (post type the forum allows),
 *                         title, content, keywords, winner_price (float coins, taken from
 *                         user_coin) → Post {pid, category, type, post_title, post_content,
 *                         keywords, winner_price, user_name, create_time (s)}
 *  /getGreatNews          token (optional)        → [{pid, user_name, post_title}], the 10
 *                         latest 喜报 (type 4) posts
 *  /getForum              qzid (a cid)            → {cid, total, today} counted from the posts
 *  /getLocal              type (optional: 1 home, 2 pregnancy, 3 IVF), phone (optional, unused)
 *                         → [{tool_name, tool_url ("1" calendar, or a site path), tool_icon, type}]
 *  /getBirthTips          –                       → [{length (mm), weight (g), tips}], 280, one
 *                         per pregnancy day
 *  /get_version           –                       → {version_code, version_name, url, description}
 *  /report_user           phone, user_id, content, url (comma-joined image urls) → {id}
 *  /upload                multipart: token+phone, a file part (e.g. "image") → {url}
 *  GET /files/NAME        the uploaded file
 *  GET /v1/tenantapi/welcome   the help desk's welcome text (text/plain)
 *  QiNiu (hosts reached through http.proxyHost/http.proxyPort = this server): POST / multipart
 *  token, key (optional; default the hash), file → 200 {"key","hash"} (QiNiu etag), 401
 *  {"error"} on a bad or expired token; GET /KEY on any host gives the file back.
 */
package com.belnetec.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer implements HttpHandler {

    private static final int PAGE_SIZE = 10;
    private static final String QINIU_AK = "belnetec-stub";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    /**
     * The secret is random for each server, so an upload token verifies only on the server run
     * that issued it. QiNiu checks tokens against the account's fixed secret key.
     */
    private final byte[] qiniuSecret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    private final JsonObject config;
    private final JsonObject consts;
    private final JsonArray tools;
    private final JsonArray birthTips;
    private final JsonObject version;
    private final String welcome;

    private final Map<String, Account> accounts = new HashMap<>();
    private final List<Map<String, Object>> records = new ArrayList<>();
    private final List<Map<String, Object>> posts = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int lastId;

    private static class Account {
        String password;
        String token;
        final Map<String, Object> userInfo = new LinkedHashMap<>();
        final Map<String, Object> extend = new LinkedHashMap<>();
    }

    /** A failed call: answered as {"code":code,"msg":msg}. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    private BackendServer(int port) throws IOException {
        Path dir = dataDir();
        config = read(dir, "config.json").getAsJsonObject();
        consts = read(dir, "consts.json").getAsJsonObject();
        tools = read(dir, "tools.json").getAsJsonArray();
        birthTips = read(dir, "birth_tips.json").getAsJsonArray();
        version = read(dir, "version.json").getAsJsonObject();
        welcome = new String(Files.readAllBytes(dir.resolve("welcome.txt")), StandardCharsets.UTF_8);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server on the port (0: a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server: http://127.0.0.1:" + server.getPort() + "/");
    }

    /** stubs/server/data from the project root, or found from the compiled classes' folder. */
    private static Path dataDir() {
        Path dir = Paths.get("stubs", "server", "data");
        if (Files.isDirectory(dir)) {
            return dir;
        }
        try {
            Path classes = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return classes.resolve("../../stubs/server/data").normalize();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/data not found", e);
        }
    }

    private static JsonElement read(Path dir, String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            Map<String, Part> parts = new HashMap<>();
            readParams(ex, params, parts);
            synchronized (this) {
                if ("POST".equals(ex.getRequestMethod()) && ("/".equals(path) || path.isEmpty())) {
                    qiniuUpload(ex, params, parts);
                } else if (path.equals("/v1/tenantapi/welcome")) {
                    send(ex, 200, "text/plain; charset=utf-8", welcome.getBytes(StandardCharsets.UTF_8));
                } else {
                    Object data;
                    try {
                        data = api(path.substring(1), params, parts, ex);
                    } catch (Fail f) {
                        json(ex, 200, result(f.code, f.getMessage(), null));
                        return;
                    }
                    if (data != null) {
                        json(ex, 200, result(1, "成功", data));
                    } else if (files.containsKey(path.substring(1))) {
                        String name = path.substring(1);
                        String type = URLConnection.guessContentTypeFromName(name);
                        send(ex, 200, type == null ? "application/octet-stream" : type, files.get(name));
                    } else {
                        json(ex, 404, result(0, "not found: " + path, null));
                    }
                }
            }
        } catch (Exception e) {
            json(ex, 500, result(0, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    /** The endpoint's data, or null when the path names none. */
    private Object api(String name, Map<String, String> p, Map<String, Part> parts, HttpExchange ex) {
        switch (name) {
            case "login":
                return login(need(p, "phone"), need(p, "password"));
            case "get_token_login": {
                Account a = auth(p);
                a.token = newToken();
                return map("token", a.token);
            }
            case "set_progress": {
                Account a = auth(p);
                a.userInfo.put("user_progress", opt(p, "user_progress"));
                a.userInfo.put("progress_type", num(p, "progress_type"));
                a.userInfo.put("remark", opt(p, "remark"));
                return a.userInfo;
            }
            case "save_extend_yj_info": {
                Account a = auth(p);
                setExtend(a, need(p, "menstruation_cycle"), num(p, "menstruation_days"), lng(p, "last_menstruation"));
                a.extend.put("end_menstruation", lng(p, "end_menstruation"));
                return a.extend;
            }
            case "getExtend":
                return auth(p).extend;
            case "saveExtend": {
                Account a = auth(p);
                setExtend(a, need(p, "menstruation_cycle"), num(p, "menstruation_days"), lng(p, "last_menstruation"));
                return a.extend;
            }
            case "getRecordList":
                return recordList(auth(p), num(p, "index"), opt(p, "sub_category"));
            case "saveRecord":
                return saveRecord(auth(p), p);
            case "getConst": {
                JsonElement list = consts.get(need(p, "type"));
                if (list == null) {
                    throw new Fail(0, "没有该类型: " + p.get("type"));
                }
                return list;
            }
            case "getToken":
                return map("token", qiniuToken());
            case "getConfig":
                return config;
            case "getPosts":
                return postList(p.containsKey("category") ? forum(need(p, "category")).get("cid").getAsString() : null,
                        p.containsKey("type") ? num(p, "type") : 0, p.containsKey("page") ? num(p, "page") : 1);
            case "savePost":
                return savePost(auth(p), p);
            case "getGreatNews":
                return greatNews();
            case "getForum":
                return forumCount(forum(need(p, "qzid")));
            case "getLocal":
                return local(p.containsKey("type") ? num(p, "type") : 0);
            case "getBirthTips":
                return birthTips;
            case "get_version":
                return version;
            case "report_user":
                return report(need(p, "phone"), need(p, "user_id"), need(p, "content"), opt(p, "url"));
            case "upload":
                return upload(auth(p), parts, ex);
            default:
                return null;
        }
    }

    private Map<String, Object> login(String phone, String password) {
        Account a = accounts.get(phone);
        if (a == null) {
            a = new Account();
            a.password = password;
            a.userInfo.put("phone", phone);
            a.userInfo.put("user_name", userName(phone));
            a.userInfo.put("user_progress", "");
            a.userInfo.put("progress_type", 0);
            a.userInfo.put("remark", "");
            setExtend(a, "0", 0, 0L);
            a.extend.put("end_menstruation", 0L);
            a.extend.put("user_coin", 100f);
            accounts.put(phone, a);
        } else if (!a.password.equals(password)) {
            throw new Fail(0, "密码错误");
        }
        a.token = newToken();
        return map("token", a.token, "userInfo", a.userInfo);
    }

    /** The account whose current token the request carries. */
    private Account auth(Map<String, String> p) {
        Account a = accounts.get(opt(p, "phone"));
        if (a == null || a.token == null || !a.token.equals(p.get("token"))) {
            throw new Fail(-1, "登录已失效，请重新登录");
        }
        return a;
    }

    private static void setExtend(Account a, String cycle, int days, long last) {
        try {
            a.extend.put("menstruation_cycle", String.valueOf(Float.parseFloat(cycle)));
        } catch (NumberFormatException e) {
            throw new Fail(0, "参数错误: menstruation_cycle");
        }
        a.extend.put("menstruation_days", days);
        a.extend.put("last_menstruation", last);
    }

    private List<Map<String, Object>> recordList(Account a, int step, String subCategory) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Map<String, Object> r = records.get(i);
            if (r.get("phone").equals(a.userInfo.get("phone")) && r.get("category").equals(step)
                    && (subCategory.isEmpty() || subCategory.equals(r.get("sub_category")))) {
                list.add(r);
            }
        }
        return list;
    }

    private Map<String, Object> saveRecord(Account a, Map<String, String> p) {
        int step = num(p, "category");
        if (step < 1 || step > 9) {
            throw new Fail(0, "参数错误: category");
        }
        Map<String, Object> r = map("id", ++lastId, "phone", a.userInfo.get("phone"), "category", step);
        for (String f : new String[]{"record_title", "sub_category", "content", "alert_time", "alert_title",
                "remark", "picture_links", "manual_time", "record_content"}) {
            r.put(f, opt(p, f));
        }
        r.put("total_price", p.containsKey("total_price") ? flt(p, "total_price") : 0f);
        r.put("is_public", "true".equals(p.get("is_public")) || "1".equals(p.get("is_public")));
        r.put("create_time", now());
        records.add(r);
        return r;
    }

    /** The forum config's entry with this cid. */
    private JsonObject forum(String cid) {
        for (JsonElement e : config.getAsJsonArray("hot_forum")) {
            if (e.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(0, "圈子不存在: " + cid);
    }

    private List<Map<String, Object>> postsOf(String cid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (cid == null || posts.get(i).get("category").equals(cid)) {
                list.add(posts.get(i));
            }
        }
        return list;
    }

    private Map<String, Object> postList(String cid, int type, int page) {
        if (page < 1) {
            throw new Fail(0, "参数错误: page");
        }
        List<Map<String, Object>> all = postsOf(cid);
        if (type != 0) {
            all.removeIf(post -> !post.get("type").equals(type));
        }
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        int to = Math.min(page * PAGE_SIZE, all.size());
        return map("list", new ArrayList<>(all.subList(from, to)), "next", all.size() > to);
    }

    private Map<String, Object> savePost(Account a, Map<String, String> p) {
        JsonObject forum = forum(need(p, "category"));
        int type = num(p, "type");
        if (!Arrays.asList(forum.get("post_type").getAsString().split(",")).contains(String.valueOf(type))) {
            throw new Fail(0, "该圈子不能发此类帖子");
        }
        String title = need(p, "title");
        String content = need(p, "content");
        float price = p.containsKey("winner_price") ? flt(p, "winner_price") : 0f;
        float coins = (Float) a.extend.get("user_coin");
        if (price < 0 || price > coins) {
            throw new Fail(0, "金币不足");
        }
        a.extend.put("user_coin", coins - price);
        Map<String, Object> post = map("pid", String.valueOf(++lastId), "category", forum.get("cid").getAsString(),
                "type", type, "post_title", title, "post_content", content, "keywords", opt(p, "keywords"),
                "winner_price", price, "user_name", a.userInfo.get("user_name"), "create_time", now());
        posts.add(post);
        return post;
    }

    private List<Map<String, Object>> greatNews() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> post : postsOf(null)) {
            if (post.get("type").equals(4) && list.size() < 10) {
                list.add(map("pid", post.get("pid"), "user_name", post.get("user_name"), "post_title", post.get("post_title")));
            }
        }
        return list;
    }

    private Map<String, Object> forumCount(JsonObject forum) {
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        List<Map<String, Object>> all = postsOf(forum.get("cid").getAsString());
        int today = 0;
        for (Map<String, Object> post : all) {
            if ((Long) post.get("create_time") >= dayStart) {
                today++;
            }
        }
        return map("cid", forum.get("cid").getAsString(), "total", all.size(), "today", today);
    }

    private JsonArray local(int type) {
        if (type == 0) {
            return tools;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : tools) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                list.add(e);
            }
        }
        return list;
    }

    private Map<String, Object> report(String phone, String userId, String content, String urls) {
        Map<String, Object> r = map("id", ++lastId, "phone", phone, "user_id", userId, "content", content,
                "url", urls, "create_time", now());
        reports.add(r);
        return map("id", r.get("id"));
    }

    private Map<String, Object> upload(Account a, Map<String, Part> parts, HttpExchange ex) {
        if (parts.isEmpty()) {
            throw new Fail(0, "没有文件");
        }
        Part part = parts.values().iterator().next();
        String ext = part.filename.lastIndexOf('.') >= 0 ? part.filename.substring(part.filename.lastIndexOf('.')) : "";
        String name = "files/" + UUID.randomUUID().toString().replace("-", "") + ext.replaceAll("[^.\\w]", "");
        files.put(name, part.data);
        return map("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + name);
    }

    /* ---- QiNiu: upload tokens and the form upload ---- */

    private String qiniuToken() {
        String policy = "{\"scope\":\"belnetec\",\"deadline\":" + (now() + 3600) + "}";
        String encoded = urlBase64(policy.getBytes(StandardCharsets.UTF_8));
        return QINIU_AK + ":" + sign(encoded) + ":" + encoded;
    }

    private String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(qiniuSecret, "HmacSHA1"));
            return urlBase64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void qiniuUpload(HttpExchange ex, Map<String, String> p, Map<String, Part> parts) throws IOException {
        String[] token = opt(p, "token").split(":");
        if (token.length != 3 || !QINIU_AK.equals(token[0]) || !sign(token[2]).equals(token[1])) {
            qiniuError(ex, 401, "bad token");
            return;
        }
        // Only the access key, signature and deadline are checked. QiNiu also holds the upload to
        // the policy's scope (its bucket, and its key when the scope names one), which is ignored
        // here.
        JsonObject policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < now()) {
            qiniuError(ex, 401, "expired token");
            return;
        }
        Part file = parts.get("file");
        if (file == null) {
            qiniuError(ex, 400, "file is empty");
            return;
        }
        String hash = etag(file.data);
        String key = p.containsKey("key") ? p.get("key") : hash;
        files.put(key, file.data);
        qiniuReply(ex, 200, map("key", key, "hash", hash));
    }

    private void qiniuError(HttpExchange ex, int status, String error) throws IOException {
        qiniuReply(ex, status, map("error", error));
    }

    private void qiniuReply(HttpExchange ex, int status, Object body) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        json(ex, status, body);
    }

    /** QiNiu's etag: SHA-1 of the data (of each 4 MB block's SHA-1s when larger), prefixed, URL-safe Base64. */
    static String etag(byte[] data) {
        try {
            int block = 4 << 20;
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            byte prefix = 0x16;
            byte[] digest;
            if (data.length <= block) {
                digest = sha.digest(data);
            } else {
                prefix = (byte) 0x96;
                ByteArrayOutputStream sums = new ByteArrayOutputStream();
                for (int i = 0; i < data.length; i += block) {
                    sums.write(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, i, Math.min(i + block, data.length))));
                }
                digest = sha.digest(sums.toByteArray());
            }
            byte[] out = new byte[digest.length + 1];
            out[0] = prefix;
            System.arraycopy(digest, 0, out, 1, digest.length);
            return urlBase64(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /* ---- helpers ---- */

    private static String urlBase64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String userName(String phone) {
        return phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private static String opt(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v;
    }

    private static String need(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(0, "缺少参数: " + name);
        }
        return v;
    }

    private static int num(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(need(p, name).trim());
        } catch (NumberFormatException e) {
            throw new Fail(0, "参数错误: " + name);
        }
    }

    private static long lng(Map<String, String> p, String name) {
        try {
            return Long.parseLong(need(p, name).trim());
        } catch (NumberFormatException e) {
            throw new Fail(0, "参数错误: " + name);
        }
    }

    private static float flt(Map<String, String> p, String name) {
        try {
            return Float.parseFloat(need(p, name).trim());
        } catch (NumberFormatException e) {
            throw new Fail(0, "参数错误: " + name);
        }
    }

    /** Query parameters, then the body's form fields or multipart parts. */
    private static void readParams(HttpExchange ex, Map<String, String> params, Map<String, Part> parts) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            parseMultipart(body, boundary.group(1), params, parts);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static void parseForm(String s, Map<String, String> params) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Part> parts) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int head = indexOf(body, headEnd, start);
            int next = head < 0 ? -1 : indexOf(body, delim, head + 4);
            if (next < 0) {
                return;
            }
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    parts.put(name.group(1), new Part(filename.group(1), content));
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
