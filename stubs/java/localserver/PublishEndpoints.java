/*
 * Stand-in for the upload servers of the publish part: the gateway that hands out oven access tokens
 * (bifrost/v1/upload/auth/...), the oven media server that stores covers and videos (oven/api/...),
 * the feed server's publish request for an uploaded video (feed/api/v1/feed/auth),
 * the upload statistics sink (pizza/stat) and the crash-log sink that log upload posts to (crashlog).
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
        // The channel for one upload: the oven server, a token for it, and whole-file upload (policy 0).
        server.route("/bifrost/v1/upload/auth/get_upload_params", request -> {
            String token = newToken();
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
