/*
 * A singleton LoginUi that forwards every call to whatever implementation sits in the public
 * static field instance at the moment of the call. When that field is null, void methods do
 * nothing and the five boolean methods return false, so callers need no null checks of their own.
 * The proxy object holds no state, and getInstance only returns the holder's single object.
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
 * Singleton proxy for login UI.
 */
public class LoginUiProxy implements LoginUi
{
    /**
     * Private, so the holder's INSTANCE is the only proxy this class creates.
     */
    private LoginUiProxy()
    {
    }

    /**
     * The holder class is initialized on the first call here, so the proxy is built lazily, and
     * the JVM's class initialization makes that happen only once.
     */
    public static LoginUiProxy getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void sendVerifyCode(int type,
                               String phoneNumber,
                               String language,
                               String mcc,
                               HttpCallback<Void> callback)
    {
        // The field is read once into a local. Checking and then calling the field directly could
        // see it cleared by another thread in between, which would turn into a null call.
        LoginUi impl = instance;
        if (impl != null)
        {
            impl.sendVerifyCode(type, phoneNumber, language, mcc, callback);
        }
    }

    @Override
    public void showNotice(String text, LoginCallback callback)
    {
        LoginUi impl = instance;
        if (impl != null)
        {
            impl.showNotice(text, callback);
        }
    }

    @Override
    public void verifyPhoneCode(String code, String phoneNumber, String uid,
                                HttpCallback<Void> callback)
    {
        LoginUi impl = instance;
        if (impl != null)
        {
            impl.verifyPhoneCode(code, phoneNumber, uid, callback);
        }
    }

    @Override
    public void onAccountSelected(AnimatableBaseActivity activity, String
            authCookie, String loginResponse)
    {
        LoginUi impl = instance;
        if (impl != null)
        {
            impl.onAccountSelected(activity, authCookie, loginResponse);
        }
    }

    @Override
    public void showLoginPage(DelegateActivity delegate)
    {
        LoginUi impl = instance;
        if (impl != null)
        {
            impl.showLoginPage(delegate);
        }
    }

    @Override
    public void jumpToAccountPage(DelegateActivity delegate, String key1, String
            key2)
    {
        LoginUi impl = instance;
        if (impl != null)
        {
            impl.jumpToAccountPage(delegate, key1, key2);
        }
    }

    @Override
    public void startPhonePrefetch(LiteAccountActivity activity)
    {
        LoginUi impl = instance;
        if (impl != null)
        {
            impl.startPhonePrefetch(activity);
        }
    }

    @Override
    public void setQuickLoginEnabled(boolean enabled)
    {
        LoginUi impl = instance;
        if (impl != null)
        {
            impl.setQuickLoginEnabled(enabled);
        }
    }

    @Override
    public void onQuickLoginResult(boolean success, String uid,
                                   String registerTime,
                                   String registerChannel,
                                   SecureLoginCallback callback)
    {
        LoginUi impl = instance;
        if (impl != null)
        {
            impl.onQuickLoginResult(success, uid, registerTime,
                    registerChannel, callback);
        }
    }

    @Override
    public boolean isQuickLoginShowing()
    {
        LoginUi impl = instance;
        if (impl != null)
        {
            return impl.isQuickLoginShowing();
        }
        // With no implementation, the quick login page is reported as not showing.
        return false;
    }

    @Override
    public boolean handleResult(BaseAccountActivity activity, int requestCode,
                                String resultCode)
    {
        LoginUi impl = instance;
        if (impl != null)
        {
            return impl.handleResult(activity, requestCode, resultCode);
        }
        // A false result tells the caller this activity result was not handled.
        return false;
    }

    @Override
    public void startQuickLogin(LiteAccountActivity activity)
    {
        LoginUi impl = instance;
        if (impl != null)
        {
            impl.startQuickLogin(activity);
        }
    }

    @Override
    public boolean isLoginProcessing()
    {
        LoginUi impl = instance;
        if (impl != null)
        {
            // Every forwarding method uses the same local-copy pattern, so each call sees one
            // consistent implementation.
            return impl.isLoginProcessing();
        }
        return false;
    }

    @Override
    public boolean isPhoneLoginEnabled()
    {
        LoginUi impl = instance;
        if (impl != null)
        {
            return impl.isPhoneLoginEnabled();
        }
        return false;
    }

    @Override
    public boolean isSmsLoginEnabled()
    {
        LoginUi impl = instance;
        if (impl != null)
        {
            return impl.isSmsLoginEnabled();
        }
        return false;
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first touched, which only happens
     * inside getInstance.
     */
    private static class InstanceHolder
    {
        private static LoginUiProxy INSTANCE = new LoginUiProxy();
    }

    /**
     * Public, static and settable by any code. It is separate from the INSTANCE singleton, so the
     * proxy forwards to whatever implementation was stored here most recently.
     */
    public static LoginUi instance;
}
