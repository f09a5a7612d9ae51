/*
 * Stand-in for the main service's endpoints that the net part calls: device registration (a signed
 * request that hands out a device token) and a file store that downloads read from.
 */
package localserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class NetEndpoints {

    /** Registered devices by the token they were given: the body they registered with. */
    public static final Map<String, JSONObject> DEVICES = new ConcurrentHashMap<>();

    /** Stored files by path under /files/. */
    public static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private NetEndpoints() {
    }

    public static void install(LocalServer server) {
        server.route("/device/api/v1/device/register", NetEndpoints::register);
        server.route("/files", NetEndpoints::file);
    }

    private static LocalServer.Reply register(LocalServer.Request request) throws Exception {
        if (!sign(request).equals(request.headers.get("x-snap-sign"))) {
            return new LocalServer.Reply(403, "application/json", "{\"code\":\"E00403\",\"msg\":\"bad sign\"}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        JSONObject device = new JSONObject(request.text());
        String token = request.headers.get("token");
        if (token == null || !DEVICES.containsKey(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        DEVICES.put(token, device);
        return LocalServer.Reply.json(new JSONObject().put("code", "A00000")
                .put("data", new JSONObject().put("token", token)).toString());
    }

    /** POST or PUT stores the body under the path; GET answers it, 404 when nothing is stored. */
    private static LocalServer.Reply file(LocalServer.Request request) {
        if ("POST".equals(request.method) || "PUT".equals(request.method)) {
            FILES.put(request.path, request.body);
            return LocalServer.Reply.json("{\"code\":\"A00000\",\"data\":" + request.body.length + "}");
        }
        byte[] body = FILES.get(request.path);
        if (body == null) {
            return new LocalServer.Reply(404, "text/plain", new byte[0]);
        }
        return new LocalServer.Reply(200, "application/octet-stream", body);
    }

    /** The sign the app's requests carry: sorted key=value pairs joined by '|', then the secret, MD5 in hex. */
    static String sign(LocalServer.Request request) throws Exception {
        Map<String, String> fields = new TreeMap<>();
        if ("GET".equals(request.method)) {
            fields.putAll(request.params);
        }
        fields.put("ts", String.valueOf(request.headers.get("x-snap-ts")));
        fields.put("app_key", String.valueOf(request.headers.get("x-snap-appkey")));
        fields.put("uri", request.path);
        fields.put("method", request.method);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(text.length() > 0 ? "|" : "").append(field.getKey()).append('=').append(field.getValue());
        }
        text.append('|').append(System.getProperty("snap.sign.secret", ""));
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
