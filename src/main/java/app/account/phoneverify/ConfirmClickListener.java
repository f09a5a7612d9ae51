/*
 * Handles the confirm button by setting the fragment's go-back flag to true, the reverse of the
 * cancel listener, and sending a confirm page pingback.
 */
package app.account.phoneverify;

import android.view.View;
import app.passport.settings.PingbackSender2;

class ConfirmClickListener implements View.OnClickListener {
  final VerifyCodeFragment presenter;

  ConfirmClickListener(VerifyCodeFragment fragment) {
    presenter = fragment;
  }

  @Override
  public void onClick(View view) {
    presenter.setCanGoBack(true);
    PingbackSender2.sendPagePingback("psprt_ok", presenter.getRpage());
  }
}
