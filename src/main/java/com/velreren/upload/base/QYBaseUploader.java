/*
 * Abstract base for an upload task: it holds per-task settings copied in by
 * initUploadCommonParams, leaves the upload itself to subclasses through startUploadVideo, and
 * gives them two helpers. onPingBack turns a stage number and success flag into a StatisticsRepo
 * report, then forwards the same values to the optional UploadCallback. uploadUserMetadata builds
 * a UserMetaParam from the feed and device environment, sends it through ParamRepo and logs the
 * outcome. Both helpers depend on earlier calls: setQyUploadCallback supplies the callback and
 * initUploadCommonParams supplies appKey and feed.
 */
package com.velreren.upload.base;

import android.content.Context;

import com.velreren.qyuploader.net.model.UserMetaParam;
import com.velreren.qyuploader.net.param.ApiResponse;
import com.velreren.qyuploader.net.param.ResponseError;
import com.velreren.qyuploader.net.param.ResponseFailure;
import com.velreren.qyuploader.net.param.ResponseSuccess;
import com.velreren.uploader.core.UploadCallback;
import com.velreren.d.bos.ParamRepo;
import com.velreren.d.bos.StatisticsRepo;
import com.velreren.upload.info.PendingFeed;
import com.velreren.logging.LogUploader;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;

/**
 * 提供PingBack功能的抽象类
 *
 */

public abstract class QYBaseUploader {

    private String appKey;
    private PendingFeed feed;
    private String videoUrl;
    private String coverUrl;
    private long localCoverTime;
    private UploadCallback uploadCallback;
    private final Context context;

    /**
     * True only until initUploadCommonParams runs, which always overwrites it.
     */
    private boolean useSlicing = true;

