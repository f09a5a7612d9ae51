/*
 * Opens a custom login URL, read from the intent, in the SAPI web view. A top-bar back button is
 * wired up, and web back, finish and authorization go to the login-page listener classes. The
 * optional encrypted mobile and access token extras become request headers.
 */
package org.velreren.android.video.ui.account.sns;

import android.os.Bundle;
import android.text.TextUtils;

import passport.api2.PassportSdk;
import app.passport.settings.StringUtils;
import app.passport.client.res.Ids;
import app.passport.client.res.Layouts;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CustomLoginPageActivity extends SapiBaseActivity {
    private AuthorizationListener authListener = new LoginPageAuthListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringUtils.prepareActivity(this);
        PassportSdk.getSettings().getSnsHelper().initBaidu();
        setContentView(Layouts.psdk_layout_sapi_webview_money);
        this.webView = (SapiWebView) findViewById(Ids.sapi_webview);
        initErrorViews();
        findViewById(Ids.phoneTopMyAccountBack).setOnClickListener(new LoginPageClickListener(this));
        this.webView.setOnBackCallback(new LoginPageBackListener(this));
        this.webView.setOnFinishCallback(new LoginPageFinishListener(this));
        this.webView.setAuthorizationListener(this.authListener);
        String customLoginUrl = getIntent().getStringExtra("custom_login_url");
        String encryptedMobile = getIntent().getStringExtra("encrypted_mobile");
        String accessToken = getIntent().getStringExtra("access_token");
        // Each header is added only when its extra is non-empty. With neither extra the list stays
        // empty; with only access_token set it holds the single header access_token=<value>.
        List<NameValuePair> headers = new ArrayList();
        if (!TextUtils.isEmpty(encryptedMobile)) {
            headers.add(new BasicNameValuePair("encrypted_mobile", encryptedMobile));
        }
        if (!TextUtils.isEmpty(accessToken)) {
            headers.add(new BasicNameValuePair("access_token", accessToken));
        }
        // The URL is passed as read, so a missing custom_login_url extra reaches the web view as
        // null.
        this.webView.loadUrl(customLoginUrl, null, headers);
    }
}
