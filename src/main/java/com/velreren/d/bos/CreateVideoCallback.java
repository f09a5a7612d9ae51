/*
 * Handles the reply to a create-video request for CreateVideoFileTask. onFailure passes the
 * message unchanged to the outer CreateVideoTask's callback. onResponse parses the JSON through
 * InfoTypeToken into an ApiResponse and hands its UploadResult data to onSuccess.
 */
package com.velreren.d.bos;

import com.google.gson.Gson;
import com.velreren.upload.bos.oven.ApiCallback;
import com.velreren.upload.bos.oven.ApiResponse;
import com.velreren.net.oven.UploadResult;

import java.lang.reflect.Type;

public final class CreateVideoCallback extends ApiCallback<UploadResult> {
    @Override
    public void onFailure(String msg) {
        this.parent.task.callback.onFailure(msg);
    }

    @Override
    public void onResponse(String jstr) {
        Type type = new InfoTypeToken().getType();
        Object fromJson = new Gson().fromJson(jstr, type);
        ApiResponse resp = (ApiResponse) fromJson;
        this.parent.task.callback.onSuccess(resp.getData());
    }

    CreateVideoCallback(CreateVideoFileTask parent, String appKey) {
        super(appKey);
        this.parent = parent;
    }

    final CreateVideoFileTask parent;
}
