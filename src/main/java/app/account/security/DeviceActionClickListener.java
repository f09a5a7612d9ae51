/*
 * Click handler that opens the inspect-safe page for the given activity through a static helper on
 * PrimaryDeviceFragment; it keeps only the activity, not a fragment.
 */
package app.account.security;

import android.view.View;
import org.velreren.android.video.ui.account.base.DelegateActivity;

final class DeviceActionClickListener implements View.OnClickListener {
    final DelegateActivity target;

    DeviceActionClickListener(DelegateActivity activity) {
        target = activity;
    }

    @Override
    public void onClick(View v) {
        PrimaryDeviceFragment.gotoInspectSafePage(target);
    }
}
