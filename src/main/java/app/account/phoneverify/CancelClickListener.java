/*
 * Handles the cancel button: it sends a cancel page pingback, clears the fragment's go-back flag,
 * tracks the page, and then hands off to the activity's back-press handling.
 */
package app.account.phoneverify;

import android.view.View;
import app.passport.settings.PingbackSender2;

class CancelClickListener implements View.OnClickListener {
  final VerifyCodeFragment presenter;

  CancelClickListener(VerifyCodeFragment fragment) {
    presenter = fragment;
  }

  @Override
  public void onClick(View view) {
    PingbackSender2.sendPagePingback("psprt_cncl", presenter.getRpage());
    // The flag is cleared before handleBackPress runs, so the back handling that follows sees it
    // as false.
    presenter.setCanGoBack(false);
    presenter.trackPage();
    presenter.activity.handleBackPress();
  }
}
