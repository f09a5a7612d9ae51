/*
 * Android service that hosts the file download agent. Creation initializes StorageHelper and then
 * starts the agent, and destruction stops it. Each bind returns a new ServiceBinder that forwards
 * IPC calls to that agent.
 */
package com.iqiyi.video.download.filedownload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.iqiyi.video.download.filedownload.ipc.aidl.IFileDownloadService;

import org.velreren.basecore.storage.StorageHelper;

public class QiyiDownloadCoreService extends Service {

    Context context;

    private IFileDownloadService.Stub createBinder() {
        return new ServiceBinder(this);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return createBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ServiceBinder reads this field; Android calls onCreate before onBind, so it is set
        // before any binder uses it.
        context = this;
        StorageHelper.init(context);

        FileDownloadAgent agent = FileDownloadAgent.getInstance(this);
        agent.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileDownloadAgent.getInstance(this).stop();
    }

}
