/*
 * Each click calls the owning fragment's openModifyPassword; the clicked view is ignored.
 */
package app.account.security;

import android.view.View;

class RowClickListener implements View.OnClickListener {
    final AccountSettingsFragment owner;

    RowClickListener(AccountSettingsFragment myWrapper) {
        owner = myWrapper;
    }

    @Override
    public void onClick(View v) {
        owner.openModifyPassword();
    }
}
