package app.passport.settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Which api a request of the running flow went to, under the flow's key (e.g. "psms" for the SMS
 * code), for the pingback that reports the answer.
 */
public class StatsTracker {

    private static final StatsTracker INSTANCE = new StatsTracker();

    private final Map<String, String> entries = new HashMap<>();

    public static StatsTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, String api) {
        entries.put(key, api);
    }

    public synchronized String get(String key) {
        String api = entries.get(key);
        return api == null ? "" : api;
    }
}
