/*
 * Serves as PluginDownloadObject's CREATOR, rebuilding instances through its protected Parcel
 * constructor and allocating typed arrays.
 */
package org.velreren.video.module.plugincenter.exbean.download;

import android.os.Parcel;
import android.os.Parcelable;

final class PluginDownloadObjectCreator implements Parcelable.Creator<PluginDownloadObject> {
    @Override
    public PluginDownloadObject createFromParcel(Parcel source) {
        return new PluginDownloadObject(source);
    }

    @Override
    public PluginDownloadObject[] newArray(int size) {
        return new PluginDownloadObject[size];
    }
}
