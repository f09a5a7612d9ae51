/*
 * Carries a new-device verify result from NewDeviceJsBridge to the UI thread and acts on it there.
 * run drops the call unless the page is trusted. On a reported success it parses the JSON into a
 * LoginResponse, saves it as the signed-in user, and then tells resultListener. A JSON error or a
 * null parse turns the outcome into false, and a reported failure skips parsing and passes false
 * straight on.
 */
package com.iqiyi.passportsdk.thirdparty;

import account.helper.LoginHelper;
import com.iqiyi.passportsdk.iface.parser.LoginResponseParser;
import com.iqiyi.passportsdk.login.LoginService;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.passport.settings.ExceptionLogger;

class BindPhoneResponseTask implements Runnable {
    final BindPhoneWebView.NewDeviceJsBridge outer;
    final boolean isSuccess;
    final String jsonString;

    BindPhoneResponseTask(BindPhoneWebView.NewDeviceJsBridge jsBridge, boolean success, String json) {
        outer = jsBridge;
        isSuccess = success;
        jsonString = json;
    }

    @Override
    public void run() {
        // Only the passport's own pages may hand over a sign-in; a call from any other page is ignored.
        if (!outer.outer.isTrustedPage()) {
            return;
        }
        if (isSuccess) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                LoginResponseParser parser = new LoginResponseParser(1);
                UserInfo.LoginResponse response = parser.parse(jsonObject);
                if (response == null) {
                    if (outer.outer.resultListener != null) {
                        outer.outer.resultListener.onBindResult(false);
                    }
                    return;
                }
                // The parsed response is saved with the user id and nickname LoginSession already
                // holds, and only then does the listener hear true.
                LoginService.getInstance().saveLoginInfo(response, LoginSession.getInstance().getUserId(), LoginSession.getInstance().getNickname(), false);
            } catch (JSONException e) {
                ExceptionLogger.logError(e);
                if (outer.outer.resultListener != null) {
                    outer.outer.resultListener.onBindResult(false);
                }
                return;
            }
        }
        if (outer.outer.resultListener != null) {
            outer.outer.resultListener.onBindResult(isSuccess);
        }
    }
}
