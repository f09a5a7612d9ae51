/*
 * Login page fragment that embeds the SAPI web view inside the account activity instead of opening
 * a separate activity. onCreate initializes the SNS helper; onViewCreated stores the root view,
 * wires the web view and applies night mode. SnsAuthListener turns a web login into a passport
 * token save, and the save's result reaches SnsLoginCallback, which calls showLoginSuccess or
 * showLoginFail here. The helper classes read the web view and the callback fields directly.
 */
package org.velreren.android.video.ui.account.sns;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import passport.api2.PassportSdk;
import app.passport.settings.StringUtils;
import app.passport.client.res.Ids;
import app.passport.client.res.Layouts;
import app.passport.client.res.Strings;
import auth.util.ToastUtils;
import app.ui.dialog.NightModeUtils;
import app.fingerprint.login.FingerLoginHelper;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.SapiUtils;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginListener;

import account.phone.login.AccountLoginBase;

public class BaiduSnsFragment extends AccountLoginBase {
    /**
     * Created together with the fragment, so the listener already exists when initWebView attaches
     * it.
     */
    private AuthorizationListener authListener = new SnsAuthListener(this);
    ThirdpartyLoginListener loginCallback = new SnsLoginCallback(this);
    SapiWebView webView;

    /**
     * Builds two error views, and a tap on either posts a reload through the web view. The
     * progress bar is full width and 2 dp tall. A RuntimeException while creating it is ignored,
     * so setup finishes without setting a bar.
     */
    private void initErrorViews() {
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        final View noNetworkView = inflater.inflate(Layouts.psdk_load_data_exception_hint, null);
        noNetworkView.setOnClickListener(new FragmentNoNetworkClickListener(this, noNetworkView));
        this.webView.setNoNetworkView(noNetworkView);
        final View timeoutView = inflater.inflate(Layouts.psdk_load_data_exception, null);
        timeoutView.setOnClickListener(new FragmentTimeoutClickListener(this, timeoutView));
        this.webView.setTimeoutView(timeoutView);
        try {
            ProgressBar pb = new ProgressBar(this.activity, null, 16842872);
            pb.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, SapiUtils.dip2px(this.activity, 2.0f), 0, 0));
            this.webView.setProgressBar(pb);
        } catch (RuntimeException e) {
        }
    }

    @SuppressLint({"StringFormatInvalid"})
    final void showLoginSuccess() {
        Activity activity = this.activity;
        ToastUtils.showToast(activity, activity.getString(Strings.psdk_sns_login_success, new Object[]{activity.getString(Strings.psdk_sns_title_baidu)}));
        this.activity.dismissLoadingBar();
    }

    @SuppressLint({"StringFormatInvalid"})
    void showLoginFail(String msg) {
        Activity activity = this.activity;
        if (StringUtils.isEmpty(msg)) {
            msg = activity.getString(Strings.psdk_sns_title_baidu);
        }
        ToastUtils.showToast(activity, activity.getString(Strings.psdk_sns_login_fail, new Object[]{msg}));
        this.activity.dismissLoadingBar();
    }

    @Override
    protected int getLayoutRes() {
        return Layouts.psdk_layout_sapi_webview;
    }

    @Override
    public String getRpage() {
        return "";
    }

    @Override
    protected void onSubmit() {
        // Submitting here only skips the finger guide.
        FingerLoginHelper.skipFingerGuide(this.activity);
    }

    protected void initWebView() {
        this.webView = (SapiWebView) this.rootView.findViewById(Ids.sapi_webview);
        initErrorViews();
        this.webView.setOnFinishCallback(new SnsFinishCallback(this));
        this.webView.setAuthorizationListener(this.authListener);
        this.webView.loadLogin(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.webView.onAuthorizedResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initWebView, which looks up the web view inside this root view.
        this.rootView = view;
        initWebView();
        NightModeUtils.applyNightMode(this.activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportSdk.getSettings().getSnsHelper().initBaidu();
    }
}
