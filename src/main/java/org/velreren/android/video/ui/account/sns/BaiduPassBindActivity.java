/*
 * Same setup as the login activity, except that the web view loads a bind server page for the
 * "next_url" extra. Back, finish and authorization go to the pass-bind listener classes.
 */
package org.velreren.android.video.ui.account.sns;

import android.os.Bundle;

import passport.api2.PassportSdk;
import app.passport.settings.StringUtils;
import app.passport.client.res.Ids;
import app.passport.client.res.Layouts;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

public class BaiduPassBindActivity extends SapiBaseActivity {
    private AuthorizationListener authListener = new BaiduPassBindAuthListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringUtils.prepareActivity(this);
        PassportSdk.getSettings().getSnsHelper().initBaidu();
        setContentView(Layouts.psdk_layout_sapi_webview);
        // Assigned before initErrorViews, which attaches the error views to this field.
        this.webView = (SapiWebView) findViewById(Ids.sapi_webview);
        initErrorViews();
        this.webView.setOnBackCallback(new BaiduPassBindBackListener(this));
        this.webView.setOnFinishCallback(new BaiduPassBindFinishListener(this));
        this.webView.setAuthorizationListener(this.authListener);
        // When the extra is absent this is null, and the web view receives null.
        String nextUrl = getIntent().getStringExtra("next_url");
        this.webView.loadIqiyiBindServer(nextUrl);
    }
}
