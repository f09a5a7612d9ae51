/*
 * Parcelable creator that rebuilds an IPCRequest by handing the parcel to its reading constructor,
 * and creates typed arrays of the requested size.
 */
package org.velreren.video.module.icommunication.ipc;

import android.os.Parcel;
import android.os.Parcelable;

final class IPCRequestCreator implements Parcelable.Creator<IPCRequest> {

    @Override
    public IPCRequest createFromParcel(Parcel source) {
        return new IPCRequest(source);
    }

    @Override
    public IPCRequest[] newArray(int size) {
        return new IPCRequest[size];
    }
}
