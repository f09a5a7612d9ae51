/*
 * Handles a tap on one device row: the row's device becomes the fragment's selectedDevice, and
 * then doDeleteDevice runs with all four arguments null, so the selection has to be set first.
 */
package app.account.security;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

class DeviceItemClickListener implements View.OnClickListener {

    final PrimaryDeviceFragment owner;
    final OnlineDeviceInfoNew.Device device;

    DeviceItemClickListener(PrimaryDeviceFragment owner, OnlineDeviceInfoNew.Device device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        owner.selectedDevice = device;
        owner.doDeleteDevice(null, null, null, null);
    }

}
