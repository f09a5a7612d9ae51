/*
 * Click handler that shows the wait loading bar, then retries the bind by calling bindAccount with
 * the phone, area code, auth code and extra info captured at construction.
 */
package account.phoneverify;

import android.view.View;

import org.velreren.android.video.ui.account.R;

class RetryClickListener implements View.OnClickListener {
    final org.velreren.android.video.ui.account.base.BaseAccountActivity account;final String phone;final PhoneAccountHelper owner;
    final String areaCode;final String authCode;final String extraInfo;

    RetryClickListener(final PhoneAccountHelper owner, final org.velreren.android.video.ui.account.base.BaseAccountActivity account, final String phone, final String areaCode, final String authCode, final String extraInfo) {
        this.owner = owner;this.account = account;this.phone = phone;
        this.areaCode=areaCode;this.authCode=authCode;
        this.extraInfo=extraInfo;
    }

    @Override
    public void onClick(View view) {
        // Shown before the request so it is visible while bindAccount runs; the callbacks in this
        // package call dismissLoadingBar on each handled outcome.
        this.account.showLoginLoadingBar(account.getString(R.string.psdk_loading_wait));
        this.owner.bindAccount(this.account, this.phone, areaCode, authCode, extraInfo);
    }
}
