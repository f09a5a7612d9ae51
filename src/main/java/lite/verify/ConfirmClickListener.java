/*
 * Click listener that forwards every click to onNextClick on the PhoneVerifyFragment it was built
 * with.
 */
package lite.verify;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final PhoneVerifyFragment fragment;

    ConfirmClickListener(PhoneVerifyFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        fragment.onNextClick();
    }
}
