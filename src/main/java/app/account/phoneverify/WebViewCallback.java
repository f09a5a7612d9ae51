/*
 * Receives the bind result from the web-based phone binding and decides how the activity of
 * BindPhoneWebFragment ends.
 */
package app.account.phoneverify;

import com.iqiyi.passportsdk.thirdparty.BindPhoneWebView;

import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.R;

import auth.util.ToastUtils;

class WebViewCallback implements BindPhoneWebView.BindResultListener {
    final BindPhoneWebFragment owner;

    WebViewCallback(BindPhoneWebFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBindResult(boolean status) {
        if (status) {
            // The actionid extra defaults to 1 when absent; -2 reports UNDERLOGIN instead of
            // finishing with result code 1000.
            int pendingAction = owner.activity.getIntent().getIntExtra("actionid", 1);
            if (pendingAction == -2) {
                owner.activity.notifyWithResult(PageType.UNDERLOGIN.ordinal(), true, null);
            } else {
                owner.activity.setResult(1000);
                owner.activity.finish();
            }
        } else {
            // On failure the page stays open and only a toast is shown.
            ToastUtils.showToast(owner.activity, owner.getString(R.string.psdk_phone_my_account_new_device_fail));
        }
    }
}
