/*
 * Exposes one LiteLoginHost object to login screens and forwards each interface call to whatever
 * implementation is stored in the public static instance field. Callers reach the object through
 * getInstance. The lazily built delegate holds no state of its own, so every result depends on
 * whether instance was assigned before the call. With nothing installed, object results come back
 * null, boolean checks report false and most void calls do nothing. getTitleResId then yields a
 * fixed layout resource, and toggleView and reset act directly on the activity or the router
 * instead.
 */
package lite.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import account.helper.LoginCallback;
import app.plugin.host.ActivityHost;
import app.passport.core.account.AccountCallback;
import app.passport.core.account.AccountService;
import passport.lite.base.R;

import com.iqiyi.passportsdk.thirdparty.LoginUiCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyViewCallback;

import lite.verify.LiteLoginRouter;
import lite.verify.PhoneVerifyFragment;
import lite.verify.HeartbeatState;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * Forwards every call to the installed host; without one it returns defaults.
 */
public class LiteLoginDelegate implements LiteLoginHost {
    /**
     * Implementation that receives all forwarded calls. It is null by default, in which case each
     * method takes its fallback branch. Because it is public and non-final it can be replaced at
     * any time, which is why each method reads it only once.
     */
    public static LiteLoginHost instance;

    /**
     * Private, so the only delegate object is the one built by InstanceHolder.
     */
    private LiteLoginDelegate() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the delegate, on the
     * first getInstance call, and class initialization runs only once even under concurrent
     * access.
     */
    private static class InstanceHolder {
        private static LiteLoginHost instance = new LiteLoginDelegate();

        private InstanceHolder() {
        }
    }

    /**
     * Returns the delegate itself, not the public instance field, so callers always get the
     * forwarding wrapper with its fallbacks.
     */
    public static LiteLoginHost getInstance() {
        return InstanceHolder.instance;
    }

    @Override // lite.login.LiteLoginHost
    public ThirdpartyViewCallback createController(LiteAccountActivity activity) {
        // Copying the field into a local means the null check and the forwarded call see the same
        // reference, so a concurrent assignment of null between them cannot cause a
        // NullPointerException. Every method below follows this pattern.
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            return liteLoginHost.createController(activity);
        }
        return null;
    }

    @Override // lite.login.LiteLoginHost
    public ActivityHost createLoginPage(LiteAccountActivity activity, PhoneVerifyFragment smsFragment) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            return liteLoginHost.createLoginPage(activity, smsFragment);
        }
        return null;
    }

    @Override // lite.login.LiteLoginHost
    public AccountService buildPageRequest(AccountCallback request) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            return liteLoginHost.buildPageRequest(request);
        }
        return null;
    }

    @Override // lite.login.LiteLoginHost
    public AccountCallback buildRequest(BaseAccountActivity activity) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            return liteLoginHost.buildRequest(activity);
        }
        return null;
    }

    @Override // lite.login.LiteLoginHost
    public LoginUiCallback getUiCallback(ThirdpartyViewCallback callback) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            return liteLoginHost.getUiCallback(callback);
        }
        return null;
    }

    @Override // lite.login.LiteLoginHost
    public void onCreate(Activity activity) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            liteLoginHost.onCreate(activity);
        }
    }

    @Override // lite.login.LiteLoginHost
    public void handleResult(String param, LoginCallback loginCallback) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            liteLoginHost.handleResult(param, loginCallback);
        }
    }

    @Override // lite.login.LiteLoginHost
    public void handleActivityResult(BaseAccountActivity activity, int requestCode, int resultCode, Intent data) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            // Request and result codes pass through untouched; without a host the result is
            // dropped.
            liteLoginHost.handleActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override // lite.login.LiteLoginHost
    public void showLiteLogin(LiteAccountActivity accountActivity) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            liteLoginHost.showLiteLogin(accountActivity);
        }
    }

    @Override // lite.login.LiteLoginHost
    public void navigateTo(LiteAccountActivity activity, int type, HeartbeatState smsFragment) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            liteLoginHost.navigateTo(activity, type, smsFragment);
        }
    }

    @Override // lite.login.LiteLoginHost
    public void showMessage(LiteAccountActivity activity, int type, String param, String code) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            liteLoginHost.showMessage(activity, type, param, code);
        }
    }

    @Override // lite.login.LiteLoginHost
    public void restoreState(LiteAccountActivity activity, Bundle savedInstanceState) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            liteLoginHost.restoreState(activity, savedInstanceState);
        }
    }

    @Override // lite.login.LiteLoginHost
    public void toggleView(LiteAccountActivity activity, View param, int visibility) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            liteLoginHost.toggleView(activity, param, visibility);
        } else {
            // Fallback path: with no host the activity's releasePassport is called directly, so
            // activity must be non-null here. The view and visibility arguments are ignored.
            activity.releasePassport();
        }
    }

    @Override // lite.login.LiteLoginHost
    public void bindView(LiteAccountActivity activity, View param, LoginUiCallback uiCallback, LiteLoginRouter router) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            liteLoginHost.bindView(activity, param, uiCallback, router);
        }
    }

    @Override // lite.login.LiteLoginHost
    public void openWithArgs(LiteAccountActivity activity, String param, String res) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            liteLoginHost.openWithArgs(activity, param, res);
        }
    }

    @Override // lite.login.LiteLoginHost
    public boolean isEnabled() {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            return liteLoginHost.isEnabled();
        }
        // False is the default for every boolean query, so isEnabled, hasPermission, onBackPressed
        // and canGoBack all report false without a host.
        return false;
    }

    @Override // lite.login.LiteLoginHost
    public boolean hasPermission(int param, Context context) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            return liteLoginHost.hasPermission(param, context);
        }
        return false;
    }

    @Override // lite.login.LiteLoginHost
    public boolean onBackPressed(boolean originalAction, LiteAccountActivity activity, HeartbeatState phoneFragment) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            return liteLoginHost.onBackPressed(originalAction, activity, phoneFragment);
        }
        return false;
    }

    @Override // lite.login.LiteLoginHost
    public int getTitleResId() {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            return liteLoginHost.getTitleResId();
        }
        // Without a host the result is the layout resource psdk_lite_login_sms_base rather than a
        // host-supplied id.
        return R.layout.psdk_lite_login_sms_base;
    }

    @Override // lite.login.LiteLoginHost
    public void onActivityDestroy(Activity activity) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            liteLoginHost.onActivityDestroy(activity);
        }
    }

    @Override // lite.login.LiteLoginHost
    public boolean canGoBack(LiteAccountActivity activity) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            return liteLoginHost.canGoBack(activity);
        }
        return false;
    }

    @Override // lite.login.LiteLoginHost
    public void reset(LiteAccountActivity activity) {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            liteLoginHost.reset(activity);
        } else {
            // Fallback path: without a host, the activity is handed to LiteLoginRouter.start, the
            // only fallback besides toggleView that has an effect.
            LiteLoginRouter.start(activity);
        }
    }

    @Override // lite.login.LiteLoginHost
    public void release() {
        LiteLoginHost liteLoginHost = instance;
        if (liteLoginHost != null) {
            // Release is forwarded, but the instance field is left as is, so later calls still
            // reach the same host.
            liteLoginHost.release();
        }
    }
}
