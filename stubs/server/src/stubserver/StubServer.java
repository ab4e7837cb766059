// A stand-in for the app's HTTP API server, which cannot be had: one form-encoded POST endpoint per
// com.selvobex.http.Address constant, answering JSON computed from data.json and in-memory state, and GET pages
// for the ads that data.json names: their pictures (one placeholder per kind, img/) and their titles.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stub API server. Users (by mobile), SMS codes, tickets, purchases and orders live in memory;
 * purchases are recorded only through {@link #addPurchase}.
 */
public class StubServer {
    private static final String[] PATHS = {"jintikuapppraise", "indexjintikuloginmessage", "jintikuscreeninfo",
            "receivevip", "updateandroid", "getjintikuprofession", "bindprofession", "getjintikusubject",
            "getjintikuindex", "newtikuboutiquetest", "newsendsms", "sendcodehumanmachinelogin", "passwordlogin",
            "changepasswordverification", "clickloginmobilequery", "showmyordersforapp", "cancelorder",
            "setuppassword", "tikupoints", "tikuanalysis", "simulateexam"};
    private static final long DAY = 86_400_000L;

    private final HttpServer server;
    private final Path dir; // data.json's folder, holding img/<kind>.png
    private final JSONObject data;
    private final Set<String> pictures = new HashSet<>();          // "img/<name>.png" named by the ads
    private final Map<String, String> adPages = new HashMap<>();   // "ad/<id>" → the ad's title
    private final Map<String, JSONObject> professions = new LinkedHashMap<>(); // id → {id, name}, data order
    private final Map<String, User> users = new HashMap<>();                    // by mobile
    private final Map<String, String> codes = new HashMap<>();                  // mobile → last SMS code
    private final Map<String, Long> purchases = new HashMap<>();                // "uid productId" → expiry millis
    private final Random random = new Random();

    private static class User {
        String uid, mobile, password, ticket, profession = "";
        boolean fresh = true, gift; // fresh: registered and not signed in again since
        final List<JSONObject> orders = new ArrayList<>();
    }

    public StubServer(int port) throws IOException {
        Path file = Paths.get(System.getProperty("stub.data", "stubs/server/data.json")).toAbsolutePath();
        dir = file.getParent();
        data = JSON.parseObject(Files.readString(file));
        for (Object set : data.getJSONObject("ads").values()) {
            for (Object v : ((JSONObject) set).values()) {
                for (Object a : v instanceof JSONArray ? (JSONArray) v : List.of(v)) {
                    JSONObject ad = (JSONObject) a;
                    pictures.add(ad.getString(ad.containsKey("image") ? "image" : "imageUrl").replace("{host}", ""));
                    if (ad.containsKey("url")) {
                        adPages.put(ad.getString("url").replace("{host}", ""), ad.getString(ad.containsKey("title") ? "title" : "name"));
                    }
                }
            }
        }
        for (Object o : data.getJSONArray("occupation")) {
            for (Object p : ((JSONObject) o).getJSONArray("profession")) {
                professions.put(((JSONObject) p).getString("id"), (JSONObject) p);
            }
        }
        server = HttpServer.create(new InetSocketAddress(port), 0);
        for (String path : PATHS) {
            server.createContext("/" + path, this::handle);
        }
        server.createContext("/apk", this::handle);
        server.createContext("/img/", this::page);
        server.createContext("/ad/", this::page);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Records a purchase of productId ("gaopin:", "jingpin:", "vip:" + subject id, "exam:" + group id) for days. */
    public synchronized void addPurchase(String uid, String productId, int days) {
        purchases.put(uid + " " + productId, System.currentTimeMillis() + days * DAY);
    }

    /** The last SMS code sent to mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(Integer.getInteger("stub.port", 8089));
        s.start();
        System.out.println("stub server on port " + s.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getHttpContext().getPath().substring(1);
        byte[] out = respond(name, new String(ex.getRequestBody().readAllBytes(), UTF_8));
        send(ex, name.equals("apk") ? "application/vnd.android.package-archive" : "application/json; charset=utf-8", out);
    }

    /** An ad's picture (the placeholder of its kind: banner, float, popup or start) or its page; else 404. */
    private void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String title = adPages.get(path);
        if (pictures.contains(path)) {
            send(ex, "image/png", Files.readAllBytes(dir.resolve(path.replaceAll("\\d+\\.png$", ".png"))));
        } else if (title != null) {
            send(ex, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(UTF_8));
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized byte[] respond(String name, String body) {
        JSONObject v = data.getJSONObject("version");
        if (name.equals("apk")) {
            return ("apk " + v.getString("version_number") + " code " + v.getIntValue("version_code")).getBytes(UTF_8);
        }
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.putIfAbsent(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
        }
        String json = JSON.toJSONString(answer(name, p), SerializerFeature.DisableCircularReferenceDetect);
        return json.replace("{host}", "http://localhost:" + port() + "/").getBytes(UTF_8);
    }

    private JSONObject answer(String name, Map<String, String> p) {
        User u = users.values().stream().filter(x -> x.uid.equals(p.get("uid")) && x.ticket.equals(p.get("ticket")))
                .findFirst().orElse(null);
        String pid = profession(p, u);
        String sid = p.getOrDefault("subject_id", p.getOrDefault("subjectId", p.get("subjecid")));
        User byMobile = users.get(p.get("mobile"));
        switch (name) {
            case "getjintikuprofession":
                return ok(obj("occupation", data.get("occupation")));
            case "bindprofession":
                if (!professions.containsKey(p.get("professionid"))) return reply(false, "专业不存在", null);
                if (u != null) u.profession = p.get("professionid");
                return reply(true, "绑定成功", null);
            case "getjintikusubject": {
                JSONArray list = new JSONArray();
                List<String> names = subjectNames(pid);
                for (int i = 0; i < names.size(); i++) {
                    list.add(obj("id", pid + (i + 1), "classid", pid, "subjectname", names.get(i)));
                }
                return ok(obj("subject", list));
            }
            case "getjintikuindex": {
                if (!knownSubject(sid)) return reply(false, "科目不存在", null);
                JSONArray list = new JSONArray(), secs = sections(sid), maturity = new JSONArray();
                for (int i = 0; i < secs.size(); i++) {
                    JSONArray ch = secs.getJSONObject(i).getJSONArray("child"), children = new JSONArray();
                    int total = 0;
                    for (int j = 0; j < ch.size(); j++) {
                        int q = ch.getJSONObject(j).getIntValue("q");
                        total += q;
                        // nothing in the app records practice here, so nothing is done yet
                        children.add(obj("id", sid + (i + 1) + (j + 1), "sectionname", ch.getJSONObject(j).getString("name"),
                                "questionNum", q, "doQuestionNum", 0));
                    }
                    list.add(obj("sectionname", secs.getJSONObject(i).getString("name"), "questionNum", total,
                            "doQuestionNum", 0, "child_list", children));
                }
                Integer left = daysLeft(u, "vip:" + sid);
                if (left != null && left > 0) {
                    maturity.add(obj("is_show_maturity_day", left <= 30 ? 1 : 0, "maturity_day", left));
                }
                JSONObject ad = ads(pid);
                return ok(obj("daily_practice_status", u == null ? 0 : 1, "ad",
                        obj("banner", ad.get("banner"), "suspended", ad.get("suspended")),
                        "section_list", list, "product_maturity_time", maturity));
            }
            case "newtikuboutiquetest": {
                String type = p.get("type");
                JSONArray names = data.getJSONObject("products").getJSONArray(type);
                if (!knownSubject(sid) || names == null) return reply(false, "科目不存在", null);
                Integer left = daysLeft(u, ("1".equals(type) ? "gaopin:" : "jingpin:") + sid);
                JSONArray list = new JSONArray();
                for (int i = 0; i < names.size(); i++) {
                    list.add(obj("id", sid + type + "0" + (i + 1), "subjectid", sid, "examname", names.getString(i)));
                }
                return ok(obj("buyInfo", obj("status", left == null ? 2 : left > 0 ? 1 : 3,
                        "days", left == null ? 0 : Math.max(left, 0)), "productInfo", list));
            }
            case "tikupoints": {
                if (!knownSubject(sid)) return reply(false, "科目不存在", null);
                boolean errorsOnly = "1".equals(p.get("isError"));
                JSONArray list = new JSONArray(), secs = sections(sid);
                for (int i = 0; i < secs.size(); i++) {
                    String id = sid + (i + 1) + "0";
                    JSONArray ch = secs.getJSONObject(i).getJSONArray("child"), children = new JSONArray();
                    int q = 0, err = 0;
                    for (int j = 0; j < ch.size(); j++) {
                        JSONObject c = ch.getJSONObject(j);
                        q += c.getIntValue("q");
                        err += c.getIntValue("err");
                        if (!errorsOnly || c.getIntValue("err") > 0) {
                            String cid = sid + (i + 1) + (j + 1);
                            children.add(point(cid, c.getString("name"), 2, 0, id + "," + cid, c.getIntValue("err"), c.getIntValue("q"), false));
                        }
                    }
                    if (!errorsOnly || err > 0) {
                        list.add(point(id, secs.getJSONObject(i).getString("name"), 1, ch.isEmpty() ? 0 : 1, id, err, q, !ch.isEmpty()));
                        list.addAll(children);
                    }
                }
                return ok(list);
            }
            case "tikuanalysis": {
                if (!knownSubject(sid)) return reply(false, "科目不存在", null);
                JSONArray html = new JSONArray(), secs = sections(sid);
                for (int i = 0; i < secs.size(); i++) {
                    String id = sid + (i + 1) + "0", sname = secs.getJSONObject(i).getString("name");
                    JSONArray ch = secs.getJSONObject(i).getJSONArray("child"), son = new JSONArray();
                    for (int j = 0; j < ch.size(); j++) {
                        JSONArray v = ch.getJSONObject(j).getJSONArray("val"); // [done, right, last score]
                        int c = v.getIntValue(0), right = v.getIntValue(1), rate = c == 0 ? 0 : right * 100 / c;
                        son.add(obj("id", sid + (i + 1) + (j + 1), "sectionname", ch.getJSONObject(j).getString("name"),
                                "pid", Integer.parseInt(id), "e", false, "son", new JSONArray(), "val",
                                obj("c", c, "trueNum", right, "ftrue", rate, "last_fa", v.getIntValue(2), "fa", rate)));
                    }
                    // flat rows: the point (with its sons) and then its sons
                    html.add(obj("id", id, "kdname", sname, "sectionname", sname, "pid", 0, "e", true, "son", son));
                    html.addAll(son);
                }
                return ok(obj("html", html));
            }
            case "simulateexam": {
                JSONArray groups = new JSONArray(), tpl = data.getJSONArray("exams");
                for (int i = 0; i < tpl.size(); i++) {
                    String gid = pid + "0" + (i + 1);
                    JSONArray exams = new JSONArray(), te = tpl.getJSONObject(i).getJSONArray("exams");
                    for (int j = 0; j < te.size(); j++) {
                        exams.add(new JSONObject(new HashMap<>(te.getJSONObject(j))).fluentPut("id", gid + (j + 1)));
                    }
                    Integer left = daysLeft(u, "exam:" + gid);
                    groups.add(obj("id", gid, "product_name", tpl.getJSONObject(i).getString("product_name"),
                            "is_buy", left != null && left > 0 ? "1" : "0", "exams", exams));
                }
                return ok(groups);
            }
            case "jintikuapppraise":
                return ok(obj("is_show", u == null ? 0 : data.getIntValue("praise")));
            case "indexjintikuloginmessage":
                return ok(ads(pid).get("login"));
            case "jintikuscreeninfo":
                return ok(ads(pid).get("chaping"));
            case "receivevip":
                if (u == null) return reply(false, "请先登录", null);
                if (u.gift) return reply(false, "新人礼包已领取", null);
                if (!u.fresh) return reply(false, "新人礼包仅限新用户领取", null);
                u.gift = true;
                return reply(true, "领取成功", null);
            case "updateandroid": {
                JSONObject v = new JSONObject(new HashMap<>(data.getJSONObject("version")));
                boolean older = Integer.parseInt(p.getOrDefault("version_code", "0")) < v.getIntValue("version_code");
                return ok(obj("app_version", v.fluentPut("download_url", older ? "{host}apk" : "")));
            }
            case "newsendsms": {
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(p.get("mobile"), code);
                System.out.println("SMS to " + p.get("mobile") + ": " + code);
                return reply(true, "验证码已发送", null);
            }
            case "sendcodehumanmachinelogin":
                return codeOk(p) ? signIn(p.get("mobile"), p.get("profession_id")) : reply(false, "验证码错误", null);
            case "passwordlogin":
                return byMobile != null && byMobile.password != null && byMobile.password.equals(p.get("password"))
                        ? signIn(byMobile.mobile, null) : reply(false, "账号或密码错误", null);
            case "clickloginmobilequery": {
                String token = p.getOrDefault("operator_token", "");
                return token.startsWith("token-") ? signIn(token.substring(6), p.get("professionid"))
                        : reply(false, "一键登录失败，请使用其它方式登录", null);
            }
            case "changepasswordverification":
                if (!codeOk(p)) return reply(false, "验证码错误", null);
                return byMobile == null ? reply(false, "该手机号未注册", null) : ok(obj("uid", byMobile.uid, "phone", byMobile.mobile));
            case "setuppassword": {
                String pw = p.getOrDefault("password", "");
                if (byMobile == null || !byMobile.uid.equals(p.get("uid"))) return reply(false, "用户不存在", null);
                if (pw.length() < 6 || pw.length() > 20) return reply(false, "密码长度为6-20位", null);
                byMobile.password = pw;
                return reply(true, "密码设置成功", null);
            }
            case "showmyordersforapp": {
                if (u == null) return reply(false, "请先登录", null);
                int page = Integer.parseInt(p.getOrDefault("page", "1")), num = Integer.parseInt(p.getOrDefault("num", "5"));
                int n = u.orders.size(), from = Math.min(n, (page - 1) * num);
                return ok(obj("totalPage", Math.max(1, (n + num - 1) / num), "orderInfo", u.orders.subList(from, Math.min(n, from + num))));
            }
            case "cancelorder":
                if (u == null) return reply(false, "请先登录", null);
                return u.orders.removeIf(o -> o.getString("order_id").equals(p.get("orderId")))
                        ? reply(true, "取消成功", null) : reply(false, "订单不存在", null);
            default:
                return reply(false, "未知接口", null);
        }
    }

    /** Signs the mobile in, registering it (with the seed orders) when unknown. */
    private JSONObject signIn(String mobile, String professionId) {
        User u = users.get(mobile);
        boolean isNew = u == null;
        if (isNew) {
            u = new User();
            u.uid = String.valueOf(1001 + users.size());
            u.mobile = mobile;
            users.put(mobile, u);
            JSONArray tpl = data.getJSONArray("orders");
            for (int i = 0; i < tpl.size(); i++) {
                u.orders.add(new JSONObject(new LinkedHashMap<>(tpl.getJSONObject(i))).fluentPut("order_id", u.uid + String.format("%02d", i + 1)));
            }
        } else {
            u.fresh = false;
        }
        if (professions.containsKey(professionId)) {
            u.profession = professionId;
        }
        u.ticket = UUID.randomUUID().toString();
        JSONObject prof = professions.get(u.profession);
        return ok(obj("uid", u.uid, "name", "", "phone", mobile, "simage", "", "ticket", u.ticket,
                "app_professionid", u.profession, "profession_name", prof == null ? "" : prof.getString("name"),
                "is_new_user", isNew ? 1 : 0));
    }

    private boolean codeOk(Map<String, String> p) {
        return p.get("code") != null && p.get("code").equals(codes.get(p.get("mobile")));
    }

    /** The asked profession, else the user's bound one, else the first. */
    private String profession(Map<String, String> p, User u) {
        for (String k : new String[]{"professionid", "profession_id"}) {
            if (professions.containsKey(p.get(k))) return p.get(k);
        }
        return u != null && !u.profession.isEmpty() ? u.profession : professions.keySet().iterator().next();
    }

    private List<String> subjectNames(String professionId) {
        JSONObject s = data.getJSONObject("subjects");
        return s.getJSONArray(s.containsKey(professionId) ? professionId : "default").toJavaList(String.class);
    }

    /** Subject ids are the profession id followed by the subject's 1-based index. */
    private boolean knownSubject(String sid) {
        if (sid == null || sid.length() < 2) return false;
        String professionId = sid.substring(0, sid.length() - 1);
        int i = sid.charAt(sid.length() - 1) - '1';
        return professions.containsKey(professionId) && i >= 0 && i < subjectNames(professionId).size();
    }

    private JSONArray sections(String sid) {
        JSONObject s = data.getJSONObject("sections");
        return s.getJSONArray(s.containsKey(sid) ? sid : "default");
    }

    /** A copy of the profession's ads (else the default ones) carrying the profession id. */
    private JSONObject ads(String pid) {
        JSONObject all = data.getJSONObject("ads");
        JSONObject ad = JSON.parseObject(all.getJSONObject(all.containsKey(pid) ? pid : "default").toJSONString());
        for (String k : new String[]{"banner", "suspended"}) {
            for (Object b : ad.getJSONArray(k)) {
                ((JSONObject) b).put("professionId", pid);
            }
        }
        ad.getJSONObject("chaping").fluentPut("professionid", pid).put("kemuid", pid + "1");
        return ad;
    }

    /** Whole days left on the user's purchase (0 or less once expired), or null without one. */
    private Integer daysLeft(User u, String productId) {
        Long end = u == null ? null : purchases.get(u.uid + " " + productId);
        return end == null ? null : (int) Math.ceil((end - System.currentTimeMillis()) / (double) DAY);
    }

    private static JSONObject point(String id, String name, int level, int isChild, String path, int err, int q, boolean expanded) {
        return obj("id", id, "sectionname", name, "level", level, "is_child", isChild, "path", path,
                "childError", err, "hasquestionsnumber", q, "expanded", expanded);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JSONObject reply(boolean success, String message, Object entity) {
        return obj("success", success, "message", message, "entity", entity);
    }

    private static JSONObject ok(Object entity) {
        return reply(true, "", entity);
    }
}
