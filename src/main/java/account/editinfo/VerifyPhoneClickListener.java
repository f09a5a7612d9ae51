/*
 * Prepares the login session for the phone check and clears the verified and device flags. Then it
 * opens the verification entrance page, addressed by the ordinal of its PageType.
 */
package account.editinfo;

import android.view.View;

import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.PageType;

class VerifyPhoneClickListener implements View.OnClickListener {
    final VerifyCallback callback;

    VerifyPhoneClickListener(VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // phone number verification
        LoginSession.getInstance().setLoginState(true, 2);
        LoginSession.getInstance().setVerifiedFlag(false);
        LoginSession.getInstance().setDeviceFlag(false);

        this.callback.fragment.activity.openUIPage(PageType.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }
}
