// 项目服务器的替身(stand-in)，代替两个拿不到的服务器:
// 1. 项目自己的服务器 "bcw": app 以表单 POST 到 <huxian.server>/bcw/<接口>，答 {"status":0,"message":..,"data":..};
//    fileUpload 为 multipart，文件存在临时目录，经 /userfiles/upload/<名字> 取回(app 经 MyStringUtils.isHttpUrl 显示)。
// 2. 更新服务器: POST <huxian.update>/a/ios/checkVersion (name)，apk 在 /app/m/<file> 下载。
// 只用 JDK 的 com.sun.net.httpserver 和 Gson。状态全在内存(data())，由 classpath 上的 huxian-server-data.json 初始化;
// 保存的东西都从列表和详情里返回。单独运行:
// java -cp <classes>:<gson.jar>:stubs/server com.drarivel.huxianfupin.stubserver.StandInServer [端口，默认 8088]
package com.drarivel.huxianfupin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    private final JsonObject data;
    private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());
    private final Path uploadDir;
    private HttpServer server;
    private ExecutorService executor;

    private StandInServer(JsonObject data, Path uploadDir) {
        this.data = data;
        this.uploadDir = uploadDir;
    }

    /** 在 127.0.0.1:port 启动(0 = 任一空闲端口) */
    public static StandInServer start(int port) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/huxian-server-data.json")) {
            if (in == null) throw new IOException("huxian-server-data.json 不在 classpath 上");
            Reader r = new InputStreamReader(in, UTF_8);
            StandInServer s = new StandInServer(new JsonParser().parse(r).getAsJsonObject(), Files.createTempDirectory("huxian-upload"));
            s.seedImages();
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.executor = Executors.newCachedThreadPool();
            s.server.setExecutor(s.executor);
            s.server.createContext("/", s::handle);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** 当前状态(活的，测试可读可改；改时请 synchronized(data())) */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        File[] files = uploadDir.toFile().listFiles();
        if (files != null) for (File f : files) f.delete();
        uploadDir.toFile().delete();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("StandInServer listening on " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/bcw/")) {
                bcw(ex, path.substring(5), body);
            } else if (path.equals("/a/ios/checkVersion")) {
                String json;
                synchronized (data) {
                    json = checkVersion(params(ex, body).get("name")).toString();
                }
                send(ex, 200, "application/json;charset=UTF-8", json.getBytes(UTF_8));
            } else if (path.startsWith("/userfiles/upload/") && path.indexOf('/', 18) < 0
                    && Files.isRegularFile(uploadDir.resolve(path.substring(18)))) {
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(uploadDir.resolve(path.substring(18))));
            } else if (path.equals("/app/m/" + version().get("file").getAsString())) {
                // Every download of the configured file gets the same 100 KB of generated bytes,
                // not a real installable package.
                byte[] apk = new byte[100 * 1024];
                for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31 + 7);
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else {
                send(ex, 404, "text/plain", "Not Found".getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    /** 项目服务器 bcw 的接口 */
    private void bcw(HttpExchange ex, String ep, byte[] body) throws IOException {
        JsonObject answer;
        synchronized (data) {
            String sid = session(ex);
            try {
                if (ep.equals("login")) {
                    answer = login(ex, params(ex, body), sid);
                } else if (sid == null) {
                    answer = fail("请先登录");
                } else if (ep.equals("fileUpload")) {
                    answer = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    answer = call(ep, params(ex, body), sid);
                }
            } catch (Fail f) {
                answer = fail(f.getMessage());
            }
            if (answer != null) body = answer.toString().getBytes(UTF_8);
        }
        if (answer == null) send(ex, 404, "text/plain", "Not Found".getBytes(UTF_8));
        else send(ex, 200, "application/json;charset=UTF-8", body);
    }

    private JsonObject login(HttpExchange ex, Map<String, String> p, String oldSid) {
        JsonObject acc = data.getAsJsonObject("account");
        if (!acc.get("username").getAsString().equals(p.get("username")) || !acc.get("password").getAsString().equals(p.get("password")))
            return fail("用户名或密码错误");
        if (oldSid != null) sessions.remove(oldSid);
        String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.add(sid);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/; HttpOnly");
        return ok("登录成功", null);
    }

    private JsonObject call(String ep, Map<String, String> p, String sid) {
        JsonObject acc = data.getAsJsonObject("account");
        JsonObject family = data.getAsJsonObject("family");
        switch (ep) {
            case "exit":
                sessions.remove(sid);
                return ok("退出成功", null);
            case "info": {
                JsonObject user = new JsonObject();
                user.add("name", acc.get("name"));
                user.add("photo", acc.get("photo"));
                JsonArray managers = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("cadres")) managers.add(ref(c.getAsJsonObject(), "name"));
                JsonObject bfr = new JsonObject();
                bfr.add("managerList", managers);
                user.add("family", bfr);
                return ok(user);
            }
            case "changename":
                acc.addProperty("name", need(p, "name", "请输入昵称"));
                return ok(null);
            case "uploadHeadImage":
                acc.addProperty("photo", need(p, "url", "请选择头像"));
                return ok(null);
            case "getHomeModelList":
                return ok(data.get("homeModules"));
            case "getLoginPoorFamily":
                return ok(family);
            case "getFamilyListByUser": {
                JsonObject f = new JsonObject();
                f.add("id", family.get("familyId"));
                f.add("name", family.get("familyName"));
                JsonArray list = new JsonArray();
                list.add(f);
                return ok(list);
            }
            case "getFamilyManagerList":
                return ok(data.get("cadres"));
            case "getOneLevelList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("oneLevels")) {
                    JsonObject level = e.getAsJsonObject(), step = new JsonObject();
                    int untouched = 0, done = 0, n = level.getAsJsonArray("twoLevels").size();
                    for (JsonElement i : level.getAsJsonArray("twoLevels")) {
                        String st = i.getAsJsonObject().get("status").getAsString();
                        if (st.equals("0") || st.equals("1")) untouched++;
                        if (st.equals("3") || st.equals("4")) done++;
                    }
                    step.add("id", level.get("id"));
                    step.add("text", level.get("text"));
                    step.addProperty("status", untouched == n ? "0" : done == n ? "2" : "1");
                    list.add(step);
                }
                return ok(list);
            }
            case "getTwoLevelList":
                for (JsonElement e : data.getAsJsonArray("oneLevels"))
                    if (e.getAsJsonObject().get("id").getAsString().equals(p.get("oneLevelId")))
                        return ok(e.getAsJsonObject().get("twoLevels"));
                throw new Fail("该步骤不存在");
            case "getAnswerListByTwoLevelId":
                return ok(item(p.get("twoLevelId")).get("tlaList"));
            case "getTreeLevelInfo":
                return ok(byId("measures", p.get("id")));
            case "saveTreeLevelInfo": {
                JsonObject m = measure(newRecord(), p);
                data.getAsJsonArray("measures").add(m);
                item(p.get("twoLevelId")).addProperty("status", "2");
                return ok(null);
            }
            case "updateTreeLevelInfo":
                measure(byId("measures", p.get("id")), p);
                return ok(null);
            case "saveAccordInfo": {
                JsonObject a = newRecord(), item = item(p.get("twoLevelId"));
                a.add("twoLevel", ref(item, "text"));
                copy(p, a, "image", "text", "lon", "lat");
                a.addProperty("createDate", now());
                data.getAsJsonArray("accords").add(a);
                item.addProperty("status", "4");
                return ok(null);
            }
            case "saveHelpPoorProcess":
                data.getAsJsonArray("processes").add(record(newRecord(), p));
                return ok(null);
            case "saveHelpPoorResult":
                data.getAsJsonArray("results").add(record(newRecord(), p));
                item(p.get("twoLevelId")).addProperty("status", "3");
                return ok(null);
            case "updateHelpPoorProcess":
                record(byId("processes", p.get("id")), p);
                return ok(null);
            case "updateHelpPoorResult":
                record(byId("results", p.get("id")), p);
                return ok(null);
            case "getHelpPoorProcessList":
            case "getHelpPoorResultList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray(ep.contains("Process") ? "processes" : "results"))
                    if (twoLevelId(e).equals(p.get("twoLevelId"))) list.add(e);
                return ok(newestFirst(list, "updateDate"));
            }
            case "updateStatus":
                if (!param(p, "familyId").isEmpty() && !family.get("familyId").getAsString().equals(p.get("familyId")))
                    throw new Fail("贫困户不存在");
                item(p.get("twoLevelId")).addProperty("status", need(p, "status", "缺少状态"));
                return ok(null);
            case "getAllTwoLevelList": {
                String kind = param(p, "type").equals("1") ? "measures" : param(p, "type").equals("2") ? "processes"
                        : param(p, "type").equals("3") ? "results" : null;
                if (kind == null) throw new Fail("参数错误");
                JsonArray list = new JsonArray();
                for (JsonElement l : data.getAsJsonArray("oneLevels")) {
                    for (JsonElement i : l.getAsJsonObject().getAsJsonArray("twoLevels")) {
                        String id = i.getAsJsonObject().get("id").getAsString(), treeLevel = "";
                        int count = 0;
                        for (JsonElement r : data.getAsJsonArray(kind)) if (twoLevelId(r).equals(id)) count++;
                        for (JsonElement m : data.getAsJsonArray("measures"))
                            if (twoLevelId(m).equals(id)) treeLevel = m.getAsJsonObject().get("id").getAsString();
                        JsonObject t = ref(i.getAsJsonObject(), "text");
                        t.addProperty("processCount", String.valueOf(count));
                        t.addProperty("treeLevel", treeLevel);
                        list.add(t);
                    }
                }
                return ok(list);
            }
            case "saveWorkRecord": {
                cadre(p.get("managerId"));
                JsonObject w = newRecord();
                copy(p, w, "managerId", "text", "images", "video", "videoImage");
                w.addProperty("createDate", now());
                data.getAsJsonArray("workRecords").add(w);
                return ok(null);
            }
            case "getWorkRecordDateList": {
                Set<String> dates = new TreeSet<>();
                for (JsonElement e : data.getAsJsonArray("workRecords")) {
                    JsonObject w = e.getAsJsonObject();
                    if (param(p, "managerId").isEmpty() || w.get("managerId").getAsString().equals(p.get("managerId")))
                        dates.add(w.get("createDate").getAsString().substring(0, 10));
                }
                JsonArray list = new JsonArray();
                for (String d : dates) {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", d);
                    list.add(o);
                }
                return ok(list);
            }
            case "getWorkRecordListByDate": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("workRecords"))
                    if (!param(p, "date").isEmpty() && e.getAsJsonObject().get("createDate").getAsString().startsWith(p.get("date")))
                        list.add(e);
                return ok(list);
            }
            default:
                return null;
        }
    }

    /** 帮扶措施(三级信息): 保存的形式即 getTreeLevelInfo 答的 BfcsInfoBean */
    private JsonObject measure(JsonObject m, Map<String, String> p) {
        JsonObject item = item(p.get("twoLevelId")), now = null;
        for (JsonElement a : item.getAsJsonArray("tlaList"))
            if (a.getAsJsonObject().get("id").getAsString().equals(p.get("xsqk"))) now = ref(a.getAsJsonObject(), "text");
        if (now == null) throw new Fail("请选择现实情况");
        cadre(p.get("managerId"));
        m.add("twoLevel", ref(item, "text"));
        m.add("nowStatus", now);
        m.addProperty("plan", param(p, "zgcs"));
        m.addProperty("remarks", param(p, "bz"));
        m.addProperty("timeLimit", param(p, "sx"));
        copy(p, m, "images", "lon", "lat", "managerId");
        return m;
    }

    /** 扶贫过程/结果: 保存的形式即列表答的 PovertyGcBean */
    private JsonObject record(JsonObject r, Map<String, String> p) {
        r.add("twoLevel", ref(item(p.get("twoLevelId")), "text"));
        r.add("familyManager", ref(cadre(p.get("managerId")), "name"));
        copy(p, r, "text", "image", "imageResult", "video", "videoImage", "lon", "lat");
        if (p.containsKey("areaId")) r.addProperty("areaId", p.get("areaId"));
        r.addProperty("updateDate", now());
        return r;
    }

    private JsonObject checkVersion(String name) {
        JsonObject v = version();
        if (!v.get("name").getAsString().equals(name)) return ok("暂无更新", null);
        JsonObject bean = new JsonObject();
        for (String k : new String[]{"code", "content", "isForce"}) bean.add(k, v.get(k));
        bean.addProperty("url", url() + "/app/m/" + v.get("file").getAsString());
        return ok(bean);
    }

    /** multipart: 存下名为 file 且带 filename 的部分，另一个无 filename 的 file 部分(描述)不管 */
    private JsonObject upload(String contentType, byte[] body) throws IOException {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) throw new Fail("请选择文件");
        String delim = "--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String all = new String(body, ISO_8859_1);
        Pattern named = Pattern.compile(";\\s*name=\"file\""), filename = Pattern.compile("filename=\"([^\"]*)\"");
        for (int pos = all.indexOf(delim); pos >= 0 && !all.startsWith("--", pos + delim.length()); ) {
            int start = all.indexOf("\r\n", pos) + 2, next = all.indexOf("\r\n" + delim, start), h = all.indexOf("\r\n\r\n", start);
            if (next < 0 || h < 0 || h > next) break;
            String headers = new String(all.substring(start, h).getBytes(ISO_8859_1), UTF_8);
            Matcher m = filename.matcher(headers);
            if (named.matcher(headers).find() && m.find()) {
                String original = m.group(1), ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : "";
                String name = System.currentTimeMillis() + "_" + newRecord().get("id").getAsString() + (ext.matches("\\.\\w{1,5}") ? ext : "");
                byte[] content = all.substring(h + 4, next).getBytes(ISO_8859_1);
                Files.write(uploadDir.resolve(name), content);
                JsonObject u = new JsonObject();
                u.addProperty("name", name);
                u.addProperty("original", original);
                u.addProperty("size", content.length);
                data.getAsJsonArray("uploads").add(u);
                JsonObject answer = ok("上传成功", null);
                answer.addProperty("url", "userfiles/upload/" + name);
                return answer;
            }
            pos = next + 2;
        }
        throw new Fail("请选择文件");
    }

    /** 数据文件里 seedImages 列的图片(家庭照片、头像)，生成纯色 PNG 放进上传目录 */
    private void seedImages() throws IOException {
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("seedImages").entrySet()) {
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(e.getValue().getAsString().substring(1), 16);
            for (int x = 0; x < 160; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, rgb);
            ImageIO.write(img, "png", uploadDir.resolve(e.getKey()).toFile());
        }
    }

    private JsonObject version() {
        return data.getAsJsonObject("version");
    }

    private JsonObject item(String twoLevelId) {
        for (JsonElement l : data.getAsJsonArray("oneLevels"))
            for (JsonElement i : l.getAsJsonObject().getAsJsonArray("twoLevels"))
                if (i.getAsJsonObject().get("id").getAsString().equals(twoLevelId)) return i.getAsJsonObject();
        throw new Fail("该项不存在");
    }

    private JsonObject cadre(String managerId) {
        for (JsonElement c : data.getAsJsonArray("cadres"))
            if (c.getAsJsonObject().get("id").getAsString().equals(managerId)) return c.getAsJsonObject();
        throw new Fail("帮扶干部不存在");
    }

    private JsonObject byId(String list, String id) {
        for (JsonElement e : data.getAsJsonArray(list))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new Fail("记录不存在");
    }

    private static String twoLevelId(JsonElement record) {
        return record.getAsJsonObject().getAsJsonObject("twoLevel").get("id").getAsString();
    }

    /** {id, key}: 二级项、答案、干部的引用 */
    private static JsonObject ref(JsonObject o, String key) {
        JsonObject r = new JsonObject();
        r.add("id", o.get("id"));
        r.add(key, o.get(key));
        return r;
    }

    private JsonObject newRecord() {
        int id = data.get("nextId").getAsInt();
        data.addProperty("nextId", id + 1);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id));
        return o;
    }

    private static JsonArray newestFirst(JsonArray list, String dateKey) {
        List<JsonElement> l = new java.util.ArrayList<>();
        for (JsonElement e : list) l.add(e);
        l.sort((a, b) -> b.getAsJsonObject().get(dateKey).getAsString().compareTo(a.getAsJsonObject().get(dateKey).getAsString()));
        JsonArray out = new JsonArray();
        for (JsonElement e : l) out.add(e);
        return out;
    }

    private static void copy(Map<String, String> p, JsonObject to, String... keys) {
        for (String k : keys) to.addProperty(k, param(p, k));
    }

    private static String param(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static String need(Map<String, String> p, String key, String message) {
        if (param(p, key).trim().isEmpty()) throw new Fail(message);
        return p.get(key).trim();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject ok(JsonElement d) {
        return ok("操作成功", d);
    }

    private static JsonObject ok(String message, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", message);
        if (d != null) o.add("data", d);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", message);
        return o;
    }

    /** Cookie 里有效的 JSESSIONID，没有则 null */
    private String session(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null)
            for (String header : cookies)
                for (String c : header.split(";"))
                    if (c.trim().startsWith("JSESSIONID=") && sessions.contains(c.trim().substring(11))) return c.trim().substring(11);
        return null;
    }

    /** 查询串和表单体里的参数 */
    private static Map<String, String> params(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> p = new HashMap<>();
        String form = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) form += "&" + new String(body, UTF_8);
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** 业务错误: 答 status 1 和这条消息 */
    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }
}
