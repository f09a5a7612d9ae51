/*
 * Handles the server reply to adding a trust device from the add-trust dialog. While the fragment
 * is still added, it updates the fragment and closes the dialog on every outcome. The enableTrust
 * flag chooses between two success paths. One only sends a confirm pingback. The other also marks
 * the fragment's device info as trust-enabled and sends a page pingback. Both success paths reload
 * the trust list through the fragment.
 */
package app.account.security;

import app.passport.settings.PingbackSender2;
import auth.util.LogBuffer;
import auth.util.ToastUtils;
import org.json.JSONObject;
import passport.http.HttpCallback;
import passport.res.StringRes;

class AddTrustDeviceCallback implements HttpCallback<JSONObject> {
    /**
     * Dismissed after every reply that reaches the UI, whether success, failure code or network
     * error.
     */
    final AddTrustDeviceDialog dialog;

    final boolean enableTrust;

    final PrimaryDeviceFragment owner;

    AddTrustDeviceCallback(final PrimaryDeviceFragment owner, final boolean enableTrust,
                           final AddTrustDeviceDialog dialog) {
        this.owner = owner;
        this.enableTrust = enableTrust;
        this.dialog = dialog;
    }


    @Override
    public void onError(Object error) {
        // When the fragment is no longer added, all UI work is skipped, including dismissing the
        // dialog.
        if (!owner.isAdded()) {
            return;
        }
        owner.activity.dismissLoadingBar();
        ToastUtils.showToast(owner.activity, StringRes.psdk_tips_network_fail_and_try);
        dialog.dismiss();
    }


    @Override
    public void onSuccess(JSONObject obj) {
        if (!owner.isAdded())
            return;
        owner.activity.dismissLoadingBar();
        String code = obj.optString("code");
        // Only the exact code "A00000" takes the success branch; any other code, or none, logs the
        // code and toasts the server message.
        if ("A00000".equals(code)) {
            // add success
            if (!enableTrust) {
                PingbackSender2.sendActPingback("devlock-addcnfsus");
            } else {
                // Guarded because deviceInfo may be null; the trust list is still refreshed
                // without it.
                if (owner.deviceInfo != null) {
                    owner.deviceInfo.setTrustEnabled(true);
                }
                PingbackSender2.sendPagePingback("devlock-addsus", owner.getPingbackPage());
            }
            owner.refreshTrustList();
        } else {
            LogBuffer.logInfo("PhonePrimaryDeviceUI","AddTrustDeviceDialog callback code is " + code);
            String msg = obj.optString("msg");
            ToastUtils.showToast(owner.activity, msg);
        }
        dialog.dismiss();
    }
}
