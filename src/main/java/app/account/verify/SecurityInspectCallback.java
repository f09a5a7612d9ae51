/*
 * Handles the security inspection request of PhoneSafetyInspectionUI. On code "A00000" it stores
 * the auth info on the page; when a verify key is present, it saves that key and continues to
 * checkUserAuth, and without one it rechecks when isDone holds. Other codes and transport errors
 * stop the animation and show an error dialog whose dismissal leaves the page.
 */
package app.account.verify;

import account.dialog.DialogUtils;
import account.helper.LoginHelper;
import app.passport.settings.StringUtils;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import org.velreren.android.video.ui.account.R;
import passport.http.HttpCallback;

@SuppressWarnings({"ProtectedMemberInFinalClass", "NullableProblems"})
class SecurityInspectCallback implements HttpCallback<AuthInfo2> {

    final PhoneSafetyInspectionUI page;

    SecurityInspectCallback(PhoneSafetyInspectionUI ui) {
        this.page = ui;
    }


    @Override
    public void onSuccess(AuthInfo2 authInfo) {
        if ("A00000".equals(authInfo.getCode())) {
            page.userInfo = authInfo;
            if (!StringUtils.isEmpty(authInfo.getVerifyKey())) {
                LoginHelper.getInstance().setVerifyKey(authInfo.getVerifyKey());
                page.checkUserAuth(authInfo);
            }
            else if (page.isDone()) {
                page.recheck();
            }
        }
        else {
            onError(authInfo.getMessage());
        }
    }


    @Override
    public void onError(Object exception) {
        // A String error is shown as it is; any other object, including a null message from a
        // failed code, gets the generic inspect-error text.
        String errorMsg = exception instanceof String
                ? (String) exception
                : page.activity.getString(R.string.psdk_security_inspect_error);
        page.cancelAnimation();
        DialogUtils.showErrorDialog(page.activity, errorMsg, new DismissExitListener(this));
    }
}
