/*
 * AIDL stub that exposes the download service to clients. Each of the four calls looks up the
 * agent with FileDownloadAgent.getInstance, using the owning service's context, and delegates to
 * the agent's method of the same name. Message queries, sends and callback registration all go
 * through that lookup.
 */
package com.iqiyi.video.download.filedownload;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;
import com.iqiyi.video.download.filedownload.ipc.aidl.IFileDownloadCallback;
import com.iqiyi.video.download.filedownload.ipc.aidl.IFileDownloadService;

/**
 * 本类为后台服务提供暴露的接口
 */
class ServiceBinder extends IFileDownloadService.Stub {

    /**
     * The binder reads only the context field of this service, which is assigned in onCreate.
     */
    final QiyiDownloadCoreService service;

    ServiceBinder(QiyiDownloadCoreService service) {
        this.service = service;
    }

    @Override
    public FileDownloadExBean getMessage(FileDownloadExBean bean) {
        return FileDownloadAgent.getInstance(service.context).getMessage(bean);
    }

    @Override
    public void registerCallback(IFileDownloadCallback cb) {
        FileDownloadAgent.getInstance(service.context).registerCallback(cb);
    }

    @Override
    public void unregisterCallback(IFileDownloadCallback cb) {
        FileDownloadAgent.getInstance(service.context).unregisterCallback(cb);
    }

    @Override
    public void sendMessage(FileDownloadExBean bean) {
        FileDownloadAgent.getInstance(service.context).sendMessage(bean);
    }
}
