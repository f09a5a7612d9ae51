/*
 * Carries the arguments of OvenUploader.getByKeyRedirect. When ensureAccessToken runs it, it sends
 * a get-by-key request with the redirect value, using the stored access token. No file is
 * involved, so there is no existence check. Afterwards the factory's token is copied into
 * OvenUploader and the response goes to RedirectCallback, which reports an UploadResult to the
 * callback.
 */
package com.velreren.d.bos;

import com.velreren.upload.bos.oven.OvenClient;
import com.velreren.net.oven.ProgressCallback;
import com.velreren.d.c.a.prefs.UploadTokenPrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.Response;

final class GetByKeyRedirectTask extends Lambda implements Function0 {
    public final void fetchByKeyRedirect() {
        OvenClient ovenApi = OvenClient.OvenClientFactory.create$default(OvenClient.factory, this.appKey, 0L, null, 6, null);
        String accessToken = UploadTokenPrefs.instance.getAccessToken();
        Response response = ovenApi.getByKeyRedirect(accessToken, this.key, this.redirect);
        OvenUploader.setAccessToken(OvenUploader.INSTANCE, OvenClient.factory.getAccessToken());
        new RedirectCallback(this, this.appKey).handle(response);
    }

    @Override
    public Object invoke() {
        fetchByKeyRedirect();
        return Unit.INSTANCE;
    }

    GetByKeyRedirectTask(String appKey, String key, String redirect, ProgressCallback callback) {
        super(0);
        this.appKey = appKey;
        this.key = key;
        this.redirect = redirect;
        this.callback = callback;
    }

    final String appKey;
    final String key;
    final String redirect;
    final ProgressCallback callback;
}
