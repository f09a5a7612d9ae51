/*
 * Fills a list with one row per device in deviceInfo.devices. Each row shows the platform, a
 * current-device icon and the last visit and login lines. A row for a non-master device gets a
 * logout text whose LogoutClickListener passes the device to DetailActionListener.onLogout. The
 * caller then calls removeDevice, which deletes the device from the shared list, redraws the rows
 * and reports onEmpty once the list is empty.
 */
package app.account.security;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import org.velreren.android.video.ui.account.Layouts;
import app.passport.sdk.res.StringRes;
import org.velreren.android.video.ui.account.ViewIds;
import psdk.otherlogin.PLV;
import psdk.otherlogin.PTV;

public class DeviceDetailAdapter extends RecyclerView.Adapter<DeviceDetailAdapter.DetailViewHolder> {
    /**
     * The caller's object is kept as is, so removeDevice changes the caller's devices list too.
     */
    private OnlineDeviceInfoNew deviceInfo;
    private Context context;
    /**
     * Package-private so LogoutClickListener reads it at click time; a listener set after binding
     * still receives clicks.
     */
    DetailActionListener listener;

    public DeviceDetailAdapter(Context context,OnlineDeviceInfoNew deviceInfo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void onBindViewHolder(DetailViewHolder viewHolder,final int i) {
        final OnlineDeviceInfoNew.Device device = deviceInfo.devices.get(i);
        if (device == null) {
            return;
        }
        // Only row 0 hides its divider; after a removal, notifyDataSetChanged rebinds the rows so
        // the new first row loses its divider too.
        viewHolder.divider.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        viewHolder.platformText.setText(device.platformName);
        // The icon shows only when currentFlag is 1.
        viewHolder.icon.setVisibility(device.currentFlag == 1 ? View.VISIBLE : View.GONE);
        // A master device shows a fixed label in place of logout, and this branch attaches no
        // click listener.
        if (device.master == 1) {//主设备
            viewHolder.logoutText.setTextcolorLevel(1);
            viewHolder.logoutText.setText(context.getString(StringRes.psdk_account_primarydevice_benji));
            viewHolder.logoutText.setClickable(false);
        } else {
            viewHolder.logoutText.setTextcolorLevel(4);
            viewHolder.logoutText.setText(context.getString(StringRes.psdk_logout));
            viewHolder.logoutText.setClickable(true);
            // A new listener on each bind ties the click to this row's current device.
            viewHolder.logoutText.setOnClickListener(new LogoutClickListener(this, device));
        }
        String lastVisitText = context.getString(StringRes.psdk_last_visit, device.lastVisitTime, device.lastVisitPlace);
        viewHolder.lastVisitText.setText(lastVisitText);
        String lastLoginText = context.getString(StringRes.psdk_last_login, device.lastLoginTime, device.lastLoginPlace);
        viewHolder.lastLoginText.setText(lastLoginText);
    }

    public void setListener(DetailActionListener listener) {
        this.listener = listener;
    }

    /**
     * Removal uses the list's equals match; if the device is absent the list stays the same but
     * still redraws. onEmpty fires only when the size reaches 0 and a listener is set.
     */
    public void removeDevice(OnlineDeviceInfoNew.Device device) {
        if (deviceInfo != null && deviceInfo.devices != null) {
            deviceInfo.devices.remove(device);
            notifyDataSetChanged();
            if(deviceInfo.devices.size() == 0 && listener != null){
                listener.onEmpty();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A missing deviceInfo or device list counts as zero rows.
        return deviceInfo != null && deviceInfo.devices != null ? deviceInfo.devices.size() : 0;
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(context).inflate(Layouts.psdk_device_detail_item, parent, false);
        return new DetailViewHolder(v);
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {
        private PTV platformText, logoutText, lastVisitText, lastLoginText;
        private ImageView icon;
        private PLV divider;

        DetailViewHolder(View view) {
            super(view);
            logoutText = (PTV) view.findViewById(ViewIds.tv_login_out);
            platformText = (PTV) view.findViewById(ViewIds.tv_platform);
            lastVisitText = (PTV) view.findViewById(ViewIds.tv_last_visit);
            lastLoginText = (PTV) view.findViewById(ViewIds.tv_last_login);
            icon = (ImageView) view.findViewById(ViewIds.iv_playing);
            divider = (PLV) view.findViewById(ViewIds.detail_line);
        }
    }

    interface DetailActionListener {
        void onLogout(OnlineDeviceInfoNew.Device device);
        void onEmpty();
    }
}
