/*
 * Dialog button handler that, when the panel exists, shows the bottom bar if the configuration
 * allows and registers the download listener and callback for the owner's current source; the
 * dialog is dismissed in either case.
 */
package app.web.container;

import android.content.DialogInterface;
import android.view.View;

class ResumeBottomListener implements DialogInterface.OnClickListener {

    final WebAdDownloadHelper owner;

    ResumeBottomListener(WebAdDownloadHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.webViewCorePanel == null) {
            dialog.dismiss();
            return;
        }
        if (owner.isBottomBarVisible(owner.webViewCorePanel.getWebViewConfiguration())) {
            owner.webViewCorePanel.getBottomLayout().setVisibility(View.VISIBLE);
        }
        owner.ensureDownloadListener(owner.downloadSource);
        owner.registerCallback(owner.downloadSource);
        dialog.dismiss();
    }
}
