package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file download the download module runs.
 */
public class FileDownloadObject implements Parcelable {

    public static final Creator<FileDownloadObject> CREATOR = new FileDownloadObjectCreator();

    public FileDownloadObject() {
    }

    protected FileDownloadObject(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
