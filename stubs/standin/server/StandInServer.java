// Stand-in for the company's back end (which can't be had): the app's /api/ endpoints, computed from in-memory state.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import javax.imageio.ImageIO;

/**
 * Serves "/api/" + endpoint name in lower case (with a suffix for the prefix-style ones) and static files under
 * /files/. Seeded from stubs/standin/server/data.json, read relative to the working directory (the project root).
 * One thread serves all requests, so the state needs no locks.
 */
public class StandInServer {
    static final String DIR = "stubs/standin/server/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long MINUTE = 60_000;

    interface Handler { Object handle(Req r) throws Exception; }

    static class Req { JsonObject body, cust; String suffix, query, token, type; byte[] raw; }

    /** A non-success answer: {code, message}. */
    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String message) { super(message); this.code = code; }
    }

    final HttpServer http;
    /** The state; tests may change it as an operator would. */
    public final JsonObject db, set;
    final JsonArray customers;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();        // token -> custNo
    final Map<String, String[]> sms = new HashMap<>();         // phone -> {code (null once used), sent millis}
    final Map<String, String> captchas = new HashMap<>();      // phone -> image code
    final Set<String> captchaPassed = new HashSet<>();         // phones allowed one more SMS within the minute
    final Map<String, Long> verified = new HashMap<>();        // phone -> when its SMS code was checked
    final Map<String, String> resetTokens = new HashMap<>();   // password-reset token -> phone
    final Map<String, String> wxTemp = new HashMap<>();        // WXLOGIN's tempToken -> the WeChat account not yet bound
    final Map<String, String> h5Seen = new HashMap<>();        // device id -> H5 version it last had
    final Map<String, byte[]> uploads = new HashMap<>();       // "<fileId>/<fileName>" -> uploaded bytes
    final Random rnd = new SecureRandom();
    /** Tracking reports as received, each body with "api" set to its endpoint; read by tests. */
    public final List<JsonObject> tracked = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stand-in server on port " + s.port());
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    StandInServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DIR, "data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        set = db.getAsJsonObject("settings");
        customers = db.getAsJsonArray("customers");
        objs(db, "news").forEach(n -> {
            n.addProperty("channelCode", "ZSHY");
            n.addProperty("materialUrl", "{base}/files/img/" + s(n, "cid") + ".png");
            n.add("lableDetailDTO", obj("copyrightType", n.has("copyrightType") ? s(n, "copyrightType") : "1"));
        });
        long now = System.currentTimeMillis();
        objs(db, "lives").forEach(l -> {
            long start = now + l.get("_startsInHours").getAsLong() * 60 * MINUTE;
            l.addProperty("_start", start);
            l.addProperty("_end", start + l.get("_hours").getAsLong() * 60 * MINUTE);
            l.addProperty("startDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start)));
            l.addProperty("liveCover", "{base}/files/img/" + s(l, "liveId") + ".png");
            l.addProperty("liveUrl", "{base}/hy-zshy-h5/#/live?liveId=" + s(l, "liveId"));
        });
        startRoutes();
        loginRoutes();
        tabRoutes();
        trackRoutes();
        settingsRoutes();
        webRoutes();
        signRoutes();
        fundRoutes();
        memberRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The last SMS code sent to the phone and not used yet (the stand-in's SMS gateway log). */
    public String lastSms(String phone) {
        String[] l = sms.get(phone);
        return l == null ? null : l[0];
    }

    void on(String name, Handler h) { routes.put(name, h); }

    /** An endpoint that needs a logged-in customer: "-1" without a valid token. */
    void auth(String name, Handler h) {
        routes.put(name, r -> {
            if (r.cust == null) throw new Fail("-1", "请重新登录");
            return h.handle(r);
        });
    }

    // ---- start-up ----
    void startRoutes() {
        on("getindexswitchconfig", r -> set.getAsJsonArray("reducedVersions").contains(new JsonPrimitive(s(r.body, "version"))));
        on("getgongjiriconfig", r -> obj("switchConfig", set.get("greyMode")));
        on("cpspromotionbannernew", r -> {
            JsonObject c = r.cust != null ? r.cust : customer(s(r.body, "custNo"));
            JsonObject d = new JsonObject();
            for (String p : new String[]{"banner", "middle", "pop"}) {
                d.add(p, arr(objs(db, "banners").filter(b -> s(b, "position").equals(p)
                        && !(p.equals("pop") && c != null && c.has("_closedPops") && c.getAsJsonArray("_closedPops").contains(b.get("id"))))));
            }
            if (c != null && unread(c) > 0) d.add("popupLetter", set.get("popupLetter"));
            return d;
        });
        auth("popupclose", r -> {
            if (!r.cust.has("_closedPops")) r.cust.add("_closedPops", new JsonArray());
            r.cust.getAsJsonArray("_closedPops").add(s(r.body, "businessId"));
            return null;
        });
        on("forwardinhywmember", r -> r.cust != null && s(r.cust, "hywMemberFlag").equals("1") ? new JsonObject() : db.get("memberTip"));
        auth("activeandkyc", r -> obj("kycSaveFlag", s(r.cust, "kycSaveFlag"), "sevenDayActive",
                r.cust.has("_prevLogin") && System.currentTimeMillis() - r.cust.get("_prevLogin").getAsLong() < 7 * 24 * 60 * MINUTE ? "1" : "0"));
        on("checkh5versionnew", r -> {
            String did = r.query == null ? "" : r.query.replaceFirst("^.*did=", "").replaceFirst("&.*$", "");
            String old = h5Seen.put(did, s(set, "h5Version"));
            return old != null && !old.equals(s(set, "h5Version")) ? "1" : "0";
        });
        on("checkversionnew", r -> {
            String client = s(r.body, "clientVersion"), last = s(set, "latestVersion");
            // a request that names no version (sent before the app read its own) is not told to update
            return obj("isUpdate", !client.isEmpty() && cmpVersion(client, last) < 0 ? "1" : "0", "isForceUpdate", !client.isEmpty() && cmpVersion(client, s(set, "minVersion")) < 0 ? "1" : "0",
                    "lastVersion", last, "updateContent", s(set, "updateContent"), "download", "{base}/files/" + s(set, "updateFile"));
        });
    }

    // ---- log-in and profile ----
    void loginRoutes() {
        on("loginsendcode", r -> sendSms(s(r.body, "phone")));
        on("commonsendcodeapi", r -> sendSms(s(r.body, "mobile")));
        on("resetpwdsendcode", r -> {
            if (person(s(r.body, "phone")) == null) throw new Fail("01", "该手机号尚未注册");
            return sendSms(s(r.body, "phone"));
        });
        on("loginsendimgcode", r -> {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(rnd.nextInt(32)));
            captchas.put(r.suffix, code.toString());
            return obj("imgStr", Base64.getEncoder().encodeToString(png(code.toString(), 120, 44, true)));
        });
        on("checkcaptchacode", r -> {
            String phone = s(r.body, "phone"), want = captchas.get(phone);
            if (want == null || !want.equalsIgnoreCase(s(r.body, "captchaCode"))) throw new Fail("01", "图形验证码错误");
            captchas.remove(phone);
            captchaPassed.add(phone);
            return new JsonObject();
        });
        on("loginbycode", r -> {
            checkSms(s(r.body, "phone"), s(r.body, "code"));
            return personLogin(s(r.body, "phone"), s(r.body, "custClass"));
        });
        on("login", r -> {
            JsonObject c = person(s(r.body, "userName"));
            if (c == null) throw new Fail("01", "该手机号尚未注册，请使用验证码登录");
            if (!c.get("_pwdSet").getAsBoolean()) throw new Fail("01", "尚未设置登录密码，请使用验证码登录");
            // Any non-empty password logs in here, because no password is ever stored to compare
            // against. A real password log-in checks the password against the one the customer
            // set.
            if (s(r.body, "password").isEmpty()) throw new Fail("01", "请输入密码");
            return login(c, false);
        });
        // The stand-in takes a WeChat auth code as the WeChat account it stands for (the real server asks WeChat for the
        // account's openid): a code is known when a customer has bound that account (_wxOpenId, set by a phone or
        // institution binding below, or WECHATBIND); else the answer is an empty token and a tempToken for the binding.
        on("wxlogin", r -> {
            String open = s(r.body, "wechatCode");
            if (open.isEmpty()) throw new Fail("01", "微信授权失败");
            JsonObject c = objs(customers).filter(x -> s(x, "_wxOpenId").equals(open)).findFirst().orElse(null);
            if (c != null) return login(c, false);
            String t = newToken();
            wxTemp.put(t, open);
            return obj("token", "", "tempToken", t);
        });
        on("wxbindlogin", r -> {
            checkSms(s(r.body, "phone"), s(r.body, "code"));
            JsonObject d = personLogin(s(r.body, "phone"), s(r.body, "custClass"));
            bindWx(customer(s(d, "custNo")), s(r.body, "tempCode"));
            return d;
        });
        on("commoncheckcodeapi", r -> {
            checkSms(s(r.body, "mobile"), s(r.body, "smsCode"));
            verified.put(s(r.body, "mobile"), System.currentTimeMillis());
            return new JsonObject();
        });
        on("organcustomerinfo", r -> {
            String phone = s(r.body, "phone");
            if (!r.suffix.equals(phoneSign(phone))) throw new Fail("01", "账户信息校验失败");
            checkVerified(phone);
            JsonArray list = arr(objs(customers).filter(c -> s(c, "custClass").equals("02") && s(c, "linkMobile").equals(phone))
                    .map(c -> obj("customerNo", s(c, "custNo"), "customerName", s(c, "custName"))));
            if (list.size() == 0) throw new Fail("01", "该手机号下没有机构账户");
            return list;
        });
        on("chooseaccountbind", r -> {
            JsonObject c = customer(s(r.body, "crmNo"));
            if (c == null || !s(c, "custClass").equals("02") || !phoneSign(s(c, "linkMobile")).equals(s(r.body, "phone"))) throw new Fail("01", "请选择正确的登录账户");
            checkVerified(s(c, "linkMobile"));
            return login(c, false);
        });
        on("crmcache", r -> {
            JsonArray list = db.getAsJsonObject("crm").getAsJsonArray(r.suffix);
            if (list == null) throw new Fail("01", "字典不存在");
            return list;
        });
        on("crmcachelist", r -> db.get("interests"));
        on("organcustbind", r -> {
            String temp = s(r.body, "tempCode");
            if (s(r.body, "certCode").isEmpty() || objs(db.getAsJsonObject("crm"), "CERT_TYPE_BIZ").noneMatch(t -> s(t, "key").equals(s(r.body, "certType")))) {
                throw new Fail("01", "请填写证件类型和证件号码");
            }
            if (!wxTemp.containsKey(temp)) throw new Fail("01", "微信授权已失效，请重新登录");
            JsonObject c = newCustomer("", "02");
            c.addProperty("custType", "02");
            bindWx(c, temp);
            return login(c, true);
        });
        on("resetpwdcheckcode", r -> {
            String phone = s(r.body, "phone");
            checkSms(phone, s(r.body, "code"));
            if (person(phone) == null) throw new Fail("01", "该手机号尚未注册");
            String t = newToken();
            resetTokens.put(t, phone);
            return obj("tempToken", t);
        });
        on("resetpassword", r -> {
            // The two new passwords are only checked to be non-empty. They are neither compared
            // nor stored: only the _pwdSet flag changes, where a real reset would keep the new
            // password.
            if (s(r.body, "newPassword").isEmpty() || s(r.body, "againNewPassword").isEmpty()) throw new Fail("01", "请输入新密码");
            String phone = resetTokens.remove(s(r.body, "resetPwdToken"));
            if (phone == null) throw new Fail("01", "重置凭证已失效，请重新验证");
            person(phone).addProperty("_pwdSet", true);
            return new JsonObject();
        });
        auth("setpassword", r -> {
            // The new password is not kept. Only _pwdSet turns true, so the log-in above still
            // accepts any non-empty password, unlike a real server, which stores it.
            if (s(r.body, "newPassword").isEmpty()) throw new Fail("01", "请输入密码");
            r.cust.addProperty("_pwdSet", true);
            return new JsonObject();
        });
        auth("modifypassword", r -> {
            if (!r.cust.get("_pwdSet").getAsBoolean()) throw new Fail("01", "尚未设置登录密码");
            // The old password is not compared with anything and the new one is not stored. This
            // endpoint changes no state, unlike a real password change, which checks the old
            // password first.
            if (s(r.body, "oldPassword").isEmpty() || s(r.body, "newPassword").isEmpty()) throw new Fail("01", "请输入密码");
            return new JsonObject();
        });
        auth("setpwdflag", r -> obj("hasPwd", r.cust.get("_pwdSet").getAsBoolean() ? "1" : "0"));
        on("getcity", r -> db.get("cities"));
        auth("updateinfo", r -> {
            for (String k : new String[]{"linkSex", "custName", "residentCity"}) {
                if (!s(r.body, k).isEmpty()) r.cust.addProperty(k, s(r.body, k));
            }
            return new JsonObject();
        });
        auth("custinfoquery", r -> view(r.cust));
        auth("vilidateres", r -> {
            JsonObject v = obj("hasManager", s(r.cust, "ownerCode").equals(s(set, "noManager")) ? "02" : "01");
            for (String k : new String[]{"isAuthentication", "hasRiskTest", "qualifiedInvestorState", "isProfinvestor", "managerApplying"}) v.add(k, r.cust.get(k));
            return v;
        });
        auth("loginout", r -> {
            tokens.remove(r.token);
            return new JsonObject();
        });
    }

    // ---- tracking; a click opens a lead, its screen's close reports the visit's end ----
    void trackRoutes() {
        on("clueevent", r -> {
            if (s(r.body, "eventCode").isEmpty()) throw new Fail("01", "eventCode不能为空");
            String id = "L" + (tracked.size() + 1);
            track("clueevent", r.body).addProperty("leadsId", id);
            return obj("leadsId", id);
        });
        on("cluevisitduration", r -> {
            if (tracked.stream().noneMatch(e -> s(e, "api").equals("clueevent") && s(e, "leadsId").equals(s(r.body, "leadsId")))) throw new Fail("01", "线索不存在");
            track("cluevisitduration", r.body);
            return null;
        });
        on("cluevisitdurationsale", r -> {
            track("cluevisitdurationsale", r.body);
            return null;
        });
    }

    JsonObject track(String api, JsonObject body) {
        JsonObject e = body.deepCopy();
        e.addProperty("api", api);
        tracked.add(e);
        return e;
    }

    // ---- the four tabs ----
    void tabRoutes() {
        on("noticelist", r -> db.get("notices"));
        on("hotnewslist", r -> arr(objs(db, "news").sorted(Comparator.comparing((JsonObject n) -> num(s(n, "visitNum"))).reversed()).limit(5)));
        on("homemenu", r -> {
            JsonElement m = db.getAsJsonObject("menus").get(s(r.body, "pageCode"));
            if (m == null) throw new Fail("01", "菜单不存在");
            return m;
        });
        on("homespecial", r -> db.get("specials"));
        on("homefundpublist", r -> arr(objs(db, "publicFunds").sorted(Comparator.comparing((JsonObject f) -> num(s(f, "incStr"))).reversed()).limit(4)));
        on("homefundprilist", r -> arr(objs(db, "privateFunds").filter(f -> s(f, "section").equals("home"))));
        on("investmentlist", r -> arr(objs(db, "privateFunds").filter(f -> s(f, "section").equals("portfolio"))));
        on("advancedlist", r -> arr(objs(db, "privateFunds").filter(f -> s(f, "section").equals("advanced"))));
        on("getfundtype", r -> {
            JsonElement t = db.getAsJsonObject("fundTypes").get(r.suffix);
            if (t == null) throw new Fail("01", "类型不存在");
            return t;
        });
        on("investprilist", r -> {
            String type = s(r.body, "fundType");
            Stream<JsonObject> st = objs(db, "privateFunds");
            if (type.equals("1")) {
                if (r.cust == null) throw new Fail("-1", "请重新登录");
                Set<String> held = objs(r.cust, "_holdings").map(h -> s(h, "prodId")).collect(Collectors.toSet());
                st = st.filter(f -> held.contains(s(f, "prodId")));
            } else if (!type.isEmpty() && !type.equals("0")) {
                st = st.filter(f -> s(f, "fundType").equals(type));
            }
            return page(st.collect(Collectors.toList()), r.body);
        });
        on("investpublist", r -> {
            String type = s(r.body, "fundType");
            return obj("webFundInfoList", page(objs(db, "publicFunds").filter(f -> type.isEmpty() || type.equals("0") || s(f, "fundType").equals(type))
                    .collect(Collectors.toList()), r.body));
        });
        on("cmsmodularnew", r -> obj("modularList", db.get("modules"), "patternList", db.get("patterns")));
        on("newslistnew", r -> {
            List<JsonObject> l = objs(db, "news").filter(n -> matches(n, r.body, "modularCode") && matches(n, r.body, "columnCode") && matches(n, r.body, "pattern"))
                    .sorted(Comparator.comparing((JsonObject n) -> s(r.body, "topStatusOrder").equals("1") && n.has("top"))
                            .thenComparing(n -> s(n, "publishStartTime")).reversed()).collect(Collectors.toList());
            return obj("list", page(l, r.body), "total", String.valueOf(l.size()));
        });
        on("maplivelist", r -> {
            List<JsonObject> l = objs(db, "lives").sorted(Comparator.comparing((JsonObject x) -> x.get("_start").getAsLong()).reversed())
                    .map(this::live).collect(Collectors.toList());
            return obj("list", page(l, r.body), "total", String.valueOf(l.size()));
        });
        on("newsrecommendlist", r -> obj("list", arr(objs(db, "news").filter(n -> n.has("recommend")).map(n -> {
            JsonObject c = n.deepCopy();
            c.addProperty("week", "周" + "一二三四五六日".charAt(LocalDate.parse(s(n, "publishStartTime").substring(0, 10)).getDayOfWeek().getValue() - 1));
            return c;
        }))));
        on("newsrliveecommendlist", r -> obj("list", arr(objs(db, "lives").filter(l -> l.get("recommend").getAsBoolean()).map(this::live))));
        auth("livedetail", r -> {
            JsonObject l = objs(db, "lives").filter(x -> s(x, "liveId").equals(s(r.body, "liveId"))).findFirst().orElse(null);
            if (l == null) throw new Fail("01", "直播不存在");
            l.addProperty("viewNum", String.valueOf((long) num(s(l, "viewNum")) + 1));
            JsonObject v = live(l);
            return obj("liveState", s(v, "liveStatus"), "liveUrl", s(v, "liveUrl"), "cnTitle", s(v, "cnTitle"));
        });
        auth("getinfobycode", r -> {
            JsonObject p = objs(db, "planners").filter(x -> s(x, "ownerCode").equals(s(r.body, "ownerCode"))).findFirst().orElse(null);
            if (p == null) throw new Fail("01", "理财师不存在");
            return p;
        });
        auth("getassets", r -> {
            Map<String, BigDecimal> amt = new HashMap<>(), inc = new HashMap<>();
            objs(r.cust, "_holdings").forEach(h -> {
                amt.merge(s(h, "kind"), new BigDecimal(s(h, "amount")), BigDecimal::add);
                inc.merge(s(h, "kind"), new BigDecimal(s(h, "income")), BigDecimal::add);
            });
            BigDecimal total = amt.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
            return obj("totAsset", money(total), "babyAsset", money(amt.get("baby")), "pubAsset", money(amt.get("pub")),
                    "fixedIncomeAsset", money(amt.get("fixed")), "nonFixedIncomeAsset", money(amt.get("nonFixed")),
                    "cashIncome", money(inc.get("baby")), "pubIncome", money(inc.get("pub")), "fixedIncome", money(inc.get("fixed")));
        });
        auth("custbilllist", r -> {
            String month = s(r.body, "queryDate");
            return objs(r.cust, "_bills").filter(b -> s(b, "billingDate").startsWith(month)).reduce((a, b) -> b).orElse(null);
        });
        auth("assetsjudgeicon", r -> {
            String last = objs(r.cust, "_bills").map(b -> s(b, "billingDate")).reduce((a, b) -> b).orElse("");
            return obj("date", last.isEmpty() ? String.valueOf(LocalDate.now().getMonthValue()) : String.valueOf(Integer.parseInt(last.substring(5, 7))),
                    "result", !last.isEmpty() && !last.equals(s(r.cust, "_reportSeen")));
        });
        auth("assetsaddicon", r -> {
            objs(r.cust, "_bills").map(b -> s(b, "billingDate")).reduce((a, b) -> b).ifPresent(d -> r.cust.addProperty("_reportSeen", d));
            return new JsonObject();
        });
        auth("custmessagebell", r -> obj("unreadNum", String.valueOf(unread(r.cust))));
        auth("signcount", r -> obj("count", String.valueOf(objs(db, "contracts").filter(c -> s(c, "custNo").equals(s(r.cust, "custNo")) && !c.get("signed").getAsBoolean()).count())));
        auth("hondsstatus", r -> obj("hondstatus", r.cust.getAsJsonArray("_holdings").size() > 0 ? "0" : "1"));
        auth("subsistnotice", r -> objs(r.cust, "_messages").anyMatch(m -> s(m, "type").equals("subsist") && !m.get("read").getAsBoolean()));
        auth("newbiedutiesquerydetailv2", r -> {
            String[] done = {s(r.cust, "hywMemberFlag").equals("1") ? "1" : "0", s(r.cust, "hasRiskTest").equals("01") ? "1" : "0",
                    r.cust.getAsJsonArray("_holdings").size() > 0 ? "1" : "0"};
            JsonArray detail = new JsonArray();
            for (int i = 0; i < 3; i++) detail.add(obj("labelType", String.valueOf(i + 1), "completeTask", done[i]));
            return obj("closePopTag", r.cust.has("_newbieClosed"), "newbieDutiesVO",
                    obj("completeTask", String.join("", done).equals("111") ? "1" : "0", "detailList", detail));
        });
        auth("newbiedutiesclosepopup", r -> {
            r.cust.addProperty("_newbieClosed", true);
            return new JsonObject();
        });
    }

    // ---- settings, account, phone change, cancellation, feedback ----
    void settingsRoutes() {
        auth("preferencesw", r -> {
            if (!s(r.body, "preferenceSw").matches("[01]")) throw new Fail("01", "参数错误");
            r.cust.addProperty("preferenceSw", s(r.body, "preferenceSw"));
            return new JsonObject();
        });
        auth("wechatbind", r -> {
            if (s(r.body, "wechatCode").isEmpty()) throw new Fail("01", "微信授权失败");
            if (r.cust.get("bindWxFlag").getAsBoolean()) throw new Fail("01", "已绑定微信");
            r.cust.addProperty("bindWxFlag", true);
            r.cust.addProperty("_wxOpenId", s(r.body, "wechatCode"));
            r.cust.addProperty("bindWxAccount", "微信用户" + s(r.body, "wechatCode").replaceAll("^.*(.{4})$", "$1"));
            return new JsonObject();
        });
        auth("unbindwechat", r -> {
            if (!r.cust.get("bindWxFlag").getAsBoolean()) throw new Fail("01", "未绑定微信");
            r.cust.addProperty("bindWxFlag", false);
            r.cust.remove("_wxOpenId");
            r.cust.remove("bindWxAccount");
            return new JsonObject();
        });
        auth("commonsendcode", r -> sendSms(s(r.body, "phone")));
        auth("commoncheckcode", r -> {
            checkSms(s(r.body, "phone"), s(r.body, "code"));
            verified.put(s(r.body, "phone"), System.currentTimeMillis());
            return new JsonObject();
        });
        auth("updatephonesendcode", r -> {
            checkVerified(s(r.cust, "linkMobile"));
            if (person(s(r.body, "phone")) != null) throw new Fail("01", "该手机号已注册");
            return sendSms(s(r.body, "phone"));
        });
        auth("updatephonevercode", r -> {
            checkVerified(s(r.cust, "linkMobile"));
            if (person(s(r.body, "mobile")) != null) throw new Fail("01", "该手机号已注册");
            checkSms(s(r.body, "mobile"), s(r.body, "smsCode"));
            r.cust.addProperty("linkMobile", s(r.body, "mobile"));
            tokens.values().removeIf(s(r.cust, "custNo")::equals);
            return new JsonObject();
        });
        auth("accountcancel", r -> {
            checkVerified(s(r.cust, "linkMobile"));
            if (s(r.body, "remark").isEmpty()) throw new Fail("01", "请选择注销原因");
            if (!db.has("cancellations")) db.add("cancellations", new JsonArray());
            db.getAsJsonArray("cancellations").add(obj("custNo", s(r.cust, "custNo"), "linkMobile", s(r.cust, "linkMobile"), "remark", s(r.body, "remark")));
            customers.remove(r.cust);
            tokens.values().removeIf(s(r.cust, "custNo")::equals);
            return new JsonObject();
        });
        on("custiscustemp", r -> r.cust != null && db.getAsJsonArray("employees").contains(r.cust.get("linkMobile")));
        auth("uploadfiles", r -> {
            String type = r.type == null ? "" : r.type, bound = "--" + type.replaceFirst("^.*boundary=\\\"?([^\\\";]+).*$", "$1");
            if (!type.startsWith("multipart/")) throw new Fail("01", "请选择文件");
            JsonArray list = new JsonArray();
            for (String part : new String(r.raw, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(bound))) {
                int head = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"files\"; filename=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
                if (!m.find()) continue;
                String id = "F" + (uploads.size() + 1), name = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                uploads.put(id + "/" + name, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                list.add(obj("fileId", id, "fileName", name, "viewUrl", "{base}/files/upload/" + id + "/" + name));
            }
            if (list.size() == 0 || list.size() > 3) throw new Fail("01", "请上传1-3张图片");
            return list;
        });
        auth("questionfeedback", r -> {
            if (s(r.body, "custQuestion").trim().isEmpty()) throw new Fail("01", "请输入问题描述");
            JsonArray images = r.body.has("imageUrl") ? r.body.getAsJsonArray("imageUrl") : new JsonArray();
            if (objs(images).anyMatch(i -> !uploads.containsKey(s(i, "fileId") + "/" + s(i, "fileName")))) throw new Fail("01", "图片未上传");
            if (!db.has("feedbacks")) db.add("feedbacks", new JsonArray());
            db.getAsJsonArray("feedbacks").add(obj("custNo", s(r.cust, "custNo"), "custQuestion", s(r.body, "custQuestion"),
                    "channelCode", s(r.body, "channelCode"), "imageUrl", images, "time", System.currentTimeMillis()));
            return new JsonObject();
        });
    }

    // ---- funds, planner, membership, wealth report, points mall ----
    void fundRoutes() {
        JsonObject hits = db.getAsJsonObject("searchHits"), site = db.getAsJsonObject("memberSite");
        on("searchhotlist", r -> arr(hits.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue().getAsLong(), a.getValue().getAsLong())).limit(5)
                .map(e -> fund(e.getKey())).filter(f -> f != null).map(f -> f.has("fundCode")
                        ? obj("type", "2", "fundProductName", s(f, "fundNameAbbr"), "fundProductCode", s(f, "fundCode"))
                        : obj("type", "1", "fundProductName", s(f, "prodAlia"), "fundProductCode", s(f, "shrTypeCode"), "prodRiskLevel", s(f, "prodRiskLevel"), "prodId", s(f, "prodId")))));
        on("searchlist", r -> {
            String key = s(r.body, "keyword").toLowerCase(), scope = s(r.body, "searchScope");
            List<JsonObject> pub = scope.equals("1") ? List.of() : objs(db, "publicFunds")
                    .filter(f -> !key.isEmpty() && (s(f, "fundNameAbbr").toLowerCase().contains(key) || s(f, "fundCode").toLowerCase().contains(key))).collect(Collectors.toList());
            List<JsonObject> prv = scope.equals("0") ? List.of() : objs(db, "privateFunds")
                    .filter(f -> !key.isEmpty() && (s(f, "prodAlia").toLowerCase().contains(key) || s(f, "shrTypeCode").toLowerCase().contains(key))).collect(Collectors.toList());
            Stream.concat(pub.stream().map(f -> s(f, "fundCode")), prv.stream().map(f -> s(f, "prodId")))
                    .forEach(id -> hits.addProperty(id, (hits.has(id) ? hits.get(id).getAsLong() : 0) + 1));
            return obj("pubList", arr(pub.stream().map(f -> obj("prodAlia", s(f, "fundNameAbbr"), "prodCode", s(f, "fundCode")))),
                    "privateList", arr(prv.stream().map(f -> obj("prodAlia", s(f, "prodAlia"), "shrTypeCode", s(f, "shrTypeCode"), "prodRiskLevel", s(f, "prodRiskLevel"), "prodId", s(f, "prodId")))));
        });
        auth("investorsave", r -> {
            r.cust.addProperty("qualifiedInvestorState", "01");
            return new JsonObject();
        });
        auth("orderproduct", r -> {
            if (s(r.cust, "ownerCode").equals(s(set, "noManager"))) throw new Fail("01", "您还未绑定理财师");
            push(r.cust, "_appointments", obj("type", s(r.body, "business_type"), "product", s(r.body, "productType"), "at", System.currentTimeMillis()));
            return new JsonObject();
        });
        auth("autoeditmanager", r -> applyManager(r.cust, obj("name", s(r.body, "newOwnerCodeName"), "mobile", s(r.body, "newOwnerCodeMobile"), "oldManager", s(r.body, "oldManager"))));
        auth("managernotice", r -> applyManager(r.cust, obj("city", s(r.body, "busiContent"), "busiType", s(r.body, "busiType"))));
        auth("bindfinancialplanner", r -> {
            JsonObject p = objs(db, "planners").filter(x -> s(x, "ownerCode").equals(s(r.body, "empNo")) && s(x, "status").equals("在职")).findFirst().orElse(null);
            if (p == null) throw new Fail("01", "理财师不存在或已离职");
            r.cust.addProperty("ownerCode", s(p, "ownerCode"));
            r.cust.addProperty("managerApplying", "02");
            return new JsonObject();
        });
        auth("getuctoken", r -> obj("hywMemberHost", s(site, "host"), "accessToken", newToken()));
        auth("getmemberflag", r -> obj("pops", !r.cust.has("_memberPop"), "stockMemberFlag", s(r.cust, "_stockMemberFlag"), "stockMemberAuth", s(r.cust, "_stockMemberAuth")));
        auth("updatememberflag", r -> {
            String f = s(r.body, "signFlag");
            if (!f.equals("1") && !f.equals("0")) throw new Fail("01", "参数错误");
            r.cust.addProperty("_stockMemberAuth", f);
            if (f.equals("1")) r.cust.addProperty("hywMemberFlag", "1");
            return new JsonObject();
        });
        auth("updatepop", r -> {
            r.cust.addProperty("_memberPop", s(r.body, "popType"));
            return new JsonObject();
        });
        auth("wealthlifelogin", r -> obj("status", r.cust.getAsJsonArray("_bills").size() > 0 && s(r.cust, "hasRiskTest").equals("01") ? "2" : "1"));
        auth("canenterscene", r -> r.cust.has("_scenes") && r.cust.getAsJsonArray("_scenes").contains(new JsonPrimitive(s(r.body, "scene"))));
        auth("mobilerepeatcheck", r -> objs(customers).filter(c -> s(c, "linkMobile").equals(s(r.cust, "linkMobile"))).count() > 1);
        auth("effectivetradeamount", r -> objs(r.cust, "_holdings").map(h -> new BigDecimal(s(h, "amount"))).reduce(BigDecimal.ZERO, BigDecimal::add)
                .compareTo(new BigDecimal(s(site, "pointMallMinAsset"))) >= 0);
    }

    JsonObject fund(String id) {
        return Stream.concat(objs(db, "publicFunds").filter(f -> s(f, "fundCode").equals(id)), objs(db, "privateFunds").filter(f -> s(f, "prodId").equals(id)))
                .findFirst().orElse(null);
    }

    /** A planner application is kept; the customer shows as "being assigned" until one is bound. */
    JsonArray applyManager(JsonObject c, JsonObject application) {
        application.addProperty("at", System.currentTimeMillis());
        push(c, "_managerApplications", application);
        c.addProperty("managerApplying", "01");
        return new JsonArray();
    }

    static void push(JsonObject o, String key, JsonElement e) {
        if (!o.has(key)) o.add(key, new JsonArray());
        o.getAsJsonArray(key).add(e);
    }

    // ---- sign-in, statement, interests, tags, profile ----
    void memberRoutes() {
        JsonObject sign = db.getAsJsonObject("signIn");
        objs(customers).forEach(c -> objs(c, "_bills").filter(b -> b.has("_monthsAgo")).forEach(b -> b.addProperty("billingDate",
                LocalDate.now().withDayOfMonth(1).minusMonths(b.get("_monthsAgo").getAsLong()).plusMonths(1).minusDays(1).toString())));
        auth("custsignquery", r -> signView(r.cust, sign));
        auth("custsignqueryandsave", r -> {
            String today = LocalDate.now().toString();
            if (signed(r.cust, today)) throw new Fail("01", "今日已签到");
            push(r.cust, "_signs", new JsonPrimitive(today));
            int streak = streak(r.cust, LocalDate.now());
            long points = sign.get("dayPoints").getAsLong() + (streak % sign.get("streakDays").getAsInt() == 0 ? sign.get("streakPoints").getAsLong() : 0);
            r.cust.addProperty("_points", (r.cust.has("_points") ? r.cust.get("_points").getAsLong() : 0) + points);
            JsonObject v = signView(r.cust, sign);
            v.add("daySignState", obj("dayPoints", String.valueOf(points)));
            return v;
        });
        auth("custsignremind", r -> {
            String on = s(r.body, "isSignNotice");
            if (!on.equals("01") && !on.equals("02")) throw new Fail("01", "参数错误");
            r.cust.addProperty("_signNotice", on);
            return new JsonObject();
        });
        auth("holdamtlist", r -> arr(objs(r.cust, "_bills").filter(b -> month(b).compareTo(s(r.body, "queryStartDate")) >= 0 && month(b).compareTo(s(r.body, "queryEndDate")) <= 0)
                .map(b -> obj("billingDate", s(b, "billingDate"), "sumHoldAsset", s(b, "sumHoldAsset"), "publicHoldAsset", s(b, "publicHoldAsset"), "privHoldAsset", s(b, "privHoldAsset")))));
        auth("assetearnings", r -> arr(bill(r).flatMap(b -> objs(b, "_earnings")).filter(e -> s(e, "fundType").equals(s(r.body, "fundType")))));
        auth("changeprodlist", r -> arr(bill(r).flatMap(b -> objs(b, "_changes"))));
        auth("custkycdetail", r -> {
            JsonObject k = obj();
            for (String f : KYC) k.addProperty(f, s(r.cust, "_" + f));
            return k;
        });
        auth("custkycsave", r -> {
            if (Stream.of(KYC).allMatch(f -> s(r.body, f).isEmpty())) throw new Fail("01", "至少选择一项");
            for (String f : KYC) r.cust.addProperty("_" + f, s(r.body, f));
            r.cust.addProperty("kycSaveFlag", "1");
            return new JsonObject();
        });
        auth("getpreference", r -> {
            JsonArray tags = db.getAsJsonArray("favoriteTags");
            int size = 6, batch = r.cust.has("_tagBatch") ? r.cust.get("_tagBatch").getAsInt() : 0;
            r.cust.addProperty("_tagBatch", (batch + 1) % ((tags.size() + size - 1) / size));
            return arr(objs(tags).skip((long) batch * size).limit(size));
        });
        auth("saveinterest", r -> {
            if (s(r.body, "interestTag").isEmpty()) throw new Fail("01", "请选择一个或多个");
            r.cust.addProperty("_interestTag", s(r.body, "interestTag"));
            return new JsonObject();
        });
        auth("suppermentinfo", r -> {
            String[][] dict = {{"marriage", "MARRAGE"}, {"education", "CUST_EDUCATION"}, {"industry", "INDUSTRY"}, {"position", "POSITION"}};
            for (String[] d : dict) {
                JsonObject item = objs(db.getAsJsonObject("crm"), d[1]).filter(x -> s(x, "key").equals(s(r.body, d[0]))).findFirst().orElse(null);
                if (item == null) throw new Fail("01", "请完善资料");
                r.cust.addProperty(d[0], s(item, "key"));
                r.cust.addProperty(d[0] + "Text", s(item, "value"));
            }
            r.cust.addProperty("linkEmail", s(r.body, "linkEmail"));
            return new JsonObject();
        });
    }

    static final String[] KYC = {"membershipInterest", "activityInterest", "infomationInterest", "investmentInterest"};

    static String month(JsonObject bill) { return s(bill, "billingDate").substring(0, 7); }

    /** The bill of the month asked for (queryDate "yyyy-MM"), or the latest one when none is asked. */
    static Stream<JsonObject> bill(Req r) {
        String m = s(r.body, "queryDate");
        return objs(r.cust, "_bills").filter(b -> m.isEmpty() || month(b).equals(m)).reduce((a, b) -> b).map(Stream::of).orElse(Stream.empty());
    }

    static boolean signed(JsonObject c, String day) { return c.has("_signs") && c.getAsJsonArray("_signs").contains(new JsonPrimitive(day)); }

    /** Days signed in a row up to the given day (or up to the day before, when it isn't signed yet). */
    static int streak(JsonObject c, LocalDate day) {
        LocalDate d = signed(c, day.toString()) ? day : day.minusDays(1);
        int n = 0;
        for (; signed(c, d.toString()); d = d.minusDays(1)) n++;
        return n;
    }

    /** This week's tiles (Monday to Sunday), today's state, the totals and the streak bonus still ahead. */
    static JsonObject signView(JsonObject c, JsonObject sign) {
        LocalDate today = LocalDate.now(), monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        int days = sign.get("streakDays").getAsInt(), streak = streak(c, today), left = days - streak % days;
        boolean done = signed(c, today.toString());
        LocalDate bonus = today.plusDays(left - (done ? 0 : 1));
        JsonArray tiles = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate d = monday.plusDays(i);
            tiles.add(obj("signDate", d.toString(), "signDateText", d.equals(today) ? "今天" : "", "signWeek", "周" + "一二三四五六日".charAt(i), "isSign", signed(c, d.toString()),
                    "signPoints", s(sign, "dayPoints"), "rewardPoints", d.equals(bonus) ? s(sign, "streakPoints") : ""));
        }
        return obj("signState", done, "signTotal", String.valueOf(c.has("_signs") ? c.getAsJsonArray("_signs").size() : 0),
                "pointsNum", String.valueOf(c.has("_points") ? c.get("_points").getAsLong() : 0), "againSign", String.valueOf(left),
                "againSignPoints", s(sign, "streakPoints"), "signDateList", tiles, "custSignNotice", c.has("_signNotice") ? s(c, "_signNotice") : "02");
    }

    // ---- state helpers ----
    JsonObject customer(String custNo) {
        return objs(customers).filter(c -> s(c, "custNo").equals(custNo)).findFirst().orElse(null);
    }

    // ---- web pages, banner shares, promotion pages ----
    void webRoutes() {
        on("querybannershare", r -> {
            JsonObject b = objs(db, "banners").filter(x -> s(x, "id").equals(s(r.body, "promotionConfigId"))).findFirst()
                    .orElseThrow(() -> new Fail("01", "活动不存在"));
            JsonObject sh = db.getAsJsonObject("bannerShares").getAsJsonObject(s(b, "id"));
            if (sh == null) return obj("isShared", false);
            JsonObject v = sh.deepCopy();
            v.addProperty("isShared", true);
            v.addProperty("title", s(b, "promotionName"));
            v.addProperty("h5Path", s(b, "chainedAddress").replaceFirst("\\?.*$", ""));
            return v;
        });
        on("querypromotionconfigdetail", r -> {
            JsonElement l = db.getAsJsonObject("promotions").get(s(r.body, "promotionConfigId"));
            if (l == null) throw new Fail("01", "活动不存在");
            return l;
        });
    }

    // ---- document signing, family agreement, face certification ----
    final Map<String, String> faceTokens = new HashMap<>();    // verify token -> custNo, until used

    JsonObject contract(Req r) {
        return objs(db, "contracts").filter(c -> s(c, "reqSeq").equals(s(r.body, "reqSeq")) && s(c, "custNo").equals(s(r.cust, "custNo")))
                .findFirst().orElse(null);
    }

    JsonObject family(Req r) {
        return objs(db, "familyAgreements").filter(c -> s(c, "protNo").equals(s(r.body, "protNo")) && s(c, "custNo").equals(s(r.cust, "custNo")))
                .findFirst().orElseThrow(() -> new Fail("01", "协议不存在"));
    }

    void signRoutes() {
        auth("signcontractcreate", r -> {
            JsonObject c = contract(r);
            if (c == null) throw new Fail("01", "签约申请不存在");
            return db.getAsJsonObject("signRequests").getAsJsonObject(s(c, "reqSeq")).get("docs");
        });
        auth("contractothermaterial", r -> {
            JsonObject c = contract(r);
            if (c == null) throw new Fail("01", "签约申请不存在");
            return db.getAsJsonObject("signRequests").getAsJsonObject(s(c, "reqSeq")).get("materials");
        });
        auth("contractsigning", r -> {
            JsonObject c = contract(r);
            if (c == null || c.get("signed").getAsBoolean()) throw new Fail("99", "该申请已签署或不存在");
            if (s(r.body, "signPicB64").isEmpty()) throw new Fail("01", "请上传签名");
            c.addProperty("signed", true);
            c.addProperty("_signature", s(r.body, "signPicB64"));
            c.addProperty("_signDate", LocalDate.now().toString());
            return new JsonObject();
        });
        auth("signcontractsuccess", r -> {
            JsonObject c = contract(r);
            if (c == null) throw new Fail("01", "签约申请不存在");
            JsonObject v = db.getAsJsonObject("signRequests").getAsJsonObject(s(c, "reqSeq")).deepCopy();
            v.remove("docs");
            v.remove("materials");
            v.addProperty("prodName", s(c, "prodName"));
            v.addProperty("signDate", s(c, "_signDate"));
            return v;
        });
        auth("familyagreementcontent", r -> {
            JsonObject v = view(family(r));
            v.remove("signed");
            return v;
        });
        auth("familyagreementsign", r -> {
            JsonObject f = family(r);
            if (f.get("signed").getAsBoolean()) throw new Fail("01", "协议已签署");
            if (s(r.body, "imgBase").isEmpty()) throw new Fail("01", "请上传签名");
            f.addProperty("signed", true);
            f.addProperty("_signature", s(r.body, "imgBase"));
            return new JsonObject();
        });
        auth("getverifytoken", r -> {
            String t = newToken();
            faceTokens.put(t, s(r.cust, "custNo"));
            return obj("verifytoken", t);
        });
        Handler face = r -> {
            if (!s(r.cust, "custNo").equals(faceTokens.remove(s(r.body, "verifyToken")))) throw new Fail("01", "认证已失效，请重新认证");
            r.cust.addProperty("isAuthentication", "01");
            return new JsonObject();
        };
        auth("custinitiationsavenew", face);
        auth("custauth", face);
    }

    /** The personal (custClass "01") customer with this phone. */
    JsonObject person(String phone) {
        return objs(customers).filter(c -> s(c, "custClass").equals("01") && s(c, "linkMobile").equals(phone)).findFirst().orElse(null);
    }

    JsonObject newCustomer(String phone, String custClass) {
        int n = 100001;
        while (customer("C" + n) != null) n++;
        JsonObject c = db.getAsJsonObject("newCustomer").deepCopy();
        for (String[] kv : new String[][]{{"custNo", "C"}, {"oldCustId", "C"}, {"crmId", "CRM"}, {"hywCustUid", "U"}}) c.addProperty(kv[0], kv[1] + n);
        c.addProperty("linkMobile", phone);
        c.addProperty("custClass", custClass.isEmpty() ? "01" : custClass);
        customers.add(c);
        return c;
    }

    /** Log-in of a phone's personal customer; a new phone makes a new customer, flagged firstLogin. */
    JsonObject personLogin(String phone, String custClass) {
        JsonObject c = person(phone);
        return c != null ? login(c, false) : login(newCustomer(phone, custClass), true);
    }

    JsonObject login(JsonObject c, boolean first) {
        String t = newToken();
        tokens.put(t, s(c, "custNo"));
        if (c.has("_lastLogin")) c.add("_prevLogin", c.get("_lastLogin"));
        c.addProperty("_lastLogin", System.currentTimeMillis());
        return obj("token", t, "custNo", s(c, "custNo"), "firstLogin", first);
    }

    /** Binds the WeChat account that WXLOGIN's temp token stands for (if any) to the customer. */
    void bindWx(JsonObject c, String temp) {
        String open = wxTemp.remove(temp);
        if (open == null) return;
        c.addProperty("_wxOpenId", open);
        c.addProperty("bindWxFlag", true);
    }

    /** The image code last drawn for the phone (null if none, or passed). */
    public String captcha(String phone) { return captchas.get(phone); }


    String newToken() { return new BigInteger(128, rnd).toString(16); }

    /** Sends a random 6-digit code (to the log, standing in for the SMS gateway); a second send within a minute of an unused one needs the image captcha. */
    JsonObject sendSms(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail("01", "手机号码格式错误");
        long now = System.currentTimeMillis();
        String[] last = sms.get(phone);
        if (last != null && last[0] != null && now - Long.parseLong(last[1]) < MINUTE && !captchaPassed.remove(phone)) throw new Fail("2010", "请输入图形验证码");
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        sms.put(phone, new String[]{code, String.valueOf(now)});
        System.out.println("SMS to " + phone + ": " + code);
        return new JsonObject();
    }

    /** Accepts each code once, within 5 minutes of sending. */
    void checkSms(String phone, String code) {
        String[] sent = sms.get(phone);
        if (sent == null || !code.equals(sent[0]) || System.currentTimeMillis() - Long.parseLong(sent[1]) > 5 * MINUTE) throw new Fail("2014", "验证码错误");
        sent[0] = null;
    }

    void checkVerified(String phone) {
        Long t = verified.get(phone);
        if (t == null || System.currentTimeMillis() - t > 10 * MINUTE) throw new Fail("01", "请先完成短信验证");
    }

    /** The phone sign the institution log-in appends to ORGANCUSTOMERINFO and sends to CHOOSEACCOUNTBIND. */
    static String phoneSign(String phone) {
        return "CF_ZSHY" + Base64.getEncoder().encodeToString((phone + "PHONE_ENCRYPT").getBytes(StandardCharsets.UTF_8));
    }

    long unread(JsonObject c) { return objs(c, "_messages").filter(m -> !m.get("read").getAsBoolean()).count(); }

    /** A live with its status now: "1" upcoming, "2" on air, "4" replay. */
    JsonObject live(JsonObject l) {
        JsonObject v = view(l);
        long now = System.currentTimeMillis();
        v.addProperty("liveStatus", now < l.get("_start").getAsLong() ? "1" : now < l.get("_end").getAsLong() ? "2" : "4");
        return v;
    }

    /** A copy without the keys that stay on the server (those starting with "_"). */
    static JsonObject view(JsonObject o) {
        JsonObject v = new JsonObject();
        o.entrySet().stream().filter(e -> !e.getKey().startsWith("_")).forEach(e -> v.add(e.getKey(), e.getValue().deepCopy()));
        return v;
    }

    static boolean matches(JsonObject row, JsonObject body, String key) { return s(body, key).isEmpty() || s(body, key).equals(s(row, key)); }

    static JsonArray page(List<JsonObject> l, JsonObject body) {
        int n = Math.max(1, (int) num(s(body, "pageNumber"), 1)), size = (int) num(s(body, "pageSize"), l.size());
        return arr(l.stream().skip((long) (n - 1) * size).limit(size));
    }

    static int cmpVersion(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(i < x.length ? (long) num(x[i]) : 0, i < y.length ? (long) num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    static String money(BigDecimal v) { return (v == null ? BigDecimal.ZERO : v).setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static double num(String v) { return num(v, 0); }

    static double num(String v, double dflt) {
        try {
            return Double.parseDouble(v.replaceAll("[%,]", ""));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---- JSON helpers ----
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static Stream<JsonObject> objs(JsonArray a) { return StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsJsonObject); }

    static Stream<JsonObject> objs(JsonObject o, String key) { return objs(o.getAsJsonArray(key)); }

    static JsonArray arr(Stream<? extends JsonElement> st) {
        JsonArray a = new JsonArray();
        st.forEach(a::add);
        return a;
    }

    // ---- HTTP ----
    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            String rest = path.startsWith("/api/") ? path.substring(5) : "";
            int slash = rest.indexOf('/');
            Handler h = routes.get(slash < 0 ? rest : rest.substring(0, slash));
            if (h == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            r.suffix = slash < 0 ? "" : rest.substring(slash + 1);
            r.query = ex.getRequestURI().getQuery();
            r.raw = readAll(ex.getRequestBody());
            r.type = ex.getRequestHeaders().getFirst("Content-Type");
            String text = new String(r.raw, StandardCharsets.UTF_8);
            r.body = text.trim().isEmpty() || r.type != null && r.type.startsWith("multipart/") ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            r.token = ex.getRequestHeaders().getFirst("token");
            String auth = ex.getRequestHeaders().getFirst("Authorization"); // an H5 page's own requests (upLoadFile) carry the token there
            if (r.token == null && auth != null) r.token = auth.replaceFirst("^Bearer ", "");
            String custNo = r.token == null ? null : tokens.get(r.token);
            r.cust = custNo == null ? null : customer(custNo);
            JsonObject out = new JsonObject();
            try {
                JsonElement data = GSON.toJsonTree(h.handle(r));
                out.addProperty("code", "00");
                out.addProperty("message", "成功");
                out.add("data", data);
            } catch (Fail f) {
                out.addProperty("code", f.code);
                out.addProperty("message", f.getMessage());
            }
            String base = "http://" + (host != null ? host : "localhost:" + port());
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(out).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Files under stubs/standin/server/files/; a missing img/NAME.png is drawn as a placeholder picture. */
    void serveFile(HttpExchange ex, String name) throws IOException {
        Path root = Paths.get(DIR, "files"), p = root.resolve(name).normalize();
        if (name.startsWith("upload/") && uploads.containsKey(name.substring(7))) {
            send(ex, 200, "application/octet-stream", uploads.get(name.substring(7)));
        } else if (p.startsWith(root) && Files.isRegularFile(p)) {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(p));
        } else if (p.startsWith(root) && name.startsWith("img/") && name.endsWith(".png")) {
            send(ex, 200, "image/png", png(name.substring(4, name.length() - 4), 360, 200, false));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A PNG showing the text: a distorted captcha when noisy, else a placeholder picture coloured by the text. */
    byte[] png(String text, int w, int h, boolean noisy) throws IOException {
        Random r = noisy ? rnd : new Random(text.hashCode());
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(noisy ? new Color(235, 238, 242) : Color.getHSBColor(r.nextFloat(), 0.35f, 0.9f));
        g.fillRect(0, 0, w, h);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, noisy ? h * 2 / 3 : 28));
        int x = (w - g.getFontMetrics().stringWidth(text)) / 2;
        for (char ch : text.toCharArray()) {
            double turn = noisy ? (r.nextDouble() - 0.5) * 0.6 : 0;
            int y = noisy ? h * 3 / 4 + r.nextInt(5) - 2 : (h + g.getFontMetrics().getAscent()) / 2 - 4;
            g.setColor(noisy ? new Color(r.nextInt(120), r.nextInt(120), r.nextInt(120)) : Color.DARK_GRAY);
            g.rotate(turn, x, y);
            g.drawString(String.valueOf(ch), x, y);
            g.rotate(-turn, x, y);
            x += g.getFontMetrics().charWidth(ch);
        }
        for (int i = 0; noisy && i < 6; i++) {
            g.setColor(new Color(r.nextInt(200), r.nextInt(200), r.nextInt(200)));
            g.drawLine(r.nextInt(w), r.nextInt(h), r.nextInt(w), r.nextInt(h));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
