/*
 * Parcelable.Creator that rebuilds a PluginExBean through its Parcel constructor and makes typed
 * arrays of the requested size.
 */
package org.velreren.video.module.plugin.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class PluginExBeanCreator implements Parcelable.Creator<PluginExBean> {
    @Override
    public PluginExBean createFromParcel(Parcel source) {
        return new PluginExBean(source);
    }

    @Override
    public PluginExBean[] newArray(int size) {
        return new PluginExBean[size];
    }
}
