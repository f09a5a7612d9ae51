/*
 * Parcelable.Creator that rebuilds a PlayerExBean through its Parcel constructor and makes typed
 * arrays of the requested size.
 */
package org.velreren.video.module.player.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayerExBeanCreator implements Parcelable.Creator<PlayerExBean> {
    @Override
    public PlayerExBean createFromParcel(Parcel source) {
        return new PlayerExBean(source);
    }

    @Override
    public PlayerExBean[] newArray(int size) {
        return new PlayerExBean[size];
    }
}
