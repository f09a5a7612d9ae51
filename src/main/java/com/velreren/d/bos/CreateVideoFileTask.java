/*
 * Runs the create-video request once the task's file path is known to exist. It builds an
 * OvenClient from the app key and timeout, takes the video metadata from the enclosing
 * CreateVideoTask plus the privacy level that task chose, and sends the file as a video-typed body
 * with the callback attached. After the call it copies the factory's access token into
 * OvenUploader and hands the response to CreateVideoCallback.
 */
package com.velreren.d.bos;

import com.velreren.upload.base.EnvironmentInfo;
import com.velreren.common.base.ContentTypes;
import com.velreren.upload.bos.oven.OvenClient;
import com.velreren.d.c.a.prefs.UploadTokenPrefs;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import okhttp3.Response;
import kotlin.jvm.internal.Ref.IntRef;

final class CreateVideoFileTask extends Lambda implements Function1 {
    public final void uploadVideo(File it) {
        OvenClient.OvenClientFactory ovenFactory = OvenClient.factory;
        CreateVideoTask createVideoTask = this.task;
        OvenClient ovenApi = OvenClient.OvenClientFactory.create$default(ovenFactory, createVideoTask.appKey, createVideoTask.timeoutSeconds, null, 4, null);
        long length = it.length();
        // Reads the token that OvenUploader.ensureAccessToken stored before this action was run.
        String accessToken = UploadTokenPrefs.instance.getAccessToken();
        CreateVideoTask createVideoTask2 = this.task;
        String title = createVideoTask2.title;
        String description = createVideoTask2.desc;
        // Holds 1 or 3, as set by CreateVideoTask.createVideo.
        Integer privacyLevel = this.privacy.element;
        CreateVideoTask createVideoTask3 = this.task;
        long coverTime = createVideoTask3.coverTime;
        String musicId = createVideoTask3.audioId;
        String userId = EnvironmentInfo.INSTANCE.getUserId(createVideoTask3.appKey);
        CreateVideoTask createVideoTask4 = this.task;
        Response response = ovenApi.createVideo(length, accessToken, title, description, privacyLevel, coverTime, musicId, userId, createVideoTask4.syncEnabled, createVideoTask4.md5, OvenUploader.createFileBody(OvenUploader.INSTANCE, it, ContentTypes.INSTANCE.videoType(), this.task.callback));
        // This runs after the request, so OvenUploader.getAccessToken matches the factory's token
        // as it stands after this call.
        OvenUploader.setAccessToken(OvenUploader.INSTANCE, OvenClient.factory.getAccessToken());
        new CreateVideoCallback(this, this.task.appKey).handle(response);
    }

    @Override
    public Object invoke(Object obj) {
        uploadVideo((File) obj);
        return Unit.INSTANCE;
    }

    CreateVideoFileTask(CreateVideoTask task, IntRef privacy) {
        super(1);
        this.task = task;
        this.privacy = privacy;
    }

    final CreateVideoTask task;
    final IntRef privacy;
}
