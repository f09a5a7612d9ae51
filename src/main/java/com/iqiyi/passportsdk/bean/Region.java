package com.iqiyi.passportsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country or region that a phone number can belong to: its name, its area code (86 for the
 * mainland), the upper-case letter(s) the list is sorted and indexed by, and the section title
 * that the list shows above it.
 */
public class Region implements Parcelable {

    public String name;
    public String areaCode;
    public String sortLetters;
    public String section;

    public Region(String name, String areaCode, String sortLetters) {
        this.name = name;
        this.areaCode = areaCode;
        this.sortLetters = sortLetters;
    }

    protected Region(Parcel in) {
        name = in.readString();
        areaCode = in.readString();
        sortLetters = in.readString();
        section = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(areaCode);
        dest.writeString(sortLetters);
        dest.writeString(section);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
