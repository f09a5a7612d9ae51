/*
 * Opens the detail view for a tapped row in the online-device list by reaching through the list
 * callback to its fragment's showDeviceDetail().
 */
package app.account.security;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

class DeviceClickListener implements OnlineDeviceAdapter.OnDeviceClickListener {
    final OnlineDeviceCallback parent;

    DeviceClickListener(OnlineDeviceCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDeviceClick(OnlineDeviceInfoNew.Device device) {
        parent.parent.showDeviceDetail(device);
    }
}
