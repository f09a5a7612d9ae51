/*
 * Rebuilds DownloadExBean objects from a Parcel via DownloadExBean's Parcel constructor; newArray
 * returns a sized array whose slots are all null.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadExBeanCreator implements Parcelable.Creator<DownloadExBean> {
    public DownloadExBean createFromParcel(Parcel source) {
        return new DownloadExBean(source);
    }

    public DownloadExBean[] newArray(int size) {
        return new DownloadExBean[size];
    }
}
