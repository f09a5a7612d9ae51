/*
 * Carries login and account data for passport module calls, on top of ModuleBean and its action
 * bit mask. Instances come from obtain, which reuses a pooled bean or builds a new one. They go
 * back through recycle, which clears action and every instance field declared here, resets active
 * to true and releases the bean into a pool of five. Parcelling writes ModuleBean's part first,
 * then this class's strings, ints, parcelables and Bundle in a fixed order that the Parcel
 * constructor mirrors.
 */
package com.iqiyi.passportsdk.model;

import android.support.v4.util.Pools.SynchronizedPool;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

import passport.core.LifecycleCallback;
import passport.core.PassportConfig;
import passport.http.HttpRequest;

/**
 * bitFlag 的低 22 位（第 0 至 21 位）为外部传入的标志；
 * 若更高的位均未设置，则默认置上第 23 位
 */
public class PassportExBean extends ModuleBean implements Parcelable {

    /**
     * Holds at most five released beans, and SynchronizedPool lets obtain and recycle run on
     * different threads. The pool rejects a bean that is already inside it with
     * IllegalStateException, so recycle each bean only once.
     */
    private static final SynchronizedPool<PassportExBean> pool2 = new SynchronizedPool<>(5);


    private PassportExBean() {
    }

    /**
     * Example: bitFlag 0x5 has no high bits, so action becomes 0x800005. bitFlag 0x400000 sets bit 22
     * and is stored unchanged.
     */
    private PassportExBean(final int bitFlag) {
        if (!hasHighBits(bitFlag)) {
            action = bitFlag | 0x01 << 23;
        } else {
            action = bitFlag;
        }
    }

    private static boolean hasHighBits(int bitFlag) {
        // The mask 0xFFC00000 covers bits 22 through 31.
        return (bitFlag & 0xFFC00000) > 0;
    }

    public static PassportExBean obtainDefault() {
        // With no high bits, action becomes 0x800000, so only bit 23 is set.
        return obtain(0);
    }

    /**
     * A non-null instance from pool2.acquire() is reused, and action is set by the same rule as the
     * constructor. Keep the two in step.
     */
    public static PassportExBean obtain(final int bitFlag) {
        PassportExBean passportExBean = pool2.acquire();
        if (passportExBean != null) {
            if (!hasHighBits(bitFlag)) {
                passportExBean.action = bitFlag | 0x01 << 23;
            } else {
                passportExBean.action = bitFlag;
            }
            return passportExBean;
        }
        return new PassportExBean(bitFlag);
    }


    /**
     * Resets action to 0, active to true and every other field to null, 0 or false, so a pooled
     * bean carries nothing over from its last use. The caller must not keep using the bean
     * afterwards, because obtain may hand it to someone else. A null argument throws
     * NullPointerException at the first assignment.
     */
    public static void recycle(PassportExBean passportExBean) {
        passportExBean.action = 0;
        passportExBean.active = true;
        passportExBean.account = null;
        passportExBean.loginType = 0;
        passportExBean.loginResponse = null;
        passportExBean.uid= null;
        passportExBean.authCookie = null;
        passportExBean.phone = null;
        passportExBean.email = null;
        passportExBean.areaCode = null;
        passportExBean.userInfo = null;
        passportExBean.cookie = null;
        passportExBean.loginToken = null;

        //Object type
        passportExBean.context = null;
        passportExBean.extras2 = null;
        passportExBean.tag = null;
        passportExBean.httpRequest = null;
        passportExBean.lifecycleCallback = null;
        passportExBean.passportConfig = null;
        passportExBean.pageParam = null;
        passportExBean.offline = false;
        // Any extra beans beyond the pool's five are not kept.
        pool2.release(passportExBean);
    }

    public boolean active = true;
    public String account;
    public int loginType;
    public UserInfo.LoginResponse loginResponse;
    public String uid;
    public String authCookie;
    public String phone;
    public String email;
    public String areaCode;
    public UserInfo userInfo;
    public String cookie;
    public String loginToken;

    /**
     * super(in) must come first because writeToParcel writes ModuleBean's part before these
     * fields. The reads that follow copy the write order exactly, so moving a field on only one
     * side shifts every field after it.
     */
    protected PassportExBean(Parcel in) {
        super(in);
        this.active = in.readByte() != 0;
        this.account = in.readString();
        this.loginType = in.readInt();
        this.loginResponse = in.readParcelable(UserInfo.LoginResponse.class.getClassLoader());
        this.uid = in.readString();
        this.authCookie = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.areaCode = in.readString();
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.cookie = in.readString();
        this.loginToken = in.readString();
        // The Bundle is given this class's loader for reading its contents.
        this.extras2 = in.readBundle(PassportExBean.class.getClassLoader());
    }

    public Bundle extras2;

    public static final Creator<PassportExBean> CREATOR = new PassportExBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeString(this.account);
        dest.writeInt(this.loginType);
        dest.writeParcelable(this.loginResponse, flags);
        dest.writeString(this.uid);
        dest.writeString(this.authCookie);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.areaCode);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.cookie);
        dest.writeString(this.loginToken);
        dest.writeBundle(this.extras2);
    }

    /**
     * The fields from here on are never written to the Parcel, so an unparcelled bean has them at
     * their defaults (null or false), while recycle still clears them.
     */
    public Context context;
    public Object tag;
    public HttpRequest httpRequest;
    public LifecycleCallback lifecycleCallback;
    public PassportConfig passportConfig;
    public String pageParam;
    public boolean offline;
}
