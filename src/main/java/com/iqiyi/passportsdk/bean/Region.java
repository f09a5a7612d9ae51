package com.iqiyi.passportsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country or region with its phone area code, as the area code list shows it: name, code and
 * the letters it sorts and is sectioned by. The pages read the name also as regionName and the
 * code also as areaCode and regionCode; all of them hold the same values.
 */
public class Region implements Parcelable {

    public String name;
    public String regionName;
    public String code;
    public String areaCode;
    public String regionCode;
    public String sortLetters;
    public String section;

    public Region(String name, String code, String sortLetters) {
        this.name = name;
        this.regionName = name;
        this.code = code;
        this.areaCode = code;
        this.regionCode = code;
        this.sortLetters = sortLetters;
        this.section = sortLetters;
    }

    protected Region(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
        section = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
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
