/*
 * Feeds a RecyclerView with the devices in an OnlineDeviceInfoNew, one row per entry, showing an
 * icon, a name and platform text. Each row's click is wrapped in an OnlineDeviceClickListener,
 * which passes the device to the OnDeviceClickListener set on this adapter, if any. The device
 * info object is held by reference as given to the constructor.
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
import psdk.otherlogin.PLV;
import psdk.otherlogin.PRL;

import app.passport.sdk.R;
import passport.api2.UserInfoHelper;
import app.passport.settings.StringUtils;

public class OnlineDeviceAdapter extends RecyclerView.Adapter<OnlineDeviceAdapter.OnlineDeviceViewHolder> {
    /**
     * Package-private so OnlineDeviceClickListener can read it at click time; it may stay null.
     */
    OnDeviceClickListener clickListener;
    private Context context;
    private OnlineDeviceInfoNew deviceInfo;

    public OnlineDeviceAdapter(Context context, OnlineDeviceInfoNew onlineDeviceInfoNew) {
        this.context = context;
        this.deviceInfo = onlineDeviceInfoNew;
    }

    class OnlineDeviceViewHolder extends RecyclerView.ViewHolder {
        private PRL rootLayout;
        private PDV platformIcon;
        private TextView nameText;
        private TextView platformText;
        private PLV divider;

        OnlineDeviceViewHolder(View view) {
            super(view);
            rootLayout = (PRL) view.findViewById(R.id.root_layout);
            platformIcon = (PDV) view.findViewById(R.id.iv_device_platform);
            nameText = (TextView) view.findViewById(R.id.tv_device_name);
            platformText = (TextView) view.findViewById(R.id.tv_device_platform);
            divider = (PLV) view.findViewById(R.id.device_line);
        }
    }

    interface OnDeviceClickListener {
        void onDeviceClick(OnlineDeviceInfoNew.Device device);
    }

    @Override
    public void onBindViewHolder(OnlineDeviceViewHolder viewHolder, int position) {
        // getItemCount guards against a null list, but here the list is read directly, so binding
        // relies on the list being present when it was counted. A null entry returns early and
        // leaves the reused row with its old contents.
        OnlineDeviceInfoNew.Device device = this.deviceInfo.devices.get(position);
        if (device == null) {
            return;
        }
        // The first row has no top divider; every later row shows one.
        viewHolder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty(device.iconUrl)) {
            viewHolder.platformIcon.setImageURI(Uri.parse(device.iconUrl));
        } else {
            // Clearing the image keeps a reused holder from showing a previous device's icon.
            viewHolder.platformIcon.setImageURI((Uri) null);
        }
        viewHolder.nameText.setText(device.deviceName);
        String platformText = device.platformName + " " + device.platformDetail;
        // For the current device the platform line is hidden. Both branches set the visibility
        // because holders are reused.
        if (UserInfoHelper.isCurrentDevice(device.deviceId)) {
            viewHolder.platformText.setVisibility(View.GONE);
        } else {
            viewHolder.platformText.setVisibility(View.VISIBLE);
            viewHolder.platformText.setText(platformText);
        }
        viewHolder.rootLayout.setOnClickListener(new OnlineDeviceClickListener(this, device));
    }

    public void setOnDeviceClickListener(OnDeviceClickListener onDeviceClickListener) {
        this.clickListener = onDeviceClickListener;
    }

    @Override
    public int getItemCount() {
        OnlineDeviceInfoNew onlineDeviceInfoNew = this.deviceInfo;
        // A missing info object or a missing list counts as zero rows.
        if (onlineDeviceInfoNew == null || onlineDeviceInfoNew.devices == null) {
            return 0;
        }
        return this.deviceInfo.devices.size();
    }

    @Override
    public OnlineDeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new OnlineDeviceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.psdk_online_device_item_new, viewGroup, false));
    }
}
