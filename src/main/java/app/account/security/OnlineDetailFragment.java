/*
 * Shows one device's detail and lets the user log it out. onViewCreated reads the device id and
 * name from the activity's result data before calling the base onViewCreated, and
 * loadOnlineDevices() fetches the detail through DeviceDetailCallback. A logout runs
 * confirmLogout(), then LogoutClick, then kickDevice(). If the server asks for an SMS code,
 * openVerifyDialog() shows VerifyCodeDialog, and KickCodeListener repeats kickDevice() with the
 * typed code for pendingDevice.
 */
package app.account.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import passport.api2.UserInfoHelper;
import app.passport.settings.PingbackSender2;
import app.passport.sdk.res.StringRes;
import account.ui.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class OnlineDetailFragment extends OnlineDeviceFragment {
    private String deviceId;
    private String deviceName;
    DeviceDetailAdapter deviceAdapter;
    VerifyCodeDialog verifyDialog;
    String pageTag;
    /**
     * Device kept between a P00159 reply and the code entered in the dialog.
     */
    OnlineDeviceInfoNew.Device pendingDevice;

    private void updateTitle() {
        if (activity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity) activity).setTitleText(deviceName + getString(StringRes.psdk_online_detail));
        }
    }

    /**
     * phone and smsCode are null on the first attempt and filled in on the retry from
     * KickCodeListener; the area code always comes from UserInfoHelper.
     */
    void kickDevice(OnlineDeviceInfoNew.Device device, String phone, String smsCode) {
        MdeviceApiNew.kickDevice(device.id, device.agentType, smsCode, phone, UserInfoHelper.getAreaCode(), new KickDeviceCallback(this, device));
    }

    /**
     * Each call replaces any earlier dialog in verifyDialog. The arguments are read when the
     * dialog builds its view, while showVerifyDialog() sets phone and type directly and sends the
     * first code request, with this fragment receiving any slide check result.
     */
    void openVerifyDialog(String phone, int type) {
        verifyDialog = new VerifyCodeDialog();
        Bundle info = new Bundle();
        info.putString("phone", phone);
        info.putInt("type", type);
        verifyDialog.setArguments(info);
        verifyDialog.setListener(new KickCodeListener(this, phone));
        verifyDialog.showVerifyDialog(type, phone, activity, this, null);
    }

    void confirmLogout(OnlineDeviceInfoNew.Device device) {
        ConfirmDialog.createNonCancelableDialog(activity, getString(StringRes.psdk_logout_tip),
                getString(StringRes.psdk_logout_device_tip),
                getString(StringRes.psdk_phone_my_account_cancel),
                null,
                getString(StringRes.psdk_logout),
                new LogoutClick(this, device),
                "devonline-logoutpop");
    }

    @Override
    protected void loadOnlineDevices() {
        activity.showLoginLoadingBar(activity.getString(StringRes.psdk_loading_wait));
        MdeviceApiNew.getOnlineDeviceDetail(deviceId, new DeviceDetailCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String token;

        // 9494 is the request code MdeviceSmsCallback uses for a slide check on a first request;
        // the returned token, or null, goes into a new first request with type 28.
        if (requestCode == 9494 && resultCode == Activity.RESULT_OK) {
            token = data != null ? data.getStringExtra("token") : null;
            if (verifyDialog != null) {
                verifyDialog.showVerifyDialog(28, UserInfoHelper.getCookie(), activity, this, token);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        Object resultData = activity.getResultData();

        if (resultData instanceof Bundle) {
            Bundle arguments = (Bundle) resultData;
            deviceName = arguments.getString("deviceName");
            deviceId = arguments.getString("deviceId");
            // pageTag depends on whether the device id belongs to a third-party client, and
            // DeviceListListener reuses it for the logout pingback.
            pageTag = UserInfoHelper.isThirdPartyClient(deviceId) ? "devonline-webdetail" : "devonline-mtdetail";
            PingbackSender2.sendActPingback(pageTag);
        }
        updateTitle();
        super.onViewCreated(view, savedInstance);
    }
}
