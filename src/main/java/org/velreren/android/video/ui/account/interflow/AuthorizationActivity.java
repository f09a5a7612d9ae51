/*
 * Shows a confirm-or-cancel authorization screen whose behaviour depends on the type carried by
 * the AuthorizationCall extra. onCreate fills the icon and name per type, and onClick, handleBack
 * and onKeyDown branch on the same type for pingbacks and results. On OK, type 3 fetches a token
 * through InterflowFacade. Type 4 returns a cached, refreshed or newly requested token in the
 * result intent. Other types send request 219, whose callback chains into request 216 and a
 * RESULT_OK finish. Cancel and back send request 317 with the caller package before anything else.
 */
package org.velreren.android.video.ui.account.interflow;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.login.AuthorizationResponseParser;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.mdevice.MdeviceInfoHolder;
import com.iqiyi.passportsdk.model.PassportExBean;

import passport.api.cache.CacheAccessor;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import app.passport.sdk.res.DrawableRes;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;
import account.dialog.DialogUtils;
import lib.passport.sdk.interflow.InterflowFacade;
import lib.passport.core.interflow.util.AccountSettingHelper;
import account.helper.DataCallback;
import auth.util.LogBuffer;
import auth.util.ToastUtils;
import app.ui.dialog.NightModeUtils;
import account.ui.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

import psdk.otherlogin.PDV;
import psdk.otherlogin.PTB;

public class AuthorizationActivity extends AnimatableBaseActivity implements View.OnClickListener {
    /**
     * Both views are looked up in initViews and stay null until it runs, so every path that sets
     * an icon or name calls initViews first.
     */
    private PDV iconView;
    private TextView nameView;
    /**
     * Taken from the AuthorizationCall in onCreate. getRpage maps 0, 3 and 4 to their own page
     * names and every other value to authorization_login.
     */
    private int loginType;
    /**
     * Package of the calling app. It is sent with the cancel request 317 and, for type 3, used to
     * load that app's label and icon.
     */
    private String callerPackage;

    /**
     * Last step of the default OK path. TokenLoginCallback passes the token from request 219 here,
     * and it is sent under the key token as request 216 while a login loading bar shows.
     * AuthorizationCallback hides the bar and, on success, finishes with RESULT_OK.
     */
    final void loginWithToken(String token) {
        showLoginLoadingBar(getString(StringRes.psdk_loading_login));
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean passportExBean = PassportExBean.obtain(216);
        passportExBean.extras2 = bundle;
        passportModule.sendDataToModule(passportExBean, new AuthorizationCallback(this));
    }

    /**
     * OK path for type 3. The loading bar stays up until AuthFlowCallback reports back.
     */
    private void startAuthorization() {
        showLoginLoadingBar(getString(StringRes.psdk_loading_wait));
        InterflowFacade.fetchToken(new AuthFlowCallback(this));
    }

    /**
     * Sends request 219 with the given code. TokenLoginCallback casts its success value to a
     * String token and hands it to loginWithToken. The only caller passes -1.
     */
    private void reportResult(int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", resultCode);
        ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean passportExBean = PassportExBean.obtain(219);
        passportExBean.extras2 = bundle;
        passportModule.sendDataToModule(passportExBean, new TokenLoginCallback(this));
    }

    /**
     * Used when the stored token has expired but a refresh token is cached. TokenRequestCallback
     * handles the reply the same way as for requestToken.
     */
    private void refreshToken(String refreshToken) {
        ExtraApiClient.refreshLotteryToken(refreshToken, new TokenRequestCallback());
    }

    /**
     * Wires the title bar back image through BackClickListener to handleBack, and the OK and
     * cancel buttons to onClick.
     */
    private void initViews() {
        setContentView(LayoutRes.psdk_authorization);
        ((PTB) findViewById(IdRes.phoneTitleLayout)).getLeftBackImgView().setOnClickListener(new BackClickListener(this));
        findViewById(IdRes.tv_authorization_ok).setOnClickListener(this);
        findViewById(IdRes.tv_authorization_cancel).setOnClickListener(this);
        this.iconView = (PDV) findViewById(IdRes.iv_icon_authorization);
        this.nameView = (TextView) findViewById(IdRes.tv_authorization_name);
        NightModeUtils.applyNightMode(this);
    }

