/*
 * Parcelable creator for IPCResponse that passes the parcel to the package-private reading
 * constructor and builds typed arrays of the requested size.
 */
package org.velreren.video.module.icommunication.ipc;

import android.os.Parcel;
import android.os.Parcelable;

final class IPCResponseCreator implements Parcelable.Creator<IPCResponse> {

    @Override
    public IPCResponse createFromParcel(Parcel source) {
        return new IPCResponse(source);
    }

    @Override
    public IPCResponse[] newArray(int size) {
        return new IPCResponse[size];
    }
}
