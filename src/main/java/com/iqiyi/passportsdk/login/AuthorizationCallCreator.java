/*
 * Rebuilds AuthorizationCall objects from a Parcel through that class's Parcel constructor, and
 * allocates typed arrays for Android's Parcelable machinery.
 */
package com.iqiyi.passportsdk.login;

import android.os.Parcel;
import android.os.Parcelable;

final class AuthorizationCallCreator implements Parcelable.Creator<AuthorizationCall> {

    @Override
    public AuthorizationCall createFromParcel(Parcel source) {
        return new AuthorizationCall(source);
    }

    @Override
    public AuthorizationCall[] newArray(int size) {
        return new AuthorizationCall[size];
    }
}
