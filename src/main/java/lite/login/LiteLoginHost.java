/*
 * Defines what login screens need from a pluggable lite-login implementation. That covers building
 * controllers, pages and account requests, reacting to activity lifecycle and results, and driving
 * navigation, messages and view visibility. It also covers answering yes/no queries such as
 * isEnabled or canGoBack. LiteLoginDelegate implements it both as the public entry point and,
 * through its static field, as the slot for the real implementation.
 */
package lite.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import account.helper.LoginCallback;
import app.passport.core.account.AccountCallback;
import app.passport.core.account.AccountService;
import app.plugin.host.ActivityHost;
import com.iqiyi.passportsdk.thirdparty.LoginUiCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyViewCallback;
import lite.verify.LiteLoginRouter;
import lite.verify.PhoneVerifyFragment;
import lite.verify.HeartbeatState;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public interface LiteLoginHost {
    ThirdpartyViewCallback createController(LiteAccountActivity liteAccountActivity);

    ActivityHost createLoginPage(LiteAccountActivity liteAccountActivity, PhoneVerifyFragment phoneVerifyFragment);

    AccountService buildPageRequest(AccountCallback accountRequest);

    AccountCallback buildRequest(BaseAccountActivity baseAccountActivity);

    LoginUiCallback getUiCallback(ThirdpartyViewCallback uiCallback);

    void onCreate(Activity activity);

    void handleResult(String str, LoginCallback callback);

    void handleActivityResult(BaseAccountActivity accountActivity, int requestCode, int resultCode, Intent intent);

    void showLiteLogin(LiteAccountActivity activity);

    void navigateTo(LiteAccountActivity liteAccountActivity, int key, HeartbeatState smsVerifyFragment);

    void showMessage(LiteAccountActivity activity, int code, String phone, String text);

    void restoreState(LiteAccountActivity activity, Bundle savedInstanceState);

    /**
     * When no implementation is installed, the delegate turns this call into releasePassport on
     * the activity rather than a no-op.
     */
    void toggleView(LiteAccountActivity liteAccountActivity, View view, int visibility);

    void bindView(LiteAccountActivity liteAccountActivity, View view, LoginUiCallback key, LiteLoginRouter param);


    void openWithArgs(LiteAccountActivity activity, String param, String key);

    /**
     * All four boolean methods default to false in the delegate when nothing is installed.
     */
    boolean isEnabled();

    boolean hasPermission(int param, Context context);

    boolean onBackPressed(boolean originalAction, LiteAccountActivity liteAccountActivity, HeartbeatState smsVerifyFragment);

    /**
     * Despite the name, the delegate's fallback for this method is a layout resource id.
     */
    int getTitleResId();

    void onActivityDestroy(Activity activity);

    boolean canGoBack(LiteAccountActivity activity);

    /**
     * Without an implementation, the delegate routes this call to LiteLoginRouter.start.
     */
    void reset(LiteAccountActivity activity);

    void release();
}
