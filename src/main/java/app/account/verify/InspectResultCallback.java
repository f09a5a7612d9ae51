/*
 * Handles the verify-center init request of PhoneSafetyInspectionUI: on code "A00000" it stores a
 * phone key in LoginHelper, and on every path it then rechecks the page when isDone returns true.
 */
package app.account.verify;

import account.helper.LoginHelper;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import passport.http.HttpCallback;

@SuppressWarnings({"ProtectedMemberInFinalClass", "NullableProblems"})
class InspectResultCallback implements HttpCallback<VerifyCenterInitResult> {

    final PhoneSafetyInspectionUI page;

    final AuthInfo2 userInfo;

    InspectResultCallback(PhoneSafetyInspectionUI ui, AuthInfo2 info) {
        this.page = ui;
        this.userInfo = info;
    }


    @Override
    public void onSuccess(VerifyCenterInitResult response) {
        if ("A00000".equals(response.getCode())) {
            // The stored key depends on the auth info given at construction: auth type 2 with sub
            // type 3 takes the alt key, and any other pair takes the default key.
            if ((userInfo.getAuthType() == 2) && (userInfo.getSubType() == 3)) {
                LoginHelper.getInstance().setPhoneKey(response.getAltKey());
            }
            else {
                LoginHelper.getInstance().setPhoneKey(response.getDefaultKey());
            }
            if (page.isDone()) {
                page.recheck();
            }
        }
        else {
            // A non-success code goes through onError, so the recheck step lives in one place.
            onError(response.getErrorMessage());
        }
    }


    @Override
    public void onError(Object response) {
        if (page.isDone()) {
            page.recheck();
        }
    }
}
