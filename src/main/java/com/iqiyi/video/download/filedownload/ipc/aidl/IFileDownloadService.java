package com.iqiyi.video.download.filedownload.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

/** The interface of the download service. Its binder answers in the app's own process. */
public interface IFileDownloadService extends IInterface {

    FileDownloadExBean getMessage(FileDownloadExBean bean);

    void sendMessage(FileDownloadExBean bean);

    void registerCallback(IFileDownloadCallback cb);

    void unregisterCallback(IFileDownloadCallback cb);

    abstract class Stub extends Binder implements IFileDownloadService {
        private static final String DESCRIPTOR = "com.iqiyi.video.download.filedownload.ipc.aidl.IFileDownloadService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder that the download service handed out. */
        public static IFileDownloadService asInterface(IBinder binder) {
            return binder == null ? null : (IFileDownloadService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
