/*
 * Stand-in for the statistics and pingback servers (the message server's act, qos and b logs, and the
 * start-up statistics host): every event that the app sends is kept, in the order it came, with the
 * log it was sent to and its fields. install() points the app's settings snap.msg.url and
 * snap.stats.url at this server.
 */
package localserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ShareStatsEndpoints {

    /** One received event: the log it went to (act, qos, b) and its fields. */
    public static final class Event {
        public final String log;
        public final Map<String, String> fields;

        Event(String log, Map<String, String> fields) {
            this.log = log;
            this.fields = fields;
        }
    }

    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());

    private ShareStatsEndpoints() {
    }

    public static void install(LocalServer server) {
        server.route("/v5/alt", ShareStatsEndpoints::log);
        server.route("/stats", ShareStatsEndpoints::log);
        System.setProperty("snap.msg.url", server.url() + "v5/alt/");
        System.setProperty("snap.stats.url", server.url() + "stats/");
    }

    /** Keeps the events of a request: the query or form fields, or each object of a posted msg array. */
    private static LocalServer.Reply log(LocalServer.Request request) throws Exception {
        String log = request.path.substring(request.path.lastIndexOf('/') + 1);
        String msg = request.params.get("msg");
        int count = 0;
        if (msg != null && msg.trim().startsWith("[")) {
            JSONArray array = new JSONArray(msg);
            for (int i = 0; i < array.length(); i++) {
                EVENTS.add(new Event(log, fields(array.getJSONObject(i))));
                count++;
            }
        } else if (msg != null) {
            EVENTS.add(new Event(log, fields(new JSONObject(msg))));
            count++;
        } else {
            EVENTS.add(new Event(log, new LinkedHashMap<>(request.params)));
            count++;
        }
        return LocalServer.Reply.json("{\"code\":\"A00000\",\"data\":" + count + "}");
    }

    private static Map<String, String> fields(JSONObject object) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            fields.put(key, object.optString(key));
        }
        return fields;
    }

    /** The events sent to a log so far, for the checks of a test. */
    public static List<Event> of(String log) {
        List<Event> found = new ArrayList<>();
        synchronized (EVENTS) {
            for (Event event : EVENTS) {
                if (event.log.equals(log)) {
                    found.add(event);
                }
            }
        }
        return found;
    }
}
