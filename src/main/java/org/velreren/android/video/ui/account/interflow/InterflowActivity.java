/*
 * Bottom-panel login screen driven by InterflowSdk. On each onResume it binds the SDK service, and
 * LoginInfoCallback fills the view: a logged-in state shows the user's name and icon and wires the
 * first button to SsoLoginClickListener, otherwise to InterflowLoginClickListener.
 * launchIqiyiLogin creates loginKey and starts an external login activity. The reply arrives in
 * onNewIntent, where the token is decoded with the same key and exchanged through AuthLoginHelper.
 * loginKey survives recreation through onSaveInstanceState and onCreate, because a key of 0 makes
 * onNewIntent ignore replies.
 */
package org.velreren.android.video.ui.account.interflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.iqiyi.passportsdk.interflow.api.AuthLoginHelper;
import com.iqiyi.passportsdk.interflow.core.InterflowObj;

import java.lang.ref.WeakReference;

import passport.login.LoginStateManager;
import app.passport.settings.DebugLog;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import app.passport.sdk.res.DrawableRes;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;
import lite.login.LiteLoginDelegate;
import passport.interflow.InterflowSdk;
import passport.interflow.listener.LoginInfoListener;
import lib.passport.sdk.interflow.helper.InterflowTokenHelper;
import app.ui.dialog.NightModeUtils;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import psdk.otherlogin.PDV;

/**
 * 显示免密登录界面的Activity
 */
public class InterflowActivity extends BaseAccountActivity {
    /**
     * The click action for this button is set by updateLoginView according to login state.
     */
    private TextView firstButton;
    /**
     * Needed to decode the token in onNewIntent. It is 0 until launchIqiyiLogin runs or saved
     * state restores it.
     */
    private long loginKey;
    private TextView nameView;
    private PDV logoView;

    /**
     * Holds the activity weakly, so a reply that arrives after the activity has been collected is
     * dropped instead of touching its views.
     */
    private static class LoginInfoCallback implements LoginInfoListener {
        private WeakReference<InterflowActivity> activityRef;

        public LoginInfoCallback(InterflowActivity interflowActivity) {
            activityRef = new WeakReference<>(interflowActivity);
        }

        @Override
        public void onFail() {
            DebugLog.log("InterflowActivity", "getIqiyiLoginInfo onFail");
            InterflowActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateLoginView(false, null, null);
            }
        }

