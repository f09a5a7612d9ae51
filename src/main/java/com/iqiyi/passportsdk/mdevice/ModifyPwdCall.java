/*
 * Parcelable holder for a single int, so that it can travel in an Intent or Bundle. CREATOR comes
 * from ModifyPwdCallCreator. create is a shortcut for the no-argument constructor followed by
 * setting value.
 */
package com.iqiyi.passportsdk.mdevice;

import android.os.Parcel;
import android.os.Parcelable;

public class ModifyPwdCall implements Parcelable {
    public static final Parcelable.Creator<ModifyPwdCall> CREATOR = new ModifyPwdCallCreator();
    public int value;

    public ModifyPwdCall() {
    }

    public static ModifyPwdCall create(int value) {
        ModifyPwdCall modifyPwdCall = new ModifyPwdCall();
        modifyPwdCall.value = value;
        return modifyPwdCall;
    }

    /**
     * Reads the single int that writeToParcel writes. Any new field must be written and read in
     * the same order in both places.
     */
    protected ModifyPwdCall(Parcel in) {
        this.value = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
    }
}
