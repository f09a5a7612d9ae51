/*
 * Dialog button handler that starts a download for the owner's current source. It stores the
 * source in the shared cache under the key, registers the download listener and callback, and
 * shows the bottom bar when the configuration allows. It then either shows the installed toast or
 * starts the download and tags the shared download record, and it dismisses the dialog on every
 * path.
 */
package app.web.container;

import android.content.DialogInterface;
import android.view.View;

import app.identity.DeviceIdentity;
import app.ads.AdAppDownloadHelper;
import app.webview.model.ConfigStore;
import app.webview.model.DownloadTaskInfo;

import org.velreren.basecore.widget.ToastUtils;

class AppStateListener implements DialogInterface.OnClickListener {

    final WebAdDownloadHelper owner;
    final String key;

    AppStateListener(WebAdDownloadHelper owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the first click for a key stores a source; later clicks keep the earlier value.
        if (!ConfigStore.cacheMap.containsKey(key)) {
            ConfigStore.cacheMap.put(key, owner.downloadSource);
        }
        // With no panel, nothing past the cache write happens.
        if (owner.webViewCorePanel == null) {
            dialog.dismiss();
            return;
        }
        if (owner.webViewCorePanel.getBottomLayout() != null && owner.webViewCorePanel.getBottomLayout().downloadButton != null) {
            owner.ensureDownloadListener(owner.downloadSource);
            owner.registerCallback(owner.downloadSource);
        }
        if (owner.webViewCorePanel.getBottomLayout() != null && owner.webViewCorePanel.getBottomLayout().downloadButton != null) {
            if (owner.isBottomBarVisible(owner.webViewCorePanel.getWebViewConfiguration())) {
                owner.webViewCorePanel.getBottomLayout().setVisibility(View.VISIBLE);
            }
        }
        // Button state 6 only shows the toast saying the app is installed and can be opened; every
        // other state starts a download.
        if (owner.webViewCorePanel.getBottomLayout() != null && owner.webViewCorePanel.getBottomLayout().downloadButton != null
                && owner.webViewCorePanel.getBottomLayout().downloadButton.getState() == 6) {
            ToastUtils.showString(DeviceIdentity.getAppContext(), "应用已安装，可直接打开");
        } else {
            String serverId = owner.webViewCorePanel.getServerId();
            AdAppDownloadHelper.startDownload(
                    serverId,
                    owner.createGame(
                            owner.webViewCorePanel,
                            owner.downloadSource),
                    "webview",
                    owner.webViewCorePanel.activity);
            // The shared record may be unset. When it is present, its source is overwritten and
            // ",download" is appended to its trace, so "open" becomes "open,download".
            if (WebContainerManager.getInstance().getDownloadInfo() != null) {
                WebContainerManager.getInstance().getDownloadInfo().downloadSource = owner.downloadSource;
                DownloadTaskInfo info = WebContainerManager.getInstance().getDownloadInfo();
                info.actionTrace = info.actionTrace + ",download";
            }
        }
        dialog.dismiss();
    }
}
