/*
 * Forwards download helper results to AppDownloadManager: successful updates go to
 * onDownloadUpdate, and failures post an empty payload with result 0.
 */
package app.ads;

import org.json.JSONObject;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.icommunication.Callback;

class DownloadCallback extends Callback<AdAppDownloadBean> {

    final AppDownloadManager owner;

    DownloadCallback(AppDownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AdAppDownloadBean bean) {
        owner.onDownloadUpdate(bean);
    }

    @Override
    public void onFail(Object error) {

        JSONObject object = new JSONObject();
        owner.webView.sendResultViaPost(owner.wrapResult(object, 0), true);
        super.onFail(error);
    }
}
