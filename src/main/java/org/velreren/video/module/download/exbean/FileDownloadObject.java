/*
 * Holds the state of one file download and carries it between processes as a Parcelable. A Builder
 * fills in the url, name, path and a DownloadConfig. The object then keeps that url as its fixed
 * id, while the download url, sizes, status, timing and redirect count change as the engine
 * reports them. Most rule queries read the DownloadConfig through getDownloadConfig, which creates
 * a default one when none is set. Only part of the state crosses a parcel: the id, name, path,
 * url, error code and info, status, sizes, speed and config.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A file download the download module runs: its url (which is also its id), file name and path, the
 * sizes and speed the engine reports, the error code of a failed run and its DownloadConfig.
 */
public class FileDownloadObject implements Parcelable, DownloadInfo {

    public static final Creator<FileDownloadObject> CREATOR = new FileDownloadObjectCreator();

    /** How a download runs: business type, verification, unzipping, network and queue rules. */
    public static class DownloadConfig implements Serializable {
        public int type;
        public int priority;
        public boolean needVerify;
        public int verifyWay;
        public String verifySign;
        public boolean supportUnzip;
        public boolean allowedInMobile;
        /**
         * Read by isExclusiveDownload; the builder has no setter for it.
         */
        public boolean supportJumpQueue;
        /**
         * Resuming is on by default; when it is false, shouldDeleteOnFailure reports true.
         */
        public boolean supportResume = true;
        /**
         * Read by shouldRedownloadExisting; no builder method sets it, so it is set directly.
         */
        public boolean isForceDownload;
        /**
         * Read by isSerialDownload; like isForceDownload, it is only set directly.
         */
        public boolean serialDownload;
        public boolean isPatch;
        public boolean needNotification;
        /**
         * Returned unchanged by getMaxRetryTimes; it stays -1 until something assigns it.
         */
        public int maxRetryTimes = -1;
        /**
         * Filled through putExtra; it is part of the serializable config, so it crosses the parcel
         * with the rest of it through writeSerializable.
         */
        public HashMap<String, String> extras = new HashMap<>();

        public void setNeedNotification(boolean needNotification) {
            this.needNotification = needNotification;
        }
    }

    /** Builds a download from its url, name and path and the rules of its DownloadConfig. */
    public static class Builder {
        private String url;
        private String fileName;
        private String filePath;
        /**
         * There is one config per builder. build hands this same object to every download it
         * makes, so two build calls give two downloads that share one config.
         */
        private final DownloadConfig config = new DownloadConfig();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder supportResume(boolean supportResume) {
            config.supportResume = supportResume;
            return this;
        }

        public Builder bizType(int type) {
            config.type = type;
            return this;
        }

        public Builder allowMobileNetwork(boolean allowed) {
            config.allowedInMobile = allowed;
            return this;
        }

        public Builder priority(int priority) {
            config.priority = priority;
            return this;
        }

        public Builder verifyFile(boolean verify) {
            config.needVerify = verify;
            return this;
        }

        public Builder showNotification(boolean show) {
            config.needNotification = show;
            return this;
        }

        public Builder unzipAfterDownload(boolean unzip) {
            config.supportUnzip = unzip;
            return this;
        }

        public Builder isPatch(boolean patch) {
            config.isPatch = patch;
            return this;
        }

        public FileDownloadObject build() {
            // The three-argument constructor makes the url both the id and the download url.
            FileDownloadObject object = new FileDownloadObject(url, fileName, filePath);
            object.mDownloadConfig = config;
            return object;
        }
    }

