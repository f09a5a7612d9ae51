/*
 * Carries one plugin download request and its progress between components as an Android Parcel,
 * through Java serialization, or as a JSON snapshot used by toString. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, and CREATOR delegates to
 * PluginDownloadObjectCreator, which calls that protected constructor. Equality and hashing look
 * only at downloadUrl, so two objects with the same URL but different paths or progress count as
 * the same download. DownloadConfig is carried as one serialized field, while TinyOnlineInstance
 * has its own Parcel form and creator.
 */
package org.velreren.video.module.plugincenter.exbean.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来交给插件下载模块下载的对象
 */
public class PluginDownloadObject implements Parcelable, Serializable {
    /**
     * Written with writeSerializable, so any value stored here must be serializable throughout;
     * toJson keeps only its toString() text.
     */
    public Serializable onlineInstance;
    public String originalUrl;
    public String downloadUrl;
    public String downloadPath;
    public String fileName;
    public String statistics;
    public DownloadConfig pluginDownloadConfig;
    public long totalSizeBytes = 0;
    public long downloadedBytes = 0;
    public int currentStatus = -1;
    public boolean isPatch;
    public String errorCode;
    public int reason; // 当前下载失败的原因

    public static final Parcelable.Creator<PluginDownloadObject> CREATOR = new PluginDownloadObjectCreator();

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other shifts every later read onto the wrong field.
     */
    protected PluginDownloadObject(Parcel in) {
        onlineInstance = in.readSerializable();
        originalUrl = in.readString();
        downloadUrl = in.readString();
        downloadPath = in.readString();
        fileName = in.readString();
        // The cast expects what writeToParcel wrote: a DownloadConfig, or null when the config was
        // null.
        pluginDownloadConfig = (DownloadConfig) in.readSerializable();
        totalSizeBytes = in.readLong();
        downloadedBytes = in.readLong();
        currentStatus = in.readInt();
        errorCode = in.readString();
        reason = in.readInt();
        // Decodes the 1/0 int written for isPatch; any positive value reads back as true.
        isPatch = in.readInt() > 0;
    }

    public PluginDownloadObject() {
    }

    /**
     * Android's org.json removes a key whose put value is null, so null string fields are absent
     * from the result rather than present as null.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            if (null != onlineInstance) {
                json.put("onlineInstance", onlineInstance.toString());
            }
            json.put("originalUrl", originalUrl)
                    .put("downloadUrl", downloadUrl)
                    .put("downloadPath", downloadPath)
                    .put("fileName", fileName);
            if (null != pluginDownloadConfig) {
                json.put("pluginDownloadConfig", pluginDownloadConfig.toJson());
            }
            json.put("totalSizeBytes", totalSizeBytes)
                    .put("downloadedBytes", downloadedBytes)
                    .put("currentStatus", currentStatus)
                    .put("errorCode", errorCode)
                    .put("reason", reason)
                    .put("isPatch", isPatch);

            return json;
        } catch (JSONException e) {
            // Returns an empty object instead of throwing, so toString never fails but can print
            // "{}".
            return new JSONObject();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    /**
     * 判定两个下载Object是否相同
     * 两者的下载的url一致
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals a plain PluginDownloadObject.
        if (obj == null || PluginDownloadObject.class != obj.getClass()) {
            return false;
        }
        PluginDownloadObject info = (PluginDownloadObject) obj;

        // TextUtils.equals treats two null URLs as equal, so two objects with no downloadUrl are
        // equal.
        return TextUtils.equals(downloadUrl, info.downloadUrl);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: every object with a null downloadUrl hashes to 0, and
        // URL-equal objects share a hash.
        return (downloadUrl != null ? downloadUrl.hashCode() : 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field.
        dest.writeSerializable(onlineInstance);
        dest.writeString(originalUrl);
        dest.writeString(downloadUrl);
        dest.writeString(downloadPath);
        dest.writeString(fileName);
        dest.writeSerializable(pluginDownloadConfig);
        dest.writeLong(totalSizeBytes);
        dest.writeLong(downloadedBytes);
        dest.writeInt(currentStatus);
        dest.writeString(errorCode);
        dest.writeInt(reason);
        // Parcel has no plain boolean write here, so isPatch goes out as 1 or 0.
        dest.writeInt(isPatch ? 1 : 0);
    }

    /**
     * 下载的控制选项。例如是否WiFi下才能下载等等
     */
    public static class DownloadConfig implements Serializable {
        public int priority = 0; // 优先级
        public int maxRetryTimes = -1;  // 下载重试次数
        public boolean needResume = true;
        public boolean allowedInMobile = false;
        public boolean supportJumpQueue = false; // 是否可以插队
        public boolean isManual = false;

        public boolean needVerify = false;
        public String verifyKey;
        public int verifyWay;

        /**
         * Writes every option except verifyKey, so the key never appears in logged or printed
         * output.
         */
        public JSONObject toJson() {
            try {
                JSONObject json = new JSONObject();
                json.put("priority", priority)
                        .put("maxRetryTimes", maxRetryTimes)
                        .put("needResume", needResume)
                        .put("allowedInMobile", allowedInMobile)
                        .put("supportJumpQueue", supportJumpQueue)
                        .put("isManual", isManual)
                        .put("needVerify", needVerify)
                        .put("verifyWay", verifyWay);
                return json;
            } catch (JSONException e) {
                return new JSONObject();
            }
        }

        @Override
        public String toString() {
            return toJson().toString();
        }
    }

    /**
     * Its Parcel form covers all five fields, but toJson drops pluginTotalSize and uses the
     * shorter keys pluginVer and pluginGrayVer.
     */
    public static class TinyOnlineInstance implements Parcelable, Serializable {
        public String pluginId;
        public String pluginPkg;
        public String pluginVersion;
        public String pluginGrayVersion;
        public long pluginTotalSize;

        public static final Creator<TinyOnlineInstance> CREATOR = new TinyOnlineInstanceCreator();

        /**
         * Package-private so that TinyOnlineInstanceCreator in the same package can call it; the
         * read order matches writeToParcel below.
         */
        TinyOnlineInstance(Parcel in) {
            pluginId = in.readString();
            pluginPkg = in.readString();
            pluginVersion = in.readString();
            pluginGrayVersion = in.readString();
            pluginTotalSize = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public JSONObject toJson() {
            try {
                JSONObject json = new JSONObject();
                json.put("pluginId", pluginId).
                        put("pluginPkg", pluginPkg)
                        .put("pluginVer", pluginVersion)
                        .put("pluginGrayVer", pluginGrayVersion);
                return json;
            } catch (JSONException e) {
                return new JSONObject();
            }
        }

        @Override
        public String toString() {
            return toJson().toString();
        }

        /**
         * Order must stay pluginId, pluginPkg, pluginVersion, pluginGrayVersion, then
         * pluginTotalSize, matching the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pluginId);
            dest.writeString(pluginPkg);
            dest.writeString(pluginVersion);
            dest.writeString(pluginGrayVersion);
            dest.writeLong(pluginTotalSize);
        }
    }
}
