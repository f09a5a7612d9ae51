/*
 * Rebuilds FileDownloadObject objects from a Parcel through FileDownloadObject's Parcel
 * constructor, returning the result unchanged; newArray returns a sized array of nulls.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class FileDownloadObjectCreator implements Parcelable.Creator<FileDownloadObject> {
    public FileDownloadObject createFromParcel(Parcel source) {
        FileDownloadObject fdo = new FileDownloadObject(source);

        return fdo;
    }

    public FileDownloadObject[] newArray(int size) {
        return new FileDownloadObject[size];
    }
}
