/*
 * Parcelable creator that rebuilds an OaidInfo by reading its fields in writeToParcel order; the
 * callback stub uses it to decode results.
 */
package org.velreren.video.util.oaid;

import android.os.Parcel;
import android.os.Parcelable;

final class OaidInfoCreator implements Parcelable.Creator<OaidInfo> {
    public OaidInfo createFromParcel(Parcel source) {
        return new OaidInfo(source);
    }

    public OaidInfo[] newArray(int size) {
        return new OaidInfo[size];
    }
}
