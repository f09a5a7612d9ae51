/*
 * Handles the first choice of the new-device dialog by branching on
 * PassportHelper.isNetworkOperatorAvailable.
 */
package app.account.device;

import android.view.View;

import passport.api2.PassportSdk;
import app.passport.settings.PingbackSender2;

import org.velreren.android.video.ui.account.passport.PassportHelper;

class FeedbackClickListener implements View.OnClickListener {
    final VerifyDevicePage page;

    FeedbackClickListener(VerifyDevicePage page) {
        this.page = page;
    }

    // 新设备验证对话框的第一个选项
    @Override
    public void onClick(View v) {
        // When that check passes, only the transition action is sent; otherwise a
        // psprt_go2feedback pingback tagged with the page's rpage goes out before the help screen
        // opens.
        if (PassportHelper.isNetworkOperatorAvailable()) {
            PassportHelper.sendTransitionAction();
        } else {
            PingbackSender2.sendPagePingback("psprt_go2feedback", page.getRpage());
            PassportSdk.getSettings().openHelp(page.activity);
        }
    }
}
