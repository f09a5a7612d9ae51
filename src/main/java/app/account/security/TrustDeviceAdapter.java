/*
 * Serves as the device picker for AddTrustDeviceDialog. Each row shows an icon from iconUrl, the
 * name with a status label, the platform text and a check mark. A row is checked when its deviceId
 * is in selectedIds. Row clicks go to a DeviceCheckClickListener built with the adapter, the
 * holder and the device. When the first view holder is created, up to maxCount devices from the
 * top of the list are preselected. Each preselected device goes through notifySelected, which
 * keeps the listener's list in step with selectedIds.
 */
package app.account.security;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.Layouts;
import app.passport.sdk.res.StringRes;
import org.velreren.android.video.ui.account.ViewIds;
import app.passport.settings.StringUtils;
import psdk.otherlogin.PDV;
import psdk.otherlogin.PRL;

/**
 * Lists the devices in deviceInfo.devices and keeps the selected ones as their a values in selectedIds.
 * Each selection change is reported to the listener.
 */
public class TrustDeviceAdapter extends RecyclerView.Adapter<TrustDeviceAdapter.DeviceViewHolder> {
    private Context context;
    OnlineDeviceInfoNew deviceInfo;
    /**
     * Holds deviceId strings, and rows are checked by contains, so two devices sharing a deviceId
     * are checked together.
     */
    List<String> selectedIds;
    /**
     * Set after the first onCreateViewHolder, so preselection runs at most once per adapter.
     */
    private boolean preselected;

    public TrustDeviceAdapter(Context context, OnlineDeviceInfoNew deviceInfo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
        selectedIds = new ArrayList<>();
    }

    private OnlineDeviceInfoNew.Device getDevice(int index) {
        // Does no bounds check; callers pass positions below getItemCount.
        return deviceInfo.devices.get(index);
    }

    /**
     * Example: a master device named N gives "N(" + primary label + ")". Master wins over status,
     * and status 1 means online; any other status shows as offline.
     */
    private String describeDevice(OnlineDeviceInfoNew.Device device) {
        StringBuilder builder = new StringBuilder(device.deviceName).append("(");
        if (device.master == 1) {//主设备
            builder.append(context.getString(StringRes.psdk_primary_device));
        } else if (device.status == 1) {//在线
            builder.append(context.getString(StringRes.psdk_online));
        } else {
            builder.append(context.getString(StringRes.psdk_offline));
        }
        builder.append(")");
        return builder.toString();
    }

    private OnDeviceSelectListener listener;

    /**
     * With no listener set, the event is dropped, so setListener must come before the first
     * onCreateViewHolder for preselection to be reported.
     */
    final void notifySelected(boolean selected, OnlineDeviceInfoNew.Device device) {
        if (listener != null) {
            listener.onDeviceSelected(selected, device);
        }
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder viewHolder, final int i) {
        final OnlineDeviceInfoNew.Device device = getDevice(i);
        if (device == null) {
            return;
        }
        if (!StringUtils.isEmpty(device.iconUrl)) {
            viewHolder.platformIcon.setImageURI(Uri.parse(device.iconUrl));
        } else {
            // Clears the image when there is no URL, so a recycled row does not keep the previous
            // device's icon.
            viewHolder.platformIcon.setImageURI((Uri) null);
        }
        viewHolder.nameText.setText(describeDevice(device));
        String platform = device.platformName + " " + device.platformDetail;
        viewHolder.platformText.setText(platform);
        // The check state is set again on every bind from selectedIds, so recycled rows show their
        // current device's state.
        viewHolder.selectIcon.setSelected(selectedIds.contains(device.deviceId));
        // A new listener on each bind captures the current holder and device.
        viewHolder.rootLayout.setOnClickListener(new DeviceCheckClickListener(this, viewHolder, device));
    }

    public void setListener(OnDeviceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return deviceInfo != null && deviceInfo.devices != null ? deviceInfo.devices.size() : 0;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        //同步已选的选中状态
        int selected = selectedIds.size();
        // On the first call only, pre-selects the first (c minus already selected) devices, capped at
        // the list size, and reports each one to the listener. Example: c = 3, nothing selected, 5
        // devices: devices 0 to 2 are added.
        for (int i = 0; !preselected && i < deviceInfo.maxCount - selected && i < deviceInfo.devices.size(); i++) {
            selectedIds.add(getDevice(i).deviceId);
            notifySelected(true, getDevice(i));
        }
        // Set even when nothing was added, for example when maxCount is no greater than the number
        // already selected.
        preselected = true;
        View v = LayoutInflater.from(context).inflate(Layouts.psdk_add_trust_device_item_new, parent, false);
        return new DeviceViewHolder(v);
    }

    /**
     * AddTrustDeviceDialog implements this to keep its own list of selected devices.
     */
    interface OnDeviceSelectListener {
        void onDeviceSelected(boolean selected, OnlineDeviceInfoNew.Device device);
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {
        private PRL rootLayout;
        private PDV platformIcon;
        /**
         * Package-private so code outside the holder, such as the row click handler, can reach the
         * check mark.
         */
        ImageView selectIcon;
        private TextView nameText, platformText;

        DeviceViewHolder(View view) {
            super(view);
            rootLayout = (PRL) view.findViewById(ViewIds.rl_item_root);
            platformIcon = (PDV) view.findViewById(ViewIds.iv_device_platform);
            selectIcon = (ImageView) view.findViewById(ViewIds.iv_select);
            nameText = (TextView) view.findViewById(ViewIds.tv_device_name);
            platformText = (TextView) view.findViewById(ViewIds.tv_device_platform);
        }
    }
}
