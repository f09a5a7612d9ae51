/*
 * Rebuilds DownloadObject objects from a Parcel via DownloadObject's Parcel constructor; newArray
 * returns a sized array whose slots are all null.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadObjectCreator implements Parcelable.Creator<DownloadObject> {
    public DownloadObject createFromParcel(Parcel source) {
        return new DownloadObject(source);
    }

    public DownloadObject[] newArray(int size) {
        return new DownloadObject[size];
    }
}