    /**
     * Set only from the url by the constructor or from the parcel. setUrl and setDownloadUrl
     * change only downloadUrl, so the id stays the first url.
     */
    private String fileId;
    private String fileName;
    private String filePath;
    private String downloadUrl;
    private String title;
    private String redirectUrl;
    private String errorInfo;
    /**
     * Only getRecType reads this flag.
     */
    private boolean useBackupUrl;
    private int status;
    private long createTime;
    private long downloadStartTime;
    /**
     * completeSize as it was when the current attempt began, so getAverageSpeed counts only the
     * bytes of this attempt.
     */
    private long downloadStartSize;
    private long downloadTime;
    /**
     * Stays -1 until setContentLength is called; needVerifyContentLength is true only for a
     * positive value.
     */
    private long contentLength = -1;
    /**
     * Counts setRedirectUrl calls, not distinct urls.
     */
    private int redirectNum;
    private long redirectTime;
    /**
     * Created once and returned as is by getFollowUpList, so callers add to and read this same
     * list; it does not cross a parcel.
     */
    private final List<FollowUpBean> followUpList = new ArrayList<>();

    /**
     * Null after the no-argument constructor or a parcel that held null; read it through
     * getDownloadConfig, which fills in a default.
     */
    public DownloadConfig mDownloadConfig;
    public String errorCode = "";
    /** Bytes written so far, the resume offset of the next attempt. */
    public long completeSize;
    /** The size of the whole file, -1 while it is unknown. */
    public long totalSize = -1;
    /** Bytes per second over the last progress interval. */
    public long speed;

    /**
     * Leaves every field at its initial value and the config null until it is first read.
     */
    public FileDownloadObject() {
    }

