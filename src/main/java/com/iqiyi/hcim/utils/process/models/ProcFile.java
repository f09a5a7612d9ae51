/*
 * Pairs a File path with captured text content and sends both through a Parcel, path first, then
 * content. length() reports the character count of that text, not the size on disk, and subclasses
 * append to the same Parcel layout.
 */
package com.iqiyi.hcim.utils.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class ProcFile extends File implements Parcelable {

    public static final Parcelable.Creator<ProcFile> CREATOR = new ProcFileCreator();
    public final String content;

    protected ProcFile(Parcel in) {
        super(in.readString());
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public long length() {
        return content.length();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getAbsolutePath());
        out.writeString(content);
    }

}
