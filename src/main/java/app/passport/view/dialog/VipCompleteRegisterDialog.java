package app.passport.view.dialog;

import android.app.Activity;

import com.iqiyi.snap.R;

import app.ui.dialog.CustomDialog;

/**
 * Shown when the personal info page opens right after registering: filling in the profile earns a
 * VIP gift. One button closes it.
 */
public class VipCompleteRegisterDialog {
    private final Activity activity;

    public VipCompleteRegisterDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new CustomDialog.Builder(activity)
                .setMessage(activity.getString(R.string.psdk_vip_complete_register_tips))
                .setPositiveButton(R.string.psdk_vip_complete_register_ok, null)
                .show();
    }
}
