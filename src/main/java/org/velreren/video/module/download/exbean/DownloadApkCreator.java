/*
 * Rebuilds DownloadAPK objects from a Parcel via DownloadAPK's Parcel constructor; newArray
 * returns an array filled with nulls.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadApkCreator implements Parcelable.Creator<DownloadAPK> {
    public DownloadAPK createFromParcel(Parcel source) {
        return new DownloadAPK(source);
    }

    public DownloadAPK[] newArray(int size) {
        return new DownloadAPK[size];
    }
}
