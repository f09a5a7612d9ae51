/*
 * Receives progress beans for one download URL and logs each one. It hands the bean to the UI
 * thread by posting a ProgressUpdateRunnable on the download button.
 */
package app.web.container;

import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.icommunication.Callback;

import com.iqiyi.snap.common.Logger;

class ProgressCallback extends Callback<AdAppDownloadBean> {

    final WebAdDownloadHelper owner;
    final String url;

    ProgressCallback(WebAdDownloadHelper owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onSuccess(AdAppDownloadBean bean) {
        Logger.log("QYWebDependent", (Object) ("download url" + url + ", current progress----->" + bean.getProgress()));
        // Updates that arrive with no panel or bottom bar are dropped after logging.
        if (owner.webViewCorePanel == null || owner.webViewCorePanel.getBottomLayout() == null) {
            return;
        }
        owner.webViewCorePanel.getBottomLayout().downloadButton.post(new ProgressUpdateRunnable(this, bean));
    }
}
