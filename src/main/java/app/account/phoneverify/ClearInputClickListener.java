/*
 * Resets the verification code entry. It reports the phone only when one was given, moves focus
 * back to the first box and empties every box. It then locks input until a delayed runnable on the
 * input views' handler runs.
 */
package app.account.phoneverify;

import android.view.View;
import android.widget.TextView;
import auth.util.PassportPingback;

class ClearInputClickListener implements View.OnClickListener {
  final VerifyCodeFragment presenter;
  final String phone;

  ClearInputClickListener(VerifyCodeFragment fragment, String phone) {
    presenter = fragment;
    this.phone = phone;
  }

  @Override
  public void onClick(View view) {
    if (phone != null) {
      PassportPingback.reportPsprtEvent(presenter.getRpage(), new String[]{ phone, "1/1" });
    }
    // The index is reset before getCurrentInput is called, so focus lands on the first box.
    presenter.inputViews.currentIndex = 0;
    presenter.inputViews.getCurrentInput().requestFocus();
    int i = 0;
    int j = presenter.inputViews.codeInputs.size();
    for (; i < j; i++) {
      TextView input = presenter.inputViews.codeInputs.get(i);
      input.setText(null);
    }
    // The flag stays true until unlockRunnable runs 650 ms later on the input views' handler.
    presenter.inputViews.inputLocked = true;
    presenter.inputViews
      .handler.postDelayed(presenter.inputViews.unlockRunnable, 650L);
  }
}
