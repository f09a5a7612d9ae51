/*
 * Reports a get-by-key reply to the callback of the GetByKeyTask that created it. A failure
 * message passes through unchanged; a JSON body is parsed via VoidResultTypeToken, and its data,
 * typed as Unit, goes to onSuccess.
 */
package com.velreren.d.bos;

import com.google.gson.Gson;
import com.velreren.upload.bos.oven.ApiCallback;
import com.velreren.upload.bos.oven.ApiResponse;

import java.lang.reflect.Type;

import kotlin.Unit;

public final class KeyCallback extends ApiCallback<Unit> {
    @Override
    public void onFailure(String msg) {
        this.parent.callback.onFailure(msg);
    }

    @Override
    public void onResponse(String jstr) {
        Type type = new VoidResultTypeToken().getType();
        Object fromJson = new Gson().fromJson(jstr, type);
        ApiResponse resp = (ApiResponse) fromJson;
        this.parent.callback.onSuccess(resp.getData());
    }

    KeyCallback(GetByKeyTask parent, String appKey) {
        super(appKey);
        this.parent = parent;
    }

    final GetByKeyTask parent;
}
