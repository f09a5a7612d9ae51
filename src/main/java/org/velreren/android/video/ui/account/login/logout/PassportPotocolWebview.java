/*
 * Web view for the protocol pages. Both constructors give the inherited progress bar a drawable
 * background. Inner links are not loaded in place: each is passed to the passport settings handler
 * as a "webview" action bundle holding the URL and a null title.
 */
package org.velreren.android.video.ui.account.login.logout;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebView;

import passport.api2.PassportSdk;

import com.iqiyi.passportsdk.thirdparty.EzWebView;

import org.velreren.android.video.ui.account.AccountDrawables;

public class PassportPotocolWebview extends EzWebView {
    public PassportPotocolWebview(Context context) {
        super(context);
        initProgressBar();
    }

    public PassportPotocolWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressBar();
    }

    private void initProgressBar() {
        // progressBar is inherited, so this runs after super, once the parent constructor has
        // returned.
        this.progressBar.setBackgroundResource(AccountDrawables.psdk_logout_progress_bg);
    }

    @Override
    protected void handleInnerUrl(WebView view, String url) {
        Bundle args = new Bundle();
        args.putString("action", "webview");
        args.putString("title", null);
        args.putString("url", url);
        PassportSdk.getSettings().handleAction(args);
    }
}
