/*
 * Stand-in for the material server of the template and music pages: the template list (paged), each
 * template's zip (template.json and its background music, built from the template), the hot music list
 * (from an offset), the music search and each track's audio file, over templates and tracks kept in memory.
 * Templates and tracks come in through add(...) as the JSON objects the server would hand out.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class TemplateMediaEndpoints {
    private static final List<JsonObject> templates = new ArrayList<>();
    private static final List<JsonObject> tracks = new ArrayList<>();
    private static final String ZIP_PATH = "/material/template_zip/";
    private static final String AUDIO_PATH = "/material/audio_file/";
    private static String baseUrl = "";

    private TemplateMediaEndpoints() {
    }

    public static void install(LocalServer server) {
        baseUrl = server.url();
        server.route("/material/api/v1/video_template/template_list", TemplateMediaEndpoints::templateList);
        server.route(ZIP_PATH, TemplateMediaEndpoints::templateZip);
        server.route("/material/api/v1/audio/page", request -> audioPage(tracks, request));
        server.route(AUDIO_PATH, TemplateMediaEndpoints::audioFile);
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

    /**
     * Keeps a template (TemplateBean JSON) and gives it the next id when it has none, and the address of
     * its zip on this server when it has no templateUrl.
     */
    public static synchronized long addTemplate(String json) {
        JsonObject template = JsonParser.parseString(json).getAsJsonObject();
        if (!template.has("id")) {
            template.addProperty("id", templates.size() + 1L);
        }
        if (!template.has("templateUrl")) {
            template.addProperty("templateUrl", baseUrl + ZIP_PATH.substring(1) + template.get("id").getAsLong() + ".zip");
        }
        templates.add(template);
        return template.get("id").getAsLong();
    }

    /**
     * Keeps a track (AudioVOBean JSON) and gives it the next id when it has none, and the address of its
     * audio file on this server when it has no audioUrl.
     */
    public static long addTrack(String json) {
        JsonObject track = JsonParser.parseString(json).getAsJsonObject();
        synchronized (tracks) {
            if (!track.has("id")) {
                track.addProperty("id", tracks.size() + 1L);
            }
            if (!track.has("audioUrl")) {
                track.addProperty("audioUrl", baseUrl + AUDIO_PATH.substring(1) + track.get("id").getAsLong() + ".wav");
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

    /**
     * The template's zip: template.json, whose video segments (one a segmentList entry, each to be replaced
     * by the user's clip) follow each other, a subtitle over the first segment that the user may rewrite,
     * and background music over the whole, audio/music.wav (silence as long as the template). A segmentList
     * entry's "effect" and "transition" (the designer's Effect and Transition resources) go in as an effect
     * over that segment and a transition at its end.
     */
    private static synchronized LocalServer.Reply templateZip(LocalServer.Request request) throws IOException {
        String name = request.path.substring(ZIP_PATH.length());
        JsonObject bean = null;
        for (JsonObject template : templates) {
            if ((template.get("id").getAsLong() + ".zip").equals(name)) {
                bean = template;
            }
        }
        if (bean == null) {
            return new LocalServer.Reply(404, "text/plain", ("no template " + name).getBytes(StandardCharsets.UTF_8));
        }
        String id = bean.get("id").getAsString();
        JsonArray videos = new JsonArray();
        JsonArray mutable = new JsonArray();
        JsonArray videoSegments = new JsonArray();
        JsonArray effects = new JsonArray();
        JsonArray effectSegments = new JsonArray();
        JsonArray transitions = new JsonArray();
        long start = 0;
        JsonArray segments = bean.has("segmentList") ? bean.getAsJsonArray("segmentList") : new JsonArray();
        for (int i = 0; i < segments.size(); i++) {
            JsonObject entry = segments.get(i).getAsJsonObject();
            long duration = entry.get("duration").getAsLong();
            JsonObject video = new JsonObject();
            video.addProperty("id", "video" + i);
            videos.add(video);
            mutable.add(resourceId("video" + i));
            JsonObject videoSegment = segment("video" + i, start, duration);
            // A segment's effect (an Effect resource) runs over it; its transition leads into the next segment.
            if (entry.has("effect")) {
                JsonObject effect = entry.getAsJsonObject("effect").deepCopy();
                effect.addProperty("id", "effect" + i);
                effects.add(effect);
                effectSegments.add(segment("effect" + i, start, duration));
            }
            if (entry.has("transition")) {
                JsonObject transition = entry.getAsJsonObject("transition").deepCopy();
                transition.addProperty("id", "transition" + i);
                transitions.add(transition);
                JsonArray refs = new JsonArray();
                refs.add("transition" + i);
                videoSegment.add("extraResRefs", refs);
            }
            videoSegments.add(videoSegment);
            start += duration;
        }
        JsonObject audio = new JsonObject();
        audio.addProperty("id", "music");
        audio.addProperty("path", "audio/music.wav");
        JsonObject text = new JsonObject();
        text.addProperty("id", "subtitle");
        text.addProperty("content", text(bean, "title"));
        text.addProperty("style", "movie");
        mutable.add(resourceId("subtitle"));
        JsonObject resources = new JsonObject();
        resources.add("videos", videos);
        resources.add("audios", array(Collections.singletonList(audio)));
        resources.add("texts", array(Collections.singletonList(text)));
        resources.add("effects", effects);
        resources.add("transitions", transitions);
        JsonObject canvas = new JsonObject();
        canvas.addProperty("width", 720);
        canvas.addProperty("height", 1280);
        JsonObject mutableSettings = new JsonObject();
        mutableSettings.add("mutableResources", mutable);
        JsonObject settings = new JsonObject();
        settings.add("canvasSettings", canvas);
        settings.add("mutableSettings", mutableSettings);
        JsonArray tracks = new JsonArray();
        tracks.add(track("video", videoSegments));
        JsonArray audioSegments = new JsonArray();
        audioSegments.add(segment("music", 0, start));
        tracks.add(track("audio", audioSegments));
        JsonArray textSegments = new JsonArray();
        if (videoSegments.size() > 0) {
            textSegments.add(segment("subtitle", 0, videoSegments.get(0).getAsJsonObject()
                    .getAsJsonObject("trackTimeRange").get("duration").getAsLong()));
        }
        tracks.add(track("text", textSegments));
        tracks.add(track("effect", effectSegments));
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.add("resources", resources);
        json.add("settings", settings);
        json.add("tracks", tracks);
        json.addProperty("duration", start);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("template.json"));
            zip.write(json.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("audio/music.wav"));
            zip.write(silence(start));
            zip.closeEntry();
        }
        return new LocalServer.Reply(200, "application/zip", bytes.toByteArray());
    }

    private static JsonObject resourceId(String id) {
        JsonObject resource = new JsonObject();
        resource.addProperty("id", id);
        return resource;
    }

    private static JsonObject segment(String resId, long start, long duration) {
        JsonObject trackRange = new JsonObject();
        trackRange.addProperty("start", start);
        trackRange.addProperty("duration", duration);
        JsonObject resRange = new JsonObject();
        resRange.addProperty("start", 0);
        resRange.addProperty("duration", duration);
        JsonObject segment = new JsonObject();
        segment.addProperty("resId", resId);
        segment.addProperty("volume", 50);
        segment.add("trackTimeRange", trackRange);
        segment.add("resTimeRange", resRange);
        return segment;
    }

    private static JsonObject track(String type, JsonArray segments) {
        JsonObject track = new JsonObject();
        track.addProperty("type", type);
        track.add("segments", segments);
        return track;
    }

    /** A track's audio file: silence as long as the track's duration (in milliseconds, as the app reads it). */
    private static LocalServer.Reply audioFile(LocalServer.Request request) {
        String name = request.path.substring(AUDIO_PATH.length());
        synchronized (tracks) {
            for (JsonObject track : tracks) {
                if ((track.get("id").getAsLong() + ".wav").equals(name)) {
                    long duration = track.has("duration") ? track.get("duration").getAsLong() : 0;
                    return new LocalServer.Reply(200, "audio/wav", silence(duration));
                }
            }
        }
        return new LocalServer.Reply(404, "text/plain", ("no track " + name).getBytes(StandardCharsets.UTF_8));
    }

    /** A mono 8 kHz 8-bit PCM WAV file of silence, durationMs long. */
    private static byte[] silence(long durationMs) {
        int samples = (int) (8000 * durationMs / 1000);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) 0x80);
        }
        return wav.array();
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
