/*
 * Uploads an existing file for the FileUploadTask that created it, under that task's fileId, as a
 * file-typed body with the task's callback attached. The factory's access token is then copied
 * into OvenUploader, and the response goes to FileUploadCallback, which reports to the same
 * callback.
 */
package com.velreren.d.bos;

import com.velreren.common.base.ContentTypes;
import com.velreren.upload.bos.oven.OvenClient;
import com.velreren.d.c.a.prefs.UploadTokenPrefs;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import okhttp3.Response;

final class FileUploadAction extends Lambda implements Function1 {
    FileUploadAction(FileUploadTask task) {
        super(1);
        this.task = task;
    }

    public final void upload(File it) {
        OvenClient ovenApi = OvenClient.OvenClientFactory.create$default(OvenClient.factory, this.task.appKey, 0L, null, 6, null);
        Response response = ovenApi.uploadFile(it.length(), UploadTokenPrefs.instance.getAccessToken(), this.task.fileId, OvenUploader.createFileBody(OvenUploader.INSTANCE, it, ContentTypes.INSTANCE.fileType(), this.task.callback));
        OvenUploader.setAccessToken(OvenUploader.INSTANCE, OvenClient.factory.getAccessToken());
        new FileUploadCallback(this, this.task.appKey).handle(response);
    }

    @Override
    public Object invoke(Object obj) {
        upload((File) obj);
        return Unit.INSTANCE;
    }

    /**
     * The FileUploadTask that supplies appKey, fileId and callback.
     */
    final FileUploadTask task;
}
