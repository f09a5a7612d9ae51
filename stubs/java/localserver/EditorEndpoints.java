/*
 * Stand-in for the material server's sticker catalogue that the editor's sticker download panel reads: the
 * sticker types and, per type, the stickers in pages from an index. Types and stickers come in through
 * addType(...) and addSticker(...) as the JSON objects the server would hand out; a sticker's content
 * (a zip archive) can be kept in NetEndpoints' file store and named by its URL.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class EditorEndpoints {
    private static final List<JsonObject> types = new ArrayList<>();
    private static final List<JsonObject> stickers = new ArrayList<>();

    private EditorEndpoints() {
    }

    public static void install(LocalServer server) {
        server.route("/material/api/v1/sticker/types", request -> typeList());
        server.route("/material/api/v1/sticker/stickersByType", EditorEndpoints::stickerPage);
    }

    /** Keeps a sticker type (StickerTypeVOBean JSON), giving it the next id when it has none. */
    public static synchronized int addType(String json) {
        JsonObject type = JsonParser.parseString(json).getAsJsonObject();
        if (!type.has("id")) {
            type.addProperty("id", types.size() + 1);
        }
        types.add(type);
        return type.get("id").getAsInt();
    }

    /** Keeps a sticker (StickerDownloadBean JSON) of the given type, giving it the next id when it has none. */
    public static synchronized int addSticker(int typeId, String json) {
        JsonObject sticker = JsonParser.parseString(json).getAsJsonObject();
        if (!sticker.has("id")) {
            sticker.addProperty("id", stickers.size() + 1);
        }
        sticker.addProperty("type", typeId);
        stickers.add(sticker);
        return sticker.get("id").getAsInt();
    }

    private static synchronized LocalServer.Reply typeList() {
        JsonArray array = new JsonArray();
        for (JsonObject type : types) {
            array.add(type);
        }
        return ok(array);
    }

    /** /stickersByType/{type}?index=&size=: index is the offset of the first sticker; the reply's index is where the next page starts. */
    private static synchronized LocalServer.Reply stickerPage(LocalServer.Request request) {
        int typeId = toInt(request.path.substring(request.path.lastIndexOf('/') + 1), -1);
        List<JsonObject> ofType = new ArrayList<>();
        for (JsonObject sticker : stickers) {
            if (sticker.get("type").getAsInt() == typeId) {
                ofType.add(sticker);
            }
        }
        int size = Math.max(1, toInt(request.param("size"), 20));
        int from = Math.min(ofType.size(), Math.max(0, toInt(request.param("index"), 0)));
        int to = Math.min(ofType.size(), from + size);
        JsonArray content = new JsonArray();
        for (JsonObject sticker : ofType.subList(from, to)) {
            content.add(sticker);
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.addProperty("index", to);
        data.addProperty("size", size);
        data.addProperty("page", from / size + 1);
        data.addProperty("totalElements", ofType.size());
        data.addProperty("totalPages", (ofType.size() + size - 1) / size);
        data.addProperty("hasMore", to < ofType.size());
        return ok(data);
    }

    private static LocalServer.Reply ok(com.google.gson.JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", "A00000");
        body.addProperty("message", "");
        body.add("data", data);
        return LocalServer.Reply.json(body.toString());
    }

    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
