/*
 * Confirm button of the logout dialog: it sends the kick request for the chosen device with no
 * phone or code, as the first attempt before any SMS check.
 */
package app.account.security;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

class LogoutClick implements View.OnClickListener {
    final OnlineDetailFragment parent;
    final OnlineDeviceInfoNew.Device device;

    LogoutClick(OnlineDetailFragment parent, OnlineDeviceInfoNew.Device device) {
        this.parent = parent;
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        parent.kickDevice(device, null, null);
    }
}
