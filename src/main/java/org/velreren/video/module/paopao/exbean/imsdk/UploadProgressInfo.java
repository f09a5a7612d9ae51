/*
 * Carries a paopao upload's progress as a Parcelable that holds no fields yet. writeToParcel
 * writes nothing and the parcel constructor reads nothing, so it crosses processes as an empty
 * object.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The progress of a paopao upload.
 */
public class UploadProgressInfo implements Parcelable {

    public static final Creator<UploadProgressInfo> CREATOR = new UploadProgressInfoCreator();

    public UploadProgressInfo() {
    }

    protected UploadProgressInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
