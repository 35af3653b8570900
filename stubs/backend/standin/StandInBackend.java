// Stands in for the app's PHP backend (203.0.113.1:98 / 203.0.113.10:98), reached as an HTTP proxy in tests.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class StandInBackend {
    private static final long CODE_LIFE = 30 * 60 * 1000L;
    private static final int PAGE_SIZE = 5;

    private static HttpServer server;
    private static JSONObject data;
    private static final Map<String, String[]> codes = new HashMap<>();
    private static final Map<String, byte[]> faces = new HashMap<>();
    private static final List<JSONObject> feedback = new ArrayList<>();
    private static final Random random = new Random();

    public static synchronized int start() {
        int port = Integer.getInteger("http.proxyPort", 18098);
        if (server != null) {
            return port;
        }
        try {
            data = JSON.parseObject(new String(readAll(StandInBackend.class.getResourceAsStream("data.json")), StandardCharsets.UTF_8));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return port;
    }

    public static synchronized JSONObject user(String mobile) {
        for (JSONObject u : users()) {
            if (u.getString("mobile").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The SMS text the phone received last: its code. */
    public static synchronized String code(String mobile) {
        return codes.get(mobile)[0];
    }

    public static synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
            if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")) {
                send(ex, "image/png", readAll(StandInBackend.class.getResourceAsStream("placeholder.png")));
                return;
            }
            if (path.endsWith(".html")) {
                send(ex, "text/html; charset=utf-8", "<html><body><h3>驾运通</h3><p>驾驶员在线学习平台。</p></body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(uri.getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            String answer;
            synchronized (StandInBackend.class) {
                answer = route(p, files).toJSONString();
            }
            send(ex, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, "application/json; charset=utf-8", fail("服务器错误").toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject route(Map<String, String> p, Map<String, byte[]> files) {
        if (p.containsKey("s")) {
            String[] parts = p.get("s").replaceAll("^/+", "").split("/");
            for (int i = 2; i + 1 < parts.length; i += 2) {
                p.put(parts[i], parts[i + 1]);
            }
            String route = parts.length > 1 ? parts[0] + "/" + parts[1] : "";
            switch (route) {
                case "Code/is_jkou": return fail("激活码无效");
                case "Code/jh": return ok("");
                case "Content/new_content_lists": return page(byField(data.getJSONArray("contents"), null, null), p.get("p"));
                case "Content/content": return one(data.getJSONObject("lessons").getJSONObject(p.get("id")), "课程不存在");
                case "News/type": return ok(data.getJSONArray("news_types"));
                case "News/list_content": return page(byField(data.getJSONArray("news"), "type", p.get("type")), p.get("p"));
                case "News/content": return one(first(byField(data.getJSONArray("news"), "id", p.get("news_id"))), "文章不存在");
                case "Face/verify": return verifyFace(p.get("id"), files.get("img"));
            }
            return fail("未知请求");
        }
        if ("code.send".equals(p.get("service"))) {
            return sendCode(p.get("mobile"));
        }
        String route = String.valueOf(p.get("c")).toLowerCase() + "/" + p.get("a");
        switch (route) {
            case "user/user_login": {
                JSONObject u = user(p.get("mobile"));
                if (u == null || !u.getString("password").equals(p.get("password"))) {
                    return fail("手机号或密码错误");
                }
                return ok(u);
            }
            case "user/add_user": return addUser(p);
            case "user/user_add": return codeMatches(p) ? addUser(p) : fail("验证码错误");
            case "sendsms/send_sms": return sendCode(p.get("mobile"));
            case "user/wjma": {
                JSONObject u = user(p.get("mobile"));
                if (u == null) {
                    return fail("该手机号未注册");
                }
                if (!codeMatches(p)) {
                    return fail("验证码错误");
                }
                if (empty(p.get("password"))) {
                    return fail("新密码不能为空");
                }
                u.put("password", p.get("password"));
                return ok("");
            }
            case "user/edit_pwd": {
                JSONObject u = first(byField(data.getJSONArray("users"), "id", p.get("id")));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!u.getString("password").equals(p.get("passwords"))) {
                    return fail("原密码错误");
                }
                if (empty(p.get("password")) || !p.get("password").equals(p.get("repassword"))) {
                    return fail("两次输入的密码不一致");
                }
                u.put("password", p.get("password"));
                return ok("");
            }
            case "backmsg/back_message": {
                if (empty(p.get("content"))) {
                    return fail("反馈内容不能为空");
                }
                JSONObject row = new JSONObject();
                row.put("content", p.get("content"));
                row.put("type", p.get("type"));
                row.put("uid", p.get("uid"));
                feedback.add(row);
                return ok("");
            }
            case "banner/banner_lists": return ok(data.getJSONArray("banners"));
            case "company/company_lists": return ok(data.getJSONArray("companies"));
        }
        return fail("未知请求");
    }

    private static JSONObject addUser(Map<String, String> p) {
        String mobile = p.get("mobile");
        JSONObject known = empty(mobile) ? null : user(mobile);
        if (known != null && empty(p.get("password"))) {
            // no password: sets the info of the registered account
            for (String key : Arrays.asList("realname", "card_number", "car_path", "car_type", "yunshuid", "car_color")) {
                if (p.containsKey(key)) {
                    known.put(key, p.get(key));
                }
            }
            return ok(known);
        }
        if (empty(mobile) || empty(p.get("password"))) {
            return fail("手机号和密码不能为空");
        }
        if (known != null) {
            return fail("该手机号已注册");
        }
        int next = 1;
        for (JSONObject u : users()) {
            next = Math.max(next, u.getIntValue("id") + 1);
        }
        JSONObject u = new JSONObject();
        u.put("id", String.valueOf(next));
        for (String key : Arrays.asList("mobile", "password", "realname", "card_number", "car_path", "car_type", "yunshuid", "car_color")) {
            u.put(key, p.containsKey(key) ? p.get(key) : "");
        }
        u.put("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        data.getJSONArray("users").add(u);
        return ok(u);
    }

    private static JSONObject sendCode(String mobile) {
        if (empty(mobile) || !mobile.matches("1\\d{10}")) {
            return fail("手机号非法");
        }
        String[] code = {String.format("%06d", random.nextInt(1000000)), String.valueOf(System.currentTimeMillis())};
        codes.put(mobile, code);
        return ok(code[0]);
    }

    /** Whether the request carries the last code sent to its mobile, still within its life. */
    private static boolean codeMatches(Map<String, String> p) {
        String[] code = codes.get(p.get("mobile"));
        return code != null && code[0].equals(p.get("code")) && System.currentTimeMillis() - Long.parseLong(code[1]) <= CODE_LIFE;
    }

    private static JSONObject verifyFace(String uid, byte[] img) {
        if (empty(uid) || img == null || img.length == 0) {
            return fail("人脸验证失败");
        }
        byte[] kept = faces.get(uid);
        if (kept == null) {
            faces.put(uid, img);
        } else if (!Arrays.equals(kept, img)) {
            return fail("人脸验证失败");
        }
        JSONObject answer = ok("1");
        answer.put("msg", "验证通过");
        return answer;
    }

    private static JSONObject page(List<JSONObject> rows, String p) {
        int page = p != null && p.matches("\\d+") ? Math.max(1, Integer.parseInt(p)) : 1;
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        JSONObject answer = ok(new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)))));
        answer.put("pages", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return answer;
    }

    private static List<JSONObject> byField(JSONArray rows, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (key == null || String.valueOf(value).equals(row.getString(key))) {
                out.add(row);
            }
        }
        return out;
    }

    private static List<JSONObject> users() {
        return byField(data.getJSONArray("users"), null, null);
    }

    private static JSONObject first(List<JSONObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JSONObject one(JSONObject row, String missing) {
        return row == null ? fail(missing) : ok(row);
    }

    private static JSONObject ok(Object value) {
        JSONObject answer = new JSONObject(true);
        answer.put("status", true);
        answer.put("msg", "成功");
        answer.put("data", value);
        return answer;
    }

    private static JSONObject fail(String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("status", false);
        answer.put("msg", msg);
        answer.put("data", "");
        return answer;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int next = indexOf(body, delim, at + delim.length);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
                byte[] value = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                int n = head.indexOf(" name=\"");
                if (n >= 0) {
                    String name = head.substring(n + 7, head.indexOf('"', n + 7));
                    if (head.contains("filename=")) {
                        files.put(name, value);
                    } else {
                        fields.put(name, new String(value, StandardCharsets.UTF_8));
                    }
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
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
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
