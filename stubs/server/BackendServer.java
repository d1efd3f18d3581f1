/*
 * Stand-in for the servers the app talks to, which cannot be reached here: the backend REST API
 * (unnamed/ApiService.kt, through ConfigConstant.BASE_URL), the image/file host
 * (ConfigConstant.BASE_URL_HEADER), the video-recording upload host (ConfigConstant.VIDEO_RECORD_URL),
 * the sign-in SDK's server (SccaAuthConfig.BASE_URL) and the H5 pages the app opens
 * (ConfigConstant.BASE_WEB_URL / PERSION_ACCOUNT_URL, funcUrl, serveUrl). One small HTTP server on
 * 127.0.0.1 over in-memory data loaded from data.json beside this file; Api.java holds the REST
 * endpoints.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Runs one HTTP server on the loopback address whose contexts route requests to REST calls (handed
 * to Api), stored files with generated PDFs or PNGs, recording uploads, sign-in forms and plain
 * HTML pages. The constructor sets origin before loadData because loadData rewrites each "@/"
 * string of data.json into a link on that origin. It then expands compact cols/rows tables into
 * row objects and keeps other top-level values as settings. serve reads each body fully and runs
 * the route under this object's lock, as answerSuggest does, so shared maps see one request at a
 * time. A RuntimeException becomes a 500 reply, and all changes stay in memory.
 */
