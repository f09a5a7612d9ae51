/*
 * Stand-in for the passport server's device endpoints (account settings: primary device), part of the
 * local server: it keeps each account's primary device in memory, makes the calling device primary when
 * asked, and reports the account's and the calling device's primary-device state as the app reads it.
 */
package localserver;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountSettingsEndpoints {

    /** Primary device per account (auth cookie): id and name. */
    private static final Map<String, String[]> masters = new ConcurrentHashMap<>();

    private AccountSettingsEndpoints() {
    }

    /** Makes a device the account's primary one, as a device of that account did earlier. */
    public static void setPrimaryDevice(String authCookie, String deviceId, String deviceName) {
        masters.put(authCookie, new String[]{deviceId, deviceName});
    }

    public static void install(LocalServer server) {
        server.route("/apis/ppdevice/account_device_info.action", request -> {
            String cookie = request.param("authcookie");
            if (cookie.isEmpty()) {
                return reply("P00001", "not signed in", null);
            }
            String deviceId = request.param("device_id");
            String[] master = masters.get(cookie);
            // account_state: 1 this device is the account's primary, 2 another device is, 3 none
            JSONObject masterJson = new JSONObject();
            if (master == null) {
                masterJson.put("account_state", 3);
            } else if (master[0].equals(deviceId)) {
                masterJson.put("account_state", 1);
            } else {
                masterJson.put("account_state", 2).put("device_name", master[1]);
            }
            // device_state: 1 this device is this account's primary, 2 another account's, 3 none
            String owner = null;
            for (Map.Entry<String, String[]> entry : masters.entrySet()) {
                if (entry.getValue()[0].equals(deviceId)) {
                    owner = entry.getKey();
                }
            }
            if (owner == null) {
                masterJson.put("device_state", 3);
            } else if (owner.equals(cookie)) {
                masterJson.put("device_state", 1);
            } else {
                masterJson.put("device_state", 2).put("user_name", owner);
            }
            JSONObject data = new JSONObject()
                    .put("master", masterJson)
                    .put("online", new JSONObject().put("is_over_limit", 0))
                    .put("current", new JSONObject().put("deviceId", deviceId).put("deviceName", request.param("device_name")));
            return reply("A00000", "", data);
        });
        server.route("/apis/ppdevice/set_mdevice.action", request -> {
            String cookie = request.param("authcookie");
            if (cookie.isEmpty()) {
                return reply("P00001", "not signed in", null);
            }
            setPrimaryDevice(cookie, request.param("device_id"), request.param("device_name"));
            return reply("A00000", "", new JSONObject());
        });
    }

    private static LocalServer.Reply reply(String code, String msg, JSONObject data) throws Exception {
        JSONObject json = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            json.put("data", data);
        }
        return LocalServer.Reply.json(json.toString());
    }
}
