/*
 * On click, reinitializes the router's views and then starts quick phone login for the held
 * activity. The same router is passed to the helper, so quick login works with the views just
 * reset.
 */
package app.login.ui;

import lite.verify.LiteLoginRouter;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;

/**
 * Click listener for switch account option.
 */
class SwitchAccountClickListener implements android.view.View.OnClickListener
{
    final LoginUiImpl outer;
    final LiteLoginRouter presenter;
    final LiteAccountActivity activity;

    SwitchAccountClickListener(LoginUiImpl outer, LiteLoginRouter presenter,
                               LiteAccountActivity activity)
    {
        this.outer = outer;
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        presenter.initViews();
        // Runs after initViews, so quick login starts from freshly initialized views.
        PassportHelper.loginByQuickPhone(activity, presenter);
    }
}
