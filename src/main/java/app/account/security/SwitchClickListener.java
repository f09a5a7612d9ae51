/*
 * Click handler that starts verification with the current cookie under action type 52, the type
 * PrimaryDeviceSwitchCallback.onSuccess handles by clearing master status.
 */
package app.account.security;

import android.view.View;
import passport.api2.UserInfoHelper;

class SwitchClickListener implements View.OnClickListener {
    final PrimaryDeviceFragment owner;

    SwitchClickListener(PrimaryDeviceFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.requestVerify(UserInfoHelper.getCookie(), 52);
    }
}
