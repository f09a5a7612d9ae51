/*
 * Stand-in for the passport server's QR sign-in endpoints (account pages), part of the local server: it
 * issues a fresh token for each QR code a page shows, keeps it until a signed-in phone confirms it with
 * its auth cookie, then gives the page polling that token a session of its own for the same user.
 * It also sets a signed-in user's password (set_pwd), and stands for the carriers' one-tap gateways
 * (snap.carrier.url): the carrier SDK stand-ins ask it for a one-time token for the SIM's line (with the
 * line's masked number), which the passport's silent login trades for that phone's account.
 */
package localserver;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountUiEndpoints {

    private static final List<String> issued = new CopyOnWriteArrayList<>();
    private static final Map<String, String> confirmed = new ConcurrentHashMap<>();
    /** The carrier tokens not yet traded, each with its carrier and line. */
    private static final Map<String, String[]> carrierTokens = new ConcurrentHashMap<>();

    private AccountUiEndpoints() {
    }

    /** The QR login tokens issued so far, oldest first. */
    public static List<String> issuedTokens() {
        return issued;
    }

    public static void install(LocalServer server) {
        System.setProperty("snap.carrier.url", server.url() + "carrier/");
        server.route("/carrier/token", request -> {
            String line = request.param("line");
            if (!line.matches("\\+?[0-9]{6,}")) {
                return LocalServer.Reply.json(new JSONObject().put("msg", "no number for this line").toString());
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            carrierTokens.put(token, new String[]{request.param("carrier"), line});
            String masked = line.substring(0, 3) + "****" + line.substring(line.length() - 4);
            return LocalServer.Reply.json(new JSONObject().put("token", token).put("mobile", masked).toString());
        });
        LocalServer.Endpoint silentLogin = request -> {
            // the passport trades the carrier's one-time token for its line, and signs that phone in
            String[] line = carrierTokens.remove(request.param("atoken"));
            String carrier = request.path.contains("cmcc") ? "CMCC" : request.param("operator");
            if (line == null || !line[0].equals(carrier)) {
                return reply("P00180", "运营商凭证无效", null);
            }
            String phone = line[1].replaceFirst("^\\+86", "");
            return reply("A00000", "", new JSONObject().put("authcookie", PassportEndpoints.signIn(PassportEndpoints.userFor(phone))));
        };
        server.route("/apis/thirdparty/cmcc_silent_login.action", silentLogin);
        server.route("/apis/thirdparty/silent_login.action", silentLogin);
        server.route("/pages/secure/password/set_pwd.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            PassportEndpoints.register(user.getString("phone"), PassportEndpoints.decoded(request.param("password")));
            return reply("A00000", "", new JSONObject().put("authcookie", request.param("authcookie")));
        });
        server.route("/apis/qrcode/gen_login_token.action", request -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            issued.add(token);
            return reply("A00000", "", new JSONObject().put("token", token));
        });
        server.route("/apis/qrcode/token_login_confirm.action", request -> {
            String token = request.param("token");
            if (!issued.contains(token)) {
                return reply("P00501", "二维码已失效", null);
            }
            String session = PassportEndpoints.signInAgain(request.param("authcookie"));
            if (session == null) {
                return reply("P00001", "未登录", null);
            }
            confirmed.put(token, session);
            return reply("A00000", "", new JSONObject());
        });
        server.route("/apis/qrcode/is_token_login.action", request -> {
            String cookie = confirmed.get(request.param("token"));
            if (cookie == null) {
                return reply("P00503", "未扫码", null);
            }
            return reply("A00000", "", new JSONObject().put("authcookie", cookie));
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
