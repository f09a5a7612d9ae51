/*
 * Dialog button handler that dismisses first. Then, if the panel exists, it shows the bottom bar
 * when allowed and registers the download listener and callback for its key; it starts no download
 * itself.
 */
package app.web.container;

import android.content.DialogInterface;
import android.view.View;

class DownloadStartListener implements DialogInterface.OnClickListener {

    final WebAdDownloadHelper owner;
    final String key;

    DownloadStartListener(WebAdDownloadHelper owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (owner.webViewCorePanel == null) {
            return;
        }

        if (owner.isBottomBarVisible(owner.webViewCorePanel.getWebViewConfiguration())
                && owner.webViewCorePanel.getBottomLayout() != null) {
            owner.webViewCorePanel.getBottomLayout().setVisibility(View.VISIBLE);
        }
        owner.ensureDownloadListener(key);
        owner.registerCallback(key);
    }
}
