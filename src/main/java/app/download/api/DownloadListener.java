/*
 * Receives lifecycle events of a download typed by a DownloadInfo subtype; onStart, onPause and
 * onResume take no arguments, while the other callbacks receive the affected info object.
 */
package app.download.api;

import org.velreren.video.module.download.exbean.DownloadInfo;

public interface DownloadListener<T extends DownloadInfo> {

    void onStart();

    void onPrepared(T downloadInfo);

    void onProgress(T downloadInfo, long progress);

    void onError(T downloadInfo, String responseString);

    void onPause();

    void onWaiting(T downloadInfo);

    void onResume();

    void onCancel(T downloadInfo);

    void onComplete(T downloadInfo);


}
