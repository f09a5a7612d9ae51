/*
 * Handles the result of changePhoneNumber started by BindVerifyPhoneUI.bindPhone, and every path
 * first dismisses the loading bar on the given activity. Success finishes the phone change. A
 * failure or most errors return the page to the normal SMS layout, while error P00223 with login
 * info present picks a layout from the auth type.
 */
package app.login.phone;

import account.helper.LoginCallback;
import auth.util.PassportPingback;
import app.account.verify.AccountBindHelper;
import app.keyboard.CaptchaUtils;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;

/**
 * 绑定手机回调
 */
class BindPhoneCallback implements LoginCallback {
    final BindVerifyPhoneUI fragment;
    final AnimatableBaseActivity loadingView;
    /**
     * The second argument bindPhone received; it is shown in the secure number view when the
     * notice layout is chosen.
     */
    final String phoneNumber;
    
    BindPhoneCallback(BindVerifyPhoneUI fragment, 
                      AnimatableBaseActivity loadingView, 
                      String phoneNumber) {
        this.fragment = fragment;
        this.loadingView = loadingView;
        this.phoneNumber = phoneNumber;
    }
    
    @Override
    public void onFailure() {
        loadingView.dismissLoadingBar();
        fragment.showNormalLayout();
    }
    
    @Override
    public void onError(String httpCode, String errorMsg) {
        loadingView.dismissLoadingBar();
        PassportPingback.reportPsprtEvent(fragment.getRpage(), new String[]{httpCode});
        CaptchaUtils.applyWindowStyle(loadingView);
        
        // Only P00223 with non-null login info skips the normal layout; an auth type other than
        // the two named values then leaves the layouts as they are.
        if ("P00223".equals(httpCode)) {
            AuthInfo2 loginInfo = LoginSession.getInstance().getLoginInfo();
            if (loginInfo != null) {
                final int mobileRiskMonitor = 10;
                final int threeEleverSensitive = 3;
                
                if (loginInfo.getAuthType() == mobileRiskMonitor) {
                    fragment.showBindPhoneNotice(phoneNumber);
                } else if (loginInfo.getAuthType() == threeEleverSensitive) {
                    fragment.showForbiddenLayout();
                }
                return;
            }
        }
        
        fragment.showNormalLayout();
    }
    
    @Override
    public void onSuccess() {
        loadingView.dismissLoadingBar();
        AccountBindHelper.finishPhoneChange(fragment.activity, "", true);
    }
}
