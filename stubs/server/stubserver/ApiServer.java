/**
 * Stand-in for the app's backend server (not to be had here): an in-memory HTTP server on the JDK's
 * com.sun.net.httpserver, loaded from seed.json beside it, answering every command the app sends.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Routes by the path of the request URI (absolute, as a proxy receives it, or plain): {@code /driver/<cmd>},
 * {@code /public/<cmd>}. Request wire format (GetDateThread) answers {@code {"status","msg","result"}} with
 * every scalar of result a string; Retrofit paths (research/*, monitoring/*) answer {@code {"code","mess","data"}}
 * with bean types. Keys starting with "_" in the state are the server's own (passwords, owners, codes) and are
 * never sent. Tests read and change the state through {@link #state()} (synchronize on it).
 */
public final class ApiServer {
    static final String FILES = "http://api.example/public/files/";
    static final String EXPIRED = "登录已过期，请重新登录";
    static final String LOCKED = "该任务已被其他司机锁定，请稍后再试";
    static final Pattern DATE = Pattern.compile("@(ms)?(-?\\d+)(.*)");
    static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private final JsonObject st;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random rnd = new Random();
    private final HttpServer http;

    private ApiServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            st = expand(new JsonParser().parse(r)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> e : st.remove("files").getAsJsonObject().entrySet())
            files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with fresh seed state on the port (0 = a free port). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The live in-memory state (users, tasks, codes, orders …). */
    public JsonObject state() {
        return st;
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("ApiServer listening on port " + s.port());
    }