    public QYBaseUploader(Context context) {
        this.context = context;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final void setQyUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * Must run before uploadUserMetadata, which reads feed and appKey from the fields set here.
     */
    public final void initUploadCommonParams(String appKey, UploadCommonParams params) {
        this.appKey = appKey;
        this.feed = params.getFeed();
        this.videoUrl = params.getVideoUrl();
        this.coverUrl = params.getCoverUrl();
        this.localCoverTime = params.getLocalCoverTime();
        // Only a value of exactly 1 keeps slicing on; 0 or any other number turns it off.
        this.useSlicing = (params.getUseSlicing() == 1);
    }


        /**
         * @param pendingFeed    待上传任务信息
         * @param stage          当前阶段
         * @param isSuccess      是否成功
         * @param filePath       文件路径
         * @param elapsedTime    上传耗费的时间
         * @param speed          上传速度
         * @param errorMsg       错误信息
         * @param serverIp       服务器IP
         * @param remainRetryCount 任务剩余重试次数
         *
         * */
    protected final void onPingBack(String appKey,
                                    PendingFeed pendingFeed,
                                    int stage,
                                    boolean isSuccess,
                                    String filePath,
                                    long elapsedTime,
                                    int speed,
                                    String errorMsg,
                                    String serverIp,
                                    int remainRetryCount
                                    ) {
        // Stages 0, 1 and 2 each choose one StatisticsRepo report by isSuccess; any other stage
        // sends no report but still reaches the callback below. Every report wraps filePath in a
        // File, and the File constructor throws NullPointerException for a null path.
        switch (stage) {
            case 0: {
                if (isSuccess) {
                    // Stage 0 and stage 2 success reports pass remainRetryCount and serverIp,
                    // while their failure reports pass errorMsg and serverIp instead.
                    StatisticsRepo.INSTANCE.reportCancel(appKey, new File(filePath), elapsedTime, speed,remainRetryCount ,serverIp);
                }
                else  {
                    StatisticsRepo.INSTANCE.reportTimeout(appKey, new File(filePath),elapsedTime,speed, errorMsg, serverIp);
                }

                break;
            }

            case 1: {
                if (isSuccess) {
                    // Kotlin default-argument bridge: the last int parameter takes its default value
                    StatisticsRepo.reportSuccess(StatisticsRepo.INSTANCE, appKey, new File(filePath), elapsedTime, speed, 0, 16, null);
                }
                else {
                    // Stage 1 reports carry neither serverIp nor remainRetryCount; only the
                    // failure branch passes errorMsg.
                    StatisticsRepo.INSTANCE.reportWarning(appKey, new File(filePath),elapsedTime,speed, errorMsg);
                }

                break;
            }

            case 2: {
                if (isSuccess) {
                    StatisticsRepo.INSTANCE.reportFailure(appKey, new File(filePath), elapsedTime,speed,remainRetryCount, serverIp);
                }
                else  {
                    StatisticsRepo.INSTANCE.reportError(appKey, new File(filePath),elapsedTime,speed, errorMsg, serverIp);
                }

                break;
            }

        }

        // The callback is optional and receives every value except appKey. It runs after the
        // statistics report, so an exception thrown there means the callback is never reached.
        if (uploadCallback != null) {
            uploadCallback.onPingBack(pendingFeed,
                    stage,
                    isSuccess,
                    filePath,
                    elapsedTime,
                    speed,
                    errorMsg,
                    serverIp,
                    remainRetryCount);
        }
    }

    protected final Context getContext() {
        return context;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final PendingFeed getFeed() {
        return feed;
    }

    public final long getLocalCoverTime() {
        return localCoverTime;
    }

    public final UploadCallback getUploadCallback() {
        return uploadCallback;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final boolean isUseSlicing() {
        return useSlicing;
    }

    protected final void uploadUserMetadata() {
        String title;
        // Type 1 takes the video title and any other type the feed title; a null title becomes an
        // empty string. This read of feed sits outside the try, so a null feed throws to the
        // caller instead of being logged.
        if (feed.getType() == 1) {
            title = feed.getVideoTitle() != null ? feed.getVideoTitle() : "";
        }
        else {
            title = feed.getFeedTitle() != null ? feed.getFeedTitle() : "";
        }

        // Any exception raised while gathering values or sending the request is caught and logged
        // with its message and is not rethrown.
        try {
            String appVerison  = EnvironmentInfo.INSTANCE.getAppVersion();
            String deviceModel = EnvironmentInfo.INSTANCE.getDeviceModel();
            String category    = feed.getCategory();
            String location    = feed.getLocation();
            Double latitude    = feed.getLatitude();
            Double longitude   = feed.getLongitude();
            String language    = EnvironmentInfo.INSTANCE.getAppContext().getResources().getConfiguration().locale.getDisplayLanguage();

            // the last four parameters take their Kotlin default values (mask 3840)
            UserMetaParam param = new UserMetaParam(
                    title,
                    appVerison,
                    deviceModel,
                    category,
                    location,
                    latitude,
                    longitude,
                    language,
                    null,null,null,null,
                    3840, null
            );
            // Uses the appKey field, not a parameter, so it reports under the key given to
            // initUploadCommonParams.
            ApiResponse<Unit> response = ParamRepo.INSTANCE.requestUserMeta(appKey, param);

            // Only these three response types produce a log line; all three use logInfo, and any
            // other result is passed over without logging.
            if (response instanceof ResponseSuccess) {
                LogUploader.instance.logInfo(this.appKey, "QYBaseUploader", "upload user metadata success");
            }
            else if (response instanceof ResponseFailure) {
                LogUploader.instance.logInfo(this.appKey, "QYBaseUploader", "upload user metadata fail");
            }
            else if (response instanceof ResponseError) {
                LogUploader.instance.logInfo(this.appKey, "QYBaseUploader", "upload user metadata error");
            }
        }
        catch (Exception e) {
            LogUploader.instance.logError(this.appKey, "QYBaseUploader", "upload user metadata exception: " + e.getLocalizedMessage());
        }
    }

    public abstract void startUploadVideo();

    /**
     * Companion declares no members; the marker constructor only delegates to the private one.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
