/*
 * Turns the web view's bind result into a toast on the fragment's activity; only a successful bind
 * also sends the bind_successs pingback.
 */
package app.login.phone;

import auth.util.ToastUtils;
import app.passport.settings.PingbackSender2;
import com.iqiyi.passportsdk.thirdparty.BindPhoneWebView;
import org.velreren.android.video.ui.account.R;

/**
 * 绑定结果回调
 */
class BindResultListener implements BindPhoneWebView.BindResultListener {
    final BindPhoneFragment fragment;
    
    BindResultListener(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onBindResult(boolean success) {
        // Strings come from fragment.getString, which needs the fragment attached when the result
        // arrives.
        if (success) {
            PingbackSender2.sendActPingback("bind_successs");
            ToastUtils.showToast(fragment.activity, fragment.getString(R.string.psdk_phone_my_account_bind_success));
        } else {
            ToastUtils.showToast(fragment.activity, fragment.getString(R.string.psdk_phone_my_account_bind_fail));
        }
    }
}
