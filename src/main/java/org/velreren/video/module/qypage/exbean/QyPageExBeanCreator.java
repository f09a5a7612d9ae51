/*
 * Rebuilds QyPageExBean objects from a Parcel by passing it to their Parcel constructor, and
 * allocates typed arrays, as Parcelable unmarshalling requires.
 */
package org.velreren.video.module.qypage.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class QyPageExBeanCreator implements Parcelable.Creator<QyPageExBean> {

    @Override
    public QyPageExBean createFromParcel(Parcel source) {
        return new QyPageExBean(source);
    }

    @Override
    public QyPageExBean[] newArray(int size) {
        return new QyPageExBean[size];
    }
}
