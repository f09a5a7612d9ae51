/*
 * Runs after being posted to the download button. It logs the progress again and passes the bean
 * to the helper's refreshBottomButton through the callback's owner.
 */
package app.web.container;

import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;

import com.iqiyi.snap.common.Logger;

class ProgressUpdateRunnable implements Runnable {

    final ProgressCallback owner;
    final AdAppDownloadBean bean;

    ProgressUpdateRunnable(ProgressCallback owner, AdAppDownloadBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        Logger.log("QYWebDependent", (Object) ("current progess----->" + bean.getProgress()));
        owner.owner.refreshBottomButton(bean);
    }
}
