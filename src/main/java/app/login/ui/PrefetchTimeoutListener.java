/*
 * When the prefetch countdown ends, marks the activity as timed out so later prefetch results are
 * ignored. It then routes on as a failure unless the prefetch already finished.
 */
package app.login.ui;

import auth.util.LogBuffer;
import app.login.thirdparty.SmsCountDownTimer;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * Countdown listener for prefetch timeout.
 */
class PrefetchTimeoutListener implements SmsCountDownTimer.CountDownListener
{
    final LoginUiImpl outer;
    final LiteAccountActivity activity;

    PrefetchTimeoutListener(LoginUiImpl outer, LiteAccountActivity activity)
    {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void onCountdownFinished()
    {
        LogBuffer.logInfo("PassportLoginUIImpl", "prefetch phone is over 2s");
        // Set before the check, so a prefetch result arriving afterwards takes its pingback branch
        // instead of routing.
        activity.prefetchTimedOut = true;
        if (!activity.prefetchFinished)
        {
            outer.routeAfterLogin(false, activity);
        }
    }
}
