/*
 * Collects push statistics and turns them into JSON records. Each of the two public entry points
 * starts a worker thread, which calls back into sendPingBack() or reportConnection(); those fill a
 * PingBackData from the arguments and PushSettings, and savePingBack() stores its JSON in
 * PushSettings before sendSinglePingBack() adds app and device fields and appends the record to
 * PingbackStore. All state is static: the cached push-type mask and the short JSON keys shared by
 * toJson() and fromJson().
 */
package push.pingback;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.push.PushManager;
import app.push.log.PushLogger;
import app.push.core.settings.PushSettings;
import app.push.core.time.TimeUtils;
import im.push.util.JsonUtils;
import com.iqiyi.hcim.core.im.ImSdk;
import com.iqiyi.pushservice.PushChannel;
import com.iqiyi.pushservice.PushTypeUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PingBackAgent {

    // Push-type mask; -1 means not cached, so the configured push types are used
    private static int cachedPushType = -1;

    private static int getCachedPushType() {
        // While the cache holds -1, the mask is recomputed from PushManager's configured push
        // types on every call.
        return cachedPushType == -1 ? PushTypeUtils.computeChannelMask(PushManager.INSTANCE.getPushTypes()) : cachedPushType;
    }


    private static PingBackData readPingBack(Context context) {
        try {
            // A stored value that is not valid JSON is logged and becomes null, which
            // savePingBack() only compares against.
            String value = PushSettings.getPingBackData(context);
            JSONObject json = new JSONObject(value);
            return PingBackData.fromJson(json);
        } catch (JSONException ex) {
            PushLogger.logErrorTagged("PushRecvPingBackAgent", ex.getMessage());
            return null;
        }
    }

    public static void sendMessageStatistics(Context context, int pushType, PushChannel entity,
            String extra) {
        PushLogger.logDebugTagged("PushRecvPingBackAgent", "sendMessageStatisitics start");
        // Each call starts its own thread, so the settings reads and record building in
        // sendPingBack() do not block the caller.
        new MessageStatsTask(context, pushType, entity, extra).start();
    }

    private static void savePingBack(Context context, PingBackData pb) {
        PingBackData oldPb = readPingBack(context);
        if (!pb.equals(oldPb)) {
            String value = pb.toJson().toString();
            PushSettings.savePingBackData(context, value);
        }
        // sendSinglePingBack() runs whether or not the stored value was rewritten.
        sendSinglePingBack(context, pb);
    }

    private static int getNetworkType(Context context) {
        return PushTypeUtils.computeChannelMask(PushSettings.getPushTypes(context));
    }

    static void sendPingBack(Context context, int pushType, int entity, String extra) {
        try {
            int currentFlag = PushSettings.getProtocolFlag(context);
            // An entity of -1 means none was given, so the channel mask from the push types in
            // PushSettings is used instead.
            if (entity == -1) {
                entity = getNetworkType(context);
            }
            String dataUsage = PushSettings.getDataUsage(context);
            PingBackData pb = new PingBackData();
            pb.type = pushType;
            pb.dataUsage = dataUsage;
            pb.protocolFlag = currentFlag;
            // uploadBytes carries the push-type mask from getCachedPushType() and downloadBytes
            // the entity, so both appear in the JSON under KEY_UPLOAD and KEY_DOWNLOAD.
            pb.uploadBytes = getCachedPushType();
            pb.downloadBytes = entity;
            pb.response = extra;
            savePingBack(context, pb);
        } catch (Exception ex) {
            PushLogger.logErrorTagged("PushRecvPingBackAgent", ex.getMessage());
        }
    }

    public static void sendConnectionStatistics(Context context, int pushType, String host, int port,
            String message) {
        PushLogger.logDebugTagged("PushRecvPingBackAgent", "sendConnectionStatistics start");
        new ConnectionStatsTask(context, pushType, host, port, message).start();
    }

    private static void sendSinglePingBack(Context context, PingBackData pb) {
        JSONObject jsonPb = pb.toJson();
        try {
            jsonPb.put("v",
                    JsonUtils.nullToEmpty(PushSettings.getAppVersion(context)));
            jsonPb.put("kv", "v3.1.4");
            jsonPb.put("appid",
                    String.valueOf(PushSettings.getAppId(context)));
            jsonPb.put("dev", Build.MODEL);
            jsonPb.put("b", ImSdk.INSTANCE.getConfig().getBundleId());
            // The duration from TimeUtils is converted to whole seconds by truncation: 90500 ms
            // becomes 90.
            jsonPb.put("d", TimeUnit.MILLISECONDS
                    .toSeconds(TimeUtils.getDurationMillis(context)));
            jsonPb.put("ov", String.valueOf(Build.VERSION.SDK_INT));
            jsonPb.put("db", Build.MANUFACTURER);
            PushLogger.logDebugTagged("PushRecvPingBackAgent",
                    "sendSinglePingBack start save --> " + pb.describe());
            // Only the serialized string is handed on, so later changes to jsonPb or pb do not
            // alter the appended record.
            PingbackStore.INSTANCE.append(jsonPb.toString());
        } catch (JSONException ex) {
            PushLogger.logErrorTagged("PushRecvPingBackAgent",
                    "sendPingBack error msg -->" + ex.getMessage());
        }
    }

    static void reportConnection(Context context, int pushType, String host, int port,
            String extra) {
        try {
            int currentFlag = PushSettings.getProtocolFlag(context);
            // Mirrors sendPingBack(), except that dataUsage holds the host and downloadBytes the
            // port, with a port of -1 replaced by the configured channel mask.
            if (port == -1) {
                port = getNetworkType(context);
            }
            PingBackData pb = new PingBackData();
            pb.type = pushType;
            pb.dataUsage = host;
            pb.protocolFlag = currentFlag;
            pb.uploadBytes = getCachedPushType();
            pb.downloadBytes = port;
            pb.response = extra;
            savePingBack(context, pb);
        } catch (Exception ex) {
            PushLogger.logErrorTagged("PushRecvPingBackAgent", ex.getMessage());
        }
    }


    /**
     * Mutable holder for one statistics record; toJson() and fromJson() map it to the short keys
     * declared at the end of the class.
     */
    private static class PingBackData {
        private int type;
        private int uploadBytes;
        private int downloadBytes;
        private String response;
        private String dataUsage;
        private int protocolFlag;

        private String describe() {
            // Formats the type, downloadBytes and response for the debug log; type 3,
            // downloadBytes 4 and response "ok" give "[3]  PushType 4 --- ok".
            return String.format("[%s]  PushType %d --- %s", type, downloadBytes, response);
        }

        // The type itself is not restored from the stored JSON
        private static PingBackData fromJson(JSONObject json) {
            PingBackData obj = null;
            int type = json.optInt(KEY_TYPE);
            // A missing or zero type yields null, so a stored record without KEY_TYPE reads back
            // as nothing.
            if (type != 0) {
                obj = new PingBackData();
                if (json.has(KEY_UPLOAD)) {
                    // toJson() writes numbers as strings and optInt parses them back, so "up":"7"
                    // yields 7.
                    obj.uploadBytes = json.optInt(KEY_UPLOAD);
                }
                if (json.has(KEY_DOWNLOAD)) {
                    obj.downloadBytes = json.optInt(KEY_DOWNLOAD);
                }
                if (json.has(KEY_RESPONSE)) {
                    obj.response = json.optString(KEY_RESPONSE);
                }
                if (json.has(KEY_DATA_USAGE)) {
                    obj.dataUsage = json.optString(KEY_DATA_USAGE);
                }
                if (json.has(KEY_FLAG)) {
                    obj.protocolFlag = json.optInt(KEY_FLAG);
                }
            }
            return obj;
        }

        private JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // Zero numbers and empty or null strings are left out, so a value of 0 and an
                // absent key read back the same way through fromJson().
                if (type != 0) {
                    json.put(KEY_TYPE, String.valueOf(type));
                }
                if (uploadBytes != 0) {
                    json.put(KEY_UPLOAD, String.valueOf(uploadBytes));
                }
                if (downloadBytes != 0) {
                    json.put(KEY_DOWNLOAD, String.valueOf(downloadBytes));
                }
                if (!TextUtils.isEmpty(response)) {
                    json.put(KEY_RESPONSE, response);
                }
                if (!TextUtils.isEmpty(dataUsage)) {
                    json.put(KEY_DATA_USAGE, dataUsage);
                }
                if (protocolFlag != 0) {
                    json.put(KEY_FLAG, String.valueOf(protocolFlag));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return json;
        }
    }

    /**
     * These keys name the fields of both the stored and the appended JSON; changing one alters how
     * records already kept in PushSettings are read by fromJson().
     */
    private static final String KEY_TYPE = "a";
    private static final String KEY_UPLOAD = "up";
    private static final String KEY_DOWNLOAD = "dn";
    private static final String KEY_RESPONSE = "resp";
    private static final String KEY_DATA_USAGE = "du";
    private static final String KEY_FLAG = "pf";
}
