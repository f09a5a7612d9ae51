/*
 * Click listener that shows a loading bar and starts fingerprint verification. The outcome goes to
 * a FingerprintCallback, which updates the host fragment's finger-login view.
 */
package app.account.security;

import android.view.View;

import com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper;

class FingerprintToggleListener implements View.OnClickListener {
    /**
     * Package-visible so that FingerprintCallback can reach the fragment through its owner.
     */
    final AccountSettingsFragment host;

    FingerprintToggleListener(AccountSettingsFragment host) {this.host = host;}

    @Override public void onClick(View v) {
        host.activity.showLoginLoadingBar(null);
        FingerLoginHelper.startFingerVerify(new FingerprintCallback(this));
    }
}
