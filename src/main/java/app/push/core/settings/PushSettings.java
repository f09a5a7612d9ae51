/*
 * Reads and writes push configuration and state as keys of one private SharedPreferences file,
 * through static methods that each take a Context. Every call looks the file up again, so the
 * class itself holds no state. Setters use apply(), so a read right after a write already sees the
 * new value in memory while the disk write finishes in the background. Values with structure are
 * stored as text: the host table as a JSON object and the channel list as comma-separated ids.
 */
package app.push.core.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.iqiyi.pushservice.PushChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 推送的配置与状态，保存在 SharedPreferences "push_settings" 中
 */
public class PushSettings {

    private static final String PREFS = "push_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getAppId(Context context) {
        return prefs(context).getInt("app_id", 0);
    }

    public static String getAppVersion(Context context) {
        return prefs(context).getString("app_version", "");
    }

    public static String getBusiness(Context context) {
        return prefs(context).getString("business", "");
    }

    public static String getClientId(Context context) {
        return prefs(context).getString("client_id", "");
    }

    public static String getDeviceId(Context context) {
        return prefs(context).getString("device_id", "");
    }

    public static String getExtraInfo(Context context) {
        return prefs(context).getString("extra_info", "");
    }

    public static long getTimestamp(Context context) {
        return prefs(context).getLong("timestamp", 0L);
    }

    public static int getProtocolFlag(Context context) {
        return prefs(context).getInt("protocol_flag", 0);
    }

    public static String getDataUsage(Context context) {
        return prefs(context).getString("data_usage", "");
    }

    /** 系统设置里允许通知，且推送开关未关 */
    public static boolean isNotificationEnabled(Context context) {
        // A null context short-circuits to false before prefs() is reached; the system setting is
        // checked first, and the stored switch defaults to true when never written.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled()
                && prefs(context).getBoolean("notification_enabled", true);
    }

    public static boolean isPushAllowed(Context context) {
        return prefs(context).getBoolean("push_allowed", true);
    }

    /**
     * Yields 0 until setGlobalMsgId has stored a value.
     */
    public static long getGlobalMsgId(Context context) {
        return prefs(context).getLong("global_msg_id", 0L);
    }

    public static void setGlobalMsgId(Context context, long msgId) {
        prefs(context).edit().putLong("global_msg_id", msgId).apply();
    }

    public static String getPingBackData(Context context) {
        return prefs(context).getString("pingback_data", "");
    }

    public static void savePingBackData(Context context, String value) {
        prefs(context).edit().putString("pingback_data", value).apply();
    }

    /** 服务器地址表（如 connector -> host），未配置时为空表 */
    public static Map<String, String> getHosts(Context context) {
        Map<String, String> hosts = new HashMap<>();
        String json = prefs(context).getString("hosts", "");
        if (TextUtils.isEmpty(json)) {
            return hosts;
        }
        try {
            // Malformed text throws here, before any put, so the map comes back empty; non-string
            // values are turned into their text form by optString.
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                hosts.put(key, object.optString(key));
            }
        } catch (JSONException ignored) {
        }
        return hosts;
    }

    /** 启用的推送通道，按 channelId 逗号分隔保存；未配置时只有自有通道 */
    public static List<PushChannel> getPushTypes(Context context) {
        List<PushChannel> channels = new ArrayList<>();
        // Each stored id is trimmed before matching, so "a, b" matches like "a,b"; an id matching
        // no channel is skipped, a repeated id adds its channel again, and the result follows the
        // stored order.
        String ids = prefs(context).getString("push_types", String.valueOf(PushChannel.TIGASE_PUSH.getChannelId()));
        for (String id : ids.split(",")) {
            for (PushChannel channel : PushChannel.values()) {
                if (String.valueOf(channel.getChannelId()).equals(id.trim())) {
                    channels.add(channel);
                }
            }
        }
        return channels;
    }
}
