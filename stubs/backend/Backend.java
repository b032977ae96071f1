// Stand-in for the hospital's servers (not served here): REST API, IM websocket, uploads and the
// records page, all on one port of 127.0.0.1, keeping their state in memory.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * One port serves everything: a small HTTP/1.1 front answers REST, uploads and pages itself and
 * hands websocket upgrades to the IM server, so {@code renvelio.backend=127.0.0.1:PORT} reaches
 * REST, {@code /imserver?username=...}, uploads and the records page alike.
 */
public class Backend {

    /** Envelope code of a successful answer. */
    public static final int OK = 200;
    /** Header that carries the login token. */
    public static final String TOKEN_HEADER = "token";
    /** Keys the app encrypts phone numbers and passwords with (CryptoUtil.encrypt callers). */
    static final String[] KEYS = {"YOUR_AES_KEY_16B", "AES_KEY_16_CHARS", "PHONE_KEY_PLACEHOLDER", "YOUR_ENCRYPTION_KEY"};

    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();

    final Store store;
    final Api api;
    final ImServer im;
    private ServerSocket front;
    private ExecutorService pool;
    private volatile int port;

    public Backend() {
        store = new Store(loadData());
        api = new Api(this);
        im = new ImServer(this);
    }

    /** The last SMS code issued for a phone number (plain digits), or null. */
    public static String smsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    static String issueSmsCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", new java.security.SecureRandom().nextInt(1000000));
        SMS_CODES.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    static boolean checkSmsCode(String phone, String code) {
        return code != null && phone != null && code.equals(SMS_CODES.get(phone));
    }

    static void useSmsCode(String phone) {
        SMS_CODES.remove(phone);
    }

