/*
 * Stand-in for the passport's OAuth server that the modules part's passport bridges call: a signed-in
 * user (auth cookie and uid, checked against the passport stand-in) authorizes a client and gets an
 * access token and a refresh token; the refresh token is traded for a new access token.
 * The passport's contacts import keeps the address book a signed-in user uploads (a JSON list), per user.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ModulesEndpoints {

    /** Access tokens handed out, with the uid of the user each was issued to. */
    private static final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private static final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** The address book each user (uid) imported last. */
    private static final Map<String, JSONArray> contacts = new ConcurrentHashMap<>();

    private ModulesEndpoints() {
    }

    /** The uid of the user this access token was issued to, or null. */
    public static String userOfToken(String accessToken) {
        return accessToken == null ? null : accessTokens.get(accessToken);
    }

    /** The contacts that the user with this uid imported, or null. */
    public static JSONArray contactsOf(String uid) {
        return contacts.get(uid);
    }

    public static void install(LocalServer server) {
        server.route("/apis/user/import_contacts.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "not signed in", null);
            }
            JSONArray list;
            try {
                list = new JSONArray(java.net.URLDecoder.decode(request.param("contacts"), "UTF-8"));
            } catch (org.json.JSONException e) {
                return reply("P00101", "contacts are not a list", null);
            }
            contacts.put(user.optString("uid"), list);
            return reply("A00000", "", new JSONObject().put("count", list.length()));
        });
        server.route("/api/qipa/authorize", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authtoken"));
            if (user == null || request.param("client_id").isEmpty()
                    || !user.optString("uid").equals(request.param("uid"))) {
                return reply("P00001", "not signed in", null);
            }
            return reply("A00000", "", issue(user.optString("uid")).put("expiresIn", 7200));
        });
        server.route("/api/oauth2/token", request -> {
            String uid = refreshTokens.remove(request.param("refresh_token"));
            if (uid == null || !"refresh_token".equals(request.param("grant_type"))) {
                return reply("P00001", "bad refresh token", null);
            }
            return reply("A00000", "", issue(uid).put("expires_in", 7200));
        });
    }

    private static JSONObject issue(String uid) throws Exception {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, uid);
        refreshTokens.put(refresh, uid);
        return new JSONObject().put("access_token", access).put("refresh_token", refresh);
    }

    private static LocalServer.Reply reply(String code, String msg, JSONObject data) throws Exception {
        JSONObject body = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            body.put("data", data);
        }
        return LocalServer.Reply.json(body.toString());
    }
}
