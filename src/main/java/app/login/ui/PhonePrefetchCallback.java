/*
 * Receives the outcome of the phone number prefetch begun at startTime. It coordinates with
 * PrefetchTimeoutListener through two flags on the activity. Before a timeout, either outcome
 * marks the prefetch finished, logs the elapsed milliseconds and routes on with the success flag.
 * After a timeout, the result is dropped and only an action pingback is sent.
 */
package app.login.ui;

import auth.util.LogBuffer;
import app.passport.settings.PingbackSender2;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.Callback;

/**
 * Phone prefetch callback.
 */
class PhonePrefetchCallback extends Callback<Object>
{
    final LoginUiImpl outer;
    final LiteAccountActivity activity;
    final long startTime;

    PhonePrefetchCallback(LoginUiImpl outer, LiteAccountActivity activity,
                          long startTime)
    {
        this.outer = outer;
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onFail(Object error)
    {
        if (!activity.prefetchTimedOut)
        {
            // Set before routing, so a countdown that ends later sees the prefetch as done and
            // does not route a second time.
            activity.prefetchFinished = true;
            LogBuffer.logFormat("PassportLoginUIImpl", "prefetch phone fail " +
                    "time is %d", System.currentTimeMillis() - startTime);
            outer.routeAfterLogin(false, activity);
        }
        else
        {
            PingbackSender2.sendActPingback("quick_getphoneex");
        }
    }

    @Override
    public void onSuccess(Object result)
    {
        if (!activity.prefetchTimedOut)
        {
            activity.prefetchFinished = true;
            LogBuffer.logFormat("PassportLoginUIImpl", "prefetch phone success" +
                    " time is %d", System.currentTimeMillis() - startTime);
            outer.routeAfterLogin(true, activity);
        }
        else
        {
            PingbackSender2.sendActPingback("quick_getphoneex");
        }
    }
}
