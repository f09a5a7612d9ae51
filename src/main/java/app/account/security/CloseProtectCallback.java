/*
 * Handles the reply to a request that turns off device protection. On success it clears the trust
 * flag on the fragment's device info, reloads the trust list and sends a pingback. On any reply it
 * dismisses the loading bar and shows exactly one toast, as long as the fragment is still added.
 */
package app.account.security;

import app.passport.settings.PingbackSender2;
import auth.util.LogBuffer;
import auth.util.ToastUtils;
import org.json.JSONObject;
import passport.http.HttpCallback;
import passport.res.StringRes;

class CloseProtectCallback implements HttpCallback<JSONObject> {
    final PrimaryDeviceFragment owner;

    CloseProtectCallback(final PrimaryDeviceFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onError(Object error) {
        if (!owner.isAdded()) {
            return;
        }
        owner.activity.dismissLoadingBar();
        ToastUtils.showToast(owner.activity, StringRes.psdk_tips_network_fail_and_try);
    }


    @Override
    public void onSuccess(JSONObject obj) {
        if (!owner.isAdded())
            return;
        owner.activity.dismissLoadingBar();
        // Starts as the failure text, so every non-success code still produces a toast; only the
        // success branch replaces it.
        int msgId = StringRes.psdk_protect_close_failed;
        String code = obj.optString("code");
        if ("A00000".equals(code)) {
            msgId = StringRes.psdk_protect_closed;
            // close trust ok
            if (owner.deviceInfo != null) {
                // Null check keeps the list refresh and pingback running even when device info is
                // absent.
                owner.deviceInfo.setTrustEnabled(false);
            }
            owner.refreshTrustList();
            PingbackSender2.sendPagePingback("devlock-clssus", owner.getPingbackPage());
        } else {
            LogBuffer.logInfo("PhonePrimaryDeviceUI","closeDeviceProtect code is " + code);
        }
        ToastUtils.showToast(owner.activity, msgId);
    }
}
