/*
 * Parcelable factory behind TinyOnlineInstance.CREATOR; it lives in the same package so it can
 * reach that class's package-private Parcel constructor.
 */
package org.velreren.video.module.plugincenter.exbean.download;

import android.os.Parcel;
import android.os.Parcelable;

final class TinyOnlineInstanceCreator implements Parcelable.Creator<PluginDownloadObject.TinyOnlineInstance> {
    @Override
    public PluginDownloadObject.TinyOnlineInstance createFromParcel(Parcel source) {
        return new PluginDownloadObject.TinyOnlineInstance(source);
    }

    @Override
    public PluginDownloadObject.TinyOnlineInstance[] newArray(int size) {
        return new PluginDownloadObject.TinyOnlineInstance[size];
    }
}
