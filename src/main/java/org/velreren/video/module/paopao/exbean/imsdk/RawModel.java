/*
 * A media model with a subtype and a parameter string, laid out in the parcel the same way as
 * CustomModel: an int, then a string.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RawModel extends BaseModel implements Serializable, Parcelable {
    private int subType;
    private String param;

    public RawModel() {
    }

    public static final Creator<RawModel> CREATOR = new RawModelCreator();

    /**
     * Reads subType and then param, the order writeToParcel uses; no BaseModel state is read.
     */
    public RawModel(Parcel in) {
        subType = in.readInt();
        param = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RawModel{" +
                ", subType=" + subType +
                ", param=" + param + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subType);
        dest.writeString(param);
    }
}
