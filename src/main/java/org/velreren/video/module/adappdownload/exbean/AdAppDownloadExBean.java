/*
 * Parcelable carrier of an app's download URL, name, package, version name and code, and an
 * install-source int. It defines no equals or hashCode, so instances compare by identity, and
 * fields start null or 0 until set. The Parcel constructor and writeToParcel share one field
 * order, and CREATOR builds instances through AdAppDownloadExBeanCreator.
 */
package org.velreren.video.module.adappdownload.exbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class AdAppDownloadExBean implements Parcelable {

    /**
     * Android's Parcel reads this public static field by its name, CREATOR, when unparcelling.
     */
    public static final Creator<AdAppDownloadExBean> CREATOR = new AdAppDownloadExBeanCreator();
    private String downloadUrl;
    private String appName, packageName, appVersionName;
    private int appVersionCode;
    // 应用安装来源
    private int installFromSource;

    public AdAppDownloadExBean() {

    }

    /**
     * Reads four strings and then two ints, in the order writeToParcel writes them, so adding a
     * field means changing both in step.
     */
    protected AdAppDownloadExBean(Parcel in) {
        downloadUrl = in.readString();
        appName = in.readString();
        packageName = in.readString();
        appVersionName = in.readString();
        appVersionCode = in.readInt();
        installFromSource = in.readInt();
    }

    public String getAppName() {
        return appName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getInstallFromSource() {
        return installFromSource;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setInstallFromSource(int installFromSource) {
        this.installFromSource = installFromSource;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadUrl);
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeString(appVersionName);
        dest.writeInt(appVersionCode);
        dest.writeInt(installFromSource);
    }
}
