/*
 * Stand-in for Aliyun OSS storage (bucket "zeus-cmm"), which can't be had. The app's real OSS SDK
 * PUTs objects to http://127.0.0.1:8185 path-style (/zeus-cmm/<key>, as the SDK does for an IP
 * host; a virtual-host style Host "zeus-cmm.<ip>" is taken too). As OSS does, this stores the
 * object, fills the x-oss-callback body's ${...} variables, POSTs it to the callbackUrl and
 * answers the PUT with the callback's answer. Stored objects are served back by GET.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class OssStub {

    /** "bucket/key" -> {content type, bytes}. */
    private static final Map<String, Object[]> OBJECTS = new ConcurrentHashMap<>();
    private static final Pattern VAR = Pattern.compile("\\$\\{([^}]+)}");

    private OssStub() {
    }

    static void clear() {
        OBJECTS.clear();
    }

    static boolean has(String bucket, String key) {
        return OBJECTS.containsKey(bucket + "/" + key);
    }

    /**
     * No Authorization header is checked here, whereas OSS verifies request signatures unless the
     * bucket's ACL allows anonymous access.
     */
    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        String bucketKey = host.matches("[^.:]+\\..*") && !host.matches("[\\d.:]+")
                ? host.substring(0, host.indexOf('.')) + path // virtual-host style
                : path.substring(1);                          // path style
        int slash = bucketKey.indexOf('/');
        // A path naming only a bucket gets 404 here, whereas OSS answers a GET on a bucket by
        // listing its objects.
        if (slash <= 0 || slash == bucketKey.length() - 1) {
            error(ex, 404, "NoSuchKey", "no bucket or key in " + path);
            return;
        }
        String bucket = bucketKey.substring(0, slash);
        String key = bucketKey.substring(slash + 1);
        byte[] bytes = StubServer.readAll(ex.getRequestBody());
        StubServer.log(ex.getRequestMethod() + " oss " + bucketKey + " (" + bytes.length + " bytes)");
        if (ex.getRequestMethod().equals("GET")) {
            Object[] o = OBJECTS.get(bucketKey);
            if (o == null) {
                error(ex, 404, "NoSuchKey", "The specified key does not exist: " + key);
            } else {
                StubServer.send(ex, 200, (String) o[0], (byte[]) o[1]);
            }
            return;
        }
        // Only GET and PUT are served; OSS also serves other object requests, such as HEAD and
        // DELETE.
        if (!ex.getRequestMethod().equals("PUT")) {
            error(ex, 405, "MethodNotAllowed", ex.getRequestMethod() + " is not supported");
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "application/octet-stream" : type;
        // Any bucket name is stored into here, whereas OSS answers NoSuchBucket for a bucket that
        // does not exist.
        OBJECTS.put(bucketKey, new Object[]{type, bytes});
        String etag = "\"" + StubServer.hash("MD5", bytes) + "\"";
        ex.getResponseHeaders().set("ETag", etag);
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase());
        ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(bytes)));
        String callback = ex.getRequestHeaders().getFirst("x-oss-callback");
        if (callback == null) {
            StubServer.send(ex, 200, "application/xml", new byte[0]);
            return;
        }
        JsonObject cb = JsonParser.parseString(unbase64(callback)).getAsJsonObject();
        String vars = ex.getRequestHeaders().getFirst("x-oss-callback-var");
        JsonObject custom = vars == null ? new JsonObject() : JsonParser.parseString(unbase64(vars)).getAsJsonObject();
        boolean json = StubServer.str(cb, "callbackBodyType").startsWith("application/json");
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
        String template = StubServer.str(cb, "callbackBody");
        Matcher m = VAR.matcher(template);
        StringBuffer body = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            Object value;
            switch (name) {
                case "bucket": value = bucket; break;
                case "object": value = key; break;
                case "etag": value = etag.replace("\"", ""); break;
                case "size": value = bytes.length; break;
                case "mimeType": value = type; break;
                case "imageInfo.height": value = img == null ? "" : img.getHeight(); break;
                case "imageInfo.width": value = img == null ? "" : img.getWidth(); break;
                case "imageInfo.format": value = img == null ? "" : type.replaceFirst(".*/", ""); break;
                default:
                    JsonElement v = custom.get(name);
                    value = v == null ? "" : v.getAsString();
            }
            // In a JSON body a string goes in as a JSON string literal, unless the template
            // already quotes the variable.
            boolean quoted = m.start() > 0 && m.end() < template.length()
                    && template.charAt(m.start() - 1) == '"' && template.charAt(m.end()) == '"';
            String text = !json ? URLEncoder.encode(String.valueOf(value), "UTF-8")
                    : value instanceof String && !quoted ? StubServer.GSON.toJson(value)
                    : value instanceof String ? StubServer.GSON.toJson(value).replaceAll("^\"|\"$", "")
                    : String.valueOf(value);
            m.appendReplacement(body, Matcher.quoteReplacement(text));
        }
        m.appendTail(body);
        // Only the first of several semicolon-separated callback URLs is tried, whereas OSS tries
        // each in turn until one succeeds.
        String url = StubServer.str(cb, "callbackUrl").split(";")[0];
        url = url.matches("(?i)https?://.*") ? url : "http://" + url;
        StubServer.log("  oss callback " + url + " " + body);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.setRequestProperty("Content-Type", json ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) {
                throw new IOException("callback answered HTTP " + c.getResponseCode());
            }
            try (InputStream in = c.getInputStream()) {
                StubServer.send(ex, 200, "application/json", StubServer.readAll(in));
            }
        } catch (IOException e) {
            error(ex, 203, "CallbackFailed", "Error status : -1. " + e.getMessage()); // stored, callback failed
        }
    }

    private static String unbase64(String s) {
        return new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase();
        ex.getResponseHeaders().set("x-oss-request-id", id);
        StubServer.send(ex, status, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
                + "</Code><Message>" + message + "</Message><RequestId>" + id + "</RequestId><HostId>127.0.0.1</HostId></Error>");
    }

    /** CRC-64/XZ (ECMA-182, reflected), what OSS returns as x-oss-hash-crc64ecma. */
    static long crc64(byte[] bytes) {
        long crc = -1L;
        for (byte b : bytes) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc >>> 1) ^ (0xC96C5795D7870F42L & -(crc & 1));
            }
        }
        return ~crc;
    }
}
