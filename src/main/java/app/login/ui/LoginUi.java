/*
 * Contract for the login UI operations the module calls. They cover sending and checking SMS
 * verification codes, showing notices, and opening login and account pages. They also cover
 * running phone number prefetch and quick login, and reporting login state flags.
 */
package app.login.ui;

import account.helper.LoginCallback;
import account.helper.SecureLoginCallback;
import passport.http.HttpCallback;

import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.base.DelegateActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * LoginUiProxy implements this by forwarding to a replaceable implementation, and
 * ModuleInitializer uses LoginUiImpl for the lite login delegate.
 */
public interface LoginUi
{
    void sendVerifyCode(int type,
                        String phoneNumber,
                        String language,
                        String mcc,
                        HttpCallback<Void> callback);

    void showNotice(String text, LoginCallback callback);

    void verifyPhoneCode(String code, String phoneNumber, String uid,
                         HttpCallback<Void> callback);

    void onAccountSelected(AnimatableBaseActivity activity, String
            authCookie, String loginResponse);

    void showLoginPage(DelegateActivity delegate);

    void jumpToAccountPage(DelegateActivity delegate, String key1, String
            key2);

    void startPhonePrefetch(LiteAccountActivity activity);

    void setQuickLoginEnabled(boolean enabled);

    /**
     * Receives the quick login outcome together with the account's uid and its registration time
     * and channel.
     */
    void onQuickLoginResult(boolean success, String uid,
                            String registerTime,
                            String registerChannel,
                            SecureLoginCallback callback);

    boolean isQuickLoginShowing();

    /**
     * Returns whether this request code and result were handled; the proxy returns false when no
     * implementation is set.
     */
    boolean handleResult(BaseAccountActivity activity, int requestCode,
                         String resultCode);

    void startQuickLogin(LiteAccountActivity activity);

    boolean isLoginProcessing();

    boolean isPhoneLoginEnabled();

    boolean isSmsLoginEnabled();
}
