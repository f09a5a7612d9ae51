/*
 * APK download record that implements DownloadInfo on top of public fields and can cross processes
 * as a Parcel. The interface getters map onto fields with different names; for example, getId
 * returns taskId and getDownloadedSize returns completeSize. writeToParcel and the Parcel
 * constructor list fields in one shared order, so a new field must go at the same position in
 * both.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import com.iqiyi.snap.common.Logger;

public class DownloadAPK implements DownloadInfo, Parcelable {

    public String taskId;
    public String fileName;
    public String downloadUrl;
    public String errorCode;
    public long totalSize;
    public long completeSize;
    public int status;
    public String packageName;

    public String fileAbsPath; //保存路径
    public String fid;
    public int downloadWay;
    public int needDelete;
    public int apkType;    //apk类型
    public long speed;     //下载速度
    public String version; //版本信息
    public HashMap<String, Serializable> params;

    /**
     * Sets fid to an empty string, downloadWay to -1 and params to an empty map; the other fields
     * keep Java defaults (null or 0), so a fresh record has status 0.
     */
    public DownloadAPK() {
        fid = "";
        downloadWay = -1;
        needDelete = 0;
        params = new HashMap<>();
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    DownloadAPK(Parcel in) {
        taskId = in.readString();
        fileName = in.readString();
        downloadUrl = in.readString();
        errorCode = in.readString();
        totalSize = in.readLong();
        completeSize = in.readLong();
        status = in.readInt();
        packageName = in.readString();
        fileAbsPath = in.readString();
        fid = in.readString();
        downloadWay = in.readInt();
        apkType = in.readInt();
        speed = in.readLong();
        version = in.readString();
        // Each Serializable value that writeMap stored in params is read back here, with
        // DownloadAPK's class loader used to resolve types.
        params = in.readHashMap(DownloadAPK.class.getClassLoader());
    }


    /**
     * The title is the full save path. setTitle ignores its argument, so the title cannot be
     * changed through the interface.
     */
    @Override
    public String getTitle() {
        return fileAbsPath;
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void setTotalSize(long size) {
        totalSize = size;
    }

    @Override
    public void setDownloadedSize(long size) {
        completeSize = size;
    }

    @Override
    public void setUrl(String url) {
        downloadUrl = url;
    }

    @Override
    public void setCreateTime(long time) {
        speed = time;
    }

    @Override
    public void setSavePath(String path) {
        errorCode = path;
    }

    @Override
    public boolean isCompleted() {
        return true;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getSavePath() {
        return fileAbsPath;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getId() {
        return taskId;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public long getDownloadedSize() {
        return completeSize;
    }

    @Override
    public String getUrl() {
        return downloadUrl;
    }

    @Override
    public int getPriority() {
        return needDelete;
    }

    @Override
    public ScheduleBean getScheduleBean() {
        return null;
    }

    /**
     * Returns the parent directory of fileAbsPath, so /data/dl/a.apk gives /data/dl. A null path,
     * or a path with no parent such as a.apk, gives null. The directory is logged on each call
     * where the path is non-null.
     */
    @Override
    public String getErrorMessage() {
        String path = null;
        if (fileAbsPath != null) {
            File file = new File(fileAbsPath);
            path = file.getParent();
            Logger.d("DownloadAPK", "DownloadAPK:getSaveDir->mPath:", path);

        }

        return path;
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares params with this record. If cloning is
     * refused with CloneNotSupportedException, this same instance is returned instead.
     */
    @Override
    public Object clone() {
        DownloadAPK downloadAPK = null;
        try {
            downloadAPK = (DownloadAPK) super.clone();
        } catch (CloneNotSupportedException e) {
            downloadAPK = this;
        }

        return downloadAPK;
    }

    @Override
    public String toString() {
        // Some fields are labelled with other names: id for taskId, name for fileName, mNeedDel
        // for needDelete and apktype for apkType. Search logs by these labels.
        return "DownloadAPK{" +
                "id='" + taskId + '\'' +
                ", name='" + fileName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", totalSize=" + totalSize +
                ", completeSize=" + completeSize +
                ", status=" + status +
                ", packageName='" + packageName + '\'' +
                ", fileAbsPath='" + fileAbsPath + '\'' +
                ", fid='" + fid + '\'' +
                ", downloadWay=" + downloadWay +
                ", mNeedDel=" + needDelete +
                ", apktype=" + apkType +
                ", speed=" + speed +
                ", version='" + version + '\'' +
                ", params=" + params +
                '}';
    }

    /**
     * Android looks up this CREATOR field to unparcel the class; it hands the work to
     * DownloadApkCreator.
     */
    public static final Creator<DownloadAPK> CREATOR = new DownloadApkCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings, longs and ints go in a fixed order that DownloadAPK(Parcel) reads back, and
        // params goes last through writeMap.
        dest.writeString(taskId);
        dest.writeString(fileName);
        dest.writeString(downloadUrl);
        dest.writeString(errorCode);
        dest.writeLong(totalSize);
        dest.writeLong(completeSize);
        dest.writeInt(status);
        dest.writeString(packageName);
        dest.writeString(fileAbsPath);
        dest.writeString(fid);
        dest.writeInt(downloadWay);
        dest.writeInt(apkType);
        dest.writeLong(speed);
        dest.writeString(version);
        dest.writeMap(params);
    }
}
