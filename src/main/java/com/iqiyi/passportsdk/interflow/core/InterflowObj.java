/*
 * Parcelable that carries a login flag and two encoded strings across processes, written and read
 * in the same field order.
 */
package com.iqiyi.passportsdk.interflow.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class InterflowObj implements Parcelable {
    public boolean isIqiyiLogin;//用户否登录
    public String iqiyiLoginName;//用户登录昵称加密
    public String interflowToken;//token加密

    public InterflowObj(){
    }

    protected InterflowObj(Parcel in) {
        // The boolean travels as one byte, 1 for true; any nonzero byte reads back as true.
        isIqiyiLogin = in.readByte() != 0;
        iqiyiLoginName = in.readString();
        interflowToken = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isIqiyiLogin ? 1 : 0));
        dest.writeString(iqiyiLoginName);
        dest.writeString(interflowToken);
    }

    /**
     * Bundle.getParcelable uses CREATOR to rebuild the object through InterflowObjCreator.
     */
    public static final Creator<InterflowObj> CREATOR = new InterflowObjCreator();

}
