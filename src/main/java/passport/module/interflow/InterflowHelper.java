package passport.module.interflow;

import com.iqiyi.passportsdk.interflow.api.IInterflowApi;

import org.json.JSONObject;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.http.HttpRequest;
import passport.interflow.TokenResultCallback;
import passport.interflow.listener.TokenListener;

/**
 * Interflow requests of the passport module.
 */
public final class InterflowHelper {

    private InterflowHelper() {
    }

    /** Asks the server for an OPT key of the given type for the signed-in user. */
    public static void generateOpt(int type, TokenListener listener) {
        HttpRequest<JSONObject> request = PassportSdk.getService(IInterflowApi.class)
                .generate_opt(UserInfoHelper.getUserId(), type);
        request.setCallback(new TokenResultCallback(listener));
        PassportSdk.getCoreApi().execute(request);
    }
}
