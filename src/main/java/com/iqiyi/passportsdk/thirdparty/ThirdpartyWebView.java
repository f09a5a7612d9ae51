/*
 * A web view that opens a third-party login page. startLogin records the login type, clears
 * LoginSession, builds a query, signs it with ThirdpartyUrlSigner and loads the page.
 * loadUrlWithSign then moves any qd_sf query value into a pass-sign request header. Each
 * constructor replaces EzWebView's link client with ThirdpartyWebViewClient. The bind and login
 * callbacks are read through getters that throw when unset, so the setters must be called before
 * those getters are used.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.iqiyi.passportsdk.login.LoginSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import passport.api2.PassportSdk;
import app.passport.settings.FingerprintHelper;
import app.passport.settings.StringUtils;
import passport.http.ResponseJsonParser;

public class ThirdpartyWebView extends EzWebView {

    int status;
    int loginType;
    String loginSign;
    private ThirdpartyLoginListener loginCallback;
    private ThirdpartyBindCallback bindCallback;

    public ThirdpartyWebView(Context context) {
        super(context);
        initClient();
    }

    public ThirdpartyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClient();
    }

    public ThirdpartyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClient();
    }

    private void initClient() {
        setWebViewClient(new ThirdpartyWebViewClient(this));
    }

    private void loadUrlWithSign(String url) {
        // Example: ...?a=1&qd_sf=XYZ loads ...?a=1 with the header pass-sign: XYZ. The cut starts
        // at the last "&qd_sf=", so the parameter is expected last and after an "&".
        String passSign = Uri.parse(url).getQueryParameter("qd_sf");
        Map<String, String> header = new HashMap<String, String>(1);
        if (!StringUtils.isEmpty(passSign)) {
            header.put("pass-sign", passSign);
            url = url.substring(0, url.lastIndexOf("&qd_sf="));
        }
        loadUrl(url, header);
    }

    /**
     * True only when text starts at index 0 to 9; text found at index 12, or not found (-1), gives
     * false.
     */
    final boolean isNearStart(String url, String text) {
        int index = url.indexOf(text);
        return index >= 0 && index < 10;
    }

    public void startLogin(int type) {
        loginType = type;
        loginSign = auth.util.StringUtils.getPlatformPrefix(type);
        LoginSession.getInstance().clearSession();
        String query;
        String url;
        // Type 28 has its own endpoint and leaves isapp and type out of the query; every other
        // type goes to mobile_login.action with isapp=1&type=<type>.
        if (type == 28) {
            query = "app_version=" + StringUtils.getAppVersion(PassportSdk.getContext()) + "&envinfo="
                    + StringUtils.encodeEnvInfo(FingerprintHelper.getFallbackFingerprint())
                    + "&verifyPhone=1&is_reg_confirm=1";
            query = ThirdpartyUrlSigner.signUrl(query);
            url = "https://passport.iqiyi.com/apis/thirdparty/facebook_login.action";
        } else {
            query = "isapp=1&type=" + type + "&app_version=" + StringUtils.getAppVersion(PassportSdk.getContext()) + "&envinfo="
                    + StringUtils.encodeEnvInfo(FingerprintHelper.getFallbackFingerprint())
                    + "&verifyPhone=1&is_reg_confirm=1";
            query = ThirdpartyUrlSigner.signUrl(query);
            url = "https://passport.iqiyi.com/apis/thirdparty/mobile_login.action";
        }
        url = StringUtils.buildUrl(url, query);
        loadUrlWithSign(url);
    }

    /**
     * Throws NullPointerException with a hint about the setter when no bind callback was set, so
     * it never returns null.
     */
    public ThirdpartyBindCallback getThirdpartyBindCallback() {
        if (bindCallback == null) {
            throw new NullPointerException("must call thirdpartyWebView.setThirdpartyBindCallback");
        }

        return bindCallback;
    }

    public ThirdpartyLoginListener getThirdpartyLoginCallback() {
        if (loginCallback == null) {
            throw new NullPointerException("must call thirdpartyWebView.setThirdpartyLoginCallback");
        }

        return loginCallback;
    }

    public void setThirdpartyBindCallback(ThirdpartyBindCallback callback) {
        bindCallback = callback;
    }

    public void setThirdpartyLoginCallback(ThirdpartyLoginListener callback) {
        loginCallback = callback;
    }

    /**
     * Turns a response into the full text of its JSON object.
     */
    class JsonStringParser implements ResponseJsonParser<String> {

        @Override
        public String parseJson(JSONObject jsonObject) {
            return jsonObject.toString();
        }
    }
}
