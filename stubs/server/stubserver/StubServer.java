/*
 * Stand-in for the logistics backend (zeus-gateway-api) and its OSS upload callback, which can't
 * be had. A small working replacement: state lives in memory, seeded from seed.json on the class
 * path, and every answer {"code", "message", "data"} is computed from the request and that state.
 * The OSS storage stand-in (object PUT with its upload callback) is OssStub.
 *
 * 127.0.0.1:8185 (-Dstub.port)          /zeus-gateway-api/...  and the OSS objects /zeus-cmm/<key>
 * 127.0.0.1:8184 (-Dstub.callbackPort)  /zeus-cmm/oss/callback (what OSS calls after a PUT)
 * -Dstub.version sets the advertised app version (default: the seed's "1.0.0").
 * Tests of bad answers: failNext(path, status, body) and cutNext(path), for one request each.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

public final class StubServer {

    static final String HOST = "127.0.0.1";
    static final int PORT = Integer.getInteger("stub.port", 8185);
    static final int CALLBACK_PORT = Integer.getInteger("stub.callbackPort", 8184);
    static final String BASE = "http://" + HOST + ":" + PORT;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String GW = "/zeus-gateway-api/";
    private static final Object LOCK = new Object();
    private static final Random RANDOM = new Random();

    private static HttpServer gateway;
    private static HttpServer callback;
    /** True when another copy of this class (another class loader or process) owns the ports. */
    private static boolean remote;
    private static JsonObject state;
    /** mobile -> {code, epoch second it was sent, "used" once a login or check took it}. */
    private static final Map<String, String[]> smsCodes = new HashMap<>();
    /** gateway path -> {status, body} that its next request gets instead of its answer, or
     *  {0, null}: its answer broken off halfway (test hooks). */
    private static final Map<String, Object[]> failures = new HashMap<>();
    static boolean verbose = Boolean.getBoolean("stub.log");

    private StubServer() {
    }

    // ------------------------------------------------------------------ lifecycle and test hooks

    /** Starts both listeners once; later calls do nothing. */
    public static synchronized void start() {
        if (gateway != null || remote) return;
        System.setProperty("java.awt.headless", "true");
        try {
            HttpServer gw = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            HttpServer cb;
            try {
                cb = HttpServer.create(new InetSocketAddress(HOST, CALLBACK_PORT), 0);
            } catch (IOException e) {
                gw.stop(0);
                throw e;
            }
            synchronized (LOCK) {
                if (state == null) {
                    reseed();
                }
            }
            gw.createContext(GW, wrap(StubServer::gateway));
            gw.createContext("/__stub/", wrap(StubServer::control));
            gw.createContext("/", wrap(OssStub::handle));
            cb.createContext("/zeus-cmm/oss/callback", wrap(ex -> {
                JsonObject answer;
                synchronized (LOCK) {
                    answer = ossCallback(readJson(ex));
                }
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(answer));
            }));
            gw.setExecutor(Executors.newCachedThreadPool(DAEMON));
            cb.setExecutor(Executors.newCachedThreadPool(DAEMON));
            gw.start();
            cb.start();
            gateway = gw;
            callback = cb;
            log("listening on " + BASE + GW + " and http://" + HOST + ":" + CALLBACK_PORT + "/zeus-cmm/oss/callback");
        } catch (BindException e) {
            // Another copy already serves these ports (e.g. the same class under another class
            // loader): the hooks below then talk to it over HTTP.
            if (control("ping", null) == null) {
                throw new IllegalStateException("ports " + PORT + "/" + CALLBACK_PORT + " are taken", e);
            }
            remote = true;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops both listeners, as a backend that can't be reached; start() brings them back. */
    public static synchronized void stop() {
        if (gateway == null) return;
        gateway.stop(0);
        callback.stop(0);
        gateway = null;
        callback = null;
    }

    /** Puts the state back to seed.json (and forgets SMS codes and stored objects). */
    public static void reset() {
        start();
        if (remote) {
            control("reset", null);
            return;
        }
        synchronized (LOCK) {
            reseed();
        }
    }

    /**
     * The next request to this gateway path (e.g. "driver/deposit") is answered with this HTTP
     * status and body, as a failing backend answers (an error page, or a reply without its data).
     * Cleared by reset().
     */
    public static void failNext(String path, int status, String body) {
        start();
        if (remote) throw new IllegalStateException("another copy serves the ports");
        synchronized (LOCK) {
            failures.put(path, new Object[]{status, body});
        }
    }

    /** The next answer to this gateway path breaks off halfway, as a dropped connection does. */
    public static void cutNext(String path) {
        failNext(path, 0, null);
    }

    /** The last 4-digit code sent by SMS to this mobile, or null. */
    public static String lastSmsCode(String mobile) {
        start();
        if (remote) {
            String code = control("sms", mobile);
            return code == null || code.isEmpty() ? null : code;
        }
        synchronized (LOCK) {
            String[] sent = smsCodes.get(mobile);
            return sent == null ? null : sent[0];
        }
    }

    /**
     * A copy of the whole state: version, depositAmount, maxInHand, gesture, drivers[] (id, mobile,
     * password, nickname, avatarUrl, balance, city, deposit, papers, gesture, contacts, banks[],
     * alipay, withdrawals[]), orders[] (id, order_no, city, status, rider_id, express_price, ...),
     * payOrders[].
     */
    public static JsonObject state() {
        start();
        if (remote) return JsonParser.parseString(control("state", null)).getAsJsonObject();
        synchronized (LOCK) {
            return state.deepCopy();
        }
    }

    /** Runs the stand-in alone, logging every request. */
    public static void main(String[] args) throws InterruptedException {
        verbose = true;
        start();
        if (remote) {
            System.out.println("[stub] another stub already listens on " + BASE);
            return;
        }
        Thread.currentThread().join();
    }

    private static void reseed() {
        String text;
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            text = new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("stubserver/seed.json not on the class path", e);
        }
        text = text.replace("${base}", BASE).replace("${month}", YearMonth.now().toString());
        state = JsonParser.parseString(text).getAsJsonObject();
        String version = System.getProperty("stub.version");
        if (version != null) {
            state.addProperty("version", version);
        }
        smsCodes.clear();
        failures.clear();
        OssStub.clear();
    }

    /** In remote mode: GET /__stub/<what> on the copy that owns the port. Null when none answers. */
    private static String control(String what, String mobile) {
        try {
            String q = mobile == null ? "" : "?mobile=" + URLEncoder.encode(mobile, "UTF-8");
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + "/__stub/" + what + q).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            if (c.getResponseCode() != 200) return null;
            try (InputStream in = c.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static void control(HttpExchange ex) throws IOException {
        String what = ex.getRequestURI().getPath().substring("/__stub/".length());
        String query = ex.getRequestURI().getQuery();
        String body;
        if (what.equals("ping")) {
            body = "stubserver";
        } else if (what.equals("reset")) {
            reset();
            body = "ok";
        } else if (what.equals("sms")) {
            String code = lastSmsCode(URLDecoder.decode(query == null ? "" : query.replaceFirst("^mobile=", ""), "UTF-8"));
            body = code == null ? "" : code;
        } else if (what.equals("state")) {
            body = GSON.toJson(state());
        } else {
            send(ex, 404, "text/plain", "no such hook");
            return;
        }
        send(ex, 200, "text/plain;charset=utf-8", body);
    }

    // ------------------------------------------------------------------------------ the gateway

    private static void gateway(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(GW.length());
        if (path.startsWith("static/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", png(path.substring(7, path.length() - 4)));
            return;
        }
        if (path.equals("driver/agreement") || path.equals("driver/privacy")) {
            String html;
            synchronized (LOCK) {
                html = page(path.endsWith("agreement"));
            }
            send(ex, 200, "text/html;charset=utf-8", html);
            return;
        }
        JsonObject req = readJson(ex);
        JsonObject answer;
        Object[] failure;
        synchronized (LOCK) {
            failure = failures.remove(path);
            answer = failure == null || failure[1] == null ? route(path, req) : null;
        }
        if (failure != null && failure[1] != null) {
            send(ex, (Integer) failure[0], "text/html;charset=utf-8", (String) failure[1]);
            return;
        }
        if (answer == null) {
            send(ex, 404, "application/json;charset=utf-8", GSON.toJson(r(404, "no such endpoint: " + path, null)));
            return;
        }
        String json = GSON.toJson(answer);
        log("  <- " + json);
        if (failure != null) {
            byte[] b = json.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b, 0, b.length / 2);
            ex.getResponseBody().flush();
            ex.close();   // short of the length sent: the connection is dropped
            return;
        }
        send(ex, 200, "application/json;charset=utf-8", json);
    }

    private static JsonObject route(String path, JsonObject q) throws IOException {
        switch (path) {
            case "driver/version": {
                JsonObject d = new JsonObject();
                d.add("version", state.get("version"));
                return ok(d);
            }
            case "cmm/sms/send": return smsSend(str(q, "mobile"));
            case "cmm/sms/verify":
                return takeCode(str(q, "mobile"), str(q, "code")) ? ok(null) : r(-1, "验证码错误或已过期", null);
            case "driver/login": return login(q);
            case "driver/password/set": return setPassword(str(q, "mobile"), str(q, "password"));
            case "driver/logout": {
                JsonObject d = driver(num(q, "driver_id"));
                if (d == null) return r(-1, "账号不存在", null);
                drivers().remove(d);
                return ok(null);
            }
            case "order/new/list": return orderList("new", q);
            case "order/wait/list": return orderList("wait", q);
            case "order/underway/list": return orderList("underway", q);
            case "order/complete/list": return orderList("complete", q);
            case "order/take": return take(num(q, "rider_id"), num(q, "id"));
            case "order/pick": return pick(num(q, "rider_id"), num(q, "order_id"));
            case "order/complete": return complete(num(q, "order_id"));
            case "order/detail": return orderDetail(q);
            case "driver/papers/detail": return papersDetail(num(q, "user_id"));
            case "driver/papers/upload": return savePapers(q, true);
            case "driver/papers/update": return savePapers(q, false);
            case "driver/gesture": {
                JsonObject d = new JsonObject();
                d.addProperty("month", YearMonth.now().toString());
                d.add("name", state.getAsJsonObject("gesture").get("name"));
                d.addProperty("file_url", BASE + GW + "static/gesture-" + YearMonth.now() + ".png");
                return ok(d);
            }
            case "driver/gesture/update": return gestureUpdate(q);
            case "driver/contacts": return contacts(num(q, "driver_id"));
            case "driver/contacts/save": return saveContacts(q);
            default: return money(path, q);
        }
    }

    // ----------------------------------------------------------------------- sign-in and account

    private static JsonObject smsSend(String mobile) {
        if (!mobile.matches("1\\d{10}")) return r(-1, "手机号格式不正确", null);
        String code = String.format("%04d", RANDOM.nextInt(10000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(Instant.now().getEpochSecond()), ""});
        System.out.println("[stub] SMS to " + mobile + ": 您的验证码是 " + code + "，5分钟内有效");
        return ok(null);
    }

    /** True (and the code used up) when it is the last code sent to mobile, at most 5 minutes old. */
    private static boolean takeCode(String mobile, String code) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || !sent[0].equals(code) || !sent[2].isEmpty()
                || Instant.now().getEpochSecond() - Long.parseLong(sent[1]) > 300) {
            return false;
        }
        sent[2] = "used";
        return true;
    }

    private static JsonObject login(JsonObject q) {
        String mobile = str(q, "mobile");
        JsonObject d = find(drivers(), "mobile", mobile);
        int code = 0;
        if (q.has("captcha")) {
            if (!takeCode(mobile, str(q, "captcha"))) return r(-1, "验证码错误或已过期", null);
            if (d == null) {
                d = new JsonObject();
                d.addProperty("id", nextId());
                d.addProperty("mobile", mobile);
                d.add("password", JsonNull.INSTANCE);
                d.addProperty("nickname", "骑手" + mobile.substring(mobile.length() - 4));
                d.addProperty("avatarUrl", BASE + GW + "static/avatar.png");
                d.addProperty("balance", 0);
                d.addProperty("city", "");
                d.addProperty("deposit", 0);
                for (String k : new String[]{"papers", "gesture", "contacts", "alipay"}) {
                    d.add(k, JsonNull.INSTANCE);
                }
                d.add("banks", new JsonArray());
                d.add("withdrawals", new JsonArray());
                drivers().add(d);
                code = 1;
            }
        } else {
            if (d == null) return r(-1, "该手机号未注册", null);
            if (d.get("password").isJsonNull()) return r(-1, "尚未设置密码，请用验证码登录", null);
            if (!d.get("password").getAsString().equals(str(q, "password"))) return r(-1, "密码错误", null);
        }
        JsonObject data = new JsonObject();
        data.add("user_id", d.get("id"));
        for (String k : new String[]{"avatarUrl", "balance", "nickname", "mobile"}) {
            data.add(k, d.get(k));
        }
        return r(code, code == 1 ? "注册成功" : "登录成功", data);
    }

    private static JsonObject setPassword(String mobile, String password) {
        JsonObject d = find(drivers(), "mobile", mobile);
        if (d == null) return r(-1, "该手机号未注册", null);
        if (password.isEmpty()) return r(-1, "密码不能为空", null);
        d.addProperty("password", password);
        return ok(null);
    }

    private static JsonObject contacts(int driverId) {
        JsonObject d = driver(driverId);
        return d == null ? r(-1, "账号不存在", null) : ok(d.get("contacts"));
    }

    private static JsonObject saveContacts(JsonObject q) {
        JsonObject d = driver(num(q, "user_id"));
        String name = str(q, "urgent_name");
        String phone = str(q, "urgent_phone");
        if (d == null) return r(-1, "账号不存在", null);
        if (name.isEmpty() || name.length() > 10 || !phone.matches("\\d{11}")) return r(-1, "联系人姓名或电话不正确", null);
        JsonObject c = new JsonObject();
        c.addProperty("urgent_name", name);
        c.addProperty("urgent_phone", phone);
        d.add("contacts", c);
        return ok(null);
    }

    // --------------------------------------------------------------------------------- orders

    private static JsonObject orderList(String status, JsonObject q) {
        int rider = num(q, "rider_id");
        String city = str(q, "city");
        int pageNo = Math.max(1, num(q, "page_no"));
        int pageSize = q.has("page_size") ? Math.min(100, Math.max(1, num(q, "page_size"))) : 10;
        JsonArray all = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            boolean mine = status.equals("new")
                    ? num(o, "rider_id") == 0 && str(o, "city").equals(city)
                    : num(o, "rider_id") == rider && rider != 0;
            if (mine && str(o, "status").equals(status)) {
                JsonObject row = o.deepCopy();
                row.remove("childorder_info");
                all.add(row);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            page.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("list", page);
        d.addProperty("total", all.size());
        d.addProperty("page_no", pageNo);
        d.addProperty("page_size", pageSize);
        return ok(d);
    }

    /**
     * Refusals in this order: -1 unknown rider or order, -2 papers, -3 deposit, -6 gesture,
     * -4 taken, -5 too many orders in hand.
     */
    private static JsonObject take(int riderId, int orderId) {
        JsonObject d = driver(riderId);
        JsonObject o = order(orderId);
        if (d == null || o == null) return r(-1, d == null ? "账号不存在" : "订单不存在", null);
        if (d.get("papers").isJsonNull()) return r(-2, "您尚未完善信息", null);
        if (decimal(d.get("deposit")).signum() <= 0) return r(-3, "您还未交押金", null);
        if (!gesturePassed(d)) return r(-6, "您还未上传本月手势认证", null);
        if (!str(o, "status").equals("new") || num(o, "rider_id") != 0) return r(-4, "订单已被抢", null);
        int inHand = 0;
        for (JsonElement e : state.getAsJsonArray("orders")) {
            JsonObject x = e.getAsJsonObject();
            if (num(x, "rider_id") == riderId && (str(x, "status").equals("wait") || str(x, "status").equals("underway"))) {
                inHand++;
            }
        }
        if (inHand >= state.get("maxInHand").getAsInt()) return r(-5, "您已超过最大接单量", null);
        o.addProperty("rider_id", riderId);
        o.addProperty("status", "wait");
        o.addProperty("take_time", now());
        return ok(null);
    }

    private static boolean gesturePassed(JsonObject d) {
        JsonElement g = d.get("gesture");
        return g != null && g.isJsonObject() && str(g.getAsJsonObject(), "month").equals(YearMonth.now().toString())
                && !str(g.getAsJsonObject(), "positive_url").isEmpty() && !str(g.getAsJsonObject(), "sid_url").isEmpty();
    }

    private static JsonObject pick(int riderId, int orderId) {
        JsonObject o = order(orderId);
        if (o == null || num(o, "rider_id") != riderId || !str(o, "status").equals("wait")) {
            return r(-1, "订单不存在或不可取货", null);
        }
        o.addProperty("status", "underway");
        o.addProperty("pick_time", now());
        return ok(null);
    }

    private static JsonObject complete(int orderId) {
        JsonObject o = order(orderId);
        if (o == null || !str(o, "status").equals("underway")) return r(-1, "订单不存在或不在配送中", null);
        o.addProperty("status", "complete");
        o.addProperty("complete_time", now());
        JsonObject d = driver(num(o, "rider_id"));
        if (d != null) {
            d.add("balance", amount(decimal(d.get("balance")).add(decimal(o.get("express_price")))));
        }
        return ok(null);
    }

    private static JsonObject orderDetail(JsonObject q) {
        JsonObject o = q.has("id") ? order(num(q, "id")) : null;
        if (o == null) {
            for (JsonElement e : state.getAsJsonArray("orders")) {
                if (q.has("order_no") && str(e.getAsJsonObject(), "order_no").equals(str(q, "order_no"))) {
                    o = e.getAsJsonObject();
                }
            }
        }
        if (o == null || (q.has("order_no") && !str(o, "order_no").equals(str(q, "order_no")))) {
            return r(-1, "订单不存在", null);
        }
        return ok(o.deepCopy());
    }

    // ------------------------------------------------------------------------- papers, gesture

    private static final String[] PAPER_FIELDS = {"id_card_ls", "id_card_rs", "real_name", "id_card",
            "drivers_license", "driving_license_positive", "driving_license_other", "car_positive", "car_other",
            "car_no", "car_coloer", "owner_type", "driving_owner", "driving_cardid"};

    private static JsonObject papersDetail(int userId) {
        JsonObject d = driver(userId);
        if (d == null || d.get("papers").isJsonNull()) return r(-1, d == null ? "账号不存在" : "未上传证件", null);
        JsonObject p = d.getAsJsonObject("papers");
        JsonObject redier = new JsonObject();
        JsonObject car = new JsonObject();
        for (int i = 0; i < PAPER_FIELDS.length; i++) {
            (i < 4 ? redier : car).add(PAPER_FIELDS[i], p.get(PAPER_FIELDS[i]));
        }
        JsonObject data = new JsonObject();
        data.add("redierDetail", redier);
        data.add("carDetail", car);
        return ok(data);
    }

    /** Upload needs every field but the owner's name and ID; update changes the fields it is sent. */
    private static JsonObject savePapers(JsonObject q, boolean first) {
        JsonObject d = driver(num(q, "user_id"));
        if (d == null) return r(-1, "账号不存在", null);
        if (first == !d.get("papers").isJsonNull()) return r(-1, first ? "证件已上传，请修改" : "尚未上传证件", null);
        JsonObject p = first ? new JsonObject() : d.getAsJsonObject("papers").deepCopy();
        for (String k : PAPER_FIELDS) {
            if (first || q.has(k)) {
                p.addProperty(k, str(q, k));
            }
        }
        for (String k : PAPER_FIELDS) {
            if (!k.equals("driving_owner") && !k.equals("driving_cardid") && str(p, k).isEmpty()) {
                return r(-1, "证件信息不完整: " + k, null);
            }
        }
        d.add("papers", p);
        return ok(null);
    }

    private static JsonObject gestureUpdate(JsonObject q) {
        JsonObject d = driver(num(q, "driver_id"));
        if (d == null || str(q, "positive_url").isEmpty() || str(q, "sid_url").isEmpty()) {
            return r(-1, d == null ? "账号不存在" : "请上传两张照片", null);
        }
        JsonObject g = new JsonObject();
        g.addProperty("month", YearMonth.now().toString());
        g.addProperty("positive_url", str(q, "positive_url"));
        g.addProperty("sid_url", str(q, "sid_url"));
        d.add("gesture", g);
        return ok(null);
    }

    /** What OSS posts after storing an object: {filename, size, mimeType, height, width}. */
    private static JsonObject ossCallback(JsonObject q) {
        String key = str(q, "filename");
        if (!OssStub.has("zeus-cmm", key)) return r(-1, "文件不存在: " + key, null);
        JsonObject d = q.deepCopy();
        d.addProperty("file_url", BASE + "/zeus-cmm/" + key);
        return ok(d);
    }

    // ------------------------------------------------------------------ wallet, deposit, payment

    private static JsonObject money(String path, JsonObject q) throws IOException {
        JsonObject d = driver(num(q, q.has("driver_id") ? "driver_id" : "user_id"));
        if (!path.startsWith("driver/") && !path.startsWith("pay/")) return null;
        if (path.startsWith("pay/")) return sign(path, q);
        if (d == null) return r(-1, "账号不存在", null);
        JsonObject data = new JsonObject();
        switch (path) {
            case "driver/balance":
                data.add("balance", d.get("balance"));
                return ok(data);
            case "driver/deposit":
                data.add("deposit", d.get("deposit"));
                return decimal(d.get("deposit")).signum() > 0 ? ok(data) : r(-1, "未缴纳押金", data);
            case "driver/reposit/order": {
                if (decimal(d.get("deposit")).signum() > 0) return r(-1, "押金已缴纳", null);
                data.addProperty("order_no", "YJ" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + nextId());
                data.addProperty("order_price", decimal(state.get("depositAmount")).setScale(2).toPlainString());
                data.addProperty("order_name", "骑手押金");
                JsonObject po = data.deepCopy();
                po.add("driver_id", d.get("id"));
                po.addProperty("paid", false);
                state.getAsJsonArray("payOrders").add(po);
                return ok(data);
            }
            case "driver/reposit/refund": {
                BigDecimal deposit = decimal(d.get("deposit"));
                if (deposit.signum() <= 0) return r(-1, "未缴纳押金", null);
                if (card(d, num(q, "bankid")) == null) return r(-1, "请选择银行卡", null);
                if (decimal(q.get("total_amount")).compareTo(deposit) != 0) return r(-1, "退款金额与押金不符", null);
                JsonObject refund = new JsonObject();
                refund.addProperty("id", nextId());
                refund.add("bankid", q.get("bankid"));
                refund.add("total_amount", amount(deposit));
                refund.addProperty("status", "审核中");
                refund.addProperty("create_time", now());
                if (!d.has("refunds")) {
                    d.add("refunds", new JsonArray());
                }
                d.getAsJsonArray("refunds").add(refund);
                d.addProperty("deposit", 0);
                return ok(null);
            }
            case "driver/bank/list":
                data.add("bankList", d.get("banks"));
                data.add("driverBlance", d.get("balance"));
                return ok(data);
            case "driver/alipay/list":
                data.add("driverPayBind", d.get("alipay"));
                data.add("driverBlance", d.get("balance"));
                return ok(data);
            case "driver/bank/add": {
                String cardNo = str(q, "card_no").replace(" ", "");
                if (str(q, "real_name").isEmpty() || str(q, "bank_name").isEmpty() || !cardNo.matches("\\d{12,19}")) {
                    return r(-1, "请填写持卡人、开户银行和正确的卡号", null);
                }
                for (JsonElement e : d.getAsJsonArray("banks")) {
                    if (str(e.getAsJsonObject(), "card_no").equals(cardNo)) return r(-1, "该银行卡已添加", null);
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", nextId());
                c.addProperty("real_name", str(q, "real_name"));
                c.addProperty("bank_name", str(q, "bank_name"));
                c.addProperty("card_no", cardNo);
                d.getAsJsonArray("banks").add(c);
                return ok(null);
            }
            case "driver/alipay/bind": {
                if (str(q, "real_name").isEmpty() || str(q, "phone").isEmpty()) return r(-1, "请填写姓名和支付宝账号", null);
                JsonObject b = new JsonObject();
                b.addProperty("id", nextId());
                b.addProperty("real_name", str(q, "real_name"));
                b.addProperty("phone", str(q, "phone"));
                d.add("alipay", b);
                return ok(null);
            }
            case "driver/withdraw": return withdraw(d, q);
            case "driver/withdraw/record": {
                JsonArray all = d.getAsJsonArray("withdrawals");
                int pageNo = Math.max(1, num(q, "page_no"));
                int pageSize = q.has("page_size") ? Math.max(1, num(q, "page_size")) : 10;
                JsonArray page = new JsonArray();
                for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
                    page.add(all.get(all.size() - 1 - i)); // newest first
                }
                data.add("list", page);
                data.addProperty("total", all.size());
                return ok(data);
            }
            default:
                return null;
        }
    }

    private static JsonObject withdraw(JsonObject d, JsonObject q) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(str(q, "total_amount"));
        } catch (NumberFormatException e) {
            return r(-1, "请输入正确的提现金额", null);
        }
        if (amount.signum() <= 0) return r(-1, "提现金额必须大于0", null);
        BigDecimal balance = decimal(d.get("balance"));
        if (amount.compareTo(balance) > 0) return r(-1, "提现金额超过余额", null);
        String type = str(q, "withdrawal_type");
        String account;
        if (type.equals("银行卡")) {
            JsonObject c = card(d, num(q, "bankid"));
            if (c == null) return r(-1, "请选择银行卡", null);
            String no = str(c, "card_no");
            account = str(c, "bank_name") + " " + no.substring(Math.max(0, no.length() - 4));
        } else if (type.equals("支付宝")) {
            if (d.get("alipay").isJsonNull()) return r(-1, "请先绑定支付宝", null);
            account = "支付宝 " + str(d.getAsJsonObject("alipay"), "phone");
        } else {
            return r(-1, "不支持的提现方式", null);
        }
        d.add("balance", amount(balance.subtract(amount)));
        JsonObject w = new JsonObject();
        w.addProperty("id", nextId());
        w.addProperty("withdrawal_type", type);
        w.addProperty("bankid", num(q, "bankid"));
        w.addProperty("account", account);
        w.add("total_amount", amount(amount));
        w.addProperty("status", "审核中");
        w.addProperty("create_time", now());
        d.getAsJsonArray("withdrawals").add(w);
        return ok(null);
    }

    /** Billing stand-ins: an order string for Alipay's PayTask, the fields of WeChat's PayReq. */
    private static JsonObject sign(String path, JsonObject q) throws IOException {
        JsonObject po = null;
        for (JsonElement e : state.getAsJsonArray("payOrders")) {
            if (str(e.getAsJsonObject(), "order_no").equals(str(q, "order_no"))) {
                po = e.getAsJsonObject();
            }
        }
        if (po == null) return r(-1, "支付订单不存在", null);
        String ts = String.valueOf(Instant.now().getEpochSecond());
        if (path.equals("pay/alipay/sign")) {
            if (!str(q, "order_price").equals(str(po, "order_price")) || !str(q, "order_name").equals(str(po, "order_name"))) {
                return r(-1, "订单信息不符", null);
            }
            JsonObject biz = new JsonObject();
            biz.add("out_trade_no", po.get("order_no"));
            biz.add("total_amount", po.get("order_price"));
            biz.add("subject", po.get("order_name"));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String unsigned = "app_id=2021000000000000&biz_content=" + enc(GSON.toJson(biz))
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(now()) + "&version=1.0";
            // The sign here is the upper-case hex SHA-256 digest of the unsigned string. Alipay's
            // RSA2, which the string names as its sign_type, is a SHA256withRSA signature made
            // with the merchant's private key and Base64-encoded.
            return r(0, "success", new JsonPrimitive(unsigned + "&sign=" + enc(hash("SHA-256", unsigned))));
        }
        if (path.equals("pay/wx/sign")) {
            JsonObject d = new JsonObject();
            d.addProperty("partnerid", "1900000109");
            d.addProperty("prepayid", "wx" + hash("MD5", str(po, "order_no")).substring(0, 28).toLowerCase());
            d.addProperty("noncestr", hash("MD5", ts + RANDOM.nextInt()).substring(0, 16).toLowerCase());
            d.addProperty("timestamp", ts);
            // This sign is the MD5 of this object's JSON, with no merchant key. WeChat Pay's
            // PayReq sign is the MD5 of the parameters sorted by name, joined as key=value pairs
            // with &, with the merchant API key appended.
            d.addProperty("sign", hash("MD5", GSON.toJson(d)));
            return ok(d);
        }
        return null;
    }

    // ------------------------------------------------------------------------------- pages

    private static String page(boolean agreement) {
        String title = agreement ? "骑手服务协议" : "隐私政策";
        String body = agreement
                ? "<p>欢迎使用骑手端。您在注册并缴纳押金 " + state.get("depositAmount").getAsString()
                + " 元后，即可接取所在城市的配送订单。</p><p>一、接单前须上传身份证、驾驶证、行驶证及车辆照片，并于每月完成手势认证。</p>"
                + "<p>二、同时在手订单不超过 " + state.get("maxInHand").getAsInt() + " 单；完成配送后配送费计入余额，可提现至银行卡或支付宝。</p>"
                : "<p>我们收集您的手机号、位置（用于推送所在城市订单）、证件与车辆照片（用于资质审核）以及收款账户（用于提现）。</p>"
                + "<p>上述信息仅用于提供配送服务，未经您同意不会向第三方提供。您可在设置中注销账号，注销后信息将被删除。</p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    /** A picture made from its name (avatars, papers, the month's gesture): no fonts needed. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int h = name.hashCode();
        g.setColor(new Color(0x404040 | (h & 0xbfbfbf)));
        g.fillRect(0, 0, 240, 180);
        g.setColor(Color.WHITE);
        if (name.startsWith("gesture-")) { // a hand: palm and five fingers, some folded by the month
            g.fillRoundRect(80, 85, 80, 75, 30, 30);
            for (int i = 0; i < 5; i++) {
                int len = ((h >> i) & 1) == 1 || i == 1 || i == 2 ? 70 : 25;
                g.fillRoundRect(i == 0 ? 60 : 78 + (i - 1) * 21, (i == 0 ? 115 : 90) - len, 18, len + 10, 18, 18);
            }
        } else {
            g.fillOval(20, 30, 90, 90);
            g.fillRect(130, 50 + (h & 15), 90, 12);
            g.fillRect(130, 90 + ((h >> 4) & 15), 70, 12);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ----------------------------------------------------------------------------- helpers

    private static JsonObject r(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return r(0, "success", data);
    }

    private static JsonArray drivers() {
        return state.getAsJsonArray("drivers");
    }

    /** The first row of a whose field key reads value, or null. */
    private static JsonObject find(JsonArray a, String key, Object value) {
        for (JsonElement e : a) {
            if (str(e.getAsJsonObject(), key).equals(String.valueOf(value))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject driver(int id) {
        return find(drivers(), "id", id);
    }

    private static JsonObject order(int id) {
        return find(state.getAsJsonArray("orders"), "id", id);
    }

    private static JsonObject card(JsonObject driver, int id) {
        return id == 0 ? null : find(driver.getAsJsonArray("banks"), "id", id);
    }

    private static int nextId() {
        int id = state.get("nextId").getAsInt();
        state.addProperty("nextId", id + 1);
        return id;
    }

    /** A field as a string ("" when absent or null). */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /** A field as an int, whether sent as 7, 7.0 or "7" (0 when absent or not a number). */
    static int num(JsonObject o, String key) {
        return decimal(o.get(key)).intValue();
    }

    private static BigDecimal decimal(JsonElement e) {
        try {
            return e == null || e.isJsonNull() ? BigDecimal.ZERO : new BigDecimal(e.getAsString().trim());
        } catch (RuntimeException ex) {
            return BigDecimal.ZERO;
        }
    }

    /** Money as a plain JSON number: 200, 356.5 (never 2E+2). */
    private static JsonPrimitive amount(BigDecimal d) {
        return new JsonPrimitive(new BigDecimal(d.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()));
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Upper-case hex digest of a String (UTF-8) or a byte[]. */
    static String hash(String algorithm, Object data) {
        byte[] bytes = data instanceof byte[] ? (byte[]) data : String.valueOf(data).getBytes(StandardCharsets.UTF_8);
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject readJson(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + (body.isEmpty() ? "" : " " + body));
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void log(String line) {
        if (verbose) {
            System.out.println("[stub] " + (line.length() > 600 ? line.substring(0, 600) + "..." : line));
        }
    }

    /** Any handler failure answers 500 instead of leaving the client hanging. */
    private static HttpHandler wrap(HttpHandler h) {
        return ex -> {
            try {
                h.handle(ex);
            } catch (Throwable t) {
                t.printStackTrace();
                try {
                    send(ex, 500, "application/json;charset=utf-8", GSON.toJson(r(500, String.valueOf(t), null)));
                } catch (IOException ignored) {
                    // the answer had already started
                }
            } finally {
                ex.close();
            }
        };
    }

    private static final ThreadFactory DAEMON = r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    };
}