    public FileDownloadObject(String url, String fileName, String filePath) {
        this.fileId = url;
        this.downloadUrl = url;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change to one must be
     * mirrored in the other. Fields that are not written (title, redirect data, times,
     * contentLength, backup flag, follow-ups) come back at their initial values, for example
     * contentLength -1.
     */
    protected FileDownloadObject(Parcel in) {
        fileId = in.readString();
        fileName = in.readString();
        filePath = in.readString();
        downloadUrl = in.readString();
        errorCode = in.readString();
        errorInfo = in.readString();
        status = in.readInt();
        completeSize = in.readLong();
        totalSize = in.readLong();
        speed = in.readLong();
        // Comes back null when null was written; getDownloadConfig later replaces it with a
        // default.
        mDownloadConfig = (DownloadConfig) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(downloadUrl);
        dest.writeString(errorCode);
        dest.writeString(errorInfo);
        dest.writeInt(status);
        dest.writeLong(completeSize);
        dest.writeLong(totalSize);
        dest.writeLong(speed);
        // Serializes the whole config, its extras map included; the config may still be null at
        // this point.
        dest.writeSerializable(mDownloadConfig);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creates a default config on first use and keeps it, so the rule queries below never see
     * null.
     */
    public DownloadConfig getDownloadConfig() {
        if (mDownloadConfig == null) {
            mDownloadConfig = new DownloadConfig();
        }
        return mDownloadConfig;
    }

    public DownloadConfig getConfig() {
        return getDownloadConfig();
    }

    /**
     * Goes through getDownloadConfig, so it works even before any config exists.
     */
    public void putExtra(String key, String value) {
        getDownloadConfig().extras.put(key, value);
    }

    @Override
    public String getId() {
        return fileId;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    /**
     * getDownloadPath, getFilePath and getSavePath all read filePath; setDownloadPath and
     * setSavePath both write it.
     */
    public String getDownloadPath() {
        return filePath;
    }

    public void setDownloadPath(String path) {
        this.filePath = path;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    /** Where the bytes come from: the url, or the backup url that replaced it. */
    public String getDownloadSource() {
        return downloadUrl;
    }

    public void setUseBackupUrl(boolean useBackupUrl) {
        this.useBackupUrl = useBackupUrl;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * getFileSize and getTotalSize both read totalSize; setFileSize and setTotalSize both write
     * it.
     */
    public long getFileSize() {
        return totalSize;
    }

    public void setFileSize(long size) {
        this.totalSize = size;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    /** Whole percent of the file written; 0 while the size is unknown. */
    public int getDownloadPercent() {
        // Guards the division: while totalSize is -1 or 0, the percent is 0.
        if (totalSize <= 0) {
            return 0;
        }
        // Multiplies before dividing, in long. For example, 512 of 2048 bytes gives 51200 / 2048 =
        // 25. A completeSize past totalSize gives more than 100.
        return (int) (completeSize * 100 / totalSize);
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        // Counts every call, including calls with a repeated or null url.
        redirectNum++;
    }

    public int getRedirectNum() {
        return redirectNum;
    }

    public long getRedirectTime() {
        return redirectTime;
    }

    public void setRedirectTime(long redirectTime) {
        this.redirectTime = redirectTime;
    }

    public List<FollowUpBean> getFollowUpList() {
        return followUpList;
    }

    public int getRecType() {
        // Gives 1 once setUseBackupUrl(true) has been called, else 0.
        return useBackupUrl ? 1 : 0;
    }

    public boolean isHd() {
        return false;
    }

    public boolean isMobileNetwork() {
        return getDownloadConfig().allowedInMobile;
    }

    public boolean isPatch() {
        return getDownloadConfig().isPatch;
    }

    /**
     * Records completeSize together with the time, so call it when an attempt starts and before
     * setDownloadTime.
     */
    public void setDownloadStartTime(long time) {
        this.downloadStartTime = time;
        this.downloadStartSize = completeSize;
    }

    /** Milliseconds from the start of the last attempt to the last progress. */
    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long now) {
        // Stores elapsed time, not the clock: a start of 10000 and a now of 12000 give 2000 ms.
        // Without setDownloadStartTime first, it measures from 0.
        this.downloadTime = now - downloadStartTime;
    }

    /** Bytes per second from the start of the last attempt. */
    public long getAverageSpeed() {
        // If completeSize has fallen below the start size, all of completeSize counts. For
        // example, a start size of 1000 and 3000 bytes now after 2000 ms gives 2000 * 1000 / 2000
        // = 1000 bytes per second. Before any time has passed, the result is 0.
        long bytes = completeSize >= downloadStartSize ? completeSize - downloadStartSize : completeSize;
        return downloadTime > 0 ? bytes * 1000 / downloadTime : 0;
    }

    /** A failed download leaves no partial file behind unless it can resume. */
    public boolean shouldDeleteOnFailure() {
        return !getDownloadConfig().supportResume;
    }

    public boolean shouldRedownloadExisting() {
        return getDownloadConfig().isForceDownload;
    }

    public boolean needVerifyContentLength() {
        return contentLength > 0;
    }

    public boolean isSerialDownload() {
        return getDownloadConfig().serialDownload;
    }

    /** A download that may jump the queue runs on its own pool, not behind the others. */
    public boolean isExclusiveDownload() {
        return getDownloadConfig().supportJumpQueue;
    }

    public int getMaxRetryTimes() {
        return getDownloadConfig().maxRetryTimes;
    }

    @Override
    public void setUrl(String url) {
        this.downloadUrl = url;
    }

    @Override
    public String getUrl() {
        return downloadUrl;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public String getSavePath() {
        return filePath;
    }

    @Override
    public void setSavePath(String savePath) {
        this.filePath = savePath;
    }

    @Override
    public String getTitle() {
        // Falls back to fileName when the title is null or empty.
        return TextUtils.isEmpty(title) ? fileName : title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public long getDownloadedSize() {
        return completeSize;
    }

    @Override
    public void setDownloadedSize(long downloadedSize) {
        this.completeSize = downloadedSize;
    }

    @Override
    public int getPriority() {
        return getDownloadConfig().priority;
    }

    @Override
    public boolean isCompleted() {
        // Needs a known positive size, so a download of unknown size never counts as completed
        // here.
        return totalSize > 0 && completeSize >= totalSize;
    }

    @Override
    public ScheduleBean getScheduleBean() {
        // A file download has no schedule, so callers get null.
        return null;
    }

    /** The path of the file, which the storage check reads as the place to look for free space. */
    @Override
    public String getErrorMessage() {
        return filePath;
    }

    @Override
    public Object clone() {
        // When cloning is refused, this object itself is returned, so callers cannot count on
        // getting a distinct copy.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
