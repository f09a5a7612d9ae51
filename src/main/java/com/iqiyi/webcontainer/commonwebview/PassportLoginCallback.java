/*
 * Login callback that, on success, starts the activity registered for a passport action built from
 * the host app's package name, then finishes the current web activity.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.velreren.basecore.sharedpref.ExceptionUtils;
import org.velreren.video.module.icommunication.Callback;

class PassportLoginCallback extends Callback<UserInfo.LoginResponse> {
    final WebViewActionClient passportSession;
    final QYWebviewCorePanel webView;

    PassportLoginCallback(WebViewActionClient passportSession, QYWebviewCorePanel webView) {
        super();
        this.passportSession = passportSession;
        this.webView = webView;
    }

    @Override
    public void onSuccess(UserInfo.LoginResponse response) {
        try {
            Intent passportProxyIntent = new Intent();
            // For package com.example, the action becomes
            // com.iqiyi.intent.action.passport.com.example.
            passportProxyIntent.setAction("com.iqiyi.intent.action.passport." + webView.activity.getPackageName());
            webView.activity.startActivity(passportProxyIntent);
            // finish runs only after startActivity returns, so if no activity matches the action
            // the page stays open and the error is reported.
            webView.activity.finish();
        } catch (ActivityNotFoundException noIntent) {
            ExceptionUtils.logAndReport(noIntent);
        } catch (IllegalArgumentException badPkg) {
            ExceptionUtils.logAndReport(badPkg);
        }

    }
}
