/*
 * Implements the passport SDK's controller hooks for this app. Most activity hooks have empty
 * bodies. The ones that do work either pass a login result code on to the share-result channel or
 * open a page in the in-app web view through openWebView. restoreState reads an "action" string
 * from a Bundle to choose which page to open. The constructor creates one ThirdPartyLoginManager
 * and one AccountActivityHook, and getActions and getListener return those same two objects on
 * every call.
 */
package app.login.thirdparty2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velreren.share.model.ShareResultTransfer;

import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import app.identity.DeviceIdentity;

import passport.core.PassportController;

public class PassportActionHandler implements PassportController {
    private final AccountActivityHook shareConfig;
    private final ThirdPartyLoginManager accountConfig;

    public PassportActionHandler() {
        accountConfig = new ThirdPartyLoginManager();
        shareConfig = new AccountActivityHook();
    }

    @Override
    public void openActivity(final Activity activity) {
    }

    @Override
    public void openActivityWithTitle(final Activity activity, final String title) {
    }

    @Override
    public void openActivityWithCode(final Activity activity, final String key, final int value) {

    }

    /**
     * Starts the web view from the application context held in DeviceIdentity, so no Activity is
     * needed. DeviceIdentity.appContext must already be set, which PassportService.init does
     * before passport setup starts.
     */
    private void openWebView(final String title, final String url, final boolean setCookie) {
        PWebViewActivity.startWithTitle(DeviceIdentity.appContext, url, title);
    }

    @Override
    public void startPage(final Context context, final String s, final String s2) {

    }

    /**
     * Maps the SDK's result code to a word: 0 gives "success", -2 gives "cancel", and any other
     * value gives "failed". For example, n = -1 falls to the default branch and reports "failed".
     */
    @Override
    public void setLoginMode(final int n) {
        String typeString;
        int type = n;
        switch (type) {
            default: {
                typeString = "failed";
                break;
            }
            case 0: {
                typeString = "success";
                break;
            }
            case -2: {
                typeString = "cancel";
                break;
            }
        }
        ShareResultTransfer.getInstance().notifyResult(typeString);
    }

    @Override
    public void restoreState(final Bundle bundle) {
        if (bundle != null) {
            final String string = bundle.getString("action");
            if (!TextUtils.isEmpty(string)) {
                final int hashCode = string.hashCode();
                // The case labels are string hash values, and each case then checks the exact
                // string with equals. Another action whose hash happens to match therefore returns
                // without opening anything, as does any action with no case.
                switch (hashCode) {
                    case 1224424441: {
                        if (string.equals("webview")) {
                            this.openWebView(bundle.getString("title"), bundle.getString("url"), true);
                            return;
                        }
                        else {
                            return;
                        }
                    }
                    case -1724158635: {
                        if (string.equals("transition")) {
                            // This page opens with a null title, and its address is fixed rather
                            // than read from the Bundle.
                            this.openWebView(null, "http://m.vendor.example/m5/security/transition.html?isHideNav=1&f=VERIFYID", false);
                            return;
                        }
                        else {
                            return;
                        }
                    }
                    default: {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void setPhone(final String s) {
    }

    /**
     * These status answers are constants and do not depend on any stored state.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void closeActivity(final Activity activity) {
        this.openWebView("在线客服", "http://cserver.vendor.example/mobile/app.html", false);
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public boolean isGuest() {
        return false;
    }

    /**
     * Hands back the single manager built in the constructor, never a new one per call.
     */
    @Override
    public PassportActions getActions() {
        return accountConfig;
    }

    @Override
    public ActivityListener getListener() {
        return shareConfig;
    }
}
