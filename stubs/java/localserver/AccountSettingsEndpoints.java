/*
 * Stand-in for the passport server's device endpoints (account settings: primary device), part of the
 * local server: it keeps each account's primary device in memory, makes the calling device primary when
 * asked, and reports the account's and the calling device's primary-device state as the app reads it (both
 * the device-info answer and the older one, account_mdevice_info, which adds whether the account has a phone).
 * It also keeps the device of each session (seen when the session reads its user info): the account's
 * online devices are the devices of its live sessions, and kicking a device ends its sessions.
 * The security check before an account change (env_check) opens a verification: an account with a phone
 * is asked for a code sent to that phone (the verify center sends and checks it), one with only an email
 * for a mail, one with neither needs none; a password changes only under a verification that passed.
 * Binding a WeChat account (its one-time code traded with WeChat's stand-in) to an account with a phone
 * waits for a code sent to that phone; the account's bindings are listed per source.
 * A youth-mode appeal: the account's holder gives their name and ID card (verify_identity opens the appeal), then
 * a phone to be reached on and a photo of the card (submit_phone); the appeals are kept for review.
 * Login protection (the device lock): turned on, the account trusts its online devices, or those the user picks
 * from them when they are more than it may trust (init_trust_device); more online devices are added later
 * (get_online_for_trust, add_trust_device); a trusted device is removed only with a code sent to the account's
 * phone (del_trust_device); turning the protection off forgets the trusted devices.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountSettingsEndpoints {

    /** Primary device per account (its user, kept across its sessions): id and name. */
    private static final Map<JSONObject, String[]> masters = new ConcurrentHashMap<>();

    /** The device of each session (auth cookie): id, name, agent type, when it was seen. */
    private static final Map<String, String[]> sessionDevices = new ConcurrentHashMap<>();

    /** Open verifications by token: the account checked and whether its code was given. */
    private static final Map<String, JSONObject> verifications = new ConcurrentHashMap<>();

    /** Third-party bindings waiting for the SMS code, by auth cookie: source and openid. */
    private static final Map<String, String[]> pendingBinds = new ConcurrentHashMap<>();

    /** Youth-mode appeals by process id: the account, name, ID card, and the phone and photo size given. */
    private static final Map<String, JSONObject> appeals = new ConcurrentHashMap<>();

    /** The devices that each account (uid) with login protection on trusts, by device id; none while it is off. */
    private static final Map<String, Map<String, JSONObject>> trusted = new ConcurrentHashMap<>();

    /** The most devices an account trusts. */
    private static final int MAX_TRUSTED = 3;

    private AccountSettingsEndpoints() {
    }

    /** Records the device that a session's request came from. */
    static void sessionSeen(LocalServer.Request request) {
        String deviceId = request.param("device_id");
        if (!deviceId.isEmpty()) {
            sessionDevices.put(request.param("authcookie"), new String[]{deviceId, request.param("device_name"),
                    request.param("agenttype"), String.valueOf(System.currentTimeMillis())});
        }
    }

    /** Signs the account of this session in on another device too, as that device did; its new cookie. */
    public static String signInOnDevice(String authCookie, String deviceId, String deviceName) {
        String cookie = PassportEndpoints.signInAgain(authCookie);
        sessionDevices.put(cookie, new String[]{deviceId, deviceName, "21", String.valueOf(System.currentTimeMillis())});
        return cookie;
    }

    /** The devices of the account's live sessions, one entry per device, optionally only one device. */
    private static JSONArray onlineDevices(JSONObject user, String currentDevice, String onlyDevice) throws Exception {
        Map<String, JSONObject> devices = new java.util.LinkedHashMap<>();
        for (String cookie : PassportEndpoints.cookiesOf(user)) {
            String[] device = sessionDevices.get(cookie);
            if (device == null || (!onlyDevice.isEmpty() && !onlyDevice.equals(device[0]))) {
                continue;
            }
            String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(device[3])));
            devices.put(device[0], new JSONObject().put("deviceId", device[0]).put("deviceName", device[1])
                    .put("agenttype", device[2].isEmpty() ? 0 : Integer.parseInt(device[2])).put("platform", "Android")
                    .put("deviceType", device[1]).put("isOnline", 1).put("lastVisitTime", time).put("lastLoginTime", time)
                    .put("isCurrent", device[0].equals(currentDevice) ? 1 : 0));
        }
        return new JSONArray(devices.values());
    }

    /** Makes a device the account's primary one, as a device of that account did earlier. */
    public static void setPrimaryDevice(String authCookie, String deviceId, String deviceName) {
        JSONObject user = PassportEndpoints.userByCookie(authCookie);
        if (user != null) {
            masters.put(user, new String[]{deviceId, deviceName});
        }
    }

    /** The account's (auth cookie's) and the calling device's primary-device state, as both device-info answers give it. */
    private static JSONObject masterState(String cookie, String deviceId) throws Exception {
        JSONObject user = PassportEndpoints.userByCookie(cookie);
        String[] master = user == null ? null : masters.get(user);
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
        JSONObject owner = null;
        for (Map.Entry<JSONObject, String[]> entry : masters.entrySet()) {
            if (entry.getValue()[0].equals(deviceId)) {
                owner = entry.getKey();
            }
        }
        if (owner == null) {
            masterJson.put("device_state", 3);
        } else if (owner == user) {
            masterJson.put("device_state", 1);
        } else {
            masterJson.put("device_state", 2).put("user_name", owner.optString("uname"));
        }
        return masterJson;
    }

    /** The youth-mode appeal opened under this real name, or null. */
    public static JSONObject youthAppeal(String realName) {
        for (JSONObject appeal : appeals.values()) {
            if (realName.equals(appeal.optString("real_name"))) {
                return appeal;
            }
        }
        return null;
    }

    /** A value the SDK URL-encoded before the form encoding (left with one encoding), or as sent. */
    private static String once(String value) throws Exception {
        return value.contains("%") ? java.net.URLDecoder.decode(value, "UTF-8") : value;
    }

    private static void installYouthAppeal(LocalServer server) {
        server.route("/appeal/teenager/verify_identity.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            String realName = once(request.param("real_name"));
            String idCard = request.param("id_card");
            if (realName.isEmpty() || !idCard.matches("[0-9]{15}|[0-9]{17}[0-9Xx]")) {
                return reply("P00100", "姓名或身份证号无效", null);
            }
            String processId = request.param("process_id").isEmpty() ? java.util.UUID.randomUUID().toString() : request.param("process_id");
            appeals.put(processId, new JSONObject().put("uid", user.getString("uid")).put("process_id", processId)
                    .put("real_name", realName).put("id_card", idCard));
            return reply("A00000", "", new JSONObject().put("process_id", processId).put("real_name", realName));
        });
        server.route("/appeal/teenager/submit_phone.action", request -> {
            JSONObject appeal = appeals.get(request.param("process_id"));
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            if (appeal == null || user == null || !user.getString("uid").equals(appeal.getString("uid"))) {
                return reply("P00100", "申诉不存在", null);
            }
            byte[] photo = android.util.Base64.decode(once(request.param("pic")), android.util.Base64.DEFAULT);
            if (request.param("phone").isEmpty() || photo.length == 0) {
                return reply("P00100", "缺少手机号或照片", null);
            }
            appeal.put("phone", request.param("phone")).put("area_code", request.param("area_code")).put("photo_bytes", photo.length);
            return LocalServer.Reply.json(new JSONObject().put("code", "A00000").put("msg", "")
                    .put("data", "申诉已提交，我们将致电 " + request.param("phone")).toString());
        });
    }

    public static void install(LocalServer server) {
        installYouthAppeal(server);
        installVerification(server);
        installSnsBinding(server);
        installDeviceLock(server);
        server.route("/apis/ppdevice/account_device_info.action", request -> {
            String cookie = request.param("authcookie");
            if (cookie.isEmpty()) {
                return reply("P00001", "未登录", null);
            }
            String deviceId = request.param("device_id");
            JSONObject masterJson = masterState(cookie, deviceId);
            JSONObject data = new JSONObject()
                    .put("master", masterJson)
                    .put("online", new JSONObject().put("is_over_limit", 0))
                    .put("trust", new JSONObject().put("device_protect_status", protectionOn(cookie) ? 1 : 0))
                    .put("current", new JSONObject().put("deviceId", deviceId).put("deviceName", request.param("device_name")));
            return reply("A00000", "", data);
        });
        server.route("/apis/user/account_mdevice_info.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            JSONObject data = masterState(request.param("authcookie"), request.param("device_id"))
                    .put("has_phone", !user.optString("phone").isEmpty()).put("area_code", user.optString("area_code"));
            return reply("A00000", "", data);
        });
        server.route("/apis/ppdevice/get_online_device.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            JSONArray list = onlineDevices(user, request.param("device_id"), "");
            return reply("A00000", "", new JSONObject().put("max_num", 5).put("device_list", list));
        });
        server.route("/apis/ppdevice/get_online_detail.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            JSONArray list = onlineDevices(user, request.param("device_id"), request.param("q_device_id"));
            return reply("A00000", "", new JSONObject().put("device_list", list));
        });
        server.route("/apis/user/kick_device.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            String deviceId = request.param("kick_device_id");
            int ended = 0;
            for (String cookie : PassportEndpoints.cookiesOf(user)) {
                String[] device = sessionDevices.get(cookie);
                if (device != null && device[0].equals(deviceId)) {
                    PassportEndpoints.signOut(cookie);
                    sessionDevices.remove(cookie);
                    ended++;
                }
            }
            return ended == 0 ? reply("P00950", "设备不在线", null) : reply("A00000", "", new JSONObject());
        });
        server.route("/apis/ppdevice/set_mdevice.action", request -> {
            String cookie = request.param("authcookie");
            if (cookie.isEmpty()) {
                return reply("P00001", "未登录", null);
            }
            // the code sent to the account's phone confirms the switch
            JSONObject user = PassportEndpoints.userByCookie(cookie);
            String phone = PassportEndpoints.phone(request.param("cellphoneNumber"));
            if (user == null || !phone.equals(user.optString("phone")) || !PassportEndpoints.checkCode(phone, request.param("authCode"))) {
                return reply("P00107", "验证码错误", null);
            }
            setPrimaryDevice(cookie, request.param("device_id"), request.param("device_name"));
            return reply("A00000", "", new JSONObject());
        });
    }

    private static void installVerification(LocalServer server) {
        server.route("/apis/eye/env_check.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            String token = java.util.UUID.randomUUID().toString();
            verifications.put(token, new JSONObject().put("user", user).put("verified", false));
            // the way the account can prove itself: 1 a code to its phone, 5 a code by mail (first when a
            // phone is to be bound, scene 3), none (level 1) without either
            boolean phone = !user.optString("phone").isEmpty();
            boolean email = !user.optString("email").isEmpty();
            JSONObject data = new JSONObject().put("level", phone || email ? 2 : 1).put("token", token);
            if (phone || email) {
                data.put("auth_type", email && (!phone || "3".equals(request.param("requestType"))) ? 5 : 1);
            }
            return reply("A00000", "", data);
        });
        server.route("/api/outer/verifycenter/initpage", request -> {
            JSONObject verification = verifications.get(request.param("token"));
            return verification == null ? reply("P00223", "验证已过期，请重新验证", null)
                    : reply("A00000", "", new JSONObject().put("token", request.param("token")));
        });
        server.route("/api/outer/verifycenter/sendSmsV2", request -> {
            JSONObject verification = verifications.get(request.param("token"));
            if (verification == null) {
                return reply("P00223", "验证已过期，请重新验证", null);
            }
            JSONObject body = new JSONObject(java.net.URLDecoder.decode(request.param("extend"), "UTF-8"));
            String phone = ((JSONObject) verification.get("user")).optString("phone");
            if (phone.isEmpty() || !phone.equals(PassportEndpoints.phone(body.optString("cellphoneNumber")))) {
                return reply("P00404", "不是该账号绑定的手机号", null);
            }
            PassportEndpoints.sendCode(phone);
            return reply("A00000", "", new JSONObject());
        });
        server.route("/api/outer/verifycenter/sendMail", request -> {
            JSONObject verification = verifications.get(request.param("token"));
            String email = verification == null ? "" : ((JSONObject) verification.get("user")).optString("email");
            if (email.isEmpty()) {
                return reply("P00223", "该账号未绑定邮箱", null);
            }
            String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
            verification.put("mailCode", code);
            PassportEndpoints.mail(email, "verification code " + code);
            return reply("A00000", "", new JSONObject());
        });
        server.route("/api/outer/verifycenter/verify", request -> {
            JSONObject verification = verifications.get(request.param("token"));
            if (verification == null) {
                return reply("P00223", "验证已过期，请重新验证", null);
            }
            String phone = ((JSONObject) verification.get("user")).optString("phone");
            String given = request.param("staticVerifyValue");
            if (verification.has("mailCode") ? !given.equals(verification.remove("mailCode"))
                    : !PassportEndpoints.checkCode(phone, given)) {
                return reply("P00107", "验证码错误", null);
            }
            verification.put("verified", true);
            return reply("A00000", "", new JSONObject());
        });
        server.route("/pages/secure/password/chpasswd.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            JSONObject verification = verifications.remove(request.param("env_token"));
            if (user == null || verification == null || verification.get("user") != user
                    || !verification.getBoolean("verified")) {
                return reply("P00223", "请先验证账号", null);
            }
            PassportEndpoints.register(user.getString("phone"), PassportEndpoints.decoded(request.param("newpass")));
            // the calling session stays signed in with its cookie
            return reply("A00000", "", new JSONObject().put("authcookie", request.param("authcookie")));
        });
    }

    private static void installSnsBinding(LocalServer server) {
        server.route("/apis/thirdparty/bind_info.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            JSONArray list = new JSONArray();
            for (String source : new String[]{"29", "4"}) {
                String openId = user.optString("sns_" + source);
                list.put(new JSONObject().put("type", Integer.parseInt(source)).put("isBind", !openId.isEmpty())
                        .put("nickname", openId.isEmpty() ? "" : "user" + openId.substring(openId.length() - 4)));
            }
            return LocalServer.Reply.json(new JSONObject().put("code", "A00000").put("msg", "").put("data", list).toString());
        });
        server.route("/apis/thirdparty/doBind.action", request -> {
            String cookie = request.param("authcookie");
            JSONObject user = PassportEndpoints.userByCookie(cookie);
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            String source = request.param("source");
            String openId = "29".equals(source) ? com.tencent.mm.opensdk.openapi.WXAPIFactory.openIdForCode(request.param("code"))
                    : request.param("ouid");
            if (openId == null || openId.isEmpty()) {
                return reply("P00100", "第三方账号无效", null);
            }
            JSONObject owner = PassportEndpoints.snsUser(source, openId);
            if (owner != null && owner != user) {
                return reply("P00404", "已绑定其他账号", null);
            }
            if (!user.optString("phone").isEmpty()) {
                // the account's phone confirms the binding (third_do)
                pendingBinds.put(cookie, new String[]{source, openId});
                return reply("P00703", "请通过短信验证", new JSONObject().put("token", java.util.UUID.randomUUID().toString()));
            }
            PassportEndpoints.bindSns(source, openId, user);
            return reply("A00000", "", new JSONObject());
        });
        server.route("/apis/phone/third_do.action", request -> {
            String cookie = request.param("authcookie");
            JSONObject user = PassportEndpoints.userByCookie(cookie);
            String[] pending = pendingBinds.get(cookie);
            if (user == null || pending == null || !pending[0].equals(request.param("type"))) {
                return reply("P00100", "没有待绑定的账号", null);
            }
            String phone = PassportEndpoints.phone(request.param("cellphoneNumber"));
            if (!phone.equals(user.optString("phone")) || !PassportEndpoints.checkCode(phone, request.param("authCode"))) {
                return reply("P00107", "验证码错误", null);
            }
            pendingBinds.remove(cookie);
            PassportEndpoints.bindSns(pending[0], pending[1], user);
            return reply("A00000", "", new JSONObject());
        });
    }

    /** Whether the account signed in with this cookie has login protection on. */
    private static boolean protectionOn(String cookie) throws Exception {
        JSONObject user = PassportEndpoints.userByCookie(cookie);
        return user != null && trusted.containsKey(user.getString("uid"));
    }

    /** The devices named in a comma-separated id list, each from the given ones, or null if one is not there. */
    private static Map<String, JSONObject> picked(String ids, JSONArray from) throws Exception {
        Map<String, JSONObject> devices = new java.util.LinkedHashMap<>();
        for (String id : java.net.URLDecoder.decode(ids, "UTF-8").split(",")) {
            for (int i = 0; i < from.length(); i++) {
                if (from.getJSONObject(i).getString("deviceId").equals(id)) {
                    devices.put(id, from.getJSONObject(i));
                }
            }
            if (!devices.containsKey(id)) {
                return null;
            }
        }
        return devices;
    }

    private static void installDeviceLock(LocalServer server) {
        server.route("/apis/ppdevice/open_device_protect.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            JSONArray online = onlineDevices(user, request.param("device_id"), "");
            if (online.length() > MAX_TRUSTED) {
                // more devices online than the account may trust: the user picks them (init_trust_device)
                return reply("P00920", "请选择要信任的设备",
                        new JSONObject().put("max_num", MAX_TRUSTED).put("device_list", online));
            }
            Map<String, JSONObject> devices = new java.util.LinkedHashMap<>();
            for (int i = 0; i < online.length(); i++) {
                devices.put(online.getJSONObject(i).getString("deviceId"), online.getJSONObject(i));
            }
            trusted.put(user.getString("uid"), devices);
            return reply("A00000", "", new JSONObject());
        });
        server.route("/apis/ppdevice/init_trust_device.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            Map<String, JSONObject> devices = picked(request.param("add_device_id"), onlineDevices(user, request.param("device_id"), ""));
            if (devices == null || devices.size() > MAX_TRUSTED) {
                return reply("P00100", "最多选择 " + MAX_TRUSTED + " 台在线设备", null);
            }
            trusted.put(user.getString("uid"), devices);
            return reply("A00000", "", new JSONObject());
        });
        server.route("/apis/user/close_device_protect.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            trusted.remove(user.getString("uid"));
            return reply("A00000", "", new JSONObject());
        });
        server.route("/apis/user/device_protect_status.action", request -> {
            if (PassportEndpoints.userByCookie(request.param("authcookie")) == null) {
                return reply("P00001", "未登录", null);
            }
            return reply("A00000", "", new JSONObject().put("status", protectionOn(request.param("authcookie")) ? "1" : "0"));
        });
        server.route("/apis/user/list_trust_device.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            Map<String, JSONObject> devices = user == null ? null : trusted.get(user.getString("uid"));
            if (devices == null) {
                return reply("P00100", "登录保护未开启", null);
            }
            JSONArray list = new JSONArray();
            for (JSONObject device : devices.values()) {
                list.put(new JSONObject(device.toString()).put("isCurrent", device.getString("deviceId").equals(request.param("device_id")) ? 1 : 0));
            }
            return reply("A00000", "", new JSONObject().put("max_num", MAX_TRUSTED).put("device_list", list));
        });
        server.route("/apis/ppdevice/get_online_for_trust.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            Map<String, JSONObject> devices = user == null ? null : trusted.get(user.getString("uid"));
            if (devices == null) {
                return reply("P00100", "登录保护未开启", null);
            }
            if (devices.size() >= MAX_TRUSTED) {
                return reply("P00920", "该账号已信任 " + MAX_TRUSTED + " 台设备", null);
            }
            JSONArray online = onlineDevices(user, request.param("device_id"), "");
            JSONArray untrusted = new JSONArray();
            for (int i = 0; i < online.length(); i++) {
                if (!devices.containsKey(online.getJSONObject(i).getString("deviceId"))) {
                    untrusted.put(online.getJSONObject(i));
                }
            }
            if (untrusted.length() == 0) {
                return reply("P00917", "该账号没有其他在线设备", null);
            }
            return reply("A00000", "", new JSONObject().put("max_num", MAX_TRUSTED - devices.size()).put("device_list", untrusted));
        });
        server.route("/apis/ppdevice/add_trust_device.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            Map<String, JSONObject> devices = user == null ? null : trusted.get(user.getString("uid"));
            if (devices == null) {
                return reply("P00100", "登录保护未开启", null);
            }
            Map<String, JSONObject> added = picked(request.param("add_device_id"), onlineDevices(user, request.param("device_id"), ""));
            if (added == null) {
                return reply("P00100", "请选择该账号的在线设备", null);
            }
            added.keySet().removeAll(devices.keySet());
            if (devices.size() + added.size() > MAX_TRUSTED) {
                return reply("P00920", "一个账号最多信任 " + MAX_TRUSTED + " 台设备", null);
            }
            devices.putAll(added);
            return reply("A00000", "", new JSONObject());
        });
        server.route("/apis/user/del_trust_device.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            Map<String, JSONObject> devices = user == null ? null : trusted.get(user.getString("uid"));
            if (devices == null || !devices.containsKey(request.param("del_device_id"))) {
                return reply("P00100", "不是信任设备", null);
            }
            if (request.param("authCode").isEmpty()) {
                // the account's phone confirms the removal
                return reply("P00159", "请通过短信验证", null);
            }
            String phone = PassportEndpoints.phone(request.param("cellphoneNumber"));
            if (!phone.equals(user.optString("phone")) || !PassportEndpoints.checkCode(phone, request.param("authCode"))) {
                return reply("P00107", "验证码错误", null);
            }
            devices.remove(request.param("del_device_id"));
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
