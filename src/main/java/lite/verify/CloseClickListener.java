package lite.verify;

import android.view.View;

import app.passport.settings.PingbackSender2;

/**
 * The close button of the SMS-code page: reports the close and leaves the sign-in.
 */
class CloseClickListener implements View.OnClickListener {
    final HeartbeatState page;

    CloseClickListener(HeartbeatState page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendLoginPagePingback("psprt_close", page.getPageTag());
        page.finishActivity();
    }
}
