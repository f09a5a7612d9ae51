/*
 * Packs every argument of OvenUploader.createVideo into one zero-argument action that
 * ensureAccessToken can run. When run, it maps the optional isPrivate flag to a privacy level. It
 * hands the file to CreateVideoFileTask only if the path exists; otherwise the callback gets the
 * missing-file failure.
 */
package com.velreren.d.bos;

import com.velreren.net.oven.ProgressCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.IntRef;

final class CreateVideoTask extends Lambda implements Function0 {
    public final void createVideo() {
        // An IntRef, so CreateVideoFileTask reads the chosen level through a shared holder.
        IntRef privacy = new IntRef();
        privacy.element = 3;
        // 1 marks a private video, 3 is the default level
        if (this.isPrivate != null) {
            privacy.element = this.isPrivate.booleanValue() ? 1 : 3;
        }
        OvenUploader.checkFileThenRun(OvenUploader.INSTANCE, this.filePath, this.callback, new CreateVideoFileTask(this, privacy));
    }

    @Override
    public Object invoke() {
        createVideo();
        return Unit.INSTANCE;
    }

    CreateVideoTask(Boolean isPrivate, String filePath, ProgressCallback callback, String appKey, long timeoutSeconds, String title, String desc, long coverTime, String audioId, Integer syncEnabled, String md5) {
        super(0);
        this.isPrivate = isPrivate;
        this.filePath = filePath;
        this.callback = callback;
        this.appKey = appKey;
        this.timeoutSeconds = timeoutSeconds;
        this.title = title;
        this.desc = desc;
        this.coverTime = coverTime;
        this.audioId = audioId;
        this.syncEnabled = syncEnabled;
        this.md5 = md5;
    }

    final Boolean isPrivate;
    final String filePath;
    final ProgressCallback callback;
    final String appKey;
    final long timeoutSeconds;
    final String title;
    final String desc;
    final long coverTime;
    final String audioId;
    final Integer syncEnabled;
    final String md5;
}