    /** Starts on the given port (0 picks a free one) and returns the bound port. */
    public synchronized int start(int wantedPort) throws IOException {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        int wsPort = im.startOn(lo);
        front = new ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(lo, wantedPort), 64);
        port = front.getLocalPort();
        pool.execute(() -> accept(wsPort));
        return port;
    }

    public int getPort() {
        return port;
    }

    /** Base URL of this server, e.g. http://127.0.0.1:18080 */
    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public synchronized void stop() {
        try {
            if (front != null) front.close();
        } catch (IOException ignored) {
        }
        im.shutdown();
        if (pool != null) pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Backend b = new Backend();
        int bound = b.start(p);
        System.out.println("backend listening on 127.0.0.1:" + bound);
        System.out.println("set renvelio.backend=127.0.0.1:" + bound);
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP/1.1 on the front socket

    private void accept(int wsPort) {
        while (!front.isClosed()) {
            try {
                Socket s = front.accept();
                pool.execute(() -> serve(s, wsPort));
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Keep-alive loop of one connection. Request targets are taken verbatim, so the app's
     * "//chat/..." and "//record" paths stay paths; a websocket upgrade is handed to the IM server.
     */
    private void serve(Socket sock, int wsPort) {
        try {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = new BufferedOutputStream(sock.getOutputStream());
            while (true) {
                byte[] headBytes = readHead(in);
                if (headBytes == null) break;
                String[] lines = new String(headBytes, StandardCharsets.ISO_8859_1).split("\r\n");
                String[] requestLine = lines[0].split(" ");
                if (requestLine.length < 2) break;
                Map<String, String> headers = new HashMap<>();
                for (int i = 1; i < lines.length; i++) {
                    int c = lines[i].indexOf(':');
                    if (c > 0) headers.put(lines[i].substring(0, c).trim().toLowerCase(Locale.ROOT), lines[i].substring(c + 1).trim());
                }
                if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                    Socket upstream = new Socket(InetAddress.getByName("127.0.0.1"), wsPort);
                    upstream.getOutputStream().write(headBytes);
                    upstream.getOutputStream().write("\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    upstream.getOutputStream().flush();
                    pool.execute(() -> pump(upstream, sock, null));
                    pump(sock, upstream, in);
                    return;
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                String method = requestLine[0];
                Raw answer = answer(method, requestLine[1], headers, body);
                boolean close = "close".equalsIgnoreCase(headers.get("connection"))
                        || (requestLine.length > 2 && "HTTP/1.0".equals(requestLine[2]));
                String head = "HTTP/1.1 " + answer.status + " " + (answer.status == 200 ? "OK" : "Status") + "\r\n"
                        + "Content-Type: " + answer.type + "\r\nContent-Length: " + answer.bytes.length + "\r\n"
                        + (close ? "Connection: close\r\n" : "") + "\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                if (!"HEAD".equals(method)) out.write(answer.bytes);
                out.flush();
                if (close) break;
            }
        } catch (IOException ignored) {
        } finally {
            closeQuietly(sock);
        }
    }

    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int state = 0;
        int b;
        while ((b = in.read()) >= 0) {
            if (head.size() == 0 && (b == '\r' || b == '\n')) continue;
            head.write(b);
            state = (b == '\r' && (state == 0 || state == 2)) || (b == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
            if (state == 4) {
                byte[] all = head.toByteArray();
                return java.util.Arrays.copyOf(all, all.length - 4);
            }
            if (head.size() > 65536) throw new IOException("header too large");
        }
        return null;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (headers.getOrDefault("transfer-encoding", "").toLowerCase(Locale.ROOT).contains("chunked")) {
            while (true) {
                String sizeLine = readLine(in);
                int size = Integer.parseInt(sizeLine.split(";")[0].trim(), 16);
                if (size == 0) {
                    while (!readLine(in).isEmpty()) {
                        // trailers
                    }
                    break;
                }
                body.write(readN(in, size));
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            body.write(readN(in, Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) >= 0 && b != '\n') if (b != '\r') sb.append((char) b);
        if (b < 0 && sb.length() == 0) throw new IOException("eof");
        return sb.toString();
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) throw new IOException("eof");
            off += r;
        }
        return b;
    }

    private static void pump(Socket from, Socket to, InputStream buffered) {
        try {
            InputStream in = buffered != null ? buffered : from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private Raw answer(String method, String target, Map<String, String> headers, byte[] body) {
        Object result;
        try {
            result = api.dispatch(Req.parse(method, target, headers, body));
        } catch (Fail f) {
            result = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            result = envelope(500, "服务器内部错误: " + e, null);
        }
        if (result instanceof Raw) return (Raw) result;
        JSONObject env = result instanceof Envelope ? ((Envelope) result).json : envelope(OK, "操作成功", result).json;
        byte[] json = JSON.toJSONString(env, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        return new Raw(200, "application/json; charset=utf-8", json);
    }

    static Envelope envelope(int code, String message, Object data) {
        JSONObject env = new JSONObject(new LinkedHashMap<>());
        env.put("code", code);
        env.put("message", message);
        env.put("data", data);
        return new Envelope(env);
    }

    static final class Envelope {
        final JSONObject json;

        Envelope(JSONObject json) {
            this.json = json;
        }
    }

    /** A non-envelope answer (files, HTML, PDF, PUT acknowledgements). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A business error: answered as {code, message, data:null}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- crypto (util.CryptoUtil's scheme)

    /** AES/ECB/PKCS5Padding with key MD5(key), Base64; tries every key the app uses. Plain text passes through. */
    static String decrypt(String value) {
        if (value == null || value.isEmpty()) return value;
        byte[] raw;
        try {
            raw = Base64.getDecoder().decode(value.trim());
        } catch (IllegalArgumentException e) {
            return value;
        }
        if (raw.length == 0 || raw.length % 16 != 0) return value;
        for (String key : KEYS) {
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
                byte[] out = c.doFinal(raw);
                String s = new String(out, StandardCharsets.UTF_8);
                if (printable(s)) return s;
            } catch (Exception ignored) {
            }
        }
        return value;
    }

    private static boolean printable(String s) {
        if (s.indexOf('\uFFFD') >= 0) return false;
        for (int i = 0; i < s.length(); i++) {
            if (Character.isISOControl(s.charAt(i))) return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- reference data

    private static JSONObject loadData() {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/data.json")) {
            if (in != null) return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
        String[] candidates = {System.getProperty("renvelio.backend.data", ""), "stubs/backend/data.json"};
        for (String c : candidates) {
            File f = new File(c);
            if (!c.isEmpty() && f.isFile()) {
                try {
                    return JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                }
            }
        }
        throw new IllegalStateException("backend data.json not found (classpath /backend/data.json or stubs/backend/data.json)");
    }

    // ---------------------------------------------------------------- request

    /** One request: merged parameters (query, form, JSON top level, multipart text), JSON body and files. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> p = new HashMap<>();
        JSONObject json;
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        byte[] body;
        String token;
        String contentType;

        String get(String k) {
            return p.get(k);
        }

        String opt(String k, String def) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? def : v;
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(p.get(k).trim());
            } catch (Exception e) {
                return def;
            }
        }

        String need(String k) {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) throw new Fail(400, "缺少参数: " + k);
            return v.trim();
        }

        static Req parse(String method, String target, Map<String, String> headers, byte[] body) throws IOException {
            Req r = new Req();
            r.method = method;
            String t = target.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*", "");
            int q = t.indexOf('?');
            r.path = URLDecoder.decode((q < 0 ? t : t.substring(0, q)).replaceAll("/{2,}", "/"), "UTF-8");
            if (r.path.isEmpty()) r.path = "/";
            r.token = headers.get(TOKEN_HEADER.toLowerCase(Locale.ROOT));
            if (q >= 0) form(r.p, t.substring(q + 1));
            r.body = body;
            r.contentType = headers.get("content-type");
            String ct = r.contentType == null ? "" : r.contentType.toLowerCase(Locale.ROOT);
            if (r.body.length > 0 && !"PUT".equals(r.method)) {
                if (ct.startsWith("multipart/")) {
                    multipart(r, r.contentType);
                } else if (ct.contains("json") || (r.body[0] == '{')) {
                    String s = new String(r.body, StandardCharsets.UTF_8).trim();
                    if (s.startsWith("{")) {
                        r.json = JSON.parseObject(s);
                        for (Map.Entry<String, Object> e : r.json.entrySet()) {
                            Object v = e.getValue();
                            if (v == null) continue;
                            r.p.put(e.getKey(), v instanceof String ? (String) v : JSON.toJSONString(v));
                        }
                    }
                } else {
                    form(r.p, new String(r.body, StandardCharsets.UTF_8));
                }
            }
            return r;
        }

        private static void form(Map<String, String> into, String q) throws IOException {
            if (q == null || q.isEmpty()) return;
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                into.put(k, v);
            }
        }

        private static void multipart(Req r, String contentType) {
            String boundary = null;
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
            }
            if (boundary == null) return;
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] b = r.body;
            int pos = indexOf(b, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 2 <= b.length && b[start] == '-' && b[start + 1] == '-') break;
                start += 2; // CRLF
                int next = indexOf(b, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                int dataStart = headEnd + 4;
                int dataEnd = next - 2; // CRLF before delimiter
                byte[] data = java.util.Arrays.copyOfRange(b, dataStart, Math.max(dataStart, dataEnd));
                String name = attr(head, "name");
                String filename = attr(head, "filename");
                if (name != null) {
                    if (filename != null) {
                        r.files.put(name, data);
                        r.fileNames.put(name, filename);
                    } else {
                        r.p.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
