/*
 * Proc file subclass adding no fields; it parcels exactly like its parent.
 */
package com.iqiyi.hcim.utils.process.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status extends ProcFile {

    public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();

    Status(Parcel in) {
        super(in);
    }
}
