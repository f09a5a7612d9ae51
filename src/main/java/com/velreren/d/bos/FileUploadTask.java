/*
 * Wraps the arguments of OvenUploader.uploadFile in a zero-argument action for ensureAccessToken.
 * Running it checks that filePath exists and then passes the File to a FileUploadAction. A missing
 * file instead fails the callback with a fixed message, and no request is made.
 */
package com.velreren.d.bos;

import com.velreren.net.oven.ProgressCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FileUploadTask extends Lambda implements Function0 {
    public final void uploadFileByPath() {
        OvenUploader.checkFileThenRun(OvenUploader.INSTANCE, this.filePath, this.callback, new FileUploadAction(this));
    }

    @Override
    public Object invoke() {
        uploadFileByPath();
        return Unit.INSTANCE;
    }

    FileUploadTask(String filePath, ProgressCallback callback, String appKey, String fileId) {
        super(0);
        this.filePath = filePath;
        this.callback = callback;
        this.appKey = appKey;
        this.fileId = fileId;
    }

    final String filePath;
    final ProgressCallback callback;
    final String appKey;
    final String fileId;
}
