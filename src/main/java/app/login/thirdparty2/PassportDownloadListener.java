/*
 * Receives the events for files queued by PassportHostImpl.putValueWithKey. Progress is ignored,
 * and start, error and abort only write debug lines. On completion, the passport module found
 * through ModuleManager has its preferences cleared.
 */
package app.login.thirdparty2;

import com.iqiyi.video.download.filedownload.callback.FileDownloadListener;

import com.iqiyi.snap.common.Logger;

import org.velreren.video.module.api.passport.PassportApi;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.velreren.video.module.v2.ModuleManager;

class PassportDownloadListener implements FileDownloadListener {
    final PassportHostImpl outer;

    PassportDownloadListener(PassportHostImpl outer) {
        this.outer = outer;
    }

    @Override
    public void onFileDownloadProgress(FileDownloadObject fileDownloadObject) {

    }

    @Override
    public void onDownloadStart(FileDownloadObject obj) {
        Logger.debug("DemoBaseCore--->", (Object) "down passport switch onStart");
    }

    @Override
    public void onDownloadComplete(FileDownloadObject obj) {
        Logger.debug("DemoBaseCore--->", (Object) "down passport switch successful");
        // Clearing happens only after a completed download. An error or abort leaves the existing
        // preferences as they were.
        ModuleManager.getModule("passport", PassportApi.class).clearPrefs();
    }

    @Override
    public void onDownloadError(FileDownloadObject obj) {
        Logger.debug("DemoBaseCore--->", (Object) "down passport switch onError");
    }

    @Override
    public void onDownloadAbort(FileDownloadObject obj) {
        Logger.debug("DemoBaseCore--->", (Object) "down passport switch onAbort");
    }
}
