package im.push.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drops a push message that already arrived: the same message may come through several push
 * channels (the own connection and the vendors'). The ids of the last 100 messages are kept in
 * preferences, so a repeat is caught across restarts too.
 */
public class PushFilter {

    private static final String PREFS = "push_filter";
    private static final String KEY_IDS = "message_ids";
    private static final int MAX_IDS = 100;

    private static final PushFilter instance = new PushFilter();

    public static PushFilter getInstance() {
        return instance;
    }

    /**
     * True when messageId was seen before (the message is to be dropped); otherwise the id is
     * recorded and false is returned. An empty id is never filtered.
     */
    public synchronized boolean shouldFilter(Context context, String messageId) {
        if (context == null || TextUtils.isEmpty(messageId)) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_IDS, "");
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(stored)) {
            ids.addAll(Arrays.asList(stored.split(",")));
        }
        if (ids.contains(messageId)) {
            return true;
        }
        ids.add(messageId);
        while (ids.size() > MAX_IDS) {
            ids.remove(0);
        }
        prefs.edit().putString(KEY_IDS, TextUtils.join(",", ids)).apply();
        return false;
    }
}
