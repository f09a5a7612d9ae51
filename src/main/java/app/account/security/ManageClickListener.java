/*
 * Click handler that asks the owning fragment to turn off device protection; all the logic lives
 * in disableDeviceProtect.
 */
package app.account.security;

import android.view.View;

class ManageClickListener implements View.OnClickListener {
    final PrimaryDeviceFragment owner;

    ManageClickListener(final PrimaryDeviceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.disableDeviceProtect();
    }
}
