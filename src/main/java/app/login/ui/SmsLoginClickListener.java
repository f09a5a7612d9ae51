/*
 * On click, puts the router into its other-login-way setup and then starts login through the
 * fingerprint helper for the held activity, passing both boolean flags as true.
 */
package app.login.ui;

import lite.verify.LiteLoginRouter;
import app.fingerprint.login.FingerLoginHelper;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * Click listener for SMS login option.
 */
class SmsLoginClickListener implements android.view.View.OnClickListener
{
    final LoginUiImpl outer;
    final LiteLoginRouter presenter;
    final LiteAccountActivity activity;

    SmsLoginClickListener(LoginUiImpl outer, LiteLoginRouter presenter,
                          LiteAccountActivity activity)
    {
        this.outer = outer;
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        // The router is set up first, so its state is in place before the helper starts the login.
        presenter.initOtherLoginWay();
        FingerLoginHelper.loginWithFingerUser(activity, true, true);
    }
}
