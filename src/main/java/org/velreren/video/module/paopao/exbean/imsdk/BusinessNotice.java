/*
 * Represents a paopao business notice as a Parcelable that holds no fields yet. writeToParcel
 * writes nothing and the parcel constructor reads nothing, so it crosses processes as an empty
 * object.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A business notice of the paopao messages.
 */
public class BusinessNotice implements Parcelable {

    public static final Creator<BusinessNotice> CREATOR = new BusinessNoticeCreator();

    public BusinessNotice() {
    }

    protected BusinessNotice(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
