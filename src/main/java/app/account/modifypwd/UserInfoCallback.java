/*
 * Reply to a user-info request for the entrance page. Both outcomes dismiss the loading bar;
 * success passes the AuthInfo2 to handleVerifyResult and an error falls back to normal
 * verification.
 */
package app.account.modifypwd;

import passport.http.HttpCallback;
import com.iqiyi.passportsdk.bean.AuthInfo2;

class UserInfoCallback implements HttpCallback<AuthInfo2> {
    final ModifyPwdEntrancePage page;

    UserInfoCallback(ModifyPwdEntrancePage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(AuthInfo2 data) {
        page.activity.dismissLoadingBar();
        page.handleVerifyResult(data);
    }

    @Override
    public void onError(Object errMsg) {
        page.activity.dismissLoadingBar();
        page.showNormalVerify();
    }
}
