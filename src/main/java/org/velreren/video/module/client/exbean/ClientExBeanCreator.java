/*
 * Parcelable creator for ClientExBean that rebuilds one instance through its Parcel constructor
 * and allocates typed arrays of the requested size.
 */
package org.velreren.video.module.client.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class ClientExBeanCreator implements Parcelable.Creator<ClientExBean> {
    @Override
    public ClientExBean createFromParcel(Parcel in) {
        return new ClientExBean(in);
    }

    @Override
    public ClientExBean[] newArray(int size) {
        return new ClientExBean[size];
    }
}
