/*
 * Receives the result of a gender save. Both outcomes do nothing once the page is no longer added;
 * otherwise they first end the saving state, then report the result.
 */
package app.account.profileinfo;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;
import passport.http.HttpCallback;
import auth.util.ToastUtils;
import account.dialog.DialogUtils;
import app.psdk.core.R;
import passport.api2.PassportSdk;

class SaveInfoCallback implements HttpCallback<String> {
    final SaveClickListener listener;

    SaveInfoCallback(SaveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Object error) {
        // The page may have been removed while the request was in flight, so no UI work is done
        // for it.
        if (!this.listener.fragment.isAdded()) {
            return;
        }

        this.listener.fragment.onSaveFinished();
        ToastUtils.showToast(this.listener.fragment.activity, R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onSuccess(String response) {
        if (!this.listener.fragment.isAdded()) {
            return;
        }

        this.listener.fragment.onSaveFinished();
        // Only the exact text "success" counts as saved. A copy of the user info then gets the new
        // gender, is stored back, and the flow moves to the next step.
        if (!TextUtils.isEmpty(response) && "success".equals(response)) {
            UserInfo info = PassportSdk.getUserInfoCopy();
            info.getLoginResponse().gender = this.listener.fragment.gender;
            PassportSdk.updateUserInfo(info);
            ToastUtils.showToast(this.listener.fragment.activity, R.string.psdk_half_info_save_success);
            this.listener.fragment.proceedAfterGender();
        } else if (response.startsWith("P00181")) {
            int index = response.indexOf("#");
            DialogUtils.showDismissibleError(this.listener.fragment.activity, response.substring(index + 1), null);
        } else {
            // Any other non-success response only shows a generic save-failed toast, and the page
            // stays open with save enabled again.
            ToastUtils.showToast(this.listener.fragment.activity, R.string.psdk_half_info_save_failed);
        }
    }
}
