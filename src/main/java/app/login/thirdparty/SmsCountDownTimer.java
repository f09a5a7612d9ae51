/*
 * Counts down while ignoring ticks and notifies an optional listener when time runs out.
 * setListener may be called after construction; with no listener set, finishing does nothing.
 */
package app.login.thirdparty;

import android.os.CountDownTimer;

public class SmsCountDownTimer extends CountDownTimer {

    public interface CountDownListener {
        void onCountdownFinished();

    }

    private CountDownListener listener;

    public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onCountdownFinished();
        }
    }
}