        /**
         * A missing login flag reads as false, which gives the logged-out view.
         */
        @Override
        public void onBundleReceived(Bundle bundle) {
            DebugLog.log("InterflowActivity", "onGetIqiyiUserInfo success");
            boolean isLogin = bundle.getBoolean("KEY_INFO_ISLOGIN");
            String userName = bundle.getString("KEY_INFO_UNAME");
            String iconUrl = bundle.getString("KEY_INFO_UICON");
            InterflowActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateLoginView(isLogin, userName, iconUrl);
            }
        }
    }

    public interface LoginStateListener {
        void onResult(boolean isLogin);
    }

    public static void silentLogin(Activity activity) {
        silentLogin(activity, true);
    }

    /**
     * A null activity is only logged. Otherwise InterflowSdk runs the silent login, and on success
     * InterflowLaunchCallback opens this screen through startInterflow.
     */
    public static void silentLogin(Activity activity, boolean testUserLogoutCount) {
        if (activity == null) {
            DebugLog.log("InterflowActivity", "silentLogin activity null");
        } else {
            InterflowSdk.silentLoginWithUi(activity, testUserLogoutCount, new InterflowLaunchCallback(activity));
        }
    }

    /**
     * Last step after onNewIntent decodes the token; InterflowLoginCallback handles the outcome.
     */
    void exchangeToken(String token) {
        AuthLoginHelper.loginWithOptKey(token, new InterflowLoginCallback(this));
    }

    /**
     * Like startInterflow, this copies the caller's extras, but it also sets otherLoginFinish to
     * 1, which makes finishInterflow skip the LiteLoginDelegate calls.
     */
    public static void launchInterflow(BaseAccountActivity baseAccountActivity) {
        if (baseAccountActivity != null) {
            Intent intent = new Intent(baseAccountActivity, InterflowActivity.class);
            if (!(baseAccountActivity.getIntent() == null || baseAccountActivity.getIntent().getExtras() == null)) {
                intent.putExtras(baseAccountActivity.getIntent().getExtras());
            }
            intent.putExtra("otherLoginFinish", 1);
            baseAccountActivity.startActivity(intent);
        }
    }

    /**
     * An empty icon URL leaves the current logo in place. Only the first button's listener differs
     * between the two states; cancel and other keep the listeners set in initViews.
     */
    private void updateLoginView(boolean isLogin, String userName, String iconUrl) {
        TextView textView;
        View.OnClickListener onClickListener;
        if (isLogin) {
            if (!StringUtils.isEmpty(iconUrl)) {
                this.logoView.setImageURI(iconUrl);
            }
            this.nameView.setVisibility(View.VISIBLE);
            this.nameView.setText(userName);
            textView = this.firstButton;
            onClickListener = new SsoLoginClickListener(this);
        } else {
            this.logoView.setImageResource(DrawableRes.psdk_icon_interflow);
            this.nameView.setVisibility(View.GONE);
            textView = this.firstButton;
            onClickListener = new InterflowLoginClickListener(this);
        }
        textView.setOnClickListener(onClickListener);
    }

    /**
     * AuthErrorCallback receives the token reply, and the loading bar stays up until then.
     */
    final void requestInterflowLogin() {
        showLoginLoadingBar(getString(StringRes.psdk_loading_wait));
        InterflowSdk.getInterflowToken(new AuthErrorCallback(this));
    }

    public static void startInterflow(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, InterflowActivity.class);
            if (!(activity.getIntent() == null || activity.getIntent().getExtras() == null)) {
                intent.putExtras(activity.getIntent().getExtras());
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Called from onResume, so the login state is queried again each time the screen returns.
     */
    private void queryLoginInfo() {
        DebugLog.log("InterflowActivity", "try to getIqiyiLoginInfo");
        InterflowSdk.bindInterflowService(new LoginInfoCallback(this));
    }

    /**
     * Cancel finishes directly, while other goes through finishInterflow.
     */
    private void initViews() {
        setContentView(LayoutRes.psdk_interflow);
        configureWindow();
        this.nameView = (TextView) findViewById(IdRes.tv_interflow_name);
        this.firstButton = (TextView) findViewById(IdRes.tv_btn1);
        this.logoView = (PDV) findViewById(IdRes.iv_icon_logo);
        findViewById(IdRes.tv_cancel).setOnClickListener(new FinishClickListener(this));
        findViewById(IdRes.tv_other).setOnClickListener(new OtherLoginClickListener(this));
        NightModeUtils.applyNightMode(this);
    }

    /**
     * Exit used by the other button, a failed external launch and a failed token decode. Unless
     * otherLoginFinish is 1, it first calls LiteLoginDelegate: onCreate when otherLogin is 1,
     * otherwise onActivityDestroy. Either extra reads as 0 when absent.
     */
    final void finishInterflow() {
        if (StringUtils.getIntExtra(getIntent(), "otherLoginFinish", 0) != 1) {
            if (StringUtils.getIntExtra(getIntent(), "otherLogin", 0) == 1) {
                LiteLoginDelegate.getInstance().onCreate((Activity) this);
            } else {
                LiteLoginDelegate.getInstance().onActivityDestroy(this);
            }
        }
        finish();
    }

    /**
     * A full-width panel at the bottom with a transparent background, 0.2 dim and no decor
     * padding.
     */
    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes2 = window.getAttributes();
        attributes2.dimAmount = 0.2f;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(attributes2);
    }

    /**
     * A new key replaces any earlier one on each launch. Any exception from the start call ends
     * the flow through finishInterflow.
     */
    final void launchIqiyiLogin() {
        this.loginKey = InterflowTokenHelper.generateLoginKey();
        try {
            InterflowSdk.startIqiyiLoginActivity(this, this.loginKey);
        } catch (Exception unused) {
            DebugLog.log("InterflowActivity", "iqiyi version < 9.6.5");
            finishInterflow();
        }
    }

    /**
     * Every finish, including those from the listeners and finishInterflow, goes through the base
     * class's two-argument finish with both values 0.
     */
    @Override
    public void finish() {
        super.finish(0, 0);
    }

    @Override
    public String getRpage() {
        return "sso_login";
    }

    /**
     * loginKey is restored before initViews runs; a fresh start leaves it at 0.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StringUtils.initActivity(this);
        LoginStateManager.getInstance().setPage("InterflowActivity");
        if (bundle != null) {
            this.loginKey = bundle.getLong("iqiyiLoginKey");
        }
        initViews();
    }

    /**
     * Only sends the psprt_back pingback; the key itself is left to default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PingbackSender2.sendPagePingback("psprt_back", getRpage());
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Receives the reply from the external login. It is ignored unless a key exists and the intent
     * carries a non-empty interflow token. A TOKEN_FAILED result from resolveToken ends the flow;
     * any other string is exchanged while the loading bar shows.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.loginKey > 0) {
            InterflowObj interflowObj = (InterflowObj) StringUtils.getParcelableExtra(intent, "EXTRA_INTERFLOW_OBJ");
            if (interflowObj != null && !TextUtils.isEmpty(interflowObj.interflowToken)) {
                String resolveToken = InterflowTokenHelper.resolveToken(interflowObj.interflowToken, this.loginKey);
                if ("TOKEN_FAILED".equals(resolveToken)) {
                    DebugLog.log("InterflowActivity", "InterflowTransferActivity.TOKEN_FAILED");
                    finishInterflow();
                    return;
                }
                showLoginLoadingBar(getString(StringRes.psdk_loading_wait));
                exchangeToken(resolveToken);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryLoginInfo();
    }

    /**
     * Keeps loginKey so a recreated activity can still decode the reply in onNewIntent.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putLong("iqiyiLoginKey", this.loginKey);
    }
}