public final class BackendServer {
    /** The one port setting; ConfigConstant reads the same property. */
    public static final String PORT_PROPERTY = "icbc.backend.port";
    public static final String DEFAULT_PORT = "18080";
    /** Path of the data file, to override stubs/server/data.json. */
    public static final String DATA_PROPERTY = "icbc.backend.data";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    final String origin;
    /** Tables of rows (JSON objects) by name, plus the scalar settings of data.json. */
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final JsonObject settings = new JsonObject();
    /** Stored files of the file host by path below /file/, e.g. upload/20240501/7.jpg. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Uploaded recordings by serviceId (byte counts). */
    final Map<String, Integer> videos = new HashMap<>();
    /** Sign-in sessions: jwtToken to user uuid. */
    final Map<String, String> sessions = new HashMap<>();
    private int sequence = 1000;
    private final Api api;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        origin = "http://127.0.0.1:" + http.getAddress().getPort();
        loadData();
        api = new Api(this);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", ex -> serve(ex, this::serveApi));
        http.createContext("/file/", ex -> serve(ex, this::serveFile));
        http.createContext("/video/", ex -> serve(ex, this::serveVideo));
        http.createContext("/scca/", ex -> serve(ex, this::serveSignIn));
        http.createContext("/h5/", ex -> serve(ex, this::servePage));
        http.start();
    }

    /** Starts on the port of the icbc.backend.port property (default 18080). */
    public static BackendServer start() {
        return start(Integer.parseInt(System.getProperty(PORT_PROPERTY, DEFAULT_PORT)));
    }

    /** Starts on the given port; 0 picks a free one (see getPort). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** ConfigConstant.BASE_URL: the REST endpoints sit right below it. */
    public String apiBaseUrl() {
        return origin + "/";
    }

    /** ConfigConstant.BASE_URL_HEADER: prefix of the relative file paths the API hands out. */
    public String fileBaseUrl() {
        return origin + "/file/";
    }

    /** ConfigConstant.VIDEO_RECORD_URL: recordings are POSTed to {this}upload?serviceId=..&trxZone=.. */
    public String videoBaseUrl() {
        return origin + "/video/";
    }

    /** SccaAuthConfig.BASE_URL: the sign-in endpoints sit right below it. */
    public String signInBaseUrl() {
        return origin + "/scca/";
    }

    /** Prefix of the H5 pages (ConfigConstant.BASE_WEB_URL is {this}enterprise). */
    public String webBaseUrl() {
        return origin + "/h5/";
    }

    /** The back office's reply to a suggestion (or to its latest follow-up); false if unknown. */
    public boolean answerSuggest(String rowId, String answer) {
        synchronized (this) {
            return api.answer(rowId, answer);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        System.out.println("Backend stand-in on " + server.apiBaseUrl() + " (files " + server.fileBaseUrl()
                + ", video " + server.videoBaseUrl() + ", sign-in " + server.signInBaseUrl() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- data

    private void loadData() throws IOException {
        JsonObject root;
        String override = System.getProperty(DATA_PROPERTY);
        File file = new File(override != null ? override : "stubs/server/data.json");
        if (file.isFile()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                root = GSON.fromJson(reader, JsonObject.class);
            }
        } else {
            InputStream in = BackendServer.class.getResourceAsStream("/server/data.json");
            if (in == null) throw new IOException("data.json not found: " + file.getAbsolutePath());
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                root = GSON.fromJson(reader, JsonObject.class);
            }
        }
        root = (JsonObject) localize(root);
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            JsonElement value = entry.getValue();
            List<JsonObject> rows = new ArrayList<>();
            if (value.isJsonObject() && value.getAsJsonObject().has("cols")) {
                addRows(value.getAsJsonObject(), rows);
            } else if (value.isJsonArray() && value.getAsJsonArray().size() > 0
                    && value.getAsJsonArray().get(0).isJsonObject()) {
                for (JsonElement row : value.getAsJsonArray()) {
                    if (row.getAsJsonObject().has("cols")) addRows(row.getAsJsonObject(), rows);
                    else rows.add(row.getAsJsonObject());
                }
            } else {
                settings.add(entry.getKey(), value);
                continue;
            }
            tables.put(entry.getKey(), rows);
        }
    }

    /** A compact table: {"cols": [names], "rows": [[values], ...]}; a table may also be a list of them. */
    private static void addRows(JsonObject block, List<JsonObject> rows) {
        JsonArray cols = block.getAsJsonArray("cols");
        for (JsonElement cells : block.getAsJsonArray("rows")) {
            JsonObject row = new JsonObject();
            for (int i = 0; i < cols.size(); i++) row.add(cols.get(i).getAsString(), cells.getAsJsonArray().get(i));
            rows.add(row);
        }
    }

    /** Strings in the data starting with "@/" are links to this server: "@/file/x" becomes http://127.0.0.1:port/file/x. */
    private JsonElement localize(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@/")) {
            return new JsonPrimitive(origin + e.getAsString().substring(1));
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) out.add(localize(item));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) out.add(entry.getKey(), localize(entry.getValue()));
            return out;
        }
        return e;
    }

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    String nextId(String prefix) {
        return prefix + (++sequence);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A field as text; null when absent or JSON null; "" stays "". */
    static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    JsonObject userByUuid(String uuid) {
        for (JsonObject user : table("users")) {
            if (uuid.equals(str(user.getAsJsonObject("base"), "uuid"))) return user;
        }
        return null;
    }

    /** The user of a request: the session of its token, else its uuid header, else "" (no user). */
    String userOf(HttpExchange ex) {
        for (String header : new String[]{"safeToken", "jwtToken"}) {
            String token = ex.getRequestHeaders().getFirst(header);
            if (token != null && sessions.containsKey(token)) return sessions.get(token);
        }
        String uuid = ex.getRequestHeaders().getFirst("uuid");
        return uuid == null ? "" : uuid.trim();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    interface Route {
        void handle(HttpExchange ex, String path, byte[] body) throws IOException;
    }

    private void serve(HttpExchange ex, Route route) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String context = ex.getHttpContext().getPath();
            String path = ex.getRequestURI().getPath().substring(context.length());
            synchronized (this) {
                route.handle(ex, path, body);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    static void sendJson(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** Query string and url-encoded or multipart form fields. */
    static Map<String, String> form(HttpExchange ex, byte[] body) {
        Map<String, String> out = new LinkedHashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), out);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), out);
        } else if (type != null && type.startsWith("multipart/")) {
            for (Part part : multipart(type, body)) {
                if (part.fileName == null) out.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    static void parseQuery(String query, Map<String, String> out) {
        if (empty(query)) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static final class Part {
        String name;
        String fileName;
        byte[] data;
    }

    static List<Part> multipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        int at = contentType.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps every byte to one char, so the split keeps binary parts intact.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = chunk.substring(0, split);
            String data = chunk.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Part part = new Part();
            part.name = headerParam(headers, "name");
            part.fileName = headerParam(headers, "filename");
            part.data = data.getBytes(StandardCharsets.ISO_8859_1);
            parts.add(part);
        }
        return parts;
    }

    private static String headerParam(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- backend REST API

    private void serveApi(HttpExchange ex, String path, byte[] body) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        JsonObject param = new JsonObject();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.isEmpty()) {
            JsonElement parsed = GSON.fromJson(text, JsonElement.class);
            if (parsed != null && parsed.isJsonObject()) param = parsed.getAsJsonObject();
        }
        Map<String, String> headers = new HashMap<>();
        for (String name : new String[]{"safeToken", "uuid", "versions", "appType"}) {
            headers.put(name, ex.getRequestHeaders().getFirst(name));
        }
        JsonObject reply = api.call(path, param, userOf(ex), headers);
        if (reply == null) {
            send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            sendJson(ex, reply);
        }
    }

    // ---------------------------------------------------------------- image / file host

    /** Stores bytes under upload/<day>/<id>.<ext> and gives back that relative path. */
    String storeUpload(String folder, byte[] bytes) {
        String ext = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? "png"
                : bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? "jpg"
                : bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' ? "gif"
                : bytes.length > 3 && bytes[0] == '%' && bytes[1] == 'P' ? "pdf" : "bin";
        String path = folder + "/" + today().replace("-", "") + "/" + nextId("") + "." + ext;
        files.put(path, bytes);
        return path;
    }

    private void serveFile(HttpExchange ex, String path, byte[] body) throws IOException {
        if ("docs/list".equals(path)) {
            // The documents of the asking user (uuid header or ?uuid=), grouped by company.
            Map<String, String> query = form(ex, new byte[0]);
            String user = query.getOrDefault("uuid", userOf(ex));
            Map<String, JsonArray> byCompany = new LinkedHashMap<>();
            for (JsonObject doc : table("documents")) {
                if (!user.equals(str(doc, "_uuid"))) continue;
                byCompany.computeIfAbsent(str(doc, "company"), k -> new JsonArray()).add(str(doc, "fileName"));
            }
            JsonArray out = new JsonArray();
            byCompany.forEach((company, list) -> {
                JsonObject item = new JsonObject();
                item.addProperty("company", company);
                item.add("list", list);
                out.add(item);
            });
            sendJson(ex, out);
            return;
        }
        byte[] stored = files.get(path);
        if (stored != null) {
            send(ex, 200, contentType(path), stored);
        } else if (path.startsWith("docs/")) {
            JsonObject doc = document(path.substring(5));
            if (doc == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "application/pdf", pdf(doc));
        } else if (path.startsWith("img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", placeholderPng(path));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".gif")) return "image/gif";
        if (path.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    /** docs/<fileName> or docs/<company>/<fileName>. */
    private JsonObject document(String rest) {
        int slash = rest.lastIndexOf('/');
        String company = slash < 0 ? null : rest.substring(0, slash);
        String name = rest.substring(slash + 1);
        for (JsonObject doc : table("documents")) {
            if (name.equals(str(doc, "fileName")) && (company == null || company.equals(str(doc, "company")))) return doc;
        }
        return null;
    }

    /** A small valid PDF with one page per the document's "pages", naming the document on each page. */
    static byte[] pdf(JsonObject doc) {
        int pages = Math.max(1, doc.has("pages") ? doc.get("pages").getAsInt() : 1);
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            String[] lines = {"Document " + str(doc, "fileId"), "Company " + str(doc, "creditCode"),
                    "Issued " + str(doc, "issued"), "Page " + (i + 1) + " of " + pages};
            StringBuilder stream = new StringBuilder("BT /F1 14 Tf 72 760 Td 18 TL\n");
            for (String line : lines) stream.append('(').append(pdfText(line)).append(") Tj T*\n");
            stream.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** PDF string text: ASCII only (other characters become '?'), with ( ) \ escaped. */
    private static String pdfText(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : String.valueOf(s).toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') b.append('\\').append(c);
            else b.append(c >= 32 && c < 127 ? c : '?');
        }
        return b.toString();
    }

    /** A 32x32 PNG of one colour taken from the image name, for the picture links of the data. */
    private static byte[] placeholderPng(String name) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < 32; y++) for (int x = 0; x < 32; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- video-recording upload host

    /**
     * POST {VIDEO_RECORD_URL}upload?serviceId=<id>&trxZone=<zone> with the recording as the raw
     * body or as the file part of a multipart form (serviceId may also be a form field). Replies
     * {"code","message"}: "0" stored, "7" that serviceId was uploaded before, "1" no serviceId or
     * an empty recording.
     */
    private void serveVideo(HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, String> fields = form(ex, body);
        byte[] video = body;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            video = new byte[0];
            for (Part part : multipart(type, body)) if (part.fileName != null) video = part.data;
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            video = new byte[0];
        }
        String serviceId = fields.get("serviceId");
        JsonObject reply = new JsonObject();
        if (!"POST".equals(ex.getRequestMethod()) || empty(serviceId)) {
            reply.addProperty("code", "1");
            reply.addProperty("message", "缺少业务编号serviceId");
        } else if (videos.containsKey(serviceId)) {
            reply.addProperty("code", "7");
            reply.addProperty("message", "该录像已上传");
        } else if (video.length == 0) {
            reply.addProperty("code", "1");
            reply.addProperty("message", "录像文件为空");
        } else {
            videos.put(serviceId, video.length);
            reply.addProperty("code", "0");
            reply.addProperty("message", "上传成功");
            reply.addProperty("serviceId", serviceId);
            reply.addProperty("size", video.length);
        }
        sendJson(ex, reply);
    }

    // ---------------------------------------------------------------- sign-in SDK server

    /**
     * Form POSTs below SccaAuthConfig.BASE_URL, answered with {"status","message",...}; "0x0000"
     * is success, the "0xA0.." statuses are failures (none of them is in HttpUtils' success list).
     * login (username, password) replies with the user info JSON the app reads as UserInfoBean;
     * user/info (jwtToken header) the same for the session's user; company/changeAuthenLevel
     * (uscc, authenLevel; jwtToken header) updates the signed-in manager's level; user/idCard
     * (name, idNumber, sex, birth, address; jwtToken header) stores the person's scanned ID card
     * as the real-name record and sets faceLevel to "1";
     * company/searchManager (uscc, mobile) gives the company's manager; auth/nationalFace
     * (realName, idNumber, img, nation, idCardType) checks the person; essc/authInfo (aac002,
     * aac003, aac067; or the card's signNo) gives the sign data. GET portal/... is the user agreement page.
     */
    private void serveSignIn(HttpExchange ex, String path, byte[] body) throws IOException {
        if (path.startsWith("portal/")) {
            page(ex, "用户协议", "<p>" + html(path) + "</p><p>使用本服务即表示您同意本协议。</p>");
            return;
        }
        Map<String, String> f = form(ex, body);
        String token = ex.getRequestHeaders().getFirst("jwtToken");
        JsonObject reply = new JsonObject();
        JsonObject user = null;
        switch (path) {
            case "login": {
                String name = f.get("username");
                String password = f.get("password");
                if (empty(name) || empty(password)) {
                    fail(reply, "0xA002", "请输入用户名和密码");
                    break;
                }
                for (JsonObject u : table("users")) {
                    JsonObject base = u.getAsJsonObject("base");
                    if ((name.equals(str(base, "username")) || name.equals(str(base, "employeeMobile")))
                            && password.equals(str(u, "password"))) user = u;
                }
                if (user == null) {
                    fail(reply, "0xA001", "用户名或密码错误");
                    break;
                }
                token = "jwt-" + UUID.randomUUID();
                sessions.put(token, str(user.getAsJsonObject("base"), "uuid"));
                reply = userInfo(user, token, "登录成功");
                break;
            }
            case "user/info":
                user = sessionUser(token);
                reply = user == null ? fail(reply, "0xA005", "登录已失效，请重新登录") : userInfo(user, token, "查询成功");
                break;
            case "company/changeAuthenLevel": {
                user = sessionUser(token);
                String uscc = f.get("uscc");
                String level = f.get("authenLevel");
                if (user == null) {
                    fail(reply, "0xA005", "登录已失效，请重新登录");
                } else if (empty(uscc) || empty(level)) {
                    fail(reply, "0xA002", "缺少参数uscc或authenLevel");
                } else if (!uscc.equals(str(user.getAsJsonObject("base"), "socialCreditCode"))) {
                    fail(reply, "0xA003", "统一社会信用代码与登录企业不符");
                } else {
                    user.getAsJsonObject("base").addProperty("authenLevel", level);
                    user.getAsJsonObject("base").addProperty("faceLevel", level);
                    reply = userInfo(user, token, "认证等级已更新");
                }
                break;
            }
            case "user/idCard": {
                user = sessionUser(token);
                if (user == null) {
                    fail(reply, "0xA005", "登录已失效，请重新登录");
                } else if (empty(f.get("name")) || empty(f.get("idNumber"))) {
                    fail(reply, "0xA002", "缺少参数name或idNumber");
                } else {
                    JsonObject real = user.getAsJsonObject("real");
                    real.addProperty("realName", f.get("name"));
                    real.addProperty("idNumber", f.get("idNumber"));
                    real.addProperty("certNo", f.get("idNumber"));
                    for (String key : new String[]{"sex", "birth", "address"}) real.addProperty(key, f.get(key));
                    user.getAsJsonObject("base").addProperty("faceLevel", "1");
                    reply = userInfo(user, token, "身份证信息已保存");
                }
                break;
            }
            case "company/searchManager": {
                String uscc = f.get("uscc");
                String mobile = f.get("mobile");
                for (JsonObject u : table("users")) {
                    JsonObject base = u.getAsJsonObject("base");
                    if ("manager".equals(str(u, "type")) && uscc != null && uscc.equals(str(base, "socialCreditCode"))
                            && (empty(mobile) || mobile.equals(str(base, "employeeMobile")))) user = u;
                }
                reply = user == null ? fail(reply, "0xA004", "未查询到企业经办人") : userInfo(user, null, "查询成功");
                break;
            }
            case "auth/nationalFace": {
                String realName = f.get("realName");
                String idNumber = f.get("idNumber");
                for (JsonObject u : table("users")) {
                    JsonObject real = u.getAsJsonObject("real");
                    if (realName != null && realName.equals(str(real, "realName")) && idNumber != null
                            && idNumber.equalsIgnoreCase(str(real, "idNumber"))) user = u;
                }
                if (empty(f.get("img"))) fail(reply, "0xA002", "缺少人像照片");
                else if (user == null) fail(reply, "0xA006", "姓名与证件号码不匹配");
                else fail(reply, "0x0000", "认证通过");
                break;
            }
            case "essc/authInfo": {
                String id = f.get("aac002");
                String name = f.get("aac003");
                if ((empty(id) || empty(name)) && empty(f.get("signNo"))) {
                    fail(reply, "0xA002", "缺少参数aac002或aac003");
                } else {
                    fail(reply, "0x0000", "成功");
                    StringBuilder data = new StringBuilder();
                    for (Map.Entry<String, String> e : f.entrySet()) {
                        if (data.length() > 0) data.append('&');
                        data.append(e.getKey()).append('=').append(java.net.URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
                    }
                    reply.addProperty("data", data + "&channelNo=" + Integer.toHexString((empty(id) ? f.get("signNo") : id + name).hashCode()));
                }
                break;
            }
            default:
                send(ex, 404, "text/plain", new byte[0]);
                return;
        }
        sendJson(ex, reply);
    }

    private JsonObject sessionUser(String token) {
        return token == null || !sessions.containsKey(token) ? null : userByUuid(sessions.get(token));
    }

    private static JsonObject fail(JsonObject reply, String status, String message) {
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    /** The user info JSON in UserInfoBean's shape (no password). */
    private static JsonObject userInfo(JsonObject user, String token, String message) {
        JsonObject reply = fail(new JsonObject(), "0x0000", message);
        if (token != null) {
            reply.addProperty("jwtToken", token);
            reply.addProperty("token", token);
            reply.addProperty("TGTToken", "TGT-" + Integer.toHexString(token.hashCode()));
            reply.addProperty("TGTTokenUuid", str(user.getAsJsonObject("base"), "uuid"));
        }
        reply.addProperty("type", str(user, "type"));
        JsonObject data = new JsonObject();
        data.add("authority", new JsonArray());
        data.add("base", user.get("base").deepCopy());
        data.add("real", user.get("real").deepCopy());
        reply.add("data", data);
        return reply;
    }

    // ---------------------------------------------------------------- H5 pages

    /** A plain page naming the path and the parameters it was opened with (and the user of userId). */
    private void servePage(HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, String> f = form(ex, body);
        StringBuilder content = new StringBuilder("<ul>");
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (e.getKey().equalsIgnoreCase("safeToken")) continue;
            content.append("<li>").append(html(e.getKey())).append(": ").append(html(e.getValue())).append("</li>");
        }
        content.append("</ul>");
        String userId = f.get("userId");
        for (JsonObject u : table("users")) {
            JsonObject base = u.getAsJsonObject("base");
            if (userId != null && userId.equals(str(base, "employeeMobile"))) {
                content.append("<p>用户: ").append(html(String.valueOf(str(base, "displayName")))).append("</p>");
            }
        }
        page(ex, path, content.toString());
    }

    private static void page(HttpExchange ex, String title, String content) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title)
                + "</title></head><body><h1>" + html(title) + "</h1>" + content + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
