/*
 * Stores the verify-center init result when it reports success, then lets the helper continue
 * through runCallback on every outcome: success, another code or a request error.
 */
package account.phoneverify;

import account.helper.LoginHelper;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.login.LoginSession;
import passport.http.HttpCallback;

class ProfileLoadCallback implements HttpCallback<VerifyCenterInitResult> {

    final PhoneVerifyHelper helper;

    final VerifyCallback callback;

    ProfileLoadCallback(PhoneVerifyHelper helper, VerifyCallback verifyCallback) {
        this.helper = helper;
        this.callback = verifyCallback;
    }

    @Override
    public void onSuccess(VerifyCenterInitResult verifyCenterInitBean) {
        if ("A00000".equals(verifyCenterInitBean.getCode())) {
            LoginHelper.getInstance().setLoginBean(verifyCenterInitBean);
            AuthInfo2 authInfo = LoginSession.getInstance().getLoginInfo();
            // The alternate key is used only when login info exists with auth type 2 and login
            // type 3. A null login info or any other pair selects the default key.
            if (authInfo == null || authInfo.getAuthType() != 2 || authInfo.getLoginType() != 3) {
                LoginHelper.getInstance().setPhoneKey(verifyCenterInitBean.getDefaultKey());
            } else {
                LoginHelper.getInstance().setPhoneKey(verifyCenterInitBean.getAltKey());
            }
            // Device info is cleared after each accepted init result.
            LoginHelper.getInstance().updateDeviceInfo(null);
        }
        this.helper.runCallback(this.callback);
    }

    @Override
    public void onError(Object obj) {
        this.helper.runCallback(this.callback);
    }
}
