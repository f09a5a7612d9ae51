/*
 * Stand-in for the passport server's QR sign-in endpoints (account pages), part of the local server: it
 * issues a fresh token for each QR code a page shows, keeps it until a signed-in phone confirms it with
 * its auth cookie, then gives the page polling that token a session of its own for the same user.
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

    private AccountUiEndpoints() {
    }

    /** The QR login tokens issued so far, oldest first. */
    public static List<String> issuedTokens() {
        return issued;
    }

    public static void install(LocalServer server) {
        server.route("/apis/qrcode/gen_login_token.action", request -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            issued.add(token);
            return reply("A00000", "", new JSONObject().put("token", token));
        });
        server.route("/apis/qrcode/token_login_confirm.action", request -> {
            String token = request.param("token");
            if (!issued.contains(token)) {
                return reply("P00501", "token unknown", null);
            }
            String session = PassportEndpoints.signInAgain(request.param("authcookie"));
            if (session == null) {
                return reply("P00001", "not signed in", null);
            }
            confirmed.put(token, session);
            return reply("A00000", "", new JSONObject());
        });
        server.route("/apis/qrcode/is_token_login.action", request -> {
            String cookie = confirmed.get(request.param("token"));
            if (cookie == null) {
                return reply("P00503", "not scanned", null);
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
