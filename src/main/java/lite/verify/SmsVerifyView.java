package lite.verify;

import android.view.View;

/**
 * A page that asks for an SMS (or e-mail) code through SmsCodeInput: the input asks it to send a
 * new code, to check a complete code, and to fit a focused box above the status bar.
 */
public interface SmsVerifyView {
    void onResendClick();

    void onSubmitClick();

    void setupInput(View input);
}
