/*
 * Stand-in for the static file host of the app's own servers (part web): the files published under
 * /sdks (e.g. the passport's switch file per app version, sdks/<version tag>.json) are served back as
 * they were put; an unknown file is a 404.
 */
package localserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WebEndpoints {

    /** The static files by path ("/sdks/name.json"). */
    public static final Map<String, byte[]> STATIC = new ConcurrentHashMap<>();

    private WebEndpoints() {
    }

    public static void install(LocalServer server) {
        server.route("/sdks", request -> {
            byte[] file = STATIC.get(request.path);
            if (file == null) {
                return new LocalServer.Reply(404, "text/plain", new byte[0]);
            }
            return new LocalServer.Reply(200, "application/json; charset=utf-8", file);
        });
    }
}
