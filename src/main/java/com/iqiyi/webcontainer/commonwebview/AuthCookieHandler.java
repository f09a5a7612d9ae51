/*
 * JS bridge handler that forwards an auth cookie from the page's params to the passport module. It
 * reports the outcome to the page through the owner's result envelope.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import com.iqiyi.snap.common.Logger;
import app.ads.PassportHelper;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

/** Hands the auth cookie from the page to the passport module when the user is logged in. */
final class AuthCookieHandler implements JsHandlerRegistry.JsHandler {
    private final WebViewBridgeAgent owner;

    AuthCookieHandler(WebViewBridgeAgent owner) { this.owner = owner; }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, JsResponder callback)
    {
        Logger.logMessage("QYWebViewCoreBridgerAgentCallbackImp", "updateUserAuthCookie");
        ICommunication passport = ModuleManager.getInstance().getPassportModule();
        // The passport module's reply to a code-100 query is unboxed as a boolean. When it is
        // false, the handler returns without posting anything to the page.
        boolean isLogin = (boolean) passport.getDataFromModule(PassportExBean.obtain(100));
        if (!isLogin)
            return;
        // Null params also end with no reply, so only a present params object can lead to a posted
        // result.
        if (params != null)
        {
            String authcookie = params.optString("authcookie");
            // A missing authcookie key yields an empty string from optString. That case posts
            // status 0 and skips the module update.
            if (StringUtils.isEmpty(authcookie))
            {
                callback.sendResultViaPost(owner.buildDataResult(null, 0), true);
                return;
            }
            // A code-304 bean carries the cookie in its account field. The module is updated
            // before the helper is notified and status 1 is posted, so the page hears success only
            // after both calls return.
            PassportExBean bean = PassportExBean.obtain(304);
            bean.account = authcookie;
            passport.sendDataToModule(bean);
            PassportHelper.notifyPassport();
            callback.sendResultViaPost(owner.buildDataResult(null, 1), true);
        }
    }
}
