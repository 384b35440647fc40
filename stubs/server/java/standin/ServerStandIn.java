// Stand-in for the app's company server, which can't be had here. It answers every endpoint the
// app calls (TianlongAction and the update check) from a JSON data file, on loopback only:
//   java standin.ServerStandIn <port, 0 = any free one> <data.json> [<https port> <keystore.p12>]
// Passwords arrive AES-encrypted with the app's key; every call but the login needs the mid and
// access token the login issued; lists filter by dicid, pid and querystring and page with
// pageindex/pagesize (code 1004 and no rows past the end). Files under files/ beside the data
// are served as they are, and paths starting with "/" in replies point at this server.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sd.core.utils.encrypt.AesUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServerStandIn implements HttpHandler {

    private final JSONObject data;
    private final File filesDir;
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();

    public ServerStandIn(File dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
    }

    public static void main(String[] args) throws Exception {
        ServerStandIn server = new ServerStandIn(new File(args[1]));
        server.listen(Integer.parseInt(args[0]));
        if (args.length > 3) {
            server.listenHttps(Integer.parseInt(args[2]), new File(args[3]));
        }
        System.out.println("server stand-in on " + server.url());
    }

    /** The data the server works on; a run may change it. */
    public JSONObject data() {
        return data;
    }

    public int listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        return start(server);
    }

    /** Serves the same over HTTPS with the key in the PKCS12 store (password "changeit"). */
    public int listenHttps(int port, File keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        return start(server);
    }

    private int start(HttpServer server) {
        server.createContext("/", this);
        server.start();
        servers.add(server);
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + servers.get(0).getAddress().getPort();
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                File file = new File(filesDir, path.substring("/files/".length()));
                if (file.isFile() && file.getParentFile().equals(filesDir)) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "not found".getBytes("UTF-8"));
                }
                return;
            }
            String host = "http" + (exchange instanceof com.sun.net.httpserver.HttpsExchange ? "s" : "") + "://"
                    + exchange.getRequestHeaders().getFirst("Host");
            JSONObject reply = answer(path, form(exchange));
            if (reply == null) {
                send(exchange, 404, "not found".getBytes("UTF-8"));
                return;
            }
            String text = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
            send(exchange, 200, text.replace("\"/files/", "\"" + host + "/files/").getBytes("UTF-8"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String text = body.hasNext() ? body.next() : "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String source : new String[]{text, query}) {
            if (source == null || source.isEmpty()) continue;
            for (String pair : source.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    private static JSONObject reply(int code, String msg, Object result) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("result", result);
        return reply;
    }

    JSONObject answer(String path, Map<String, String> form) {
        if (path.equals("/app/version")) {
            JSONObject version = (JSONObject) data.getJSONObject("version").clone();
            version.put("apklength", new File(filesDir, "tianlong.apk").length());
            return reply(200, "ok", version);
        }
        if (path.equals("/company/login_app")) {
            return login(form);
        }
        JSONObject user = sessions.get(form.get("mid") + "/" + form.get("accesstoken"));
        if (user == null) {
            return reply(1001, "登录已失效，请重新登录", null);
        }
        int dicid = form.containsKey("dicid") ? Integer.parseInt(form.get("dicid")) : 0;
        String query = form.get("querystring");
        switch (path) {
            case "/company/bannerlist":
                return reply(200, "ok", data.getJSONArray("banners"));
            case "/company/noticeinfo":
                return reply(200, "ok", data.getJSONArray("notices"));
            case "/electfire/editcompany":
                String cname = form.get("cname");
                if (cname == null || cname.trim().isEmpty()) {
                    return reply(1005, "单位名称不能为空", null);
                }
                user.put("cname", cname.trim());
                return reply(200, "修改成功", null);
            case "/electfire/projectlist_app":
                return page(form, projects(user, dicid, null));
            case "/electfire/allprojectlist_app":
                List<Object> all = new ArrayList<>();
                for (Object project : projects(user, 0, null)) {
                    JSONObject row = (JSONObject) project;
                    row.put("alarmcount", String.valueOf(row.get("alarmcount")));
                    row.put("devicecount", String.valueOf(row.get("devicecount")));
                    all.add(row);
                }
                return reply(200, "ok", all);
            case "/electfire/devicelist_app":
            case "/electfire/devicelist_v2_app":
                return page(form, devices(user, dicid, form.get("pid"), query));
            case "/electfire/getdevicedata_app":
                JSONObject device = device(user, form.get("did"));
                if (device == null || !device.containsKey("detail")) {
                    return reply(1003, "设备不存在", null);
                }
                JSONObject detail = (JSONObject) device.getJSONObject("detail").clone();
                detail.put("did", device.get("did"));
                detail.put("dname", device.get("dname"));
                detail.put("brustcontent", device.get("brustcontent"));
                return reply(200, "ok", detail);
            case "/electfire/historylist_app":
                JSONObject paged = page(form, history(user, dicid, null));
                if (paged.getIntValue("code") == 200) {
                    JSONObject result = new JSONObject(true);
                    result.put("listcount", history(user, dicid, null).size());
                    result.put("historylist_app", paged.get("result"));
                    paged.put("result", result);
                }
                return paged;
            case "/electfire/queryinfo":
            case "/electfire/queryinfo_v2":
                List<Object> found = new ArrayList<>();
                for (Object project : projects(user, dicid, query)) found.add(typed(1, project));
                for (Object row : devices(user, dicid, null, query)) found.add(typed(2, row));
                for (Object record : history(user, dicid, query)) found.add(typed(3, record));
                JSONObject hits = page(form, found);
                if (hits.getIntValue("code") == 200) {
                    JSONObject result = new JSONObject(true);
                    result.put("listcount", found.size());
                    result.put("resobject", hits.get("result"));
                    hits.put("result", result);
                }
                return hits;
            case "/electfire/checkoperpwd":
                return user.getString("operpwd").equals(decrypt(form.get("operpwd")))
                        ? reply(200, "验证通过", null) : reply(1002, "操作密码错误", null);
            case "/pushcaveat/sendcommand":
                int ctype = Integer.parseInt(form.get("ctype"));
                if (device(user, form.get("did")) == null) {
                    return reply(1003, "设备不存在", null);
                }
                return ctype >= 1 && ctype <= 4 ? reply(200, "指令已发送", null) : reply(1003, "无效的指令", null);
            default:
                return null;
        }
    }

    private JSONObject login(Map<String, String> form) {
        String password = decrypt(form.get("password"));
        for (Object item : data.getJSONArray("users")) {
            JSONObject user = (JSONObject) item;
            if (user.getString("user_name").equals(form.get("user_name")) && user.getString("password").equals(password)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(user.getIntValue("mid") + "/" + token, user);
                JSONObject bean = new JSONObject(true);
                bean.put("mid", user.getIntValue("mid"));
                bean.put("accesstoken", token);
                bean.put("pid", user.getString("pid"));
                bean.put("isplatform", user.getIntValue("isplatform"));
                return reply(200, "登录成功", bean);
            }
        }
        return reply(1001, "用户名或密码错误", null);
    }

    /** The plain text of an AES/ECB/PKCS5 base64 value made with the app's key, or null. */
    private static String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AesUtils.getSecretKey().getBytes("UTF-8"), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean visible(JSONObject user, Object pid) {
        String own = user.getString("pid");
        return own == null || own.isEmpty() || own.equals(pid);
    }

    private static boolean matches(String query, String... texts) {
        if (query == null || query.trim().isEmpty()) return true;
        for (String text : texts) {
            if (text != null && text.contains(query.trim())) return true;
        }
        return false;
    }

    private List<Object> projects(JSONObject user, int dicid, String query) {
        List<Object> rows = new ArrayList<>();
        for (Object item : data.getJSONArray("projects")) {
            JSONObject project = (JSONObject) item;
            JSONArray dicids = project.getJSONArray("dicids");
            if (!visible(user, project.get("pid")) || (dicid != 0 && !dicids.contains(dicid))
                    || !matches(query, project.getString("proname"), project.getString("addressinfo"))) {
                continue;
            }
            JSONObject row = (JSONObject) project.clone();
            row.remove("dicids");
            int count = 0, alarms = 0;
            for (Object device : data.getJSONArray("devices")) {
                JSONObject d = (JSONObject) device;
                if (d.get("pid").equals(project.get("pid")) && (dicid == 0 || d.getIntValue("dicid") == dicid)) {
                    count++;
                    alarms += d.getIntValue("isnormal") == 0 ? 1 : 0;
                }
            }
            row.put("devicecount", count);
            row.put("alarmcount", alarms);
            rows.add(row);
        }
        return rows;
    }

    private List<Object> devices(JSONObject user, int dicid, String pid, String query) {
        List<Object> rows = new ArrayList<>();
        for (Object item : data.getJSONArray("devices")) {
            JSONObject device = (JSONObject) item;
            if (visible(user, device.get("pid")) && (dicid == 0 || device.getIntValue("dicid") == dicid)
                    && (pid == null || pid.isEmpty() || pid.equals(device.get("pid")))
                    && matches(query, device.getString("dname"), device.getString("bname"))) {
                JSONObject row = (JSONObject) device.clone();
                row.remove("detail");
                rows.add(row);
            }
        }
        return rows;
    }

    private JSONObject device(JSONObject user, String did) {
        for (Object item : data.getJSONArray("devices")) {
            JSONObject device = (JSONObject) item;
            if (String.valueOf(device.get("did")).equals(did) && visible(user, device.get("pid"))) {
                return device;
            }
        }
        return null;
    }

    private List<Object> history(JSONObject user, int dicid, String query) {
        List<Object> rows = new ArrayList<>();
        for (Object item : data.getJSONArray("history")) {
            JSONObject record = (JSONObject) item;
            if (visible(user, record.get("pid")) && (dicid == 0 || record.getIntValue("dicid") == dicid)
                    && matches(query, record.getString("dname"), record.getString("bname"))) {
                rows.add(record);
            }
        }
        return rows;
    }

    private static JSONObject typed(int type, Object row) {
        JSONObject hit = new JSONObject(true);
        hit.put("resulttype", type);
        hit.put("resultobj", row);
        return hit;
    }

    /** Rows pageindex (from 1) of pagesize each; 1004 when the page holds none. */
    private static JSONObject page(Map<String, String> form, List<Object> rows) {
        int index = Integer.parseInt(form.getOrDefault("pageindex", "1"));
        int size = Integer.parseInt(form.getOrDefault("pagesize", "10"));
        int from = Math.max(0, (index - 1) * size);
        if (from >= rows.size()) {
            return reply(1004, "没有更多数据", null);
        }
        return reply(200, "ok", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
    }
}
