/*
 * Stand-in for the upload servers of the publish part: the gateway that hands out oven access tokens
 * (bifrost/v1/upload/auth/...), the oven media server that stores covers and videos (oven/api/...),
 * the feed server's publish request for an uploaded video (feed/api/v1/feed/auth),
 * the upload statistics sink (pizza/stat) and the crash-log sink that log upload posts to (crashlog);
 * while the setting snap.bos.url is set, the gateway hands out the bos object store instead of oven:
 * Baidu's cloud storage, stood in for by a bucket here (v1/snap-video/KEY, read back at snap-video/KEY).
 * Tokens, files, videos, statistics and logs are kept in memory; what was stored can be read back
 * (oven/api/file/ID/content, oven/api/video/ID/content, and the accessors below).
 */
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PublishEndpoints {
    /** Token to the time it expires, in epoch milliseconds. */
    private static final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> videos = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> videoInfo = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> logs = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> stats = new ArrayList<>();
    private static final List<JsonObject> published = new ArrayList<>();
    private static final long TOKEN_LIFE_SECONDS = 7200;
    private static final String BUCKET = "snap-video";
    /** Bos access key to its secret key and session token. */
    private static final Map<String, String[]> bosCredentials = new ConcurrentHashMap<>();
    /** Multipart upload id to its parts by number. */
    private static final Map<String, Map<Integer, byte[]>> bosUploads = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> bosObjects = new ConcurrentHashMap<>();

    private PublishEndpoints() {
    }

    public static void install(LocalServer server) {
        server.route("/bifrost/v1/upload/auth/get_oven_access_token", request -> {
            String token = newToken();
            long expiredAt = tokens.get(token);
            JsonObject data = new JsonObject();
            data.addProperty("access_token", token);
            data.addProperty("expired_at", expiredAt);
            data.addProperty("expired_in", TOKEN_LIFE_SECONDS);
            return ok(data);
        });
        // The channel for one upload: the oven server, a token for it, and whole-file upload (policy 0);
        // while snap.bos.url is set, the bos store there, a new object in its bucket and credentials for it.
        server.route("/bifrost/v1/upload/auth/get_upload_params", request -> {
            String token = newToken();
            if (System.getProperty("snap.bos.url") != null) {
                java.net.URI store = java.net.URI.create(System.getProperty("snap.bos.url"));
                String[] credential = {"ak" + Long.toHexString(System.nanoTime()), "sk" + token, "st" + token};
                bosCredentials.put(credential[0], credential);
                JsonObject sts = new JsonObject();
                sts.addProperty("access_key_id", credential[0]);
                sts.addProperty("secret_access_key", credential[1]);
                sts.addProperty("session_token", credential[2]);
                sts.addProperty("expire_time", System.currentTimeMillis() + TOKEN_LIFE_SECONDS * 1000);
                JsonObject params = new JsonObject();
                params.addProperty("object_id", "video/" + token + ".mp4");
                params.addProperty("endpoint", store.getHost() + ":" + store.getPort());
                params.addProperty("bucket", BUCKET);
                params.add("credential", sts);
                JsonObject data = new JsonObject();
                data.addProperty("oss_type", 0);
                data.addProperty("access_token", token);
                data.add("params", params);
                return ok(data);
            }
            JsonObject policy = new JsonObject();
            policy.addProperty("upload_policy", 0);
            JsonObject params = new JsonObject();
            params.addProperty("url", LocalServer.start().url() + "oven");
            params.add("cloud_control_config", policy);
            JsonObject data = new JsonObject();
            data.addProperty("oss_type", 1);
            data.addProperty("access_token", token);
            data.add("params", params);
            return ok(data);
        });
        server.route("/bifrost/v1/upload/auth/upload_user_meta", request -> {
            synchronized (stats) {
                stats.add(java.util.Collections.singletonMap("user_meta", request.text()));
            }
            return ok(new JsonObject());
        });
        server.route("/oven/api/file", request -> {
            String rest = request.path.substring("/oven/api/file".length());
            if (rest.startsWith("/") && rest.endsWith("/content")) {
                return content(files.get(rest.substring(1, rest.length() - "/content".length())));
            }
            if (!validToken(request)) {
                return fail("E00401", "invalid access token");
            }
            String fileId = request.param("fileId").isEmpty() ? "file" + (files.size() + 1) : request.param("fileId");
            files.put(fileId, request.body);
            JsonObject data = new JsonObject();
            data.addProperty("fileId", fileId);
            data.addProperty("url", LocalServer.start().url() + "oven/api/file/" + fileId + "/content");
            return ok(data);
        });
        server.route("/oven/api/video", request -> {
            String rest = request.path.substring("/oven/api/video".length());
            if (rest.startsWith("/") && rest.endsWith("/content")) {
                return content(videos.get(rest.substring(1, rest.length() - "/content".length())));
            }
            if (!validToken(request)) {
                return fail("E00401", "invalid access token");
            }
            if (request.body.length != parseLong(request.param("fileSize"))) {
                return fail("E00400", "file size does not match");
            }
            String videoId = String.valueOf(100000 + videos.size() + 1);
            videos.put(videoId, request.body);
            videoInfo.put(videoId, request.params);
            JsonObject data = new JsonObject();
            data.addProperty("videoId", videoId);
            // The video's file, under which its cover is sent next.
            data.addProperty("fileId", "v" + videoId);
            data.addProperty("url", LocalServer.start().url() + "oven/api/video/" + videoId + "/content");
            return ok(data);
        });
        // The bos object store: objects put whole or in parts (initiate, upload parts, list them,
        // complete), each answered with the MD5 of its bytes as ETag, and read back under /BUCKET/KEY.
        server.route("/" + BUCKET, request -> content(bosObjects.get(request.path.substring(BUCKET.length() + 2))));
        server.route("/v1/" + BUCKET, PublishEndpoints::bos);
        server.route("/feed/api/v1/feed/auth", request -> {
            JsonObject feed = JsonParser.parseString(request.text()).getAsJsonObject();
            if (!feed.has("videoId") || feed.get("videoId").isJsonNull() || !videos.containsKey(feed.get("videoId").getAsString())) {
                return fail("E00404", "video not uploaded");
            }
            JsonObject data = new JsonObject();
            synchronized (published) {
                feed.addProperty("feedId", 1000 + published.size() + 1);
                published.add(feed);
            }
            data.addProperty("feedId", feed.get("feedId").getAsLong());
            data.addProperty("title", feed.has("title") ? feed.get("title").getAsString() : "");
            return ok(data);
        });
        server.route("/pizza/stat", request -> {
            synchronized (stats) {
                stats.add(request.params);
            }
            return ok(new JsonObject());
        });
        server.route("/crashlog", request -> {
            logs.put(request.headers.getOrDefault("file-name", "log" + logs.size()), request.body);
            return new LocalServer.Reply(200, "text/plain", new byte[0]);
        });
    }

    private static LocalServer.Reply bos(LocalServer.Request request) throws Exception {
        String[] auth = request.headers.getOrDefault("authorization", "").split("/");
        String[] credential = auth.length > 1 ? bosCredentials.get(auth[1]) : null;
        // Only the bce-auth-v1 prefix, the access key and the session token are checked here, so
        // the timestamp, expiry and signature in the rest of the authorization string are ignored.
        // The Baidu BOS service instead recomputes the signature from the secret key and rejects a
        // request whose signature does not match.
        if (!"bce-auth-v1".equals(auth[0]) || credential == null
                || !credential[2].equals(request.headers.get("x-bce-security-token"))) {
            return bosError(403, "AccessDenied", "unknown access key or session token");
        }
        String key = request.path.substring(BUCKET.length() + 5);
        String uploadId = request.param("uploadId");
        Map<Integer, byte[]> parts = bosUploads.get(uploadId);
        JsonObject data = new JsonObject();
        if ("POST".equals(request.method) && request.params.containsKey("uploads")) {
            uploadId = "up" + Long.toHexString(System.nanoTime());
            bosUploads.put(uploadId, new java.util.TreeMap<>());
            data.addProperty("bucket", BUCKET);
            data.addProperty("key", key);
            data.addProperty("uploadId", uploadId);
            return LocalServer.Reply.json(data.toString());
        }
        if ("PUT".equals(request.method) && uploadId.isEmpty()) {
            bosObjects.put(key, request.body);
            return eTagged(new LocalServer.Reply(200, "application/json", new byte[0]), request.body);
        }
        if (parts == null) {
            return bosError(404, "NoSuchUpload", "no upload " + uploadId);
        }
        if ("PUT".equals(request.method)) {
            parts.put(Integer.parseInt(request.param("partNumber")), request.body);
            return eTagged(new LocalServer.Reply(200, "application/json", new byte[0]), request.body);
        }
        com.google.gson.JsonArray listed = new com.google.gson.JsonArray();
        if ("GET".equals(request.method)) {
            for (Map.Entry<Integer, byte[]> part : parts.entrySet()) {
                JsonObject summary = new JsonObject();
                summary.addProperty("partNumber", part.getKey());
                summary.addProperty("eTag", md5(part.getValue()));
                summary.addProperty("size", part.getValue().length);
                listed.add(summary);
            }
            data.addProperty("uploadId", uploadId);
            data.add("parts", listed);
            return LocalServer.Reply.json(data.toString());
        }
        java.io.ByteArrayOutputStream object = new java.io.ByteArrayOutputStream();
        for (com.google.gson.JsonElement element : JsonParser.parseString(request.text()).getAsJsonObject().getAsJsonArray("parts")) {
            byte[] part = parts.get(element.getAsJsonObject().get("partNumber").getAsInt());
            if (part == null || !md5(part).equals(element.getAsJsonObject().get("eTag").getAsString())) {
                return bosError(400, "InvalidPart", "part " + element + " was not uploaded");
            }
            object.write(part);
        }
        bosUploads.remove(uploadId);
        bosObjects.put(key, object.toByteArray());
        data.addProperty("bucket", BUCKET);
        data.addProperty("key", key);
        data.addProperty("location", "http://" + request.headers.get("host") + "/" + BUCKET + "/" + key);
        data.addProperty("eTag", md5(object.toByteArray()));
        return LocalServer.Reply.json(data.toString());
    }

    private static LocalServer.Reply eTagged(LocalServer.Reply reply, byte[] bytes) throws Exception {
        reply.headers.put("ETag", "\"" + md5(bytes) + "\"");
        return reply;
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static LocalServer.Reply bosError(int status, String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.addProperty("requestId", Long.toHexString(System.nanoTime()));
        return new LocalServer.Reply(status, "application/json", body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The objects in the bos bucket, by key (a cover's key starts with sc/). */
    public static Map<String, byte[]> bosObjects() {
        return bosObjects;
    }

    /** The feeds published so far (the publish request's JSON, with the feedId given). */
    public static List<JsonObject> published() {
        synchronized (published) {
            return new ArrayList<>(published);
        }
    }

    /** The statistics reports received so far, each as its fields. */
    public static List<Map<String, String>> stats() {
        synchronized (stats) {
            return new ArrayList<>(stats);
        }
    }

    /** The log files that log upload posted, by the name they were sent under (gzip bytes). */
    public static Map<String, byte[]> logs() {
        return logs;
    }

    /** The fields a video was created with (title, desc, accessToken, ...). */
    public static Map<String, String> videoInfo(String videoId) {
        return videoInfo.get(videoId);
    }

    private static String newToken() {
        String token = "oven-" + Long.toHexString(System.nanoTime()) + "-" + tokens.size();
        tokens.put(token, System.currentTimeMillis() + TOKEN_LIFE_SECONDS * 1000);
        return token;
    }

    private static boolean validToken(LocalServer.Request request) {
        Long expiredAt = tokens.get(request.param("accessToken"));
        return expiredAt != null && expiredAt > System.currentTimeMillis();
    }

    private static LocalServer.Reply content(byte[] bytes) {
        return bytes == null ? new LocalServer.Reply(404, "text/plain", new byte[0])
                : new LocalServer.Reply(200, "application/octet-stream", bytes);
    }

    private static LocalServer.Reply ok(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", "A00000");
        body.addProperty("msg", "");
        body.add("data", data);
        return LocalServer.Reply.json(body.toString());
    }

    private static LocalServer.Reply fail(String code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return LocalServer.Reply.json(body.toString());
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
