/*
 * Package-private Parcelable creator for DeliverExBean that rebuilds an instance through its
 * Parcel constructor and makes typed arrays of the given size.
 */
package org.velreren.video.module.deliver.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class DeliverExBeanCreator implements Parcelable.Creator<DeliverExBean> {

    @Override
    public DeliverExBean createFromParcel(Parcel in) {
        return new DeliverExBean(in);
    }

    @Override
    public DeliverExBean[] newArray(int size) {
        return new DeliverExBean[size];
    }
}
