/*
 * Empties the PhoneLoginPage's phone input when the attached view is clicked.
 */
package account.phone.login;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener{
    final PhoneLoginPage fragment;

    ClearTextClickListener(PhoneLoginPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.phoneInput.setText(null);
    }
}
