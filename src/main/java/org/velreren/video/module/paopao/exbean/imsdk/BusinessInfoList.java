/*
 * Represents the paopao messages' business list as a Parcelable that holds no fields yet.
 * writeToParcel writes nothing and the parcel constructor reads nothing, so it crosses processes
 * as an empty object.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The business list of the paopao messages.
 */
public class BusinessInfoList implements Parcelable {

    public static final Creator<BusinessInfoList> CREATOR = new BusinessInfoListCreator();

    public BusinessInfoList() {
    }

    protected BusinessInfoList(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
