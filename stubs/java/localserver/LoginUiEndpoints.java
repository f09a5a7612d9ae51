/*
 * Stand-in for the passport server's fingerprint (keystore) endpoints, part of the local server. A
 * signed-in user asks for a challenge (ks/init), then registers the public key of the device key made
 * for it with its certificate chain (ks/set: the chain's first certificate must hold that key). To sign
 * in, the device asks a challenge for the user id (ks/request), signs it with that key, and answers with
 * the signature and the SMS code sent to the user's phone (ks/response): both are checked, the first
 * against the registered key, and the answer is a new session's auth cookie. It also hands out its
 * fingerprint policy (uaf/policy) and tells whether a user has a key set (uaf/status).
 */
package localserver;

import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginUiEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Each user's registered fingerprint key, by uid. */
    private static final Map<String, PublicKey> keys = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> usersById = new ConcurrentHashMap<>();
    /** The challenge last handed out, by auth cookie (registration) or by uid (sign-in). */
    private static final Map<String, String> challenges = new ConcurrentHashMap<>();

    private LoginUiEndpoints() {
    }

    public static void install(LocalServer server) {
        // the fingerprint ways this server accepts, handed to the device's authenticator (the host's plugin)
        server.route("/apis/reglogin/uaf/policy.action", request -> reply("A00000", "", new JSONObject()
                .put("fido", new JSONObject().put("uafRequest", "{\"accepted\":[\"fido\",\"keystore\"]}").toString())));
        server.route("/apis/reglogin/uaf/status.action", request -> {
            JSONObject user = PassportEndpoints.userByCookie(request.param("authcookie"));
            if (user == null) {
                return reply("P00001", "未登录", null);
            }
            if (!keys.containsKey(user.getString("uid"))) {
                return reply("P01102", "未设置指纹", new JSONObject().put("auth_type", 0));
            }
            return reply("A00000", "", new JSONObject().put("auth_type", 3));
        });
        server.route("/apis/reglogin/ks/init.action", request -> {
            String cookie = request.param("authcookie");
            if (PassportEndpoints.userByCookie(cookie) == null) {
                return reply("P00001", "未登录", null);
            }
            String challenge = newChallenge();
            challenges.put(cookie, challenge);
            return reply("A00000", "", new JSONObject().put("challenge", challenge));
        });
        server.route("/apis/reglogin/ks/set.action", request -> {
            String cookie = request.param("authcookie");
            JSONObject user = PassportEndpoints.userByCookie(cookie);
            if (user == null || challenges.remove(cookie) == null) {
                return reply("P00001", "未登录", null);
            }
            byte[] pk = Base64.decode(decoded(request.param("pk")), Base64.NO_WRAP);
            JSONObject chain = new JSONObject(new String(Base64.decode(decoded(request.param("certchain")), Base64.NO_WRAP), "UTF-8"));
            String pem = chain.optString("0").replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----", "").trim();
            PublicKey certKey = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.decode(pem, Base64.DEFAULT))).getPublicKey();
            if (!Arrays.equals(certKey.getEncoded(), pk)) {
                return reply("P01101", "证书与密钥不符", null);
            }
            String uid = user.getString("uid");
            keys.put(uid, KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(pk)));
            usersById.put(uid, user);
            return reply("A00000", "", new JSONObject());
        });
        server.route("/apis/reglogin/ks/request.action", request -> {
            String uid = request.param("uid");
            if (!keys.containsKey(uid)) {
                return reply("P01100", "该用户没有指纹密钥", null);
            }
            String challenge = newChallenge();
            challenges.put(uid, challenge);
            // the phone is asked too: its SMS code goes with the signed challenge
            return reply("A00000", "", new JSONObject().put("challenge", challenge).put("needVerify", 1));
        });
        server.route("/apis/reglogin/ks/response.action", request -> {
            String uid = request.param("uid");
            String challenge = challenges.remove(uid);
            PublicKey key = keys.get(uid);
            if (challenge == null || key == null) {
                return reply("P01100", "该用户没有待验证的请求", null);
            }
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initVerify(key);
            signature.update(Base64.decode(challenge, Base64.NO_WRAP));
            boolean signed;
            try {
                signed = signature.verify(Base64.decode(decoded(request.param("response")), Base64.NO_WRAP));
            } catch (java.security.SignatureException | IllegalArgumentException e) {
                signed = false;
            }
            if (!signed) {
                return reply("P01102", "指纹签名无效", null);
            }
            JSONObject user = usersById.get(uid);
            if (!PassportEndpoints.checkCode(user.optString("phone"), request.param("authcode"))) {
                return reply("P00405", "验证码错误", null);
            }
            return reply("A00000", "", new JSONObject().put("authcookie", PassportEndpoints.signIn(user)));
        });
    }

    private static String newChallenge() {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** A value as the SDK sends it: URL-encoded once more than the form decoding undoes. */
    private static String decoded(String value) throws Exception {
        return URLDecoder.decode(value, "UTF-8").replace(' ', '+');
    }

    private static LocalServer.Reply reply(String code, String msg, JSONObject data) throws Exception {
        JSONObject body = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            body.put("data", data);
        }
        return LocalServer.Reply.json(body.toString());
    }
}
