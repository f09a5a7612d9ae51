/*
 * Stand-in for the passport server (sign-in service), part of the local server: it sends no real SMS but
 * keeps the code it issued for each phone (codeSentTo reads that inbox), registers a phone on its first
 * sign-in by code, checks codes and passwords, issues auth cookies and keeps each user's info in memory.
 * A third-party sign-in (QQ, Weibo: the token their SDK gave the app; WeChat: the code, traded with WeChat's stand-in) registers that account's openid on first
 * use; the vendors' own servers can't be asked here, so the token is taken as given. A code that a signed-in
 * user asked for to bind a phone (request type 3) binds it to that account when it signs in.
 * A phone may also own accounts registered with it elsewhere (registerAnotherAccount): the multi-account
 * check offers them to the phone's signed-in user, each with a one-time token that switches the session
 * to it, until that user asks not to be reminded.
 * An account may guard its sign-ins by device (guardDevices): a third-party sign-in of it from another device
 * waits for the user's confirmation (P01118, a confirm token), and the confirmation from a device still not
 * trusted asks for the device to be verified by a code sent to the account's phone (P00801); a password sign-in from
 * such a device is verified on the passport's verify page (P00803), which this server also answers.
 * A user signed in by code may set a password with the token of that sign-in (set_pwd); verify_status tells
 * whether the signed-in account has a phone (A00000) or must verify one (P00807); a phone given on the phone
 * verification page (verify.action) is then bound to the signed-in account (direct_bind_phone), or registered to
 * a third-party sign-in that waits for it (thirdparty_reg: an account asked to verify a phone, requirePhone, answers P00807).
 */
