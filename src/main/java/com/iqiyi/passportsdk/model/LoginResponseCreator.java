/*
 * Rebuilds UserInfo.LoginResponse from a parcel through its protected constructor and allocates
 * typed arrays, which is how UserInfo's readParcelable call restores the login reply.
 */
package com.iqiyi.passportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LoginResponseCreator implements Parcelable.Creator<UserInfo.LoginResponse> {
    @Override
    public UserInfo.LoginResponse createFromParcel(Parcel in) {
        return new UserInfo.LoginResponse(in);
    }


    @Override
    public UserInfo.LoginResponse[] newArray(int size) {
        return new UserInfo.LoginResponse[size];
    }
}
