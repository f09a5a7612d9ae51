/*
 * Collects monitoring pingback records, batches repeated failures that share an errorCode, and
 * uploads them with device details attached. Callers build a PingbackInfo through
 * addMessagePingBack or addPingBackEvent, and addPingBackInfo checks its elapsed time. It then
 * hands the record to a single-thread executor, where AddPingbackTask calls loadInfo, canMerge,
 * shouldDeliver and sendSingle against one pending record stored as JSON in prefs. init must run
 * first: it creates the executor and captures the uid, device id and version that sendSingle
 * requires. Failed uploads with a code above 108 go to PingbackManager for later batch upload.
 */
package app.im.runtime;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.im.domain.HttpActions;

import com.iqiyi.hcim.core.im.ImSdk;
import com.iqiyi.hcim.core.im.LoginConfig;

import im.util.HcTools;
import im.util.ImLog;
import im.util.ImPrefs;
import im.util.NumberParser;
import im.util.StandardTimeUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorPingbackManager {
    /**
     * Process-wide singleton; every caller shares its executor and identity fields.
     */
    private static final MonitorPingbackManager instance = new MonitorPingbackManager();

    /**
     * Null until init succeeds; addPingBackInfo drops records while it is null.
     */
    private ExecutorService executor;
    private String pingbackUid;
    private String deviceId;
    private String version;

    /**
     * Returns the pending record from prefs, or null when nothing is stored, the JSON is malformed
     * (logged), or its code is 0 (see fromJson).
     */
    MonitorPingbackManager.PingbackInfo loadInfo(Context ctx) {
        try {
            String json = ImPrefs.getBadBallJson(ctx);
            if (!TextUtils.isEmpty(json)) {
                return MonitorPingbackManager.PingbackInfo.fromJson(new JSONObject(json));
            }
        } catch (JSONException e) {
            ImLog.logWarningThrowable(e);
        }
        return null;
    }

    public static MonitorPingbackManager getInstance() {
        return instance;
    }

    /**
     * Merging needs incoming code 108. With no pending record (code 0), any such record starts a
     * batch; otherwise its errorCode must equal the pending one, and two nulls also count as
     * equal.
     */
    final boolean canMerge(MonitorPingbackManager.PingbackInfo collected, MonitorPingbackManager.PingbackInfo incoming) {
        if (collected.code == 0) {
            return incoming.code == 108;
        }
        return incoming.code == 108
                && TextUtils.equals(incoming.errorCode, collected.errorCode);
    }

    final void sendSingle(MonitorPingbackManager.PingbackInfo info) {
        // Records with code 0 are never sent, and nothing is sent until init has filled all three
        // identity fields.
        if (info.code != 0) {
            if (TextUtils.isEmpty(deviceId)
                    || TextUtils.isEmpty(version)
                    || TextUtils.isEmpty(pingbackUid)) {
                return;
            }
            try {
                // The business name, with extra appended after a dash when present, e.g. business
                // im and extra x give im-x.
                String userAgent = ImSdk.INSTANCE.getConfig().getBusiness();
                if (!TextUtils.isEmpty(info.extra)) {
                    userAgent = userAgent + '-' + info.extra;
                }
                JSONObject jsonObject = info.toJson();
                // Device, client and environment keys are added on top of the record's own keys
                // from toJson.
                jsonObject.put("du", this.deviceId);
                jsonObject.put("v", this.version);
                jsonObject.put("pu", pingbackUid);
                jsonObject.put("pf", "android");
                jsonObject.put("dev", Build.MODEL);
                jsonObject.put("bd", Build.BRAND);
                jsonObject.put("kv", "v3.1.7");
                jsonObject.put("b", userAgent);
                jsonObject.put("local_ip", HcTools.getLocalIp(ImSdk.INSTANCE.getContext()));
                jsonObject.put("ov", Build.VERSION.SDK_INT);
                jsonObject.put("n", HcTools.getNetworkStatus(ImSdk.INSTANCE.getContext()));
                // Upload time in whole seconds of the standard clock; toSeconds truncates, e.g.
                // 1999 ms gives 1.
                jsonObject.put("d", TimeUnit.MILLISECONDS.toSeconds(StandardTimeUtils.getStandardTimeMillis()));
                // The running total ae only serves batching and is removed before upload; the
                // averaged e stays.
                jsonObject.remove("ae");
                ImLog.logDebug("IMPingBackManager sendSinglePingback, send -> " + info.describe());
                boolean sent = HttpActions.uploadPingback(jsonObject);
                // Only codes above 108 are kept on disk after a failed upload; records with 107 or
                // 108 are not kept.
                if (!sent && info.code > 108) {
                    PingbackManager.INSTANCE.write(jsonObject.toString());
                }
            } catch (Exception e) {
                // Any failure while building or sending is logged and swallowed, so it does not
                // propagate out of AddPingbackTask.
                ImLog.logThrowableLocation("IMPingBackManager sendSinglePingback", e);
            }
        }
    }

    /**
     * The pending record is due for delivery when one exists and the incoming record ends its run:
     * a code 107, or a code 108 with a different errorCode.
     */
    final boolean shouldDeliver(MonitorPingbackManager.PingbackInfo collected, MonitorPingbackManager.PingbackInfo incoming) {
        return collected.code != 0
                && (incoming.code == 107
                || (incoming.code == 108
                && !TextUtils.equals(incoming.errorCode, collected.errorCode)));
    }

    /**
     * Builds a record from raw values, with status true stored as 1 and false as 0; any throwable
     * is logged, never rethrown.
     */
    public void addMessagePingBack(int code, String message, String infoId, boolean status, long elapsed,
                                   String errorCode, String params) {
        try {
            MonitorPingbackManager.PingbackInfo info = new MonitorPingbackManager.PingbackInfo();
            info.code = code;
            info.message = message;
            info.infoId = infoId;
            info.status = status ? 1 : 0;
            info.elapsed = elapsed;
            info.errorCode = errorCode;
            info.params = params;
            addPingBackInfo(info);
        } catch (Throwable e) {
            ImLog.logThrowableLocation("IMPingBackManager addMessagePingBack", e);
        }
    }

    /**
     * 校验耗时后，交给单线程聚合或上报监控信息。
     */
    public void addPingBackInfo(MonitorPingbackManager.PingbackInfo info) {
        // Accepts elapsed of -1 (unset) or 0 to 30000 ms; together with the next check, e.g. -5
        // and 30001 are both rejected and logged.
        if (!(info.elapsed == -1 || info.elapsed >= 0)) {
            ImLog.logError("IMPingBackManager addIMPingBackInfo error, elapsed < 0: " + info.elapsed);
            return;
        }
        if (info.elapsed > TimeUnit.SECONDS.toMillis(30)) {
            ImLog.logError("IMPingBackManager addIMPingBackInfo error, elapsed > 30s: " + info.elapsed);
            return;
        }
        try {
            // Before init the executor is null, so the record is dropped without a log.
            if (executor != null){
                // One thread runs these tasks in order, so each task's read-modify-write of the
                // stored record finishes before the next begins.
                executor.execute(new AddPingbackTask(this, info));
            }
        } catch (Throwable e) {
            ImLog.logThrowableLocation("IMPingBackManager addIMPingBackInfo", e);
        }
    }

    /**
     * 初始化
     */
    public void init(String pingbackUid) {
        // A failure part way through leaves the fields assigned before it set; sendSingle still
        // refuses to send until all three identity fields are non-empty.
        try {
            LoginConfig config = ImSdk.INSTANCE.getConfig();
            executor = Executors.newSingleThreadExecutor(new ImPingbackThreadFactory(this));
            this.pingbackUid = pingbackUid;
            this.deviceId = config.getUniqueId();
            this.version = config.getClientVersion();
            ImLog.logDebug("IMPingBackManager Init");
        } catch (Exception e) {
            ImLog.logDebug("IMPingBackManager Init error: " + e.getMessage());
        }
    }

    public void addPingBackEvent(boolean success, long timeMs, String statusCode,
                                 String messText, String extra) {
        MonitorPingbackManager.PingbackInfo pingbackInfo = new MonitorPingbackManager.PingbackInfo();

        // Success maps to code 107 and failure to 108, so only failures can be batched by
        // canMerge.
        pingbackInfo.code = success ? 107 : 108;
        pingbackInfo.elapsed = timeMs;
        pingbackInfo.errorCode = statusCode;
        pingbackInfo.params = messText;
        // extra is not uploaded under its own key; sendSingle appends it to the business name.
        pingbackInfo.extra = extra;

        addPingBackInfo(pingbackInfo);
    }

    /**
     * One monitoring record; its short-key JSON form is both the prefs format and the base of the
     * upload body.
     */
    static class PingbackInfo {
        int code;
        /**
         * A value of -1 in status, elapsed or fileSize means unset, and toJson omits that key.
         */
        int status = -1;
        String message;
        String infoId;
        String params;
        String errorCode;
        long elapsed = -1;
        long fileSize = -1;
        /**
         * count and totalElapsed are filled only by batching in AddPingbackTask; 0 means not
         * batched and is omitted.
         */
        long count;
        String extra;
        long totalElapsed;

        final String describe() {
            // Example: code 108, count 3 and errorCode E1 give [108] * 3 --- E1.
            return String.format("[%s] * %s --- %s", code, count, errorCode);
        }

        private static MonitorPingbackManager.PingbackInfo fromJson(JSONObject jsonObject) {
            // optInt yields 0 when a is missing or not numeric, and code 0 yields null, which
            // loadInfo passes on as no pending record.
            int code = jsonObject.optInt("a");

            if (code != 0) {
                MonitorPingbackManager.PingbackInfo info = new MonitorPingbackManager.PingbackInfo();
                info.code = code;
                if (jsonObject.has("m")) {
                    info.message = jsonObject.optString("m");
                }
                if (jsonObject.has("i")) {
                    info.infoId = jsonObject.optString("i");
                }
                if (jsonObject.has("ps")) {
                    info.params = jsonObject.optString("ps");
                }
                if (jsonObject.has("s")) {
                    // toJson stores numbers as strings, so they are parsed back through
                    // NumberParser.
                    info.status = NumberParser.parseInt(jsonObject.optString("s"));
                }
                if (jsonObject.has("ec")) {
                    info.errorCode = jsonObject.optString("ec");
                }
                if (jsonObject.has("e")) {
                    info.elapsed = NumberParser.parseLong(jsonObject.optString("e"));
                }
                if (jsonObject.has("fs")) {
                    info.fileSize = NumberParser.parseLong(jsonObject.optString("fs"));
                }
                if (jsonObject.has("ct")) {
                    info.count = NumberParser.parseLong(jsonObject.optString("ct"));
                }
                if (jsonObject.has("ae")) {
                    info.totalElapsed = NumberParser.parseLong(jsonObject.optString("ae"));
                }
                return info;
            }

            return null;
        }

        final JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // Every value, numbers included, is written as a string; the code is always
                // written, other keys only when set.
                json.put("a", String.valueOf(code));
                if (!TextUtils.isEmpty(message)) {
                    json.put("m", message);
                }
                if (!TextUtils.isEmpty(infoId)) {
                    json.put("i", infoId);
                }
                if (!TextUtils.isEmpty(params)) {
                    json.put("ps", params);
                }
                if (!TextUtils.isEmpty(errorCode)) {
                    json.put("ec", errorCode);
                }
                if (status != -1) {
                    json.put("s", String.valueOf(status));
                }
                // Unlike the -1 checks, an elapsed of 0 is also left out, so it reads back through
                // fromJson as -1.
                if (elapsed > 0) {
                    json.put("e", String.valueOf(elapsed));
                }
                if (fileSize != -1) {
                    json.put("fs", String.valueOf(fileSize));
                }
                if (count != 0) {
                    json.put("ct", String.valueOf(count));
                }
                if (totalElapsed != 0) {
                    json.put("ae", String.valueOf(totalElapsed));
                }
            } catch (JSONException e) {
                ImLog.logWarningThrowable(e);
            }
            return json;
        }
    }
}
