/*
 * Handles the result of each login-status poll for a QR token. An error equal to P01006 switches
 * the page to its scan-success view and marks the phone as bound; every error then schedules
 * another poll, and success stops the timers and finishes login with the returned value.
 */
package account.phone.login;

import android.view.View;

import passport.http.HttpCallback;
import app.passport.settings.PingbackSender2;
import com.iqiyi.passportsdk.login.LoginSession;

class QrCheckCallback implements HttpCallback<String> {
    final DelayedCheckTask wrapper;

    QrCheckCallback(DelayedCheckTask task) {
        this.wrapper = task;
    }

    @Override
    public void onError(Object obj) {
        // A detached page gets no view change and no further poll.
        if (!this.wrapper.page.isAdded()) return;
        if (obj instanceof String && "P01006".equals(obj)) {
            this.wrapper.page.qrProgressView.setVisibility(View.GONE);
            this.wrapper.page.scanSuccessView.setVisibility(View.VISIBLE);
            this.wrapper.page.qrLoginDone = true;
            if (this.wrapper.page.showScanView) {
                this.wrapper.page.showScanView = false;
                PingbackSender2.sendActPingback(this.wrapper.page.getRpage());
            }

            LoginSession.getInstance().setMobileBoundFlag(true);
        }

        this.wrapper.page.scheduleAuthCheck(this.wrapper.token);
    }

    @Override
    public void onSuccess(String s1) {
        wrapper.page.cancelExpiry();
        if (!this.wrapper.page.isAdded()) return;
        this.wrapper.page.loginByQrAuth(s1);
    }
}
