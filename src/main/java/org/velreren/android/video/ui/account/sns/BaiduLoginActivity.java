/*
 * Shows the SAPI login web page as a full activity. onCreate prepares strings, initializes the SNS
 * helper and sets the layout, and then wires the web view. The wiring adds error views, back and
 * finish callbacks that close the activity, and an authorization listener, and then loads the
 * login page.
 */
package org.velreren.android.video.ui.account.sns;

import android.content.Intent;
import android.os.Bundle;

import passport.api2.PassportSdk;
import app.passport.settings.StringUtils;
import app.passport.client.res.Ids;
import app.passport.client.res.Layouts;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

public class BaiduLoginActivity extends SapiBaseActivity {
    private AuthorizationListener authListener = new BaiduAuthListener(this);

    /**
     * Must run after setContentView, because findViewById needs the inflated layout and
     * initErrorViews needs the webView field already set.
     */
    protected void initWebView() {
        this.webView = (SapiWebView) findViewById(Ids.sapi_webview);
        initErrorViews();
        this.webView.setOnBackCallback(new BaiduBackCallback(this));
        this.webView.setOnFinishCallback(new BaiduFinishCallback(this));
        this.webView.setAuthorizationListener(this.authListener);
        this.webView.loadLogin(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed on to the web view after the base class handles it.
        this.webView.onAuthorizedResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringUtils.prepareActivity(this);
        PassportSdk.getSettings().getSnsHelper().initBaidu();
        setContentView(Layouts.psdk_layout_sapi_webview);
        initWebView();
    }
}
