/*
 * Parcelable record of one app download: id, URL, app name, package, type, sizes, status, error
 * and pause text, icon, speed and a version string. Equality and hashing use only id, so two beans
 * with the same id match whatever their progress. The Parcel constructor and writeToParcel share
 * one field order, and CREATOR rebuilds beans through AdAppDownloadBeanCreator.
 */
package org.velreren.video.module.adappdownload.exbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class AdAppDownloadBean implements Parcelable {
    /**
     * appType starts as "2" and errorCode, pauseReason and iconUrl start as "", while id,
     * downloadUrl, appName and packageName start null.
     */
    private String id, downloadUrl, appName, packageName, appType = "2", errorCode = "", pauseReason = "", iconUrl = "";
    private int status;
    private long totalSize, completeSize;
    // 下载速度
    private long speed = 0;
    private String qyVersion = "";

    public static final Creator<AdAppDownloadBean> CREATOR = new AdAppDownloadBeanCreator();

    public AdAppDownloadBean() {

    }

    /**
     * Leaves id null, so the bean is equal only to itself until setId is called.
     */
    public AdAppDownloadBean(String url, int status) {
        downloadUrl = url;
        this.status = status;
    }

    /**
     * Reads fields in writeToParcel's exact order: three strings, two longs, an int, five strings,
     * a long, then a string. Moving any read shifts every later field. A null written on the other
     * side comes back as null, replacing the field defaults.
     */
    protected AdAppDownloadBean(Parcel in) {
        id = in.readString();
        downloadUrl = in.readString();
        appName = in.readString();
        totalSize = in.readLong();
        completeSize = in.readLong();
        status = in.readInt();
        packageName = in.readString();
        appType = in.readString();
        errorCode = in.readString();
        pauseReason = in.readString();
        iconUrl = in.readString();
        speed = in.readLong();
        qyVersion = in.readString();
    }
    
    public boolean equals(AdAppDownloadBean o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AdAppDownloadBean)) {
            return false;
        }
        // Requires a non-null id, so two beans whose ids are both null are unequal unless they are
        // the same object.
        return getId() != null && getId().equals(o.getId());
    }

    @Override
    public boolean equals(Object o) {
        // Null and non-bean arguments fail instanceof and give false; beans go to the typed
        // overload.
        return o instanceof AdAppDownloadBean && equals((AdAppDownloadBean) o);
    }

    @Override
    public int hashCode() {
        // Uses id alone to stay consistent with equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    public int getProgress() {
    	// Returns a whole percent truncated toward zero: completeSize 512 of totalSize 2048 gives
    	// 0.25 × 100 = 25. A totalSize of 0 or below returns 0 instead of dividing.
    	return totalSize > 0 ? (int)((float)getCompleteSize() / (float)totalSize * 100f) : 0;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppType() {
        return appType;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPauseReason() {
        return pauseReason;
    }

    public String getQyVersion() {
        return qyVersion;
    }

    public long getSpeed() {
        return speed;
    }

    public int getStatus() {
        return status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCompleteSize(long completeSize) {
        this.completeSize = completeSize;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPauseReason(String pauseReason) {
        this.pauseReason = pauseReason;
    }

    public void setQyVersion(String qyVersion) {
        this.qyVersion = qyVersion;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(downloadUrl);
        dest.writeString(appName);
        dest.writeLong(totalSize);
        dest.writeLong(completeSize);
        dest.writeInt(status);
        dest.writeString(packageName);
        dest.writeString(appType);
        dest.writeString(errorCode);
        dest.writeString(pauseReason);
        dest.writeString(iconUrl);
        dest.writeLong(speed);
        dest.writeString(qyVersion);
    }
}
