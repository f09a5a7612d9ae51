/*
 * Dialog button handler that reports "ad_outwifi_yes" through sendDeliverRequest with "20" and the
 * title, turns sandbox mode on, calls sendAllowMobileToHost, and then resumes the owner's download
 * bean with source "webview", so sandbox mode is set before the resume.
 */
package app.web.container;

import android.app.Activity;
import android.content.DialogInterface;

import app.ads.AdAppDownloadHelper;
import app.identity.DeviceIdentity;

class InstallConfirmListener implements DialogInterface.OnClickListener {

    final WebAdDownloadHelper owner;
    final String title;
    final Activity activity;

    InstallConfirmListener(WebAdDownloadHelper owner, String title, Activity activity) {
        this.owner = owner;
        this.title = title;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.sendDeliverRequest("20", title, "ad_outwifi_yes", activity);
        DeviceIdentity.setSandboxMode(true);
        owner.sendAllowMobileToHost();
        AdAppDownloadHelper.resumeDownload(owner.downloadBean, "webview", activity);
    }
}
