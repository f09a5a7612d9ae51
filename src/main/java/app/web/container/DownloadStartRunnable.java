/*
 * Runnable that calls the owner's showMobileHint with the bean's download URL, false, "webview"
 * and the panel's activity; the panel is read when the runnable runs and must be non-null then.
 */
package app.web.container;

import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;

class DownloadStartRunnable implements Runnable {

    final WebAdDownloadHelper owner;
    final AdAppDownloadBean bean;

    DownloadStartRunnable(WebAdDownloadHelper owner, AdAppDownloadBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        owner.showMobileHint(bean.getDownloadUrl(),
                false,
                "webview",
                owner.webViewCorePanel.activity);
    }
}
