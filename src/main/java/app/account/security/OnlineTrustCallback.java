/*
 * Handles the reply to a query for online trust device info. On success it parses the whole reply
 * into an OnlineDeviceInfoNew and opens the add-trust dialog with false as the flag. On failure it
 * may send a pingback for one of two specific codes, then logs the code and toasts the server
 * message. The loading bar is dismissed before either branch, provided the fragment is still
 * added.
 */
package app.account.security;

import app.passport.settings.PingbackSender2;
import auth.util.LogBuffer;
import auth.util.ToastUtils;
import com.iqiyi.passportsdk.mdevice.parser.OnlineDeviceInfoParser;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import org.json.JSONObject;
import passport.http.HttpCallback;
import passport.res.StringRes;

class OnlineTrustCallback implements HttpCallback<JSONObject> {
    final PrimaryDeviceFragment owner;

    OnlineTrustCallback(PrimaryDeviceFragment fragment) {
        owner = fragment;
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
        String code = obj.optString("code");
        if ("A00000".equals(code)) {
            OnlineDeviceInfoParser parser = new OnlineDeviceInfoParser();
            // The parser receives the same full reply object that was checked for the success
            // code, not a nested field.
            OnlineDeviceInfoNew onlineDeviceInfoNew = parser.parseJson(obj);
            owner.showAddTrustDialog(onlineDeviceInfoNew, false);
        } else {
            // Only these two codes send an extra action pingback; every failure, these included,
            // is still logged and toasted.
            if ("P00920".equals(code)) {
                PingbackSender2.sendActPingback("devlock-addcnf-hglim");
            } else if ("P00917".equals(code)) {
                PingbackSender2.sendActPingback("devlock-addcnf-nool");
            }
            LogBuffer.logInfo("PhonePrimaryDeviceUI","getOnlineTrust code is " + code);
            String msg = obj.optString("msg");
            ToastUtils.showToast(owner.activity, msg);
        }
    }
}
