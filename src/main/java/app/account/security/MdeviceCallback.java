/*
 * Handles the primary-device query started by PhoneNumberFragment. A null reply is treated as a
 * failure. On success the info is cached; if protection is enabled, the activity is told to move
 * to the change-phone page, otherwise pageAction becomes 2 and the buttons are redrawn. A failure
 * sets pageAction to 0, which makes updateButtons() return without touching the views.
 */
package app.account.security;

import android.os.Bundle;

import passport.http.HttpCallback;
import auth.util.ToastUtils;
import app.passport.sdk.res.StringRes;
import com.iqiyi.passportsdk.mdevice.MdeviceInfoHolder;
import com.iqiyi.passportsdk.mdevice.MdeviceUtils;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import org.velreren.android.video.ui.account.PageType;

class MdeviceCallback implements HttpCallback<MdeviceInfo> {
    final PhoneNumberFragment fragment;

    MdeviceCallback(PhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Object obj) {
        if (!fragment.isAdded())
            return;
        else {
            fragment.activity.dismissLoadingBar();
            ToastUtils.showToast(fragment.activity, StringRes.psdk_tips_network_fail_and_try);
            fragment.pageAction = 0;
            fragment.updateButtons();
            return;
        }
    }

    @Override
    public void onSuccess(MdeviceInfo mdeviceinfo) {
        if (mdeviceinfo == null) {
            onError(null);
            return;
        } else {
            // The info is cached before the isAdded() check, so checkMdeviceState() will not query again
            // even if this fragment is gone.
            MdeviceInfoHolder.getInstance().setMdeviceInfo(mdeviceinfo);
            if (!fragment.isAdded())
                return;
            fragment.activity.dismissLoadingBar();
        }
        if (MdeviceUtils.isProtectEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMdeviceChangePhone", true);
            // Carries the same isMdeviceChangePhone flag as ChangePhoneClick, but through
            // notifyWithResult instead of finishing the page.
            fragment.activity.notifyWithResult(PageType.CHANGE_PHONE.ordinal(), true, bundle);
            return;
        } else {
            // In updateButtons(), 2 disables the main button and shows the cannot-set text.
            fragment.pageAction = 2;
            fragment.updateButtons();
            return;
        }
    }
}
