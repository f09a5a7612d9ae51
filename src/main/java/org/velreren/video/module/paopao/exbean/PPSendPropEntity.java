/*
 * Describes a prop sent in a paopao circle as a Parcelable that holds no fields yet. writeToParcel
 * writes nothing and the parcel constructor reads nothing, so it crosses processes as an empty
 * object.
 */
package org.velreren.video.module.paopao.exbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A prop sent in a paopao circle.
 */
public class PPSendPropEntity implements Parcelable {

    public static final Creator<PPSendPropEntity> CREATOR = new PPSendPropEntityCreator();

    public PPSendPropEntity() {
    }

    protected PPSendPropEntity(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