    // ------------------------------------------------------------------------------------------ transport

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/public/files/")) {
                byte[] f = files.get(path.substring(14));
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, f == null ? 404 : 200, type == null ? "application/octet-stream" : type, f == null ? new byte[0] : f);
                return;
            }
            String cmd = path.replaceFirst("^/(driver/|public/)?", "");
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject rep;
            synchronized (st) {
                if (cmd.equals("upload") && ct != null && ct.startsWith("multipart/")) rep = upload(body, ct);
                else {
                    String text = new String(body, StandardCharsets.UTF_8).trim();
                    JsonElement q = text.isEmpty() ? null : new JsonParser().parse(text);
                    rep = dispatch(cmd, q != null && q.isJsonObject() ? q.getAsJsonObject() : new JsonObject());
                }
            }
            send(ex, rep == null ? 404 : 200, "application/json; charset=utf-8",
                    (rep == null ? err(404, "未知命令: " + cmd) : rep).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", err(500, "服务器错误: " + e).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private JsonObject dispatch(String cmd, JsonObject q) {
        switch (cmd) {
            case "user/login": return login(q);
            case "user/register": return register(q);
            case "user/forgetPassword": return forget(q);
            case "getCheckCode": return checkCode(q);
            case "check_captcha": return captcha(q);
        }
        String tk = s(q, "token");
        JsonObject u = tk.isEmpty() ? null : find(arr("users"), "token", tk);
        if (cmd.startsWith("research/") || cmd.startsWith("monitoring/"))
            return u == null ? rf(4101, EXPIRED, null)
                    : cmd.startsWith("research/") ? research(cmd, u, q) : monitoring(cmd, u, q);
        if (u == null) return err(4101, EXPIRED);
        return cmd.startsWith("task/") ? task(cmd, u, q) : account(cmd, u, q);
    }

    // ------------------------------------------------------------------------------------------ login, codes

    private JsonObject login(JsonObject q) {
        String m = s(q, "mobile");
        if (m.isEmpty()) return ok(arr("banners")); // FindActivity asks for its banners on this path
        if (s(q, "password").isEmpty()) return fail("请输入密码");
        JsonObject u = find(arr("users"), "mobile", m);
        if (u == null) return fail("该手机号未注册");
        if (!s(u, "_password").equals(pwd(q, "password"))) return fail("密码错误");
        if (s(u, "token").isEmpty()) u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return ok(u);
    }

    private JsonObject register(JsonObject q) {
        String m = s(q, "mobile"), code = s(q, "code"), p = pwd(q, "password"), nick = s(q, "nickname");
        if (m.isEmpty() || code.isEmpty() || s(q, "password").isEmpty()) return fail("请填写手机号、验证码和密码");
        if (find(arr("users"), "mobile", m) != null) return fail("该手机号已注册");
        if (!code.equals(s(st.getAsJsonObject("codes"), m))) return fail("验证码错误");
        if (p == null || p.isEmpty()) return fail("密码格式不正确");
        st.getAsJsonObject("codes").remove(m);
        JsonObject u = obj("user_id", "" + next(), "mobile", m, "_password", p, "_trade_password", "",
                "token", UUID.randomUUID().toString().replace("-", ""), "nick_name", nick.isEmpty() ? m : nick,
                "signature", "", "gender", "", "head_img_url", s(q, "head_img_url"), "work_status", "0", "balance", "0.00",
                "car_no", "", "car_invalide_time", "", "battery_invalide_time", "", "insure_invalide_time", "",
                "bind_cash_account_status", "0", "name", "", "alipay_account", "", "lat", "", "lng", "", "address", "", "umeng_id", "");
        arr("users").add(u);
        return ok(u);
    }

    /** type "1" sets the trade password, anything else the login password. */
    private JsonObject forget(JsonObject q) {
        String m = s(q, "mobile"), code = s(q, "code"), p = pwd(q, "password"), type = id(q, "type");
        if (m.isEmpty() || code.isEmpty() || s(q, "password").isEmpty()) return fail("请填写手机号、验证码和新密码");
        JsonObject u = find(arr("users"), "mobile", m);
        if (u == null) return fail("该手机号未注册");
        if (!code.equals(s(st.getAsJsonObject("codes"), m))) return fail("验证码错误");
        if (p == null || p.isEmpty()) return fail("密码格式不正确");
        if (type.equals("1") && !p.matches("\\d{6}")) return fail("请输入6位数字密码");
        st.getAsJsonObject("codes").remove(m);
        u.addProperty(type.equals("1") ? "_trade_password" : "_password", p);
        return ok(null);
    }

    /** Sends (stores) a 6-digit code for the mobile; type 1 = register (mobile must be new), else a known mobile. */
    private JsonObject checkCode(JsonObject q) {
        String m = s(q, "mobile");
        if (!m.matches("1\\d{10}")) return fail("请输入正确的手机号");
        boolean known = find(arr("users"), "mobile", m) != null, reg = id(q, "type").equals("1");
        if (reg && known) return fail("该手机号已注册");
        if (!reg && !known) return fail("该手机号未注册");
        st.getAsJsonObject("codes").addProperty(m, String.format("%06d", rnd.nextInt(1000000)));
        return ok(null);
    }

    private JsonObject captcha(JsonObject q) {
        String m = s(q, "mobile"), code = s(q, "code");
        if (m.isEmpty() || code.isEmpty()) return fail("请输入手机号和验证码");
        if (!code.equals(s(st.getAsJsonObject("codes"), m))) return fail("验证码错误");
        if (id(q, "type").equals("1") && find(arr("users"), "mobile", m) != null) return fail("该手机号已注册");
        return ok(null);
    }

    // ------------------------------------------------------------------------------------------ delivery tasks

    private JsonObject task(String cmd, JsonObject u, JsonObject q) {
        String me = s(u, "mobile"), today = LocalDate.now().toString();
        JsonObject t = find(arr("tasks"), "task_no", s(q, "task_no"));
        String status = t == null ? "" : s(t, "status"), lock = t == null ? "" : s(t, "_locked_by");
        boolean mine = t != null && me.equals(s(t, "_driver"));
        switch (cmd) {
            case "task/queryGrapPageIncomeData": {
                double ti = 0, mi = 0;
                int tn = 0, mn = 0;
                for (JsonObject x : objs("tasks"))
                    if (me.equals(s(x, "_driver")) && s(x, "status").equals("3")) {
                        String f = s(x, "finish_time");
                        if (f.startsWith(today.substring(0, 7))) { mi += fee(x); mn++; }
                        if (f.startsWith(today)) { ti += fee(x); tn++; }
                    }
                return ok(obj("current_month_income", money(mi), "today_income", money(ti),
                        "today_finish_task_num", tn, "current_month_finish_task_num", mn));
            }
            case "task/listGrab": {
                JsonArray r = new JsonArray();
                if (!s(u, "work_status").equals("1"))
                    for (JsonObject x : objs("tasks"))
                        if (s(x, "status").equals("0") && (s(x, "_locked_by").isEmpty() || me.equals(s(x, "_locked_by")))) r.add(x);
                return ok(page(r, q));
            }
            case "task/listMe": {
                boolean done = id(q, "task_status").equals("1");
                JsonArray r = new JsonArray();
                for (JsonObject x : objs("tasks")) {
                    String xs = s(x, "status");
                    if (me.equals(s(x, "_driver")) && (done ? xs.equals("3") && s(x, "finish_time").startsWith(today)
                            : xs.equals("1") || xs.equals("2"))) r.add(x);
                }
                return ok(page(r, q));
            }
            case "task/setWorkStatus": {
                String w = s(q, "work_status");
                if (!w.equals("0") && !w.equals("1")) return fail("工作状态不正确");
                u.addProperty("work_status", w);
                return ok(obj("work_status", w));
            }
        }
        if (t == null) return cmd.matches("task/(info|lock|unlock|receive|lanhuo|finish)") ? fail("任务不存在") : null;
        switch (cmd) {
            case "task/info":
                return ok(t);
            case "task/lock":
                if (!status.equals("0")) return fail("该任务已被抢走");
                if (!lock.isEmpty() && !lock.equals(me)) return fail(LOCKED);
                t.addProperty("_locked_by", me);
                t.addProperty("_lock_time", now());
                return ok(t);
            case "task/unlock": // releases only a task still waiting
                if (status.equals("0") && lock.equals(me)) { t.remove("_locked_by"); t.remove("_lock_time"); }
                return ok(null);
            case "task/receive":
                if (!status.equals("0")) return fail(mine ? "您已接过该任务" : "该任务已被抢走");
                if (!lock.isEmpty() && !lock.equals(me)) return fail(LOCKED);
                t.remove("_locked_by");
                t.remove("_lock_time");
                t.addProperty("_driver", me);
                t.addProperty("status", "1");
                t.addProperty("receive_time", now());
                return ok(null);
            case "task/lanhuo":
            case "task/finish": {
                boolean pick = cmd.equals("task/lanhuo");
                if (!mine) return fail("这不是您的任务");
                if (!status.equals(pick ? "1" : "2")) return fail(pick ? "任务不在待取货状态" : "请先揽货再完成任务");
                JsonArray imgs = new JsonArray();
                JsonElement list = q.get("goods_img_list");
                if (list != null && list.isJsonArray())
                    for (JsonElement e : list.getAsJsonArray()) {
                        String url = e.isJsonObject() ? s(e.getAsJsonObject(), "img_url") : e.isJsonPrimitive() ? e.getAsString() : "";
                        if (!url.isEmpty()) imgs.add(obj("img_url", url));
                    }
                if (imgs.size() == 0) return fail("请先上传商品照片");
                if (pick) {
                    t.add("goods_img_list", imgs);
                    t.addProperty("lanhuo_time", now());
                    t.addProperty("status", "2");
                } else {
                    if (!t.has("goods_img_list")) t.add("goods_img_list", new JsonArray());
                    t.getAsJsonArray("goods_img_list").addAll(imgs);
                    t.addProperty("finish_time", now());
                    t.addProperty("status", "3");
                    u.addProperty("balance", money(num(u, "balance") + fee(t)));
                    record(u, "1", s(t, "task_no"), fee(t));
                }
                return ok(null);
            }
        }
        return null;
    }

    private static double fee(JsonObject t) {
        return num(t, "service_fee") + num(t, "tip_fee") + num(t, "subsidiesFee");
    }

    private void record(JsonObject u, String type, String no, double amount) {
        arr("records").add(obj("_mobile", s(u, "mobile"), "opt_type", type, "order_no", no, "order_time", now(), "money", money(amount)));
    }

    // ------------------------------------------------------------------------------------------ user, account, pay

    private JsonObject account(String cmd, JsonObject u, JsonObject q) {
        String me = s(u, "mobile");
        switch (cmd) {
            case "user/uploadLocation":
                for (String k : new String[]{"lat", "lng", "address", "umeng_id"}) u.addProperty(k, s(q, k));
                u.addProperty("location_time", now());
                return ok(null);
            case "user/feedback":
                if (s(q, "content").isEmpty()) return fail("请输入反馈内容");
                arr("feedback").add(obj("_mobile", me, "content", s(q, "content"), "time", now()));
                return ok(null);
            case "user/edit":
                for (String k : new String[]{"nick_name", "signature", "gender"}) if (q.has(k)) u.addProperty(k, s(q, k));
                if (!s(q, "head_img_url").isEmpty()) u.addProperty("head_img_url", s(q, "head_img_url")); // "" = unchanged
                return ok(u);
            case "user/modifyPassword":
            case "account/modifyTradePwd": {
                boolean trade = cmd.startsWith("account");
                String key = trade ? "_trade_password" : "_password", o = pwd(q, "old_password"), n = pwd(q, "new_password");
                if (s(q, "old_password").isEmpty() || s(q, "new_password").isEmpty()) return fail("请输入密码");
                if (!s(u, key).equals(o)) return fail("原密码错误");
                if (n == null || n.isEmpty() || trade && !n.matches("\\d{6}")) return fail(trade ? "请输入6位数字密码" : "新密码格式不正确");
                u.addProperty(key, n);
                return ok(null);
            }
            case "user/queryCarInfo":
                return ok(obj("car_no", s(u, "car_no"), "car_invalide_time", s(u, "car_invalide_time"),
                        "battery_invalide_time", s(u, "battery_invalide_time"), "insure_invalide_time", s(u, "insure_invalide_time")));
            case "user/queryCarPgkFeeList":
                return ok(arr("car_packages"));
            case "user/queryBatteryPgkFeeList":
                return ok(arr("battery_packages"));
            case "user/queryElectricStationList":
                return ok(arr("stations"));
            case "user/queryInsureList": {
                JsonArray r = new JsonArray();
                for (JsonObject x : objs("insures")) if (me.equals(s(x, "_mobile"))) r.add(x);
                return ok(page(r, q));
            }
            case "account/list": { // newest first; month totals beside result
                String type = id(q, "opt_type"), month = s(q, "month");
                JsonArray all = arr("records"), r = new JsonArray();
                double sum = 0;
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject x = all.get(i).getAsJsonObject();
                    if (me.equals(s(x, "_mobile")) && type.equals(s(x, "opt_type")) && s(x, "order_time").startsWith(month)) {
                        r.add(x);
                        sum += num(x, "money");
                    }
                }
                JsonObject rep = ok(page(r, q));
                rep.addProperty("cur_month_change_num", "" + r.size());
                rep.addProperty("cur_month_change_amount", money(sum));
                return rep;
            }
            case "account/bindCashAccount":
                if (s(q, "alipay_account").isEmpty()) return fail("请输入支付宝账号");
                if (s(q, "name").isEmpty()) return fail("请输入真实姓名");
                u.addProperty("alipay_account", s(q, "alipay_account"));
                u.addProperty("name", s(q, "name"));
                u.addProperty("bind_cash_account_status", "1");
                return ok(obj("bind_cash_account_status", "1", "alipay_account", s(q, "alipay_account"), "name", s(q, "name")));
            case "account/pay": {
                JsonObject o = order(q);
                if (o.has("error")) return fail(s(o, "error"));
                if (s(q, "password").isEmpty()) return fail("请输入支付密码");
                if (!s(u, "_trade_password").equals(pwd(q, "password"))) return fail("支付密码错误");
                double amount = num(o, "amount"), balance = num(u, "balance");
                if (balance < amount) return fail("余额不足");
                String no = "P" + next();
                u.addProperty("balance", money(balance - amount));
                record(u, "2", no, amount);
                int months = o.get("months").getAsInt();
                String field = s(o, "field");
                if (months > 0) {
                    LocalDate from = LocalDate.now();
                    if (s(u, field).matches("\\d{4}-\\d{2}-\\d{2}") && LocalDate.parse(s(u, field)).isAfter(from)) from = LocalDate.parse(s(u, field));
                    LocalDate to = from.plusMonths(months);
                    u.addProperty(field, to.toString());
                    if (field.startsWith("insure"))
                        arr("insures").add(obj("_mobile", me, "insure_no", no, "money", money(amount), "start_time", "" + ms(from), "end_time", "" + ms(to)));
                }
                return ok(obj("order_no", no, "money", money(amount), "balance", s(u, "balance")));
            }
            case "alipay": { // an order string for the SDK; the order stays unpaid here
                JsonObject o = order(q);
                if (o.has("error")) return fail(s(o, "error"));
                String no = "AP" + next(), amount = money(num(o, "amount"));
                arr("orders").add(obj("_mobile", me, "order_no", no, "order_type", s(q, "order_type"),
                        "pkg_fee_id", s(q, "pkg_fee_id"), "amount", amount, "status", "0", "time", now()));
                String enc = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + no + "&total_amount=" + amount
                        + "&subject=" + URLEncoder.encode(s(o, "subject"), StandardCharsets.UTF_8);
                return ok(obj("encodedata", enc, "order_no", no));
            }
        }
        return null;
    }

    /** Price and what an order buys, from order_type ("1" insurance, "2" car package, "3" battery) and pkg_fee_id. */
    private JsonObject order(JsonObject q) {
        String type = s(q, "order_type");
        if (type.equals("1")) return obj("amount", num(st, "insure_price"), "months", 12, "field", "insure_invalide_time", "subject", "出行保障");
        if (!type.equals("2") && !type.equals("3")) return obj("error", "不支持的订单类型");
        boolean car = type.equals("2");
        JsonObject p = find(arr(car ? "car_packages" : "battery_packages"), "pkg_fee_id", s(q, "pkg_fee_id"));
        if (p == null) return obj("error", "套餐不存在");
        String ft = s(p, "pkg_fee_type");
        int months = car ? (ft.equals("1") ? 1 : ft.equals("2") ? 3 : 6) : ft.equals("2") ? 1 : 0;
        return obj("amount", num(p, "rental"), "months", months, "field", car ? "car_invalide_time" : "battery_invalide_time",
                "subject", car ? "服务套餐" : "充电套餐");
    }

    // ------------------------------------------------------------------------------------------ surveys (Retrofit)

    private JsonObject research(String cmd, JsonObject u, JsonObject q) {
        String me = s(u, "mobile");
        switch (cmd) {
            case "research/queryQuestionList": {
                JsonArray r = new JsonArray();
                for (JsonObject o : objs("questionnaire_orders")) {
                    JsonObject row = o.deepCopy(), qn = questionnaire(o).deepCopy(), ro = researchOrder(me, "questionnaireOrder", id(o, "questionnaireOrder"));
                    qn.remove("questionBankDO");
                    row.add("questionnaire", qn);
                    JsonObject rb = ro == null ? new JsonObject() : ro.deepCopy();
                    rb.addProperty("orderStatus", ro == null ? "0" : "1");
                    row.add("researchOrder", rb);
                    r.add(row);
                }
                return rok(r);
            }
            case "research/setQuestionInfo": { // claim
                String qo = id(q, "questionnaireOrder");
                JsonObject o = find(arr("questionnaire_orders"), "questionnaireOrder", qo);
                if (o == null) return rf(500, "问卷不存在", null);
                if (researchOrder(me, "questionnaireOrder", qo) != null) return rf(500, "您已领取该问卷", null);
                int left = (int) num(o, "orderRemaining"), n = Math.min(left, o.get("orderNum").getAsInt());
                if (left <= 0) return rf(300, "暂无可领取问卷", null);
                int rid = next();
                o.addProperty("orderRemaining", "" + (left - n));
                arr("research_orders").add(obj("id", rid, "questionnaireOrder", o.get("questionnaireOrder"), "questionnaireId", o.get("questionnaireId"),
                        "orderOn", "R" + rid, "orderTheme", s(questionnaire(o), "questionnaireTitle"), "orderNum", n, "createTime", now(), "_mobile", me));
                return rok(null);
            }
            case "research/queryQuestionInfoList":
                return orderList(me, id(q, "orderStatus"));
            case "research/queryQuestionInfo": {
                JsonObject qn = find(arr("questionnaires"), "questionnaireId", id(q, "questionnaireId"));
                return qn == null ? rf(500, "问卷不存在", null) : rok(qn);
            }
            case "research/setTaskOrderInfo": { // one filled questionnaire of research order researchId
                JsonObject ro = researchOrder(me, "id", id(q, "researchId"));
                if (ro == null) return rf(500, "调研订单不存在", null);
                int[] c = counts(ro);
                if (ro.get("orderNum").getAsInt() - c[1] - c[2] <= 0) return rf(500, "任务提交失败", null);
                JsonArray given = q.has("taskAnswer") && q.get("taskAnswer").isJsonArray() ? q.getAsJsonArray("taskAnswer") : new JsonArray(), answers = new JsonArray();
                for (JsonElement e : questionnaire(ro).getAsJsonArray("questionBankDO")) {
                    String mark = s(e.getAsJsonObject(), "questionMark"), a = "";
                    for (JsonElement g : given) if (mark.equals(s(g.getAsJsonObject(), "questionMark"))) a = s(g.getAsJsonObject(), "theAnswer");
                    if (a.isEmpty()) return rf(500, "还有题目未作答", null);
                    answers.add(obj("questionMark", mark, "theAnswer", a));
                }
                if (s(q, "goodsImgList").isEmpty()) return rf(500, "请拍照", null);
                int tid = next();
                JsonObject qo = find(arr("questionnaire_orders"), "questionnaireOrder", id(ro, "questionnaireOrder"));
                arr("research_tasks").add(obj("taskOrderId", tid, "researchOrderId", ro.get("id"), "orderOn", s(ro, "orderOn"),
                        "orderNumber", "DY" + tid, "orderTheme", s(ro, "orderTheme"), "submitTime", now(), "createTime", s(ro, "createTime"),
                        "completionTime", "", "dismissTime", "", "dismiss", "", "taskStatus", "1", "dividedInto", (int) num(qo, "dividedInto"),
                        "goodsImgList", s(q, "goodsImgList"), "orderTime", s(ro, "createTime"), "deiverNo", me, "_mobile", me, "_answers", answers));
                return rok(null);
            }
            case "research/queryTaskOrderList": {
                JsonArray r = new JsonArray();
                for (JsonObject x : objs("research_tasks"))
                    if (me.equals(s(x, "_mobile")) && s(x, "orderOn").equals(s(q, "orderOn")) && s(x, "taskStatus").equals(s(q, "taskStatus"))) r.add(x);
                return rok(r);
            }
            case "research/queryQuestionnaireInfo": { // one submitted questionnaire with its answers
                JsonObject t = find(arr("research_tasks"), "taskOrderId", id(q, "taskOrderId"));
                if (t == null || !me.equals(s(t, "_mobile"))) return rf(500, "任务不存在", null);
                JsonObject qn = questionnaire(find(arr("research_orders"), "id", id(t, "researchOrderId")));
                JsonArray list = new JsonArray();
                for (JsonElement e : qn.getAsJsonArray("questionBankDO")) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.addProperty("theAnswer", "");
                    for (JsonElement a : t.getAsJsonArray("_answers"))
                        if (s(a.getAsJsonObject(), "questionMark").equals(s(row, "questionMark"))) row.add("theAnswer", a.getAsJsonObject().get("theAnswer"));
                    list.add(row);
                }
                return rok(obj("orderTheme", s(t, "orderTheme"), "questionnaireDescribing", s(qn, "questionnaireDescribing"),
                        "goodsImgList", s(t, "goodsImgList"), "list", list));
            }
        }
        return null;
    }

    /** research/queryQuestionInfoList: "1" survey orders with counts, "2" advert orders, "3" goods orders of the driver. */
    private JsonObject orderList(String me, String kind) {
        JsonArray r = new JsonArray();
        if (kind.equals("1")) {
            for (JsonObject ro : objs("research_orders"))
                if (me.equals(s(ro, "_mobile"))) {
                    int[] c = counts(ro);
                    r.add(obj("sumbit", c[1], "completion", c[2], "dismiss", c[3],
                            "orderRemaining", "" + (ro.get("orderNum").getAsInt() - c[1] - c[2]), "researchOrder", ro));
                }
        } else if (kind.equals("2") || kind.equals("3")) {
            for (JsonObject x : objs(kind.equals("2") ? "advert_orders" : "goods_orders")) if (me.equals(s(x, "_mobile"))) r.add(x);
        } else return rf(500, "订单状态不正确", null);
        return rok(r);
    }

    /** Counts of a research order's filled questionnaires by status: [_, submitted, approved, refused]. */
    private int[] counts(JsonObject ro) {
        int[] c = new int[4];
        for (JsonObject t : objs("research_tasks"))
            if (id(t, "researchOrderId").equals(id(ro, "id"))) c[(int) num(t, "taskStatus") & 3]++;
        return c;
    }

    private JsonObject questionnaire(JsonObject o) {
        return find(arr("questionnaires"), "questionnaireId", id(o, "questionnaireId"));
    }

    private JsonObject researchOrder(String me, String key, String value) {
        for (JsonObject x : objs("research_orders")) if (me.equals(s(x, "_mobile")) && value.equals(id(x, key))) return x;
        return null;
    }

    // ------------------------------------------------------------------------------------------ adverts and goods (Retrofit)

    private JsonObject monitoring(String cmd, JsonObject u, JsonObject q) {
        String me = s(u, "mobile");
        boolean ad = cmd.equals("monitoring/queryAdvertisingList") || cmd.equals("monitoring/addRobTask") || cmd.equals("monitoring/updateRobTask");
        String offers = ad ? "adverts" : "promotions", orders = ad ? "advert_orders" : "goods_orders", link = ad ? "_advert" : "_promotion";
        switch (cmd) {
            case "monitoring/queryAdvertisingList":
            case "monitoring/queryPromotionList": { // open offers the driver does not hold yet
                JsonArray r = new JsonArray();
                for (JsonObject x : objs(offers)) if (num(x, "orderRemaining") > 0 && held(me, orders, link, s(x, "orderOn")) == null) r.add(x);
                return rok(r);
            }
            case "monitoring/addRobTask":
            case "monitoring/addPromotionOrderInfo": { // grab: a task order of the driver's own
                JsonObject x = find(arr(offers), "orderOn", s(q, "orderOn"));
                if (x == null) return rf(500, "订单不存在", null);
                if (held(me, orders, link, s(x, "orderOn")) != null) return rf(500, "您已抢过该任务", null);
                if (num(x, "orderRemaining") <= 0) return rf(300, "暂无可抢订单", null);
                x.addProperty("orderRemaining", (int) num(x, "orderRemaining") - 1);
                int tid = next();
                JsonObject o = obj("taskOrderId", tid, "orderOn", (ad ? "AO" : "GO") + tid, link, s(x, "orderOn"), "dividedInto", x.get("bonus"),
                        "orderTime", now(), "taskStatus", ad ? "4" : "5", "name", s(x, "name"), "_mobile", me);
                if (ad) {
                    JsonObject a = x.getAsJsonObject("advertising");
                    for (String k : new String[]{"advertisingTheme", "advertisingAddress", "advertisingDescription"}) o.addProperty(k, s(a, k));
                    o.addProperty("mediaTyp", s(x, "mediaTyp"));
                } else {
                    o.add("orderTheme", x.get("orderTheme"));
                    o.add("promotionAddress", x.get("address"));
                    o.add("promotionDescribes", x.get("note"));
                    o.addProperty("promotionType", s(st.getAsJsonObject("promotion_types"), id(x, "promotionTypeId")));
                    for (String k : new String[]{"scopeOf", "lat", "lng"}) o.add(k, x.get(k));
                    o.addProperty("_code", String.format("%06d", rnd.nextInt(1000000))); // pick-up code, given off-app
                }
                arr(orders).add(o);
                return rok(null);
            }
            case "monitoring/existsCode": { // pick-up code: right → status 5 → 4, data 1; wrong → data 0
                JsonObject o = held(me, orders, "orderOn", s(q, "orderOn"));
                if (o == null) return rf(500, "订单不存在", null);
                boolean right = s(o, "taskStatus").equals("5") && s(o, "_code").equals(s(q, "getCode"));
                if (right) o.addProperty("taskStatus", "4");
                JsonObject rep = rf(200, right ? "领取码正确" : "领取码不正确", null);
                rep.addProperty("data", right ? 1 : 0);
                return rep;
            }
            case "monitoring/updateRobTask":
            case "monitoring/addProductPromotion": { // submit photos (+ located address for adverts) → status 1
                JsonObject o = held(me, orders, "taskOrderId", id(q, "taskOrderId"));
                if (o == null) return rf(500, "任务不存在", null);
                if (!s(o, "taskStatus").equals("4") && !s(o, "taskStatus").equals("3")) return rf(500, "任务状态不正确", null);
                if (s(q, "goodsImgList").isEmpty()) return rf(500, "请上传照片", null);
                if (ad && s(q, "address").isEmpty()) return rf(500, "请先定位", null);
                if (ad) for (String k : new String[]{"address", "lat", "lng"}) o.addProperty(k, s(q, k));
                o.addProperty("goodsImgList", s(q, "goodsImgList"));
                o.addProperty("submitTime", now());
                o.addProperty("taskStatus", "1");
                return rok(null);
            }
        }
        return null;
    }

    private JsonObject held(String me, String orders, String key, String value) {
        for (JsonObject x : objs(orders)) if (me.equals(s(x, "_mobile")) && value.equals(id(x, key))) return x;
        return null;
    }

    // ------------------------------------------------------------------------------------------ upload

    /** multipart/form-data: text fields, then parts named "file"; answers each file's URL in order. */
    private JsonObject upload(byte[] body, String ct) {
        Matcher bm = BOUNDARY.matcher(ct);
        if (!bm.find()) return fail("上传格式不正确");
        byte[] sep = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        JsonArray r = new JsonArray();
        String mobile = "";
        int i = indexOf(body, Arrays.copyOfRange(sep, 2, sep.length), 0);
        while (i >= 0 && i + sep.length + 2 <= body.length && body[i + sep.length - 2] != '-') {
            int hs = i + sep.length, he = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), hs);
            int end = he < 0 ? -1 : indexOf(body, sep, he + 4);
            if (end < 0) break;
            String head = new String(body, hs, he - hs, StandardCharsets.UTF_8), fn = attr(head, "filename");
            byte[] data = Arrays.copyOfRange(body, he + 4, end);
            if (fn != null) {
                String name = next() + "_" + fn.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(name, data);
                r.add(obj("url", FILES + name));
                arr("uploads").add(obj("url", FILES + name, "filename", fn, "size", data.length, "_mobile", mobile));
            } else if ("mobile".equals(attr(head, "name"))) mobile = new String(data, StandardCharsets.UTF_8);
            i = end + 2;
        }
        return r.size() == 0 ? fail("请选择要上传的图片") : ok(r);
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** GetDateThread reply: result with every scalar a string (an empty object when none). */
    static JsonObject ok(JsonElement result) {
        JsonObject o = err(0, "成功");
        o.add("result", result == null ? new JsonObject() : out(result, true));
        return o;
    }

    static JsonObject fail(String msg) {
        return err(1, msg);
    }

    static JsonObject err(int status, String msg) {
        return obj("status", status, "msg", msg);
    }

    /** Retrofit reply with the bean's own types. */
    static JsonObject rok(JsonElement data) {
        return rf(200, "成功", data);
    }

    static JsonObject rf(int code, String mess, JsonElement data) {
        JsonObject o = obj("code", code, "mess", mess);
        if (data != null) o.add("data", out(data, false));
        return o;
    }

    /** Copy without the server's own "_" keys; strings = every scalar (and null) as a string. */
    static JsonElement out(JsonElement e, boolean strings) {
        if (e == null || e.isJsonNull()) return strings ? new JsonPrimitive("") : JsonNull.INSTANCE;
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
                if (!x.getKey().startsWith("_")) o.add(x.getKey(), out(x.getValue(), strings));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(out(x, strings));
            return a;
        }
        return strings ? new JsonPrimitive(e.getAsString()) : e;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** A field as trimmed text ("" when absent). */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /** A field as an id: integral numbers without ".0" (Retrofit's Gson sends 5 or 5.0). */
    static String id(JsonObject o, String k) {
        return norm(s(o, k));
    }

    static String norm(String v) {
        try {
            double d = Double.parseDouble(v);
            if (d == Math.rint(d)) return String.valueOf((long) d);
        } catch (NumberFormatException ignored) {
        }
        return v;
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static JsonObject find(JsonArray a, String k, String v) {
        for (JsonElement e : a) if (norm(v).equals(id(e.getAsJsonObject(), k))) return e.getAsJsonObject();
        return null;
    }

    /** pageno (from 1) and pagesize (20) of a list request. */
    static JsonArray page(JsonArray a, JsonObject q) {
        int no = Math.max(1, (int) (q.has("pageno") ? num(q, "pageno") : 1)), size = (int) (q.has("pagesize") ? num(q, "pagesize") : 20);
        JsonArray r = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(a.size(), no * size); i++) r.add(a.get(i));
        return r;
    }

    private JsonArray arr(String name) {
        return st.getAsJsonArray(name);
    }

    private List<JsonObject> objs(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(name)) l.add(e.getAsJsonObject());
        return l;
    }

    private int next() {
        int n = st.get("seq").getAsInt() + 1;
        st.addProperty("seq", n);
        return n;
    }

    /** A password field decrypted like the app encrypts it: base64 of 3DES-ECB keyed with the first 24 bytes of tranid. */
    static String pwd(JsonObject q, String k) {
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(s(q, "tranid").getBytes(StandardCharsets.UTF_8), 24), "DESede"));
            return new String(c.doFinal(Base64.getDecoder().decode(s(q, k))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static long ms(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Seed dates relative to today: "@-1 16:00" → yesterday 16:00, "@45" → a date, "@ms-10" → epoch ms. */
    private static JsonElement expand(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(expand(x.getValue()));
        else if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, expand(e.getAsJsonArray().get(i)));
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = DATE.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate d = LocalDate.now().plusDays(Long.parseLong(m.group(2)));
                return new JsonPrimitive(m.group(1) != null ? "" + ms(d) : d + m.group(3));
            }
        }
        return e;
    }
}
