/*
 * Creator behind AdAppDownloadBean.CREATOR: createFromParcel calls the bean's protected Parcel
 * constructor, which the shared package makes reachable, and newArray returns an array of nulls.
 */
package org.velreren.video.module.adappdownload.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class AdAppDownloadBeanCreator implements Parcelable.Creator<AdAppDownloadBean> {
    @Override
    public AdAppDownloadBean createFromParcel(Parcel in) {
        return new AdAppDownloadBean(in);
    }

    @Override
    public AdAppDownloadBean[] newArray(int size) {
        return new AdAppDownloadBean[size];
    }
}
