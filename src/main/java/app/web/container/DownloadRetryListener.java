/*
 * Dialog button handler that starts a download for the key it was built with. With no panel, it
 * only dismisses. Otherwise it registers the listener and callback for the key, shows the bottom
 * bar when the configuration allows, and either shows the installed toast or starts the download.
 * Unlike AppStateListener, it writes nothing to the config cache.
 */
package app.web.container;

import android.content.DialogInterface;
import android.view.View;

import app.identity.DeviceIdentity;
import app.ads.AdAppDownloadHelper;
import app.webview.model.DownloadTaskInfo;

import org.velreren.basecore.widget.ToastUtils;

class DownloadRetryListener implements DialogInterface.OnClickListener {

    final WebAdDownloadHelper owner;
    final String key;

    DownloadRetryListener(WebAdDownloadHelper owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.webViewCorePanel == null) {
            dialog.dismiss();
            return;
        }
        // Registration and createGame use the key passed in, while the download record below takes
        // the owner's downloadSource.
        owner.ensureDownloadListener(key);
        owner.registerCallback(key);
        if (owner.webViewCorePanel.getBottomLayout() != null && owner.webViewCorePanel.getBottomLayout().downloadButton != null) {
            if (owner.isBottomBarVisible(owner.webViewCorePanel.getWebViewConfiguration())) {
                owner.webViewCorePanel.getBottomLayout().setVisibility(View.VISIBLE);
            }
        }
        // Button state 6 only shows the toast; any other state starts the download.
        if (owner.webViewCorePanel.getBottomLayout() != null && owner.webViewCorePanel.getBottomLayout().downloadButton != null
                && owner.webViewCorePanel.getBottomLayout().downloadButton.getState() == 6) {
            ToastUtils.showString(DeviceIdentity.getAppContext(), "应用已安装，可直接打开");
        } else {
            String serverId = owner.webViewCorePanel.getServerId();
            AdAppDownloadHelper.startDownload(
                    serverId,
                    owner.createGame(
                            owner.webViewCorePanel,
                            key),
                    "webview",
                    owner.webViewCorePanel.activity);
            // The record is updated only when set: its source is replaced and ",download" is
            // appended to its trace.
            if (WebContainerManager.getInstance().getDownloadInfo() != null) {
                WebContainerManager.getInstance().getDownloadInfo().downloadSource = owner.downloadSource;
                DownloadTaskInfo info = WebContainerManager.getInstance().getDownloadInfo();
                info.actionTrace = info.actionTrace + ",download";
            }
        }
        dialog.dismiss();
    }
}
