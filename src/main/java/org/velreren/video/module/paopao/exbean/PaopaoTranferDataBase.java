/*
 * Passes data from one paopao page to the next as a Parcelable that holds no fields yet.
 * writeToParcel writes nothing and the parcel constructor reads nothing, so it crosses processes
 * as an empty object.
 */
package org.velreren.video.module.paopao.exbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The data that a paopao page hands to the next.
 */
public class PaopaoTranferDataBase implements Parcelable {

    public static final Creator<PaopaoTranferDataBase> CREATOR = new PaopaoTranferDataBaseCreator();

    public PaopaoTranferDataBase() {
    }

    protected PaopaoTranferDataBase(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
