/*
 * Carries the arguments of OvenUploader.getByKey. When ensureAccessToken runs it, it sends a
 * get-by-key request with the stored access token. Afterwards it copies the factory's token into
 * OvenUploader and passes the response to KeyCallback, whose success result is typed as Unit
 * rather than an upload result.
 */
package com.velreren.d.bos;

import com.velreren.upload.bos.oven.OvenClient;
import com.velreren.net.oven.ProgressCallback;
import com.velreren.d.c.a.prefs.UploadTokenPrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.Response;

final class GetByKeyTask extends Lambda implements Function0 {
    public final void fetchByKey() {
        OvenClient ovenApi = OvenClient.OvenClientFactory.create$default(OvenClient.factory, this.appKey, 0L, null, 6, null);
        // Set or refreshed by ensureAccessToken just before this action runs.
        String accessToken = UploadTokenPrefs.instance.getAccessToken();
        Response response = ovenApi.getByKey(accessToken, this.key);
        OvenUploader.setAccessToken(OvenUploader.INSTANCE, OvenClient.factory.getAccessToken());
        new KeyCallback(this, this.appKey).handle(response);
    }

    @Override
    public Object invoke() {
        fetchByKey();
        return Unit.INSTANCE;
    }

    GetByKeyTask(String appKey, String key, ProgressCallback callback) {
        super(0);
        this.appKey = appKey;
        this.key = key;
        this.callback = callback;
    }

    final String appKey;
    final String key;
    final ProgressCallback callback;
}
