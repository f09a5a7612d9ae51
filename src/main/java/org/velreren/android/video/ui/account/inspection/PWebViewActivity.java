/*
 * Hosts a web page whose URL, H5 type and optional title come from the launch intent. The URL is
 * rewritten by RequestParamsBuilder.buildTauthCookieUrl and loaded in a JSSDKWebView. Both public
 * start helpers pass type 0. Type 2 picks a lite layout with a shorter web area and registers the
 * activity with the passport API from creation until destruction. BackClickListener and
 * WebUiCallback receive this instance and drive finishing and the title text.
 */
package org.velreren.android.video.ui.account.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import passport.api.RequestParamsBuilder;
import passport.api2.PassportSdk;

import app.passport.settings.PingbackSender;
import app.passport.settings.StringUtils;

import common.passport.sdk.res.Ids;
import common.passport.sdk.res.Layouts;

import com.iqiyi.passportsdk.thirdparty.JSSDKWebView;

import psdk.otherlogin.PTB;

public class PWebViewActivity extends BaseAccountActivity {

    private String url;
    private int h5Type;
    private String title;
    private JSSDKWebView webView;
    private PTB titleLayout;
    /**
     * This field is package-private so WebUiCallback can change the title text when the page
     * reports one.
     */
    TextView titleText;
    private TextView leftBackView;

    public static void start(final Context context, final String url) {
        launchIntent(context, url, 0, null);
    }

    private static void launchIntent(final Context context, final String url, final int type, final String title) {
        final Intent intent = new Intent(context, PWebViewActivity.class);
        intent.putExtra("H5TYPE", type);
        intent.putExtra("H5URL", url);
        intent.putExtra("H5TITLE", title);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @param context 上下文
     * @param url     网页链接
     * @param title   自定义标题
     */
    public static void startWithTitle(final Context context, final String url, final String title) {
        launchIntent(context, url, 0, title);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StringUtils.initWindow(this);

        this.h5Type = StringUtils.getIntExtra(getIntent(), "H5TYPE", 0);
        this.url = StringUtils.getStringExtra(getIntent(), "H5URL");
        this.title = StringUtils.getStringExtra(getIntent(), "H5TITLE");

        if (h5Type == 2) {
            // Registration runs only for type 2, and onDestroy checks the same type, so each
            // create notification has a matching destroy.
            notifyActivityCreate(this);
            setContentView(Layouts.psdk_pwebview_lite);
            final RelativeLayout rl_wv = (RelativeLayout) findViewById(Ids.rl_wv);
            final ViewGroup.LayoutParams layoutParams = rl_wv.getLayoutParams();
            final int width = getResources().getDisplayMetrics().widthPixels;
            // The web area is the screen height minus a 16:9 strip of the full width, using
            // integer division. On a 1080×1920 screen that is 1920 − 9720/16 = 1920 − 607 = 1313
            // px.
            layoutParams.height = getResources().getDisplayMetrics().heightPixels - width * 9 / 16;
            rl_wv.setLayoutParams(layoutParams);
        } else {
            setContentView(Layouts.psdk_pwebview);
        }

        this.webView = (JSSDKWebView) findViewById(Ids.jssdkWebview);
        titleLayout = (PTB) findViewById(Ids.phoneTitleLayout);
        titleText = titleLayout.getCenterTv();
        leftBackView = titleLayout.getLeftBackImgView();
        leftBackView.setOnClickListener(new BackClickListener(this));
        // Without a title extra, the bar keeps the layout's text until the page reports a title
        // through WebUiCallback.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        // The callback is set before loadUrl so that title changes and close requests from the
        // page reach this activity.
        webView.uiCallback = new WebUiCallback(this);
        this.url = RequestParamsBuilder.buildTauthCookieUrl(this.url);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (h5Type == 2) {
            notifyActivityDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This pingback is tagged "pwebivew", unlike the button's empty tag. Returning super's
            // result keeps the normal back handling, which finishes the activity.
            PingbackSender.sendLoginCancel("pwebivew");
        }
        return super.onKeyDown(keyCode, event);
    }

    private void notifyActivityCreate(final PWebViewActivity activity) {
        PassportSdk.getSettings().getPassportApi().onActivityCreate(activity);
    }

    private void notifyActivityDestroy(final PWebViewActivity activity) {
        PassportSdk.getSettings().getPassportApi().onActivityDestroy(activity);
    }
}
