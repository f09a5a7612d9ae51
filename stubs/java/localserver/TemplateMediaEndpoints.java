/*
 * Stand-in for the material server of the template and music pages: the template list (paged), the
 * hot music list (from an offset) and the music search, over templates and tracks kept in memory.
 * Templates and tracks come in through add(...) as the JSON objects the server would hand out.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class TemplateMediaEndpoints {
    private static final List<JsonObject> templates = new ArrayList<>();
    private static final List<JsonObject> tracks = new ArrayList<>();

    private TemplateMediaEndpoints() {
    }

    public static void install(LocalServer server) {
        server.route("/material/api/v1/video_template/template_list", TemplateMediaEndpoints::templateList);
        server.route("/material/api/v1/audio/page", request -> audioPage(tracks, request));
        server.route("/material/api/v1/audio/search", request -> {
            String keyword = request.param("keyword");
            List<JsonObject> found = new ArrayList<>();
            synchronized (tracks) {
                for (JsonObject track : tracks) {
                    if (text(track, "name").contains(keyword) || text(track, "singer").contains(keyword)) {
                        found.add(track);
                    }
                }
            }
            return audioPage(found, request);
        });
    }

    /** Keeps a template (TemplateBean JSON) and gives it the next id when it has none. */
    public static synchronized long addTemplate(String json) {
        JsonObject template = JsonParser.parseString(json).getAsJsonObject();
        if (!template.has("id")) {
            template.addProperty("id", templates.size() + 1L);
        }
        templates.add(template);
        return template.get("id").getAsLong();
    }

    /** Keeps a track (AudioVOBean JSON) and gives it the next id when it has none. */
    public static long addTrack(String json) {
        JsonObject track = JsonParser.parseString(json).getAsJsonObject();
        synchronized (tracks) {
            if (!track.has("id")) {
                track.addProperty("id", tracks.size() + 1L);
            }
            tracks.add(track);
        }
        return track.get("id").getAsLong();
    }

    /** page_index counts from 1. */
    private static synchronized LocalServer.Reply templateList(LocalServer.Request request) {
        int page = Math.max(1, toInt(request.param("page_index"), 1));
        int size = Math.max(1, toInt(request.param("page_size"), 10));
        int from = Math.min(templates.size(), (page - 1) * size);
        int to = Math.min(templates.size(), from + size);
        JsonObject data = new JsonObject();
        data.add("content", array(templates.subList(from, to)));
        data.addProperty("page", page);
        data.addProperty("size", size);
        data.addProperty("total", templates.size());
        data.addProperty("hasMore", to < templates.size());
        return ok("message", data);
    }

    /** index is the offset of the first track; the reply's index is where the next page starts. */
    private static LocalServer.Reply audioPage(List<JsonObject> list, LocalServer.Request request) {
        synchronized (tracks) {
            int index = Math.max(0, toInt(request.param("index"), 0));
            int size = Math.max(1, toInt(request.param("size"), 20));
            int from = Math.min(list.size(), index);
            int to = Math.min(list.size(), from + size);
            JsonObject data = new JsonObject();
            data.add("content", array(list.subList(from, to)));
            data.addProperty("index", to);
            data.addProperty("size", size);
            data.addProperty("page", from / size + 1);
            data.addProperty("totalElements", list.size());
            data.addProperty("totalPages", (list.size() + size - 1) / size);
            data.addProperty("hasMore", to < list.size());
            return ok("msg", data);
        }
    }

    private static LocalServer.Reply ok(String messageField, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", "A00000");
        body.addProperty(messageField, "");
        body.add("data", data);
        return LocalServer.Reply.json(body.toString());
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
