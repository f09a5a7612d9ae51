/*
 * Uploads one in-memory slice when ensureAccessToken runs it. Unlike the other tasks, it gets its
 * client from the factory's session method, keyed by app key, per-slice timeout and uploadId. It
 * does no file check, since the bytes are already in memory. The slice is sent as a byte-typed
 * body with the callback attached, together with key, start and end.
 */
package com.velreren.d.bos;

import com.velreren.common.base.ContentTypes;
import com.velreren.upload.bos.oven.OvenClient;
import com.velreren.net.oven.ProgressCallback;
import com.velreren.d.c.a.prefs.UploadTokenPrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.Response;

final class SliceUploadTask extends Lambda implements Function0 {
    public final void uploadSlice() {
        OvenClient.OvenClientFactory ovenFactory = OvenClient.factory;
        String str = this.appKey;
        OvenClient ovenApi = ovenFactory.session(str, this.timeoutPerSlice, this.uploadId);
        String accessToken = UploadTokenPrefs.instance.getAccessToken();
        Response response = ovenApi.uploadSlice(accessToken, this.key, this.start, this.end, OvenUploader.createByteBody(OvenUploader.INSTANCE, this.sliceByteArray, ContentTypes.INSTANCE.byteType(), this.callback));
        OvenUploader.setAccessToken(OvenUploader.INSTANCE, OvenClient.factory.getAccessToken());
        // SliceCallback delivers the Integer from the reply to this task's callback.
        new SliceCallback(this, this.appKey).handle(response);
    }

    @Override
    public Object invoke() {
        uploadSlice();
        return Unit.INSTANCE;
    }

    SliceUploadTask(String appKey, long timeoutPerSlice, String uploadId, String key, int start, int end, byte[] sliceByteArray, ProgressCallback callback) {
        super(0);
        this.appKey = appKey;
        this.timeoutPerSlice = timeoutPerSlice;
        this.uploadId = uploadId;
        this.key = key;
        this.start = start;
        this.end = end;
        this.sliceByteArray = sliceByteArray;
        this.callback = callback;
    }

    final String appKey;
    final long timeoutPerSlice;
    final String uploadId;
    final String key;
    final int start;
    final int end;
    /**
     * Sent whole; start and end are not used to cut it.
     */
    final byte[] sliceByteArray;
    final ProgressCallback callback;
}
