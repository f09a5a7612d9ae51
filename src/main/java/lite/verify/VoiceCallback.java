package lite.verify;

import org.json.JSONObject;

import auth.util.ToastUtils;
import passport.R;
import passport.http.HttpCallback;

/**
 * Result of the voice-code request of `HeartbeatState` (page actions 4 and 5): "A00000" tells the
 * user the code is on its way; any other code re-opens the boxes with the server message.
 */
class VoiceCallback implements HttpCallback<JSONObject> {
    final HeartbeatState fragment;

    VoiceCallback(HeartbeatState owner) {
        fragment = owner;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissLoading();
        String code = response == null ? "" : response.optString("code");
        if ("A00000".equals(code)) {
            ToastUtils.showToast(fragment.activity, R.string.psdk_phone_email_register_vcodesuccess);
        } else {
            fragment.onVerifyFailed(response == null ? "" : response.optString("msg"), code);
        }
    }

    @Override
    public void onError(Object error) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissLoading();
        // Message 2 stops the countdown and re-enables the resend button.
        fragment.handler.sendEmptyMessage(2);
        ToastUtils.showToast(fragment.activity, R.string.psdk_net_err);
    }
}
