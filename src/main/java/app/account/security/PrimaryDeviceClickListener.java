/*
 * Opens the page whose ordinal matches PageType.PRIMARYDEVICE through the fragment's activity,
 * then sends the "safe-devmng" page pingback with the fragment's page tag.
 */
package app.account.security;

import android.view.View;

import app.passport.settings.PingbackSender2;
import org.velreren.android.video.ui.account.PageType;

class PrimaryDeviceClickListener implements View.OnClickListener {
    final AccountSettingsFragment owner;

    PrimaryDeviceClickListener(AccountSettingsFragment myWrapper) {
        owner = myWrapper;
    }

    @Override
    public void onClick(View v) {
        owner.activity.openUIPage(PageType.PRIMARYDEVICE.ordinal());
        PingbackSender2.sendPagePingback("safe-devmng", owner.getPageTag());
    }
}
