/*
 * Reports a slice-upload reply to the callback of the SliceUploadTask that created it. A failure
 * forwards the message; a JSON body parsed via IntegerTypeToken yields an ApiResponse whose
 * Integer data is passed to onSuccess.
 */
package com.velreren.d.bos;

import com.google.gson.Gson;
import com.velreren.upload.bos.oven.ApiCallback;
import com.velreren.upload.bos.oven.ApiResponse;

import java.lang.reflect.Type;

public final class SliceCallback extends ApiCallback<Integer> {
    @Override
    public void onFailure(String msg) {
        this.parent.callback.onFailure(msg);
    }

    @Override
    public void onResponse(String jstr) {
        Type type = new IntegerTypeToken().getType();
        Object fromJson = new Gson().fromJson(jstr, type);
        ApiResponse resp = (ApiResponse) fromJson;
        this.parent.callback.onSuccess(resp.getData());
    }

    SliceCallback(SliceUploadTask parent, String appKey) {
        super(appKey);
        this.parent = parent;
    }

    final SliceUploadTask parent;
}
