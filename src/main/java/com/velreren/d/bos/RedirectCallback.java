/*
 * Reports a get-by-key-redirect reply to the callback of its GetByKeyRedirectTask. A failure
 * message is forwarded unchanged; a JSON body is parsed via ResultTypeToken into an ApiResponse
 * whose UploadResult data goes to onSuccess.
 */
package com.velreren.d.bos;

import com.google.gson.Gson;
import com.velreren.upload.bos.oven.ApiCallback;
import com.velreren.upload.bos.oven.ApiResponse;
import com.velreren.net.oven.UploadResult;

import java.lang.reflect.Type;

public final class RedirectCallback extends ApiCallback<UploadResult> {
    @Override
    public void onFailure(String msg) {
        this.parent.callback.onFailure(msg);
    }

    @Override
    public void onResponse(String jstr) {
        Type type = new ResultTypeToken().getType();
        Object fromJson = new Gson().fromJson(jstr, type);
        ApiResponse resp = (ApiResponse) fromJson;
        this.parent.callback.onSuccess(resp.getData());
    }

    RedirectCallback(GetByKeyRedirectTask parent, String appKey) {
        super(appKey);
        this.parent = parent;
    }

    final GetByKeyRedirectTask parent;
}
