package push.pingback;

import org.json.JSONException;
import org.json.JSONObject;

import app.push.core.net.NetworkUtils;

/**
 * Sends push pingbacks: at once when forced, otherwise kept in PingbackStore for the next batch
 * upload. A forced record that can't be sent is kept the same way.
 */
public class PingbackSender {

    /**
     * Reports a connection answer code (ack) of the push channel on a worker thread.
     */
    public static void sendPingbackNow(String code, String deviceId, String clientId, boolean force) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("device_id", deviceId);
            json.put("client_id", clientId);
            json.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        new PingbackSendThread("ack", json.toString(), deviceId, force).start();
    }

    static void sendPingback(String tag, String content, String deviceId, boolean force) {
        if (force && NetworkUtils.isUploadAllowed("[" + content + "]")) {
            return;
        }
        PingbackStore.INSTANCE.append(content);
    }
}