package localserver;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PassportEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> usersByPhone = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> usersByCookie = new ConcurrentHashMap<>();
    private static final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static final Map<String, java.util.List<String>> outbox = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> usersBySns = new ConcurrentHashMap<>();
    /** Phones whose code a signed-in user asked for to bind them (request type 3), with that user. */
    private static final Map<String, JSONObject> bindingTo = new ConcurrentHashMap<>();
    /** Accounts that a phone owns besides the one it signs in, and the one-time switch tokens offered. */
    private static final Map<String, java.util.List<JSONObject>> otherAccounts = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject[]> switchTokens = new ConcurrentHashMap<>();
    private static final java.util.Set<JSONObject> noRemind = ConcurrentHashMap.newKeySet();
    /** The one device each guarded account trusts, and the sign-ins waiting for confirmation, by confirm token. */
    private static final Map<JSONObject, String> trustedDevice = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> toConfirm = new ConcurrentHashMap<>();
    /** Password sign-ins from an untrusted device waiting for the verify page, by token. */
    private static final Map<String, JSONObject> toVerify = new ConcurrentHashMap<>();
    /** The token handed with each sign-in by code, with its user: it lets that user set a password (set_pwd). */
    private static final Map<String, JSONObject> signUpTokens = new ConcurrentHashMap<>();
    /** The phone each session (auth cookie, or the device when signed out) verified on the verification page. */
    private static final Map<String, String> verifiedPhones = new ConcurrentHashMap<>();
    /** Third-party accounts that must verify a phone before they sign in, and their sign-ins waiting for it, by device. */
    private static final java.util.Set<JSONObject> phoneRequired = ConcurrentHashMap.newKeySet();
    private static final Map<String, JSONObject> waitingForPhone = new ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicInteger lastUid = new java.util.concurrent.atomic.AtomicInteger(1000000);

    private PassportEndpoints() {
    }

    /** The last code sent to this phone (the SMS a user would read), or null. */
    public static String codeSentTo(String phone) {
        return codes.get(phone);
    }

    /** The user signed in with this auth cookie (uid, nickname, ...), or null. */
    static JSONObject userByCookie(String cookie) {
        return cookie == null ? null : usersByCookie.get(cookie);
    }

    /** The auth cookies still valid for this user (one per session), or an empty list. */
    static java.util.List<String> cookiesOf(JSONObject user) {
        java.util.List<String> cookies = new java.util.ArrayList<>();
        for (Map.Entry<String, JSONObject> entry : usersByCookie.entrySet()) {
            if (entry.getValue() == user) {
                cookies.add(entry.getKey());
            }
        }
        return cookies;
    }

    /** Sessions whose sign-in expired: asked about, they answer A00001 with a message to sign in again. */
    private static final java.util.Set<String> expired = ConcurrentHashMap.newKeySet();

    /** Expires every session of this phone's user, as the server does when their sign-in runs out. */
    public static void expireSessions(String phone) {
        for (String cookie : cookiesOf(usersByPhone.get(phone))) {
            usersByCookie.remove(cookie);
            expired.add(cookie);
        }
    }

    /** Ends a session, as logging out on its device does. */
    static void signOut(String cookie) {
        usersByCookie.remove(cookie);
    }

    /** Registers a phone with a password, as an account made earlier elsewhere would be. */
    public static synchronized void register(String phone, String password) throws Exception {
        userFor(phone);
        passwords.put(phone, password);
    }

    /** Registers one more account with this phone, made elsewhere; returns its uid. */
    public static synchronized String registerAnotherAccount(String phone, String nickname) throws Exception {
        userFor(phone);
        String uid = String.valueOf(lastUid.incrementAndGet());
        JSONObject user = new JSONObject().put("uid", uid).put("uname", phone + "_" + uid).put("nickname", nickname)
                .put("phone", phone).put("area_code", "86");
        otherAccounts.computeIfAbsent(phone, key -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(user);
        return uid;
    }

    /** Whether this is the password of this phone's account now. */
    public static boolean checkPassword(String phone, String password) {
        return password.equals(passwords.get(phone));
    }

    /** The mails sent to this address (each a password reset link), oldest first; empty when none. */
    public static java.util.List<String> mailsTo(String email) {
        java.util.List<String> mails = outbox.get(email);
        return mails == null ? new java.util.ArrayList<>() : mails;
    }

    /** Mails this text to the address (kept in the outbox that mailsTo reads). */
    static void mail(String email, String text) {
        outbox.computeIfAbsent(email, key -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(text);
        System.out.println("Mail to " + email + ": " + text);
    }

    /** Binds an email address to this phone's account, as the user did earlier. */
    public static void bindEmail(String phone, String email) throws Exception {
        userFor(phone).put("email", email);
    }

    /** The info the server keeps for this phone's user (what profile edits posted), or null. */
    public static JSONObject userInfo(String phone) {
        return usersByPhone.get(phone);
    }

    /** The user registered for this third-party account (source 4 QQ, 2 Weibo, 29 WeChat) and openid, or null. */
    public static JSONObject snsUser(String source, String openId) {
        return usersBySns.get(source + ":" + openId);
    }

    /** Binds a third-party account (source 4 QQ, 29 WeChat) to this user, which it then signs in. */
    static void bindSns(String source, String openId, JSONObject user) throws Exception {
        usersBySns.put(source + ":" + openId, user);
        user.put("sns_" + source, openId);
    }

    /** Binds a third-party account (source 4 QQ, 29 WeChat) to this phone's account, as its user did elsewhere. */
    public static void bindSnsAccount(String phone, String source, String openId) throws Exception {
        bindSns(source, openId, userFor(phone));
    }

    /** Asks this third-party account (source 29 WeChat, 4 QQ) to verify a phone before it signs in while it has none. */
    public static void requirePhone(String source, String openId) throws Exception {
        phoneRequired.add(snsUserFor(source, openId));
    }

    /** Whether this sign-in must wait for a phone verification on the device (P00807); keeps it waiting if so. */
    private static boolean waitsForPhone(JSONObject user, LocalServer.Request request) {
        if (!phoneRequired.contains(user) || !user.optString("phone").isEmpty()) {
            return false;
        }
        waitingForPhone.put(request.param("device_id"), user);
        return true;
    }

    /** Whether the account guards its sign-ins by device and this device is not the one it trusts. */
    private static boolean untrusted(JSONObject user, String device) {
        return trustedDevice.containsKey(user) && !trustedDevice.get(user).equals(device);
    }

    /** Guards this phone's account's sign-ins by device, trusting only this device (where its user turned it on). */
    public static void guardDevices(String phone, String deviceId) throws Exception {
        trustedDevice.put(userFor(phone), deviceId);
    }

    /** A new session for the user signed in with this cookie (another device of theirs), or null. */
    static String signInAgain(String cookie) {
        JSONObject user = cookie.isEmpty() ? null : usersByCookie.get(cookie);
        return user == null ? null : signIn(user);
    }

    public static void install(LocalServer server) {
        server.route("/apis/phone/secure_send_cellphone_authcode.action", request -> {
            String phone = phone(request.param("cellphoneNumber"));
            if (phone.isEmpty()) {
                return reply("P00101", "请输入手机号", null);
            }
            String code = sendCode(phone);
            JSONObject signedIn = usersByCookie.get(request.param("authcookie"));
            if ("3".equals(request.param("requestType")) && signedIn != null) {
                bindingTo.put(phone, signedIn);
            } else {
                bindingTo.remove(phone);
            }
            return reply("A00000", "", new JSONObject());
        });
        server.route("/apis/user/check_account.action", request -> {
            // data: whether the account is registered
            boolean registered = usersByPhone.containsKey(phone(request.param("account")));
            return LocalServer.Reply.json(new JSONObject().put("code", "A00000").put("msg", "").put("data", registered).toString());
        });
        server.route("/apis/secure/send_verify_email.action", request -> {
            String email = URLDecoder.decode(request.param("email"), "UTF-8").trim();
            JSONObject owner = null;
            for (JSONObject user : usersByPhone.values()) {
                if (email.equalsIgnoreCase(user.optString("email"))) {
                    owner = user;
                }
            }
            if (owner == null) {
                return reply("P00108", "该邮箱未绑定任何账号", null);
            }
            String link = "reset password of " + owner.getString("uid") + ": /pwd/reset?token=" + UUID.randomUUID();
            mail(email, link);
            return reply("A00000", "", new JSONObject());
        });
        server.route("/apis/phone/verify_mobile_authcode.action", request -> {
            String phone = phone(request.param("cellphoneNumber"));
            if (!checkCode(phone, request.param("authCode"))) {
                return reply("P00107", "验证码错误", null);
            }
            JSONObject data = new JSONObject().put("token", UUID.randomUUID().toString());
            String type = request.param("requestType");
            if ("0".equals(type) || "22".equals(type)) {
                data.put("authcookie", signIn(userFor(phone)));
            }
            return reply("A00000", "", data);
        });
        server.route("/apis/reglogin/cellphone_authcode_login.action", request -> {
            String phone = phone(request.param("cellphoneNumber"));
            if (!checkCode(phone, request.param("authCode"))) {
                return reply("P00107", "验证码错误", null);
            }
            boolean isNew = !usersByPhone.containsKey(phone);
            JSONObject binder = "3".equals(request.param("requestType")) ? bindingTo.remove(phone) : null;
            if (binder != null) {
                // the code was asked for by a signed-in user to bind this phone to their account
                if (!isNew && usersByPhone.get(phone) != binder) {
                    return reply("P00404", "该手机号已绑定其他账号", null);
                }
                binder.put("phone", phone);
                usersByPhone.put(phone, binder);
                return reply("A00000", "", new JSONObject().put("authcookie", signIn(binder)).put("isNewUser", false)
                        .put("token", UUID.randomUUID().toString()));
            }
            String token = UUID.randomUUID().toString();
            signUpTokens.put(token, userFor(phone));
            JSONObject data = new JSONObject().put("authcookie", signIn(userFor(phone))).put("isNewUser", isNew)
                    .put("token", token);
            return reply("A00000", "", data);
        });
        LocalServer.Endpoint passwordLogin = request -> {
            String phone = phone(request.param("email"));
            String password = request.param("passwd").isEmpty() ? "" : decoded(request.param("passwd"));
            if (password.isEmpty() || !password.equals(passwords.get(phone))) {
                return reply("P00117", "账号或密码错误", null);
            }
            JSONObject user = usersByPhone.get(phone);
            if (untrusted(user, request.param("device_id"))) {
                // a new device, to be verified on the passport's verify page with this token (in msg, as the app reads it)
                String token = UUID.randomUUID().toString().replace("-", "");
                toVerify.put(token, user);
                return reply("P00803", token, null);
            }
            return reply("A00000", "", userData(user, signIn(user)));
        };
        server.route("/apis/reglogin/mobile_login.action", passwordLogin);
        server.route("/apis/thirdparty/save_auth_token.action", request -> {
            String source = request.param("source");
            String openId = request.param("ouid");
            if (openId.isEmpty() || request.param("atoken").isEmpty()) {
                return reply("P00100", "缺少第三方授权凭证", null);
            }
            JSONObject user = snsUserFor(source, openId);
            if (waitsForPhone(user, request)) {
                return reply("P00807", "请先验证手机号", null);
            }
            if (untrusted(user, request.param("device_id"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                toConfirm.put(token, user);
                return reply("P01118", "请在本设备上确认登录", new JSONObject().put("token", token));
            }
            return reply("A00000", "", userData(user, signIn(user)));
        });
        server.route("/apis/reglogin/user_reg_confirm.action", request -> {
            JSONObject user = toConfirm.remove(request.param("reg_confirm_token"));
            if (user == null) {
                return reply("P00100", "确认凭证无效", null);
            }
            String device = request.param("token");
            if (untrusted(user, device) && !user.optString("phone").isEmpty()) {
                // a new device, to be verified by a code sent to the account's phone (beside the code, as the app reads them)
                return LocalServer.Reply.json(new JSONObject().put("code", "P00801").put("msg", "请验证新设备")
                        .put("token", UUID.randomUUID().toString()).put("phone", user.getString("phone"))
                        .put("area_code", user.optString("area_code", "86")).toString());
            }
            return reply("A00000", "", new JSONObject().put("authcookie", signIn(user)));
        });
        server.route("/m5/security/verifyMail.html", request -> {
            // the verify page: the device verified for its token becomes trusted, and the sign-in is what the page
            // hands to the app's newDevice.bindResult
            JSONObject user = toVerify.remove(request.param("token"));
            if (user == null) {
                return reply("P00100", "验证凭证无效", null);
            }
            trustedDevice.put(user, request.param("deviceID"));
            return reply("A00000", "", userData(user, signIn(user)));
        });
        server.route("/apis/thirdparty/weixin_callback.action", request -> {
            // WeChat's server trades the app's one-time code for its user's openid
            String openId = com.tencent.mm.opensdk.openapi.WXAPIFactory.openIdForCode(request.param("code"));
            if (openId == null) {
                return reply("P00100", "微信授权码无效", null);
            }
            JSONObject user = snsUserFor("29", openId);
            if (waitsForPhone(user, request)) {
                return reply("P00807", "请先验证手机号", null);
            }
            return reply("A00000", "", new JSONObject().put("uid", user.getString("uid"))
                    .put("uname", user.getString("uname")).put("cookie_qencry", signIn(user)));
        });
        server.route("/apis/user/info.action", request -> {
            JSONObject user = usersByCookie.get(request.param("authcookie"));
            if (expired.contains(request.param("authcookie"))) {
                return reply("A00001", "登录已过期，请重新登录", null);
            }
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            AccountSettingsEndpoints.sessionSeen(request);
            return reply("A00000", "", userData(user, request.param("authcookie")));
        });
        server.route("/apis/user/update_info.action", request -> {
            JSONObject user = usersByCookie.get(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            // a field sent empty is one the page leaves as it is (the info guide's steps send only their own)
            for (String field : new String[]{"nickname", "icon", "gender", "birthday", "city", "province", "self_intro"}) {
                if (!request.param(field).isEmpty()) {
                    user.put(field, URLDecoder.decode(request.param(field), "UTF-8"));
                }
            }
            if (!request.param("nickname").isEmpty()) {
                // the user name (uname) that the pages show follows the nickname
                user.put("uname", user.getString("nickname"));
            }
            return reply("A00000", "", new JSONObject());
        });
        server.route("/apis/reglogin/renew_authcookie.action", request -> {
            JSONObject user = usersByCookie.remove(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            return reply("A00000", "", new JSONObject().put("authcookie", signIn(user)));
        });
        server.route("/apis/phone/get_support_areacode.action", request -> {
            // the calling codes the server supports, the most used first, and its home region as the local one
            String[][] table = {{"中国大陆", "86", "Z"}, {"中国香港", "852", "X"}, {"中国澳门", "853", "A"}, {"中国台湾", "886", "T"},
                    {"美国", "1", "M"}, {"日本", "81", "R"}, {"新加坡", "65", "X"}, {"英国", "44", "Y"}};
            JSONArray areas = new JSONArray();
            for (String[] row : table) {
                areas.put(new JSONObject().put("name", row[0]).put("code", row[1]).put("letter", row[2]));
            }
            JSONArray hot = new JSONArray();
            for (int i = 0; i < 4; i++) {
                hot.put(areas.get(i));
            }
            return reply("A00000", "", new JSONObject().put("local", new JSONArray().put(areas.get(0)))
                    .put("hotareas", hot).put("areas", areas));
        });
        server.route("/apis/rec/multi_account.action", request -> {
            JSONObject user = usersByCookie.get(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            JSONArray accounts = new JSONArray();
            java.util.List<JSONObject> owned = new java.util.ArrayList<>();
            if (!noRemind.contains(user) && otherAccounts.containsKey(user.optString("phone"))) {
                owned.add(usersByPhone.get(user.optString("phone")));
                owned.addAll(otherAccounts.get(user.optString("phone")));
            }
            for (JSONObject account : owned) {
                if (account != user) {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    switchTokens.put(token, new JSONObject[]{user, account});
                    accounts.put(new JSONObject().put("name", account.getString("nickname"))
                            .put("uid", account.getString("uid")).put("token", token));
                }
            }
            return reply("A00000", "", new JSONObject().put("title", "该手机号还关联以下账号").put("accounts", accounts));
        });
        server.route("/apis/rec/switch_account.action", request -> {
            JSONObject[] offer = switchTokens.remove(request.param("token"));
            if (offer == null || offer[0] != usersByCookie.get(request.param("authcookie"))) {
                return reply("P00100", "切换凭证无效", null);
            }
            return reply("A00000", "", new JSONObject().put("authcookie", signIn(offer[1])));
        });
        server.route("/apis/rec/disable_tips.action", request -> {
            JSONObject user = usersByCookie.get(request.param("authcookie"));
            if (user != null) {
                noRemind.add(user);
            }
            return reply("A00000", "", new JSONObject());
        });
        server.route("/apis/user/verify_status.action", request -> {
            // whether the signed-in account has verified a phone (A00000) or still must (P00807)
            JSONObject user = usersByCookie.get(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            return user.optString("phone").isEmpty() ? reply("P00807", "请先验证手机号", null) : reply("A00000", "", null);
        });
        server.route("/apis/phone/verify.action", request -> {
            // the phone given on the verification page, kept for this session: whether it has an account, and how it
            // joins the caller (bind_type 1: bound to the signed-in account; 0: registered to the sign-in waiting for it)
            String phone = phone(request.param("cellphoneNumber"));
            if (phone.isEmpty()) {
                return reply("P00101", "请输入手机号", null);
            }
            JSONObject signedIn = usersByCookie.get(request.param("authcookie"));
            JSONObject owner = usersByPhone.get(phone);
            verifiedPhones.put(signedIn != null ? request.param("authcookie") : request.param("device_id"), phone);
            return reply("A00000", "", new JSONObject().put("verifyPhoneResult", new JSONObject()
                    .put("newUser", owner == null ? 1 : 0).put("toBind", owner == null ? 0 : 1)
                    .put("bind_type", signedIn != null ? 1 : 0).put("name", owner == null ? "" : owner.getString("nickname"))));
        });
        server.route("/apis/phone/direct_bind_phone.action", request -> {
            // binds the phone that this session verified to its account, unless another account has it
            JSONObject user = usersByCookie.get(request.param("authcookie"));
            String phone = phone(request.param("cellphoneNumber"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            if (!phone.equals(verifiedPhones.get(request.param("authcookie")))) {
                return reply("P00223", "请先验证手机号", null);
            }
            if (usersByPhone.containsKey(phone) && usersByPhone.get(phone) != user) {
                return reply("P00404", "该手机号已绑定其他账号", null);
            }
            verifiedPhones.remove(request.param("authcookie"));
            user.put("phone", phone).put("area_code", request.param("area_code"));
            usersByPhone.put(phone, user);
            return reply("A00000", "", new JSONObject());
        });
        server.route("/apis/reglogin/thirdparty_reg.action", request -> {
            // registers the phone this device verified to the third-party sign-in waiting for it, and signs that in
            String device = request.param("device_id");
            String phone = phone(request.param("cellphoneNumber"));
            JSONObject user = waitingForPhone.get(device);
            if (user == null || phone.isEmpty() || !phone.equals(verifiedPhones.get(device))) {
                return reply("P00223", "请先验证手机号", null);
            }
            if (usersByPhone.containsKey(phone)) {
                return reply("P00404", "该手机号已绑定其他账号", null);
            }
            waitingForPhone.remove(device);
            verifiedPhones.remove(device);
            user.put("phone", phone).put("area_code", request.param("area_code"));
            usersByPhone.put(phone, user);
            return reply("A00000", "", userData(user, signIn(user)));
        });
        server.route("/pages/secure/password/set_pwd.action", request -> {
            // the password of a user signed in by code, with the token of that sign-in
            JSONObject user = usersByCookie.get(request.param("authcookie"));
            if (user == null || user != signUpTokens.get(request.param("token"))) {
                return reply("P00001", "未登录", null);
            }
            String password = request.param("password").isEmpty() ? "" : decoded(request.param("password"));
            passwords.put(user.getString("phone"), password);
            signUpTokens.remove(request.param("token"));
            return reply("A00000", "", new JSONObject().put("authcookie", request.param("authcookie")));
        });
        server.route("/apis/user/logout.action", request -> {
            usersByCookie.remove(request.param("authcookie"));
            return reply("A00000", "", new JSONObject());
        });
    }

    /** Sends a new code to this phone (kept, not sent: codeSentTo reads it); the code. */
    static String sendCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": code " + code);
        return code;
    }

    /**
     * A phone sent as typed, or Base64-encoded as the SDK encrypts it for the code request (the SDK
     * URL-encodes its values before the HTTP client encodes the form, so one decoding is left).
     */
    static String phone(String value) throws Exception {
        value = URLDecoder.decode(value, "UTF-8");
        if (value.isEmpty() || value.matches("[0-9*+ -]+")) {
            return value.replace(" ", "");
        }
        return decoded(value).trim();
    }

    /** A value the SDK wrapped in Base64 (StringUtils.encrypt), URL-encoded once more. */
    static String decoded(String value) throws Exception {
        return new String(Base64.decode(URLDecoder.decode(value, "UTF-8"), Base64.DEFAULT), "UTF-8");
    }

    static boolean checkCode(String phone, String code) {
        String sent = codes.get(phone);
        if (sent != null && sent.equals(code.trim())) {
            codes.remove(phone);
            return true;
        }
        return false;
    }

    static synchronized JSONObject userFor(String phone) throws Exception {
        JSONObject user = usersByPhone.get(phone);
        if (user == null) {
            user = new JSONObject().put("uid", String.valueOf(lastUid.incrementAndGet()))
                    .put("uname", phone).put("nickname", "user" + phone.substring(Math.max(0, phone.length() - 4)))
                    .put("phone", phone).put("area_code", "86");
            usersByPhone.put(phone, user);
        }
        return user;
    }

    private static synchronized JSONObject snsUserFor(String source, String openId) throws Exception {
        JSONObject user = usersBySns.get(source + ":" + openId);
        if (user == null) {
            String uid = String.valueOf(lastUid.incrementAndGet());
            user = new JSONObject().put("uid", uid).put("uname", "sns" + source + "_" + uid)
                    .put("nickname", "user" + uid.substring(uid.length() - 4)).put("phone", "")
                    .put("area_code", "86").put("sns_source", source).put("sns_openid", openId);
            usersBySns.put(source + ":" + openId, user);
        }
        return user;
    }

    static String signIn(JSONObject user) {
        String cookie = UUID.randomUUID().toString().replace("-", "");
        usersByCookie.put(cookie, user);
        return cookie;
    }

    private static JSONObject userData(JSONObject user, String cookie) throws Exception {
        return new JSONObject().put("authcookie", cookie).put("userinfo", user).put("vip_list", new JSONArray());
    }

    private static LocalServer.Reply reply(String code, String msg, JSONObject data) throws Exception {
        JSONObject body = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            body.put("data", data);
        }
        return LocalServer.Reply.json(body.toString());
    }
}