    /**
     * Common success exit for type 4. The token goes back to the caller in the result intent under
     * the key token with RESULT_OK, whereas type 3 delivers its token through
     * InterflowFacade.sendResult.
     */
    private void finishWithToken(String token) {
        dismissLoadingBar();
        ToastUtils.showToast(this, StringRes.psdk_auth_ok);
        Intent intent = new Intent();
        intent.putExtra("token", token);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Both values are read as the longs that the token callbacks store. expires_in is in seconds and
     * the save time is compared to currentTimeMillis, so 7200 s means 7,200,000 ms. With nothing
     * stored both are 0 and any positive clock counts as expired.
     */
    private boolean isTokenExpired() {
        boolean expired = false;
        long expiresIn = CacheAccessor.getLong("passport_expires_in", 0, "com.iqiyi.passportsdk.SharedPreferences");
        long saveTime = CacheAccessor.getLong("passport_save_time", 0, "com.iqiyi.passportsdk.SharedPreferences");
        // expires_in is stored in seconds
        if (System.currentTimeMillis() - saveTime > expiresIn * 1000L) {
            expired = true;
        }
        LogBuffer.logInfo("AccountBaseActivity", "value is : " + expired);
        return expired;
    }

    /**
     * Picks the device icon from the result held in MdeviceInfoHolder. agentGroup 2 and 3 get the
     * tv and pc drawables, while 1 and any other value, for example 7, get the phone drawable.
     * Whenever a result was present it is cleared afterward, so it is used once. With none stored,
     * the phone drawable is set and nothing is cleared.
     */
    private void updateDeviceImage() {
        AuthorizationResponseParser.AuthorizationResult loginCallback = MdeviceInfoHolder.getInstance().getLoginCallback();
        int imageRes = 0;
        boolean found = false;
        if (loginCallback != null) {
            switch (loginCallback.agentGroup) {
                case 1:
                default:
                    found = true;
                    imageRes = DrawableRes.psdk_login_authorization_phone;
                    break;
                case 2:
                    imageRes = DrawableRes.psdk_login_authorization_tv;
                    found = true;
                    break;
                case 3:
                    imageRes = DrawableRes.psdk_login_authorization_pc;
                    found = true;
                    break;
            }
        }
        if (found) {
            this.iconView.setImageResource(imageRes);
            MdeviceInfoHolder.getInstance().setLoginCallback((AuthorizationResponseParser.AuthorizationResult) null);
            return;
        }
        this.iconView.setImageResource(DrawableRes.psdk_login_authorization_phone);
    }

    /**
     * OK path for type 4, a three-way choice made after showing the loading bar. An unexpired,
     * non-empty access token is returned at once, and an unexpired but empty one triggers
     * requestToken. An expired one is refreshed if a refresh token is cached; otherwise
     * requestToken runs. With nothing cached, isTokenExpired reports expired and the default
     * refresh token is empty, so requestToken runs.
     */
    private void loginWithStoredToken() {
        String logMessage;
        showLoginLoadingBar(getString(StringRes.psdk_loading_login));
        String storedRefreshToken = CacheAccessor.getString("passport_refresh_token", "", "com.iqiyi.passportsdk.SharedPreferences");
        if (!isTokenExpired()) {
            String accessToken = CacheAccessor.getString("passport_access_token", "", "com.iqiyi.passportsdk.SharedPreferences");
            if (!TextUtils.isEmpty(accessToken)) {
                logMessage = "accessToken is useful ,so return now";
                LogBuffer.logInfo("AccountBaseActivity", logMessage);
                finishWithToken(accessToken);
                return;
            }
            logMessage = "accessToken is no use ,so request it";
            LogBuffer.logInfo("AccountBaseActivity", logMessage);
            requestToken();
        } else if (!TextUtils.isEmpty(storedRefreshToken)) {
            LogBuffer.logInfo("AccountBaseActivity", "refreshToken  is useful ,so refresh it");
            refreshToken(storedRefreshToken);
        } else {
            LogBuffer.logInfo("AccountBaseActivity", "request token default");
            requestToken();
        }
    }

    /**
     * Path for the title bar back arrow, reached through BackClickListener. Like the hardware back
     * key, it sends the cancel request, a null InterflowFacade result for type 3, and psprt_back
     * or lottery_back pingbacks by type. Unlike onKeyDown, it finishes the activity itself for
     * every type.
     */
    final void handleBack() {
        reportCancel();
        if (this.loginType == 3) {
            InterflowFacade.sendResult(this, null);
        }
        int type = this.loginType;
        if (type == 0 || 3 == type) {
            PingbackSender2.sendPagePingback("psprt_back", getRpage());
        } else if (type == 4) {
            PingbackSender2.sendPagePingback("lottery_back", getRpage());
        }
        finish();
    }

    /**
     * Asks for a fresh token when no usable cached one exists. Success ends in finishWithToken,
     * while failures keep the screen open with a toast or an error dialog.
     */
    private void requestToken() {
        ExtraApiClient.authLotteryH5Page(new TokenRequestCallback());
    }

    /**
     * Request 317 carries the caller package in its account field and is sent without a callback,
     * so its outcome is not observed here.
     */
    private void reportCancel() {
        ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean passportExBean = PassportExBean.obtain(317);
        passportExBean.account = this.callerPackage;
        passportModule.sendDataToModule(passportExBean);
    }

    /**
     * Called by AuthorizationCallback just before it finishes the activity after a successful
     * login.
     */
    final void sendCloseBroadcast() {
        Intent intent = new Intent("com.iqiyi.android.ar.base.action");
        intent.putExtra("action_type", "action_type_will_close");
        sendBroadcast(intent);
    }

    /**
     * Default OK path for types other than 3 and 4. It starts the chain of request 219 and then
     * 216, with result code -1.
     */
    private void cancelAuthorization() {
        reportResult(-1);
    }

    /**
     * Page name used by every pingback here: type 0 gives qr_login_confirm, 3 gives sso_login, 4
     * gives lottery_accredit, and any other type, 1 and 2 included, gives authorization_login.
     */
    @Override
    public String getRpage() {
        int type = this.loginType;
        return type == 0 ? "qr_login_confirm" : type == 3 ? "sso_login" : type == 4 ? "lottery_accredit" : "authorization_login";
    }

    /**
     * On cancel, request 317 is sent first; then type 3 returns a null result and types 0 and 4
     * send their cancel pingbacks before the activity finishes. On OK, type 0 first sends its
     * confirm pingback and then, like every type except 3 and 4, takes the cancelAuthorization
     * path. After OK the screen stays open until a callback finishes it.
     */
    @Override
    public void onClick(View view) {
        String okPingback;
        String cancelPingback;
        int id = view.getId();
        if (id == IdRes.tv_authorization_cancel) {
            reportCancel();
            int type = this.loginType;
            if (type == 3) {
                InterflowFacade.sendResult(this, null);
            } else if (type == 0) {
                cancelPingback = "psprt_cncl";
                PingbackSender2.sendPagePingback(cancelPingback, getRpage());
            } else if (type == 4) {
                cancelPingback = "lottery_no";
                PingbackSender2.sendPagePingback(cancelPingback, getRpage());
            }
            finish();
        } else if (id == IdRes.tv_authorization_ok) {
            if (this.loginType == 0) {
                PingbackSender2.sendPagePingback("qr_login_confirm", getRpage());
            }
            int type = this.loginType;
            if (type == 3) {
                okPingback = "sso_login_btn";
                PingbackSender2.sendPagePingback(okPingback, getRpage());
                startAuthorization();
            } else if (type == 4) {
                okPingback = "lottery_yes";
                PingbackSender2.sendPagePingback(okPingback, getRpage());
                loginWithStoredToken();
            } else {
                cancelAuthorization();
            }
        }
    }

    /**
     * Reads the AuthorizationCall extra and builds the screen for its type, with each handled
     * branch returning early. Reaching the finish at the end means one of these: the extra was
     * missing or of another class, the type was outside 0 to 4, or a type 3 caller package could
     * not be resolved.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StringUtils.initActivity(this);
        Parcelable parcelableExtra = StringUtils.getParcelableExtra(getIntent(), "INTENT_LOGINCALL");
        if (parcelableExtra instanceof AuthorizationCall) {
            AuthorizationCall authorizationCall = (AuthorizationCall) parcelableExtra;
            this.loginType = authorizationCall.type;
            this.callerPackage = authorizationCall.callerPackage;
            int type = this.loginType;
            if (type == 1) {
                initViews();
                this.iconView.setImageResource(DrawableRes.psdk_login_authorization_phone);
                this.nameView.setText(StringRes.psdk_login_authorization_phoneweb);
                return;
            } else if (type == 2 || type == 0) {
                initViews();
                updateDeviceImage();
                this.nameView.setText(StringRes.psdk_login_authorization_newdevice);
                // Non-empty tips open a confirm dialog, and DismissFinishListener finishes the
                // activity whenever that dialog closes.
                if (authorizationCall.tips != null && authorizationCall.tips.length() > 0) {
                    ConfirmDialog.showDialogOnDismiss(this, getString(StringRes.psdk_frequent_operation_tip), authorizationCall.tips, new DismissFinishListener(this));
                }
                return;
            } else if (type == 3) {
                Uri uri = null;
                ApplicationInfo applicationInfo;
                try {
                    // An unknown package throws NameNotFoundException, which is logged and treated
                    // as null so that the activity finishes below.
                    applicationInfo = getPackageManager().getApplicationInfo(this.callerPackage, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    LogBuffer.logFormat("AccountBaseActivity", "getPackageManager().getApplicationInfo:%s", e.getMessage());
                    applicationInfo = null;
                }
                if (applicationInfo != null) {
                    CharSequence label = applicationInfo.loadLabel(getPackageManager());
                    CallerInfo callerInfo = AccountSettingHelper.getCallerInfo(this.callerPackage);
                    // An icon URL from the caller's settings takes priority; without one, the
                    // phone drawable is shown.
                    if (callerInfo != null && !TextUtils.isEmpty(callerInfo.iconUrl)) {
                        uri = Uri.parse(callerInfo.iconUrl);
                    }
                    initViews();
                    if (uri != null) {
                        this.iconView.setImageURI(uri);
                    } else {
                        this.iconView.setImageResource(DrawableRes.psdk_login_authorization_phone);
                    }
                    this.nameView.setText(label);
                    return;
                }
            } else if (type == 4) {
                initViews();
                // Type 4 sends its page-view pingback here, once per creation, while types 0 and 3
                // send theirs in onStart.
                PingbackSender2.sendActPingback(getRpage());
                String title = authorizationCall.title;
                String iconUrl = authorizationCall.iconUrl;
                // An empty title keeps the layout's own name text, and an empty icon URL falls
                // back to the phone drawable.
                if (!TextUtils.isEmpty(title)) {
                    this.nameView.setText(title);
                }
                if (!TextUtils.isEmpty(iconUrl)) {
                    this.iconView.setImageURI(Uri.parse(iconUrl));
                } else {
                    this.iconView.setImageResource(DrawableRes.psdk_login_authorization_phone);
                }
                return;
            }
        }
        finish();
    }

    /**
     * Clears the AuthorizationCall held in LoginSession on every destroy, whichever path finished
     * the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginSession.getInstance().setAuthorizationCall((AuthorizationCall) null);
    }

    /**
     * Counterpart of handleBack for the hardware back key. Request 317 goes out first for every
     * type, then psprt_back for types 0 and 3 and lottery_back for type 4.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Type 3 consumes the back key after sending a null result. Other types fall through to the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reportCancel();
            int type = this.loginType;
            if (type == 0 || 3 == type) {
                PingbackSender2.sendPagePingback("psprt_back", getRpage());
            }
            if (this.loginType == 3) {
                InterflowFacade.sendResult(this, null);
                finish();
                return true;
            } else if (this.loginType == 4) {
                PingbackSender2.sendPagePingback("lottery_back", getRpage());
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Runs on every start, so types 0 and 3 send a page-view pingback again each time the screen
     * comes back to the foreground.
     */
    @Override
    protected void onStart() {
        super.onStart();
        int type = this.loginType;
        if (type == 0 || 3 == type) {
            PingbackSender2.sendActPingback(getRpage());
        }
    }

    /**
     * Shared by requestToken and refreshToken, with success handing the token to finishWithToken.
     * onFailure shows a network toast and onError a dialog with the returned message. Both first
     * hide the loading bar and leave the screen open, so OK can be pressed again.
     */
    class TokenRequestCallback implements DataCallback<String> {
        @Override
        public void onFailure() {
            AuthorizationActivity.this.dismissLoadingBar();
            ToastUtils.showToast(AuthorizationActivity.this, StringRes.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onSuccess(String token) {
            AuthorizationActivity.this.finishWithToken(token);
        }

        @Override
        public void onError(String code, String msg) {
            AuthorizationActivity.this.dismissLoadingBar();
            DialogUtils.showErrorDialog(AuthorizationActivity.this, msg, null);
        }
    }
}
