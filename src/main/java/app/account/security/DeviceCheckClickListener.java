/*
 * Toggles one device row in a trusted-device list. The row's select icon and the adapter's
 * selectedIds set are kept in step, and the adapter's maxCount caps how many ids can be held. Only
 * a real change is reported to the adapter through notifySelected.
 */
package app.account.security;

import android.view.View;
import android.widget.ImageView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

/**
 * Toggles the selection of a device in the list.
 */
class DeviceCheckClickListener implements View.OnClickListener {
    private final TrustDeviceAdapter adapter;
    private final TrustDeviceAdapter.DeviceViewHolder holder;
    private final OnlineDeviceInfoNew.Device device;

    DeviceCheckClickListener(TrustDeviceAdapter adapter, TrustDeviceAdapter.DeviceViewHolder holder,
        OnlineDeviceInfoNew.Device device) {
        this.adapter = adapter;
        this.holder = holder;
        this.device = device;
    }

    @Override public void onClick(View v) {
        boolean add;
        // Deselection needs both a selected icon and a device status of 0. Any other device falls
        // through to the add branch.
        if (holder.selectIcon.isSelected() && device.status == 0) {
            ImageView selectIcon = holder.selectIcon;
            add = false;
            selectIcon.setSelected(false);
            adapter.selectedIds.remove(device.deviceId);
        } else if (adapter.selectedIds.size() < adapter.deviceInfo.maxCount) {
            ImageView selectIcon = holder.selectIcon;
            add = true;
            selectIcon.setSelected(true);
            adapter.selectedIds.add(device.deviceId);
        } else {
            // When the list is full, the method returns without touching the icon, the set or the
            // adapter.
            return;
        }
        // add tells the adapter which way the selection moved.
        adapter.notifySelected(add, device);
    }
}
