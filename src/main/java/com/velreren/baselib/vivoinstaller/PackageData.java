/*
 * Parcelable record of package fields passed across the binder interface in this package. The
 * Parcel constructor and writeToParcel must handle the fields in exactly the same order, with
 * extras last, because a Parcel carries no field names. Instances are rebuilt through CREATOR,
 * which delegates to PackageDataCreator.
 */
package com.velreren.baselib.vivoinstaller;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class PackageData implements Parcelable {
    /**
     * Binder code finds this static field by the Parcelable convention, and ServiceInterface's
     * stub calls it directly to read PackageData arguments.
     */
    public static final Parcelable.Creator<PackageData> CREATOR = new PackageDataCreator();
    public String downloadUrl = null;
    public String iconUrl = null;
    public long packageId = 0;
    /**
     * official and versionCode start at -1 as an unset marker, while the other numeric fields
     * start at 0.
     */
    public int official = -1;
    public String packageName = null;
    public String patchString = null;
    public int ratersCount = 0;
    public float score = 0.0f;
    /**
     * The map created here is replaced by the one readHashMap returns whenever an instance is
     * built from a Parcel.
     */
    public HashMap<String, String> extras = new HashMap<>();
    public String titleEn = null;
    public String titleZh = null;
    public long totalSize = 0;
    public int versionCode = -1;
    public String versionName = null;
    /**
     * These five fields have no initializer and start at Java defaults, null or 0.
     */
    public String category;
    public int originId;
    public String modelId;
    public int isUpdate;
    public int extraFlag;

    /**
     * 0 means the parcel content holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Lists selected fields for logging; titleEn, category, extraFlag and extras are left out.
     */
    public String toString() {
        StringBuffer tmp = new StringBuffer();
        tmp.append(" id ");
        tmp.append(this.packageId);
        tmp.append(" titleZh ");
        tmp.append(this.titleZh);
        tmp.append(" score ");
        tmp.append(this.score);
        tmp.append(" ratersCount ");
        tmp.append(this.ratersCount);
        tmp.append(" packageName ");
        tmp.append(this.packageName);
        tmp.append(" versionCode ");
        tmp.append(this.versionCode);
        tmp.append(" versionName ");
        tmp.append(this.versionName);
        tmp.append(" downloadUrl ");
        tmp.append(this.downloadUrl);
        tmp.append(" totalSize ");
        tmp.append(this.totalSize);
        tmp.append(" iconUrl ");
        tmp.append(this.iconUrl);
        tmp.append(" patchStr ");
        tmp.append(this.patchString);
        tmp.append(" offical ");
        tmp.append(this.official);
        tmp.append(" originId ");
        tmp.append(this.originId);
        tmp.append(" modelId ");
        tmp.append(this.modelId);
        tmp.append(" isUpdate ");
        tmp.append(this.isUpdate);
        return tmp.toString();
    }

    public PackageData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding a field means adding it at the same
     * position in both methods, or every later field is read from the wrong bytes.
     */
    public PackageData(Parcel in) {
        this.packageId = in.readLong();
        this.titleZh = in.readString();
        this.titleEn = in.readString();
        this.score = in.readFloat();
        this.ratersCount = in.readInt();
        this.packageName = in.readString();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.downloadUrl = in.readString();
        this.totalSize = in.readLong();
        this.iconUrl = in.readString();
        this.patchString = in.readString();
        this.official = in.readInt();
        this.category = in.readString();
        this.originId = in.readInt();
        this.modelId = in.readString();
        this.isUpdate = in.readInt();
        this.extraFlag = in.readInt();
        this.extras = in.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * flags is not consulted; the layout is fixed and mirrors PackageData(Parcel).
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.packageId);
        dest.writeString(this.titleZh);
        dest.writeString(this.titleEn);
        dest.writeFloat(this.score);
        dest.writeInt(this.ratersCount);
        dest.writeString(this.packageName);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.downloadUrl);
        dest.writeLong(this.totalSize);
        dest.writeString(this.iconUrl);
        dest.writeString(this.patchString);
        dest.writeInt(this.official);
        dest.writeString(this.category);
        dest.writeInt(this.originId);
        dest.writeString(this.modelId);
        dest.writeInt(this.isUpdate);
        dest.writeInt(this.extraFlag);
        // The map goes last, matching the final read in the Parcel constructor.
        dest.writeMap(this.extras);
    }
}
