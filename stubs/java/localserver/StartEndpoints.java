/*
 * Stand-in for the main service's endpoints that the start part calls: the start guide's recommended
 * users (grouped in modules) and the current adverts that the splash page caches. Both are kept in
 * memory; a POST to the same path adds a guide module or replaces the adverts, and GET answers what
 * was posted. The advert images are served from memory too (POST stores the body under the path).
 */
package localserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StartEndpoints {

    /** The guide modules, each {guideName, guideId, users: [{uid, nickname, icon, selfIntro}]}. */
    public static final List<JSONObject> GUIDE_MODULES = new CopyOnWriteArrayList<>();

    /** The current adverts: {splashAd: [...], popAd: [...], floatAd: [...]}. */
    public static volatile JSONObject adverts = new JSONObject();

    /** Advert images by path under /material/ad/images/. */
    public static final Map<String, byte[]> AD_IMAGES = new ConcurrentHashMap<>();

    private StartEndpoints() {
    }

    public static void install(LocalServer server) {
        server.route("/recommend/api/v1/recommend/rec_guide_users", StartEndpoints::guideUsers);
        server.route("/material/api/v1/advertising/get_cur_ad", StartEndpoints::currentAdverts);
        server.route("/material/ad/images", StartEndpoints::advertImage);
    }

    private static LocalServer.Reply guideUsers(LocalServer.Request request) throws Exception {
        if ("POST".equals(request.method)) {
            GUIDE_MODULES.add(new JSONObject(request.text()));
            return ok(true);
        }
        return ok(new JSONArray(GUIDE_MODULES));
    }

    private static LocalServer.Reply currentAdverts(LocalServer.Request request) throws Exception {
        if ("POST".equals(request.method)) {
            adverts = new JSONObject(request.text());
            return ok(true);
        }
        return ok(adverts);
    }

    private static LocalServer.Reply advertImage(LocalServer.Request request) throws Exception {
        if ("POST".equals(request.method)) {
            AD_IMAGES.put(request.path, request.body);
            return ok(request.body.length);
        }
        byte[] image = AD_IMAGES.get(request.path);
        return image == null ? new LocalServer.Reply(404, "text/plain", new byte[0])
                : new LocalServer.Reply(200, "image/png", image);
    }

    private static LocalServer.Reply ok(Object data) throws Exception {
        return LocalServer.Reply.json(new JSONObject().put("code", "A00000").put("data", data).toString());
    }
}
