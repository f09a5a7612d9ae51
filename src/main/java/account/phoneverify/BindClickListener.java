/*
 * On click, forwards the phone, area code, auth code and extra info captured at construction,
 * unchanged, to PhoneAccountHelper.loginWithPhone for the captured activity.
 */
package account.phoneverify;

import android.view.View;

class BindClickListener implements View.OnClickListener{
    final org.velreren.android.video.ui.account.base.BaseAccountActivity account;final String phone;final String areaCode;
    final String authCode;final String extraInfo;final PhoneAccountHelper owner;

    BindClickListener(final PhoneAccountHelper owner, final org.velreren.android.video.ui.account.base.BaseAccountActivity account, final String phone, final String areaCode, final String authCode, final String extraInfo) {
        this.owner = owner;this.account = account;this.phone = phone;
        this.areaCode=areaCode;this.authCode=authCode;
        this.extraInfo=extraInfo;
    }

    @Override
    public void onClick(View view) {
        // Uses the final values fixed when the listener was built, not whatever the screen holds
        // at click time.
        owner.loginWithPhone(this.account, this.phone, areaCode, authCode, extraInfo);
    }
}
