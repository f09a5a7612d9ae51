/*
 * Ties a device to its delete button and, on click, passes it to the adapter's
 * OnDeviceDeleteListener if one is set at that moment.
 */
package app.account.security;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

class TrustDeviceClickListener implements View.OnClickListener {
    final TrustDeviceDeleteAdapter adapter;
    final OnlineDeviceInfoNew.Device device;

    TrustDeviceClickListener(TrustDeviceDeleteAdapter adapter, OnlineDeviceInfoNew.Device device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.clickListener != null) {
            this.adapter.clickListener.onDeviceDelete(this.device);
        }
    }
}
