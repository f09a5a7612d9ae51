/*
 * Rebuilds FingerPrintExBean objects from a Parcel through its Parcel constructor, for the CREATOR
 * field that Android's Parcelable unmarshalling looks up.
 */
package org.velreren.video.module.fingerprint.exbean;

import android.os.Parcel;
import android.os.Parcelable;

final class FingerPrintExBeanCreator implements Parcelable.Creator<FingerPrintExBean> {

    @Override
    public FingerPrintExBean createFromParcel(Parcel source) {
        return new FingerPrintExBean(source);
    }

    @Override
    public FingerPrintExBean[] newArray(int size) {
        return new FingerPrintExBean[size];
    }
}
