/*
 * Handles the reply to the real-name submission; every branch first dismisses the loading bar
 * shown in submitRealName.
 */
package app.account.youth;

import account.helper.ResultCallback;
import auth.util.JsonUtil;
import auth.util.ToastUtils;
import account.dialog.DialogUtils;
import passport.api2.PassportSdk;
import app.passport.sdk.res.StringRes;

import org.json.JSONObject;

class IdentityResultCallback implements ResultCallback<JSONObject> {
    final IdentityInfoPage page;

    IdentityResultCallback(IdentityInfoPage page) {
        this.page = page;
    }

    // 提交身份信息失败
    @Override
    public void onError(String code, String message) {
        page.activity.dismissLoadingBar();
        // The dialog gets no dismiss listener, so the user stays on the page and can correct the
        // input.
        DialogUtils.showErrorDialog(page.activity, message, null);
    }

    // 提交身份信息成功
    @Override
    public void onSuccess(JSONObject data) {
        page.activity.dismissLoadingBar();
        String processId = JsonUtil.getStringOrEmpty(data, "process_id");
        String realName = JsonUtil.getStringOrEmpty(data, "real_name");
        // The process id and name come from the server reply, not from the page's own fields.
        page.openAppealPage(processId, realName);
    }

    @Override
    public void onNetworkError(Object data) {
        page.activity.dismissLoadingBar();
        ToastUtils.showToast(PassportSdk.getContext(), StringRes.psdk_net_err);
    }
}
