/*
 * Parcelable.Creator that rebuilds a PluginCenterExBean through its protected Parcel constructor
 * and makes typed arrays of the requested size.
 */
package org.velreren.video.module.plugincenter.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class PluginCenterExBeanCreator implements Parcelable.Creator<PluginCenterExBean> {
    @Override
    public PluginCenterExBean createFromParcel(Parcel source) {
        return new PluginCenterExBean(source);
    }

    @Override
    public PluginCenterExBean[] newArray(int size) {
        return new PluginCenterExBean[size];
    }
}
