/*
 * Stand-in for the app's content and account server, which cannot be had here: serves
 * stubs/resources/api-data.json on a free loopback port. Used by the tests and the start command.
 */
package stubs.server;

import com.sun.net.httpserver.*;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.Executors;
import org.json.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    private static ApiServer instance;
    private final JSONObject data;
    private final String files;
    private final Map<String, String> codes = new HashMap<>(), orders = new HashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>(), tokens = new HashMap<>();
    private final Random rnd = new SecureRandom();

    public static synchronized ApiServer start() {
        try { return instance != null ? instance : (instance = new ApiServer()); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    private ApiServer() throws Exception {
        data = new JSONObject(new String(ApiServer.class.getResourceAsStream("/api-data.json").readAllBytes(), UTF_8));
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + s.getAddress().getPort();
        files = base + "/files/";
        s.setExecutor(Executors.newFixedThreadPool(4, r -> daemon(new Thread(r))));
        s.createContext("/api/v1/", this::handle);
        Thread t = daemon(new Thread(s::start)); // its dispatcher thread inherits the flag
        t.start();
        t.join();
        System.setProperty("api.url", base + "/api/v1/");
    }

    private static Thread daemon(Thread t) { t.setDaemon(true); return t; }

    public synchronized String smsCode(String phone) { return codes.get(phone); }

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(8), type = "application/json", body;
        try {
            Map<String, String> p = new HashMap<>();
            String q = ex.getRequestURI().getRawQuery() + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8);
            for (String s : q.split("&")) {
                int i = s.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(s.substring(0, i), UTF_8), URLDecoder.decode(s.substring(i + 1), UTF_8));
            }
            if (name.matches("agreement|privacy")) {
                JSONObject pg = data.getJSONObject("pages").getJSONObject(name);
                type = "text/html";
                body = "<html><body><h1>" + pg.optString("title") + "</h1><p>" + pg.optString("text") + "</p></body></html>";
            } else body = call(name, p).toString();
        } catch (Exception e) { body = "{\"code\":500,\"msg\":\"服务器错误\"}"; }
        byte[] out = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private synchronized JSONObject call(String name, Map<String, String> p) throws Exception {
        String phone = p.getOrDefault("phone", ""), t = p.get("type"), pid = p.get("pid"), cls = p.get("class_id"), id;
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        JSONObject ok = res(200, "ok"), u = tokens.get(p.get("token"));
        List<JSONObject> l;
        switch (name) {
            case "qg-class-list":
                return ok.put("data", data.getJSONArray("commissions"));
            case "qg-list":
                return ok.put("info", new JSONObject().put("data", list(all("articles", "class_id", cls), page, "id", "title", "content", "url", "node")));
            case "qingan-detail":
                l = all("articles", "id", p.get("id"));
                return l.isEmpty() ? res(404, "文章不存在") : ok.put("content", l.get(0).optString("html"));
            case "qingan-video-class":
                l = all("video_classes", "type", t);
                if (pid != null && !pid.isEmpty()) l.removeIf(c -> !pid.equals(c.optString("pid")));
                return ok.put("data", list(l, page, "id", "name", "image", "content", "count"));
            case "qingan-video-detail":
                return ok.put("info", new JSONObject().put("data", list(all("items", "class_id", cls), page, "id", "title", "url", "status")));
            case "sms":
                if (!phone.matches("\\d{11}")) return res(400, "请输入正确的手机号");
                codes.put(phone, String.format("%06d", rnd.nextInt(1000000)));
                System.out.println("[stub server] SMS code for " + phone + ": " + codes.get(phone));
                return res(200, "发送成功");
            case "mobile-login":
                if (!p.getOrDefault("code", "-").equals(codes.get(phone))) return res(400, "验证码错误");
                codes.remove(phone);
                if ((u = users.get(phone)) == null) users.put(phone, u = new JSONObject().put("id", "" + (users.size() + 1))
                        .put("name", "用户" + phone.substring(7)).put("photo", "").put("vip_id", "").put("time", 0));
                tokens.put(id = UUID.randomUUID().toString(), u);
                return res(200, "登录成功").put("token", id).put("user", u);
            case "user-info":
                return u == null ? res(401, "请先登录") : ok.put("user", u);
            case "vip-list":
                JSONObject pay = data.getJSONObject("pay_types");
                return ok.put("data", data.getJSONArray("plans")).put("zfb", pay.optInt("zfb")).put("wx", pay.optInt("wx"));
            case "order":
                l = all("plans", "id", p.get("vip_id"));
                if (u == null) return res(401, "请先登录");
                if (l.isEmpty()) return res(404, "套餐不存在");
                if (!"zfb".equals(t) && !"wx".equals(t)) return res(400, "支付方式错误");
                orders.put(id = "CP" + System.currentTimeMillis() + orders.size(), "unpaid");
                if (t.equals("zfb")) return ok.put("data", "out_trade_no=" + id + "&subject="
                        + URLEncoder.encode(l.get(0).optString("name"), UTF_8) + "&total_amount=" + l.get(0).optString("zfb_money"));
                JSONObject wx = new JSONObject().put("appid", data.optString("pay_app_id")).put("partnerid", data.optString("partner_id"))
                        .put("prepayid", id).put("package", "Sign=WXPay").put("noncestr", Long.toHexString(rnd.nextLong()))
                        .put("timestamp", "" + System.currentTimeMillis() / 1000);
                byte[] h = MessageDigest.getInstance("SHA-256").digest(wx.toString().getBytes(UTF_8)); // signs the fields' JSON
                return ok.put("data", wx.put("sign", String.format("%064x", new BigInteger(1, h))));
            default:
                return res(404, "接口不存在");
        }
    }

    private static JSONObject res(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    // the objects of data[key] whose field equals value
    private List<JSONObject> all(String key, String field, String value) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = data.getJSONArray(key);
        for (int i = 0; i < a.length(); i++)
            if (a.getJSONObject(i).optString(field).equals(value)) l.add(a.getJSONObject(i));
        return l;
    }

    // page of l (10 a page) with only the given keys, relative media paths made absolute, a class's count computed
    private JSONArray list(List<JSONObject> l, int page, String... keys) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, page * 10 - 10); i < Math.min(l.size(), page * 10); i++) {
            JSONObject o = new JSONObject();
            for (String k : keys) {
                Object v = k.equals("count") ? all("items", "class_id", l.get(i).optString("id")).size() : l.get(i).opt(k);
                o.put(k, k.matches("url|image|photo") && !("" + v).matches("|http.*") ? files + v : v);
            }
            out.put(o);
        }
        return out;
    }
}
