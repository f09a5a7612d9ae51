/*
 * A media model that carries a subtype and a parameter string, parceled as an int followed by a
 * string.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CustomModel extends BaseModel implements Serializable, Parcelable {
    private int subType;
    private String param;

    public CustomModel() {
    }

    public static final Creator<CustomModel> CREATOR = new CustomModelCreator();

    /**
     * Reads only subType and param, matching writeToParcel; nothing from BaseModel is read here.
     */
    public CustomModel(Parcel in) {
        subType = in.readInt();
        param = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CustomModel{" +
                ", subType=" + subType +
                ", param=" + param + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subType);
        dest.writeString(param);
    }
}
