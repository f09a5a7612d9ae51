/*
 * Parcelable record of four search parameters sent across the binder interface. The Parcel
 * constructor and writeToParcel both use the order int, string, string, int, and a change to one
 * must be mirrored in the other.
 */
package com.velreren.baselib.vivoinstaller;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchData implements Parcelable {
    /**
     * ServiceInterface's stub reads its search argument through this creator.
     */
    public static final Parcelable.Creator<SearchData> CREATOR = new SearchDataCreator();
    public int originId;
    public String moduleId;
    public String keyword;
    public int needKeepStore;

    public SearchData() {

    }

    public SearchData(Parcel in) {
        this.originId = in.readInt();
        this.moduleId = in.readString();
        this.keyword = in.readString();
        this.needKeepStore = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer tmp = new StringBuffer();
        tmp.append(" mOriginId ");
        tmp.append(this.originId);
        tmp.append(" mModuleId ");
        tmp.append(this.moduleId);
        tmp.append(" mKeyWord ");
        tmp.append(this.keyword);
        tmp.append("mNeedKeepStore ");
        tmp.append(this.needKeepStore);
        return tmp.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.originId);
        dest.writeString(this.moduleId);
        dest.writeString(this.keyword);
        dest.writeInt(this.needKeepStore);
    }


}
