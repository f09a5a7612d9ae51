/*
 * Entry point for the upload operations. Each public operation wraps its arguments in a task
 * object and passes it to ensureAccessToken. That method refreshes the stored token when needed,
 * then runs the task synchronously on the calling thread. The tasks build bodies through the
 * static helpers here, record the factory's token with setAccessToken after each request, and
 * report through the caller's ProgressCallback. Any exception from the token refresh or the task
 * becomes a failure message on that same callback.
 */
package com.velreren.d.bos;

import com.velreren.net.oven.ProgressCallback;
import com.velreren.net.oven.ProgressRequestBody;
import com.velreren.net.oven.UploadResult;
import com.velreren.d.c.a.prefs.UploadTokenPrefs;
import com.velreren.logging.LogUploader;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class OvenUploader {
    /**
     * Static wrapper that lets the task classes build a callback-carrying body from a file; it
     * delegates to toFileBody on the given instance.
     */
    public static final RequestBody createFileBody(OvenUploader $this, File file, MediaType mediaType, ProgressCallback callback) {
        return $this.toFileBody(file, mediaType, callback);
    }

    public static final RequestBody createByteBody(OvenUploader $this, byte[] byteArray, MediaType mediaType, ProgressCallback callback) {
        return $this.toByteBody(byteArray, mediaType, callback);
    }

    /**
     * Writes the shared static field; the instance argument is not used, so every caller sees the
     * last token written.
     */
    public static final void setAccessToken(OvenUploader $this, String str) {
        accessToken = str;
    }

    public static final void checkFileThenRun(OvenUploader $this, String filePath, ProgressCallback callback, Function1 onFileReady) {
        $this.checkFileAndRun(filePath, callback, onFileReady);
    }

    private final <T> void checkFileAndRun(String filePath, ProgressCallback<T> callback, Function1<? super File, Unit> onFileReady) {
        File file = new File(filePath);
        if (file.exists()) {
            onFileReady.invoke(file);
        } else {
            // A missing path ends here with a fixed message; the action is not run and no request
            // is sent.
            callback.onFailure("File not exist");
        }
    }

    // Refreshes the stored access token when it is missing or no longer valid, then runs the action.
    private final void ensureAccessToken(String appKey, Function0<Unit> action) {
        boolean hasToken = false;
        // Only a non-empty stored token counts as present.
        if (UploadTokenPrefs.instance.getAccessToken().length() > 0) {
            hasToken = true;
        }
        // A refresh happens if the token is empty or ParamRepo reports its cache as invalid;
        // either condition alone is enough.
        if (!hasToken || !ParamRepo.INSTANCE.isCacheValid()) {
            LogUploader.instance.logInfo(appKey, "OvenRepo", "accessToken not exist");
            // Any exception from resolveKey propagates, so the action is skipped and the public
            // caller's catch blocks report it.
            UploadTokenPrefs.instance.setAccessToken(ParamRepo.INSTANCE.resolveKey(appKey, true));
        }
        // Runs in both branches, on the calling thread, after any refresh has been stored.
        action.invoke();
    }

    private final RequestBody toFileBody(File file, MediaType mediaType, ProgressCallback<?> callback) {
        // The OkHttp body carries the file's content with the given media type; wrapping it in
        // ProgressRequestBody attaches the callback.
        RequestBody requestBody = RequestBody.create(mediaType, file);
        return new ProgressRequestBody<>(requestBody, callback);
    }

    private final RequestBody toByteBody(byte[] byteArray, MediaType mediaType, ProgressCallback<?> callback) {
        RequestBody requestBody = RequestBody.create(mediaType, byteArray);
        return new ProgressRequestBody<>(requestBody, callback);
    }

    /**
     * Returns the token last stored by setAccessToken, or null until that is first called.
     */
    public final String getAccessToken() {
        return OvenUploader.accessToken;
    }

    /**
     * Returns normally whether or not the upload succeeded; the result reaches callback either
     * from the task's response handling or from the catch blocks below.
     */
    public final void createVideo(String appKey, long timeoutSeconds, String filePath, String title, String desc, Boolean isPrivate, long coverTime, String audioId, Integer syncEnabled, String md5, ProgressCallback<UploadResult> callback) {
        String message;
        try {
            ensureAccessToken(appKey, new CreateVideoTask(isPrivate, filePath, callback, appKey, timeoutSeconds, title, desc, coverTime, audioId, syncEnabled, md5));
            return;
        } catch (IllegalStateException e) {
            message = String.valueOf(101);
        } catch (Exception ex) {
            // Only the cause's message is used. For example, a RuntimeException wrapping an
            // IOException with message "timeout" reports "timeout". An exception without a cause,
            // or whose cause has a null message, reports an empty string.
            Throwable cause = ex.getCause();
            if (cause != null) {
                message = cause.getMessage();
                if (message == null) {
                    message = "";
                }
            } else {
                message = "";
            }
        }
        callback.onFailure(message);
    }

    /**
     * Same token check and error mapping as createVideo; the task sends a get-by-key request whose
     * result is Unit.
     */
    public final void getByKey(String appKey, String key, ProgressCallback<Unit> callback) {
        String message;
        try {
            ensureAccessToken(appKey, new GetByKeyTask(appKey, key, callback));
            return;
        } catch (IllegalStateException e) {
            message = String.valueOf(101);
        } catch (Exception ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
                message = cause.getMessage();
                if (message == null) {
                    message = "";
                }
            } else {
                message = "";
            }
        }
        callback.onFailure(message);
    }

    /**
     * Same pattern; the task checks that the path exists before uploading the file under fileId.
     */
    public final void uploadFile(String appKey, String filePath, String fileId, ProgressCallback<UploadResult> callback) {
        String message;
        try {
            ensureAccessToken(appKey, new FileUploadTask(filePath, callback, appKey, fileId));
            return;
        } catch (IllegalStateException e) {
            message = String.valueOf(101);
        } catch (Exception ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
                message = cause.getMessage();
                if (message == null) {
                    message = "";
                }
            } else {
                message = "";
            }
        }
        callback.onFailure(message);
    }

    /**
     * Same pattern for one in-memory slice; start and end go to the request unchanged, and success
     * delivers an Integer.
     */
    public final void uploadSlice(String appKey, byte[] sliceByteArray, long timeoutPerSlice, String key, int start, int end, String uploadId, ProgressCallback<Integer> callback) {
        String message;
        try {
            ensureAccessToken(appKey, new SliceUploadTask(appKey, timeoutPerSlice, uploadId, key, start, end, sliceByteArray, callback));
            return;
        } catch (IllegalStateException e) {
            message = String.valueOf(101);
        } catch (Exception ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
                message = cause.getMessage();
                if (message == null) {
                    message = "";
                }
            } else {
                message = "";
            }
        }
        callback.onFailure(message);
    }

    /**
     * Same pattern as getByKey, with the redirect value also sent and an UploadResult delivered on
     * success.
     */
    public final void getByKeyRedirect(String appKey, String key, String redirect, ProgressCallback<UploadResult> callback) {
        String message;
        try {
            ensureAccessToken(appKey, new GetByKeyRedirectTask(appKey, key, redirect, callback));
            return;
        } catch (IllegalStateException e) {
            message = String.valueOf(101);
        } catch (Exception ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
                message = cause.getMessage();
                if (message == null) {
                    message = "";
                }
            } else {
                message = "";
            }
        }
        callback.onFailure(message);
    }

    private OvenUploader() {
    }

    /**
     * Static, so it is shared by every caller and written after each request a task makes.
     */
    private static String accessToken;
    /**
     * The only instance, created in the static block; the constructor is private.
     */
    public static final OvenUploader INSTANCE;

    static {
        OvenUploader ovenUploader = new OvenUploader();
        INSTANCE = ovenUploader;
    }
}
