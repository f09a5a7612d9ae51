/*
 * Holds a single error text that can travel through Android parcels and through Java
 * serialization; subclasses add fields parsed from error payloads.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BaseError implements Serializable, Parcelable {
    private String errorInfo;

    public BaseError() {
    }

    protected BaseError(Parcel in) {
        errorInfo = in.readString();
    }

    public BaseError setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
        return this;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return errorInfo;
    }

    /**
     * Writes only errorInfo, matching the single readString in the Parcel constructor; the two
     * must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorInfo);
    }

    public static final Creator<BaseError> CREATOR = new BaseErrorCreator();
}
