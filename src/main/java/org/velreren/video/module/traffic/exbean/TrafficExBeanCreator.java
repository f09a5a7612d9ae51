/*
 * Rebuilds TrafficExBean objects from a Parcel through the matching constructor, and allocates
 * typed arrays for Parcelable unmarshalling.
 */
package org.velreren.video.module.traffic.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class TrafficExBeanCreator implements Parcelable.Creator<TrafficExBean> {

    @Override
    public TrafficExBean createFromParcel(Parcel source) {
        return new TrafficExBean(source);
    }

    @Override
    public TrafficExBean[] newArray(int size) {
        return new TrafficExBean[size];
    }
}
