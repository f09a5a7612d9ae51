/*
 * Click handler that clears the password field of the SetPasswordFragment it was built with by
 * setting its text to null.
 */
package account.phoneverify;

import android.view.View;

class ClearPasswordListener implements View.OnClickListener {
    final SetPasswordFragment fragment;

    ClearPasswordListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.passwordInput.setText(null);
    }
}
