/*
 * Handles the second choice of the new-device dialog: it shows a plain message dialog holding the
 * device-confirmation string, hosted by the owning page's activity.
 */
package app.account.device;

import android.view.View;

import account.ui.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.Strings;

class ConfirmDeviceClickListener implements View.OnClickListener {
    final VerifyDevicePage page;

    ConfirmDeviceClickListener(VerifyDevicePage page) {
        this.page = page;
    }

    // 新设备验证对话框的第二个选项
    @Override
    public void onClick(View v) {
        ConfirmDialog.showMessageDialog(
                page.activity,
                page.activity.getString(Strings.psdk_phone_my_account_verify_device_dialog_confirm),
                null, ""
        );
    }
}
