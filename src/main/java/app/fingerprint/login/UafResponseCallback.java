/*
 * Turns the string from a fingerprint UAF check into a login result: empty, no_match and cancel
 * map to fixed results, and anything else is wrapped as JSON.
 */
package app.fingerprint.login;

import java.util.HashMap;
import java.util.Map;

import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

final class UafResponseCallback extends Callback<String> {

    @Override
    public void onSuccess(String uafResponse) {
        // an empty or unmatched response ends the login with an empty result
        if (StringUtils.isEmpty(uafResponse) || "no_match".equals(uafResponse)) {
            // Only no_match resets the finger state; an empty response does not.
            if ("no_match".equals(uafResponse)) {
                FingerLoginHelper.resetFingerState();
            }
            FingerLoginHelper.dispatchLoginResult("", "");
        } else if ("cancel".equals(uafResponse)) {
            PingbackSender2.sendPagePingback("psprt_cncl", "check_finger");
            PingbackSender2.sendPagePingback("psprt_cncl", "finger_login");
            FingerLoginHelper.dispatchLoginResult("cancel", "cancel");
        } else {
            // For a response such as abc, the result passed on is the JSON text
            // {"uafResponse":"abc"}.
            Map<String, String> map = new HashMap<>();
            map.put("uafResponse", uafResponse);
            FingerLoginHelper.notifyLoginResult((new JSONObject(map)).toString());
        }
    }
}
