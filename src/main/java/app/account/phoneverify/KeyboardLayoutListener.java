/*
 * Moves the fragment's problems view when the soft keyboard appears or hides, and ignores height
 * and frame changes. The view stays aligned to the bottom and centred horizontally, and it is
 * lifted above the keyboard only while the keyboard is visible.
 */
package app.account.phoneverify;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import app.keyboard.KeyboardUtils;

class KeyboardLayoutListener implements KeyboardUtils.KeyboardListener {
  final VerifyCodeFragment presenter;

  KeyboardLayoutListener(VerifyCodeFragment fragment) {
    presenter = fragment;
  }

  @Override
  public void onKeyboardHeightChanged(int height) {

  }

  @Override
  public void onKeyboardVisibilityChanged(boolean visible) {

    // New params are built on each change, so a hidden keyboard resets the bottom margin to zero.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    if (visible) {
      // The margin uses the stored keyboard height rather than a live measurement. For example, a
      // saved height of 700 gives a bottom margin of 680 px.
      params.bottomMargin = KeyboardUtils.getSavedKeyboardHeight((Context) presenter.activity) - 20;
    }
    presenter.problemsView.setLayoutParams(params);

  }

  @Override
  public void onFrameChanged(boolean visible, Rect rect, View view) {

  }
}
