/*
 * Click handler that closes the phone-number page and asks the activity to open the change-phone
 * page, flagged as a primary-device phone change.
 */
package app.account.security;

import android.os.Bundle;
import android.view.View;

import org.velreren.android.video.ui.account.PageType;

class ChangePhoneClick implements View.OnClickListener
{
    final PhoneNumberFragment fragment;

    ChangePhoneClick(PhoneNumberFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMdeviceChangePhone", true);
        // The page is identified by its enum ordinal, so reordering PageType changes the value
        // sent.
        fragment.activity.setResultAndFinish(PageType.CHANGE_PHONE.ordinal(), bundle);
    }
}
