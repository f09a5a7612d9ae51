/*
 * Lists trusted devices in a RecyclerView and marks each row as either deletable or the primary
 * device, depending on currentFlag. Delete taps go through TrustDeviceClickListener to the
 * OnDeviceDeleteListener, and removeDevice then drops the device and redraws. setDeviceInfo swaps
 * the backing data but leaves redrawing to the caller.
 */
package app.account.security;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import psdk.otherlogin.PDV;

import passport.settings.ConfigHolder;
import app.passport.sdk.R;
import app.passport.settings.StringUtils;

public class TrustDeviceDeleteAdapter extends RecyclerView.Adapter<TrustDeviceDeleteAdapter.TrustDeviceViewHolder> {
    /**
     * Package-private so TrustDeviceClickListener reads it on each tap; while it is null, taps do
     * nothing.
     */
    OnDeviceDeleteListener clickListener;
    private Context context;
    private OnlineDeviceInfoNew deviceInfo;

    interface OnDeviceDeleteListener {
        void onDeviceDelete(OnlineDeviceInfoNew.Device device);
    }

    public TrustDeviceDeleteAdapter(Context context, OnlineDeviceInfoNew onlineDeviceInfoNew) {
        this.context = context;
        this.deviceInfo = onlineDeviceInfoNew;
    }

    public void setOnDeviceDeleteListener(OnDeviceDeleteListener onDeviceDeleteListener) {
        this.clickListener = onDeviceDeleteListener;
    }

    class TrustDeviceViewHolder extends RecyclerView.ViewHolder {
        private PDV platformIcon;
        private TextView deleteText;
        private TextView nameText;
        private TextView platformText;

        TrustDeviceViewHolder(View view) {
            super(view);
            platformIcon = (PDV) view.findViewById(R.id.iv_device_platform);
            deleteText = (TextView) view.findViewById(R.id.tv_delete);
            nameText = (TextView) view.findViewById(R.id.tv_device_name);
            platformText = (TextView) view.findViewById(R.id.tv_device_platform);
        }
    }

    @Override
    public void onBindViewHolder(TrustDeviceViewHolder viewHolder, int position) {
        // Binding reads the list without the null check that getItemCount does. A null entry
        // returns early and leaves the row's old views in place.
        OnlineDeviceInfoNew.Device device = this.deviceInfo.devices.get(position);
        if (device == null) {
            return;
        }
        if (!StringUtils.isEmpty(device.iconUrl)) {
            viewHolder.platformIcon.setImageURI(Uri.parse(device.iconUrl));
        } else {
            viewHolder.platformIcon.setImageURI((Uri) null);
        }
        viewHolder.nameText.setText(device.deviceName);
        viewHolder.platformText.setText(device.platformName + " " + device.platformDetail);
        // only devices other than the primary one can be deleted
        if (device.currentFlag == 0) {
            viewHolder.deleteText.setText(this.context.getString(R.string.psdk_delete));
            viewHolder.deleteText.setTextColor(-43725);
            viewHolder.deleteText.setOnClickListener(new TrustDeviceClickListener(this, device));
            return;
        }
        // Any non-zero currentFlag shows the primary label in the configured text color.
        viewHolder.deleteText.setText(this.context.getString(R.string.psdk_account_primarydevice_benji));
        viewHolder.deleteText.setTextColor(StringUtils.parseColor(ConfigHolder.getInstance().getConfig().textColor));
        // Clearing the listener matters because holders are reused: a row that once held a
        // deletable device would otherwise keep its delete action.
        viewHolder.deleteText.setOnClickListener(null);
    }

    /**
     * Removes the device by equality from the shared list and redraws every row. Nothing happens
     * when the data or the list is null. If the device is not in the list, the list is unchanged
     * but is still redrawn.
     */
    public void removeDevice(OnlineDeviceInfoNew.Device device) {
        OnlineDeviceInfoNew onlineDeviceInfoNew = this.deviceInfo;
        if (onlineDeviceInfoNew != null && onlineDeviceInfoNew.devices != null) {
            this.deviceInfo.devices.remove(device);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the new data shows only after the caller notifies.
     */
    public void setDeviceInfo(OnlineDeviceInfoNew onlineDeviceInfoNew) {
        this.deviceInfo = onlineDeviceInfoNew;
    }

    @Override
    public int getItemCount() {
        OnlineDeviceInfoNew onlineDeviceInfoNew = this.deviceInfo;
        if (onlineDeviceInfoNew != null && onlineDeviceInfoNew.devices != null) {
            return this.deviceInfo.devices.size();
        }
        return 0;
    }

    @Override
    public TrustDeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TrustDeviceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.psdk_trust_device_item, viewGroup, false));
    }
}
