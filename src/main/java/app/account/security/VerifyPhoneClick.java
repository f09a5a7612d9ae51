/*
 * Closes the phone-number page and asks the activity to open the verify-phone page, passing the
 * current area code and phone.
 */
package app.account.security;

import android.os.Bundle;
import android.view.View;

import passport.api2.UserInfoHelper;
import org.velreren.android.video.ui.account.PageType;

class VerifyPhoneClick implements View.OnClickListener {
    final PhoneNumberFragment fragment;

    VerifyPhoneClick(PhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", UserInfoHelper.getAreaCode());
        // The phone is taken from UserInfoHelper.getCookie(), the same source OnlineDetailFragment
        // uses for the verification dialog.
        bundle.putString("phoneNumber", UserInfoHelper.getCookie());
        fragment.activity.setResultAndFinish(PageType.VERIFY_PHONE_NUM.ordinal(), bundle);
    }
}
