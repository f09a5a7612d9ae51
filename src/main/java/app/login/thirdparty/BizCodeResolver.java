/*
 * Maps a business sub-code string from a JSON response to an integer result code, falling back to
 * the caller's code for unlisted sub-codes. Two sub-codes also store a token from
 * biz_extend_params in the LoginSession singleton before returning. Two others pick their code
 * from LoginUiProxy state at call time.
 */
package app.login.thirdparty;

import auth.util.JsonUtil;
import app.passport.settings.DebugLog;
import app.passport.settings.StringUtils;
import app.login.ui.LoginUiProxy;
import com.iqiyi.passportsdk.login.LoginSession;

import org.json.JSONObject;

public class BizCodeResolver {

    /**
     * bizSubId must not be null, because switching on a null String throws NullPointerException;
     * data is only read for "409" and "129".
     */
    public static int mapCode(JSONObject data, String bizSubId, int mappedCode) {
        switch (bizSubId) {
            case "409":
                handleBizExtendParams(data);
                return 2;

            case "129":
                handleBizExtendParams(data);
                return 2;

            case "134":
                return 31;

            case "125":
                return 16;

            case "121":
                // Read on each call, so "121" gives 19 while a login is in progress and 20
                // otherwise.
                return LoginUiProxy.getInstance().isLoginProcessing()
                        ? 19
                        : 20;

            case "101":
                return 24;

            case "133":
            case "145":
                return 14;

            case "408":
                return -2;

            case "126":
                return LoginUiProxy.getInstance().isPhoneLoginEnabled()
                        ? 22
                        : 15;

            case "132":
                return 43;

            case "115":
                return 3;

            case "158":
                return 37;

            case "159":
                return 38;

            default:
                return mappedCode;
        }
    }

    /**
     * Stores the value after '=' in biz_extend_params, if any, in the login session.
     */
    private static void handleBizExtendParams(JSONObject data) {
        String extendParams = JsonUtil.getStringOrEmpty(data, "biz_extend_params");
        if (!StringUtils.isEmpty(extendParams)) {
            // With no '=', indexOf returns -1 and substring(0) keeps the whole string; "a=b"
            // yields "b", while "a=" yields an empty token and nothing is stored.
            int index = extendParams.indexOf("=");
            String token = extendParams.substring(index + 1);
            if (!StringUtils.isEmpty(token)) {
                LoginSession.getInstance().setSessionToken(token);
                DebugLog.log("BizSubIdHandler---->", "from_where value is : " + token);
            }
        }
    }

}
