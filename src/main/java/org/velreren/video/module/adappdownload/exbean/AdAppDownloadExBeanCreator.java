/*
 * Creator behind AdAppDownloadExBean.CREATOR: createFromParcel uses the bean's protected Parcel
 * constructor, reachable from this package, and newArray returns an array of nulls.
 */
package org.velreren.video.module.adappdownload.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class AdAppDownloadExBeanCreator implements Parcelable.Creator<AdAppDownloadExBean> {
    @Override
    public AdAppDownloadExBean createFromParcel(Parcel in) {
        return new AdAppDownloadExBean(in);
    }

    @Override
    public AdAppDownloadExBean[] newArray(int size) {
        return new AdAppDownloadExBean[size];
    }
}
