/*
 * Reports the outcome of a file upload to the callback of the FileUploadTask behind the
 * FileUploadAction. A failure forwards the message; a JSON reply is parsed via
 * OvenFileResultTypeToken into an ApiResponse whose data is passed to onSuccess.
 */
package com.velreren.d.bos;

import com.google.gson.Gson;
import com.velreren.upload.bos.oven.ApiCallback;
import com.velreren.upload.bos.oven.ApiResponse;
import com.velreren.net.oven.UploadResult;

import java.lang.reflect.Type;

public final class FileUploadCallback extends ApiCallback<UploadResult> {
    FileUploadCallback(FileUploadAction parent, String appKey) {
        super(appKey);
        this.parent = parent;
    }

    @Override
    public void onFailure(String msg) {
        this.parent.task.callback.onFailure(msg);
    }

    @Override
    public void onResponse(String jstr) {
        Type type = new OvenFileResultTypeToken().getType();
        Object fromJson = new Gson().fromJson(jstr, type);
        ApiResponse resp = (ApiResponse) fromJson;
        this.parent.task.callback.onSuccess(resp.getData());
    }

    final FileUploadAction parent;
}
