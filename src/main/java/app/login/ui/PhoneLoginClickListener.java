/*
 * On click, switches the lite login flow to phone-and-password login. It tells the router about
 * the switch, starts the password login page on the held activity, and then asks the router to
 * remove itself.
 */
package app.login.ui;

import lite.verify.LiteLoginRouter;

import com.iqiyi.pui.lite.LitePhonePwdLoginUI;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * Click listener for phone login option.
 */
class PhoneLoginClickListener implements android.view.View.OnClickListener
{
    final LoginUiImpl outer;
    final LiteLoginRouter presenter;
    final LiteAccountActivity activity;

    PhoneLoginClickListener(LoginUiImpl outer, LiteLoginRouter presenter,
                            LiteAccountActivity activity)
    {
        this.outer = outer;
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        presenter.onPasswordSwitch();
        LitePhonePwdLoginUI.start(activity);
        // Removal comes after start, so the new page is launched before the router goes away.
        presenter.removeSelf();
    }
}
