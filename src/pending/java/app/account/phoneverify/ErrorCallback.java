package app.account.phoneverify;

import app.account.check.ResultCallback;
import passport.api2.PassportSdk;

class ErrorCallback implements ResultCallback {
    final PhoneVerifyHelper owner;

    ErrorCallback(PhoneVerifyHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String code, String message) {
        owner.activity.dismissLoadingBar();
        owner.showFailure(message);
    }

    @Override
    public void onResult(String nextPage) {
        // Success does not resend inline; resendCode is posted and runs afterwards.
        PassportSdk.getConfig().post(new PostRunnable(this));
    }
}
