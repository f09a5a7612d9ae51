/*
 * Stand-in for the upload servers of the publish part: the gateway that hands out oven access tokens
 * (bifrost/v1/upload/auth/...), the oven media server that stores covers and videos (oven/api/...),
 * the upload statistics sink (pizza/stat) and the crash-log sink that log upload posts to (crashlog).
 * Tokens, files, videos, statistics and logs are kept in memory; what was stored can be read back
 * (oven/api/file/ID/content, oven/api/video/ID/content, and the accessors below).
 */
package localserver;

import com.google.gson.JsonObject;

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
    private static final long TOKEN_LIFE_SECONDS = 7200;

    private PublishEndpoints() {
    }

    public static void install(LocalServer server) {
        server.route("/bifrost/v1/upload/auth/get_oven_access_token", request -> {
            String token = "oven-" + Long.toHexString(System.nanoTime()) + "-" + tokens.size();
            long expiredAt = System.currentTimeMillis() + TOKEN_LIFE_SECONDS * 1000;
            tokens.put(token, expiredAt);
            JsonObject data = new JsonObject();
            data.addProperty("access_token", token);
            data.addProperty("expired_at", expiredAt);
            data.addProperty("expired_in", TOKEN_LIFE_SECONDS);
            return ok(data);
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
            data.addProperty("url", LocalServer.start().url() + "oven/api/video/" + videoId + "/content");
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

    /** The log files that log upload posted, by the name they were sent under (gzip bytes). */
    public static Map<String, byte[]> logs() {
        return logs;
    }

    /** The fields a video was created with (title, desc, accessToken, ...). */
    public static Map<String, String> videoInfo(String videoId) {
        return videoInfo.get(videoId);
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
