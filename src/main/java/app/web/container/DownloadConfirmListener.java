/*
 * Dialog button handler that reports "ad_outwifi_no" through sendDeliverRequest with "20" and the
 * title, turns sandbox mode off, then calls sendAllowMobileToHost; unlike the install handler, it
 * resumes no download.
 */
package app.web.container;

import android.app.Activity;
import android.content.DialogInterface;

import app.identity.DeviceIdentity;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final WebAdDownloadHelper owner;
    final String title;
    final Activity activity;

    DownloadConfirmListener(WebAdDownloadHelper owner, String title, Activity activity) {
        this.owner = owner;
        this.title = title;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.sendDeliverRequest("20", title, "ad_outwifi_no", activity);
        DeviceIdentity.setSandboxMode(false);
        owner.sendAllowMobileToHost();
    }
}
