// Stand-in for the remote study API: a small working replacement used by tests and the README's
// start. It answers every endpoint of the app's network/*.kt services as BaseRes {code, detail,
// result} from in-memory state seeded from stubs/server/seed.json, serves placeholder images, the
// uploads it received and small video files for the downloader stand-in. Orders stay unpaid: only
// test code (src/test/java/stubs/server/Billing.java) pays one. SMS codes are printed as
// "SMS <phone> <code>" lines.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    /** A failed call: answered with HTTP 200 and this code and Chinese detail in the body. */
    static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String detail) { super(detail); this.code = code; }
    }

    interface Handler { Object handle(Req r); }

    /** One request: query parameters, JSON body fields, multipart parts and the token header. */
    final class Req {
        final String path;
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        final Map<String, byte[]> parts = new HashMap<>();
        final Map<String, String> partTypes = new HashMap<>(), partNames = new HashMap<>();
        String authorization;

        Req(String path) { this.path = path; }

        /** A value from the JSON body, else from the query; "" when absent. */
        String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            String q = query.get(key);
            return q == null ? "" : q;
        }
        int num(String key, int def) {
            String s = str(key);
            if (s.isEmpty()) return def;
            try { return (int) Double.parseDouble(s); } catch (NumberFormatException e) { throw new ApiError(400, "参数格式错误：" + key); }
        }
        long lng(String key) {
            try { return (long) Double.parseDouble(str(key)); } catch (NumberFormatException e) { throw new ApiError(400, "参数格式错误：" + key); }
        }
        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(key);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
            return out;
        }
        String need(String key, String detail) {
            String s = str(key).trim();
            if (s.isEmpty()) throw new ApiError(400, detail);
            return s;
        }
        Store.User user() {
            Store.User u = store.userOfToken(authorization);
            if (u == null) throw new ApiError(401, "登录已过期，请重新登录");
            return u;
        }
        Store.User userOrNull() { return store.userOfToken(authorization); }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    private ApiServer(int port, Path seed) throws Exception {
        System.setProperty("java.awt.headless", "true");
        store = new Store(seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        Routes.register(this);
    }

    /** Starts the server on the port (0 = any free port) with the seed at stubs/server/seed.json
     *  (or the path in the system property stubs.seed). */
    public static ApiServer start(int port) {
        String p = System.getProperty("stubs.seed");
        Path seed = p != null ? Paths.get(p) : Paths.get("stubs", "server", "seed.json");
        if (!Files.exists(seed)) seed = Paths.get("seed.json");
        return start(port, seed);
    }

    public static ApiServer start(int port, Path seed) {
        try {
            ApiServer s = new ApiServer(port, seed);
            s.http.start();
            s.store.base = s.baseUrl();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the API server: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** The last SMS code "sent" to this phone, or null. */
    public String lastSmsCode(String phone) { synchronized (store) { return store.sms.get(phone); } }

    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----
    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            while (path.startsWith("/")) path = path.substring(1);
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if (path.startsWith("img/")) { send(ex, 200, "image/png", image(path)); return; }
            if (path.startsWith("files/")) { serveUpload(ex, path.substring(6)); return; }
            if (path.startsWith("vod/file/")) { serveVod(ex, path.substring(9), query.get("auth")); return; }
            Handler h = routes.get(path);
            if (h == null) { sendJson(ex, 404, res(404, "接口不存在", null)); return; }
            Req r = new Req(path);
            r.query.putAll(query);
            r.authorization = ex.getRequestHeaders().getFirst("authorization");
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
            Map<String, Object> answer;
            try {
                if (type.startsWith("multipart/")) parseMultipart(type, raw, r);
                else if (raw.length > 0) {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) r.body = e.getAsJsonObject();
                }
                Object result;
                synchronized (store) { result = h.handle(r); }
                answer = res(200, "success", result);
            } catch (ApiError e) {
                // The post screens read code 0 as failure (PubPostHandler and the others), so the
                // chat/ endpoints answer their failures with 0.
                answer = res(path.startsWith("chat/") ? 0 : e.code, e.getMessage(), null);
            } catch (RuntimeException e) {
                answer = res(path.startsWith("chat/") ? 0 : 400, "请求参数错误", null);
            }
            sendJson(ex, 200, answer);
        } catch (RuntimeException e) {
            sendJson(ex, 500, res(500, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    static Map<String, Object> res(int code, String detail, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code); m.put("detail", detail); m.put("result", result);
        return m;
    }

    private static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** multipart/form-data as OkHttp writes it: parts separated by --boundary lines. */
    private static void parseMultipart(String type, byte[] body, Req r) {
        int b = type.indexOf("boundary=");
        if (b < 0) throw new ApiError(400, "上传格式错误");
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename"), ctype = "application/octet-stream";
            for (String line : head.split("\r\n"))
                if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) ctype = line.substring(13).trim();
            if (name != null) {
                r.parts.put(name, data);
                r.partTypes.put(name, ctype);
                if (file != null) r.partNames.put(name, file);
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 4;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (a[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A solid-colour PNG whose colour comes from the path, made once per path. */
    private byte[] image(String path) throws IOException {
        synchronized (images) {
            byte[] png = images.get(path);
            if (png == null) {
                int h = path.hashCode();
                boolean wide = path.contains("banner") || path.contains("course") || path.contains("combo") || path.contains("vip");
                BufferedImage img = new BufferedImage(wide ? 320 : 96, wide ? 180 : 96, BufferedImage.TYPE_INT_RGB);
                Color c = new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f));
                for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, c.getRGB());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                png = out.toByteArray();
                images.put(path, png);
            }
            return png;
        }
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        Store.Upload u;
        synchronized (store) { u = store.uploads.get(URLDecoder.decode(name, StandardCharsets.UTF_8)); }
        if (u == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, u.contentType, u.bytes);
    }

    /** vod/file/{vid}?auth=A gives an HLS playlist; vod/file/{vid}/{n}.ts?auth=A its segments. */
    private void serveVod(HttpExchange ex, String rest, String auth) throws IOException {
        String[] p = rest.split("/");
        String vid = p[0];
        boolean ok;
        synchronized (store) { ok = auth != null && vid.equals(store.playAuths.get(auth)); }
        if (!ok) { send(ex, 403, "text/plain", "bad auth".getBytes(StandardCharsets.UTF_8)); return; }
        if (p.length == 1) {
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < Store.SEGMENTS; i++)
                m3u8.append("#EXTINF:10.0,\n").append(baseUrl()).append("vod/file/").append(vid).append('/').append(i).append(".ts?auth=").append(auth).append('\n');
            m3u8.append("#EXT-X-ENDLIST\n");
            send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        int n;
        try { n = Integer.parseInt(p[1].replace(".ts", "")); } catch (NumberFormatException e) { n = -1; }
        if (p.length != 2 || n < 0 || n >= Store.SEGMENTS) { send(ex, 404, "text/plain", "no segment".getBytes(StandardCharsets.UTF_8)); return; }
        byte[] seg = new byte[Store.SEGMENT_BYTES];
        for (int i = 0; i < seg.length; i++) seg[i] = i % 188 == 0 ? 0x47 : (byte) (vid.hashCode() + n + i);
        send(ex, 200, "video/mp2t", seg);
    }
}
