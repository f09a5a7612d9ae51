/*
 * A web view that exchanges JSON messages with its page through a single JavaScript object,
 * IqiyiJsBridge. The page calls invoke with JSON text, and the bridge posts a JsInvokeTask so
 * invokeJson runs on the UI thread, reads the type and dispatches one of four actions. Replies go
 * back through callJsMethod, which wraps a result in {type, response} and runs window.iqiyi.invoke
 * in the page. Only the init and user-sync actions, which hand out or change session data, require
 * isTrustedPage; close and title requests reach uiCallback from any page.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.login.LoginManager;
import app.passport.settings.DebugLog;
import app.passport.settings.FingerprintHelper;
import app.passport.settings.StringUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JSSDKWebView extends EzWebView {
    public static final String TAG = "JSSDKWebView";
    /**
     * Codes sent in response.result: 0 for fail, 1 for success, 2 for cancel.
     */
    private final int mResultFail = 0;
    private final int mResultSuccess = 1;
    private final int mResultCancel = 2;
    public static final String JSBRIDGE_INIT_PAGE = "JSBRIDGE_INIT_PAGE";
    public static final String JSBRIDGE_CLOSE_PAGE = "JSBRIDGE_CLOSE_PAGE";
    public static final String JSBRIDGE_SYNC_USER = "JSBRIDGE_SYNC_USER";
    public static final String JSBRIDGE_SET_TITLE = "JSBRIDGE_SET_TITLE";

    /**
     * Set by the hosting screen; while it is null, close and title requests are dropped.
     */
    public JsUiCallback uiCallback;

    public JSSDKWebView(Context context) {
        super(context);
        addJS();
    }

    public JSSDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJS();
    }

    public JSSDKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addJS();
    }

    @SuppressLint("AddJavascriptInterface")
    private void addJS() {
        addJavascriptInterface(new IqiyiJsBridge(), "IqiyiJsBridge");
    }

    public interface JsUiCallback {
        void onClosePage(JSONObject request);

        void onTitleChanged(String title);
    }

    class IqiyiJsBridge {
        final JSSDKWebView outer = JSSDKWebView.this;

        private IqiyiJsBridge() {}

        @JavascriptInterface
        public void invoke(String json) {
            // Bridge calls arrive on a JavaScript thread, so posting moves the WebView and
            // callback work onto the view's thread.
            post(new JsInvokeTask(this, json));
        }
    }

    final void invokeJson(String jsonStr) {
        final String type;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            DebugLog.log(TAG, "json error : json = ", jsonStr);
            return;
        }

        // optString returns "" when type is missing, so such a message stops at the check below.
        type = jsonObject.optString("type");

        if (StringUtils.isEmpty(type)) {
            DebugLog.log(TAG, "type is empty");
            return;
        }

        DebugLog.log(TAG, "json = ", jsonStr);
        // The request field may be absent; requestData is then null and is passed on as is to
        // onClosePage or updateUserAuthCookie.
        JSONObject requestData = jsonObject.optJSONObject("request");

        // An unknown type matches no case and gets no reply.
        switch (type) {
            case JSBRIDGE_INIT_PAGE:
                // The user's session and device ids go only to the passport's own pages.
                if (isTrustedPage()) {
                    initPage();
                }
                break;
            case JSBRIDGE_CLOSE_PAGE:
                if (uiCallback != null) {
                    uiCallback.onClosePage(requestData);
                }
                break;
            case JSBRIDGE_SYNC_USER:
                if (isTrustedPage()) {
                    updateUserAuthCookie(requestData);
                }
                break;
            case JSBRIDGE_SET_TITLE:
                if (uiCallback != null) {
                    // The title is read from the top level of the message, not from request.
                    uiCallback.onTitleChanged(jsonObject.optString("title"));
                }
                break;
        }
    }

    /**
     * result takes one of the codes above; because org.json's put removes a key given a null
     * value, a null msg or data leaves that key out of response.
     */
    public void callJsMethod(String type, int result, String msg, JSONObject data) {
        JSONObject json = new JSONObject();
        JSONObject response = new JSONObject();
        try {
            response.put("result", result);
            response.put("msg", msg);
            response.put("data", data);

            json.put("type", type);
            json.put("response", response);
        } catch (JSONException e) {
            DebugLog.log(TAG, "callJsMethod error : " + e.getMessage());
            return;
        }

        // escape so the JSON text survives inside a single-quoted JS string
        String escaped = json.toString().replace("\\", "\\\\").replace("'", "\\'");
        String js = "javascript:window.iqiyi.invoke('" + escaped + "')";
        DebugLog.log(TAG, "callJsMethod : js = ", js);
        loadUrl(js);
    }

    /**
     * Builds the init reply. When logged in with a login response, the session cookie, the user
     * object and the uid go under P00001 to P00003, and the device and app fields are always
     * added. If a JSONException occurs, the fields filled so far are still sent as success.
     */
    protected void initPage() {
        JSONObject data = new JSONObject();
        JSONObject user = new JSONObject();

        try {
            // A logged-out user, or one with a null login response, gets only the device and app
            // fields.
            if (PassportSdk.isLoggedIn()) {
                UserInfo.LoginResponse loginResponse = PassportSdk.getCurrentUserInfo().getLoginResponse();

                if (loginResponse != null) {
                    user.put("uid", loginResponse.getUid());
                    user.put("user_name", loginResponse.uname);
                    user.put("email", loginResponse.region);
                    user.put("nickname", loginResponse.uname);
                    user.put("pru", loginResponse.getUid());
                    user.put("type", loginResponse.accountType);
                    user.put("pnickname", loginResponse.uname);
                    user.put("env", false);
                    user.put("icon", loginResponse.icon);
                    user.put("gender", loginResponse.company);
                    user.put("isvip", UserInfoHelper.isVerified());
                    // viplevel is left out when the response has no vip record.
                    if (loginResponse.vip != null) {
                        user.put("viplevel", loginResponse.vip.level);
                    }
                    data.put("P00001", loginResponse.cookieQencry);
                    data.put("P00002", user);
                    data.put("P00003", loginResponse.getUid());
                }
            }

            data.put("type", StringUtils.isPpsApp(getContext()) ? "pps" : "iqiyi");
            data.put("deviceId", StringUtils.getDeviceId());
            data.put("qyID", StringUtils.getQyId());
            data.put("dfp", FingerprintHelper.getFingerprint());
            data.put("version", StringUtils.getAppVersion(getContext()));
            data.put("deviceType", "GPhone");
        } catch (JSONException e) {
            DebugLog.log(TAG, e.getMessage());
        }

        callJsMethod(JSBRIDGE_INIT_PAGE, mResultSuccess, null, data);
    }

    /**
     * Reached only from trusted pages. When logged out it returns with no reply. An empty or
     * missing authcookie gets a fail reply; otherwise LoginManager upgrades the cookie, the user
     * is marked verified and a success reply is sent.
     */
    protected void updateUserAuthCookie(JSONObject data) {
        DebugLog.log(TAG, "updateUserAuthCookie");

        if (!PassportSdk.isLoggedIn()) {
            return;
        }

        String authcookie = null;
        if (data != null){
            // A missing key gives "", which the empty check below treats the same as null.
            authcookie = data.optString("authcookie");
        }

        if (StringUtils.isEmpty(authcookie)) {
            callJsMethod(JSBRIDGE_SYNC_USER, mResultFail, "authcookie is null", null);
            return;
        }

        LoginManager.getInstance().upgradeAuthCookie(authcookie);
        UserInfoHelper.markVerified();
        callJsMethod(JSBRIDGE_SYNC_USER, mResultSuccess, null, null);
    }
}
