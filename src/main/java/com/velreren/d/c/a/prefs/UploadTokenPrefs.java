/*
 * Single app-wide store for an access token and two expiry numbers, each kept by its own
 * PrefsDelegate in the preferences file "qyuploader-pref". Getters and setters hand the delegate
 * the matching KProperty from properties, and the delegate reads or writes the value. The three
 * delegates are built while the class initialises, so EnvironmentInfo must already hold an
 * application Context the first time any member here is touched.
 */
package com.velreren.d.c.a.prefs;

import android.annotation.SuppressLint;
import android.content.Context;

import com.velreren.upload.base.EnvironmentInfo;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

@SuppressLint({"StaticFieldLeak"})
public final class UploadTokenPrefs {
    // Property references for EXPIRE_AT, ACCESS_TOKEN and EXPIRE_IN, in that order; index 0, 1 and
    // 2 in the accessors must keep matching this order.
    static final KProperty[] properties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UploadTokenPrefs.class), "EXPIRE_AT", "getEXPIRE_AT()J")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UploadTokenPrefs.class), "ACCESS_TOKEN", "getACCESS_TOKEN()Ljava/lang/String;")), Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(UploadTokenPrefs.class), "EXPIRE_IN", "getEXPIRE_IN()J"))};
    // Declared before the delegates because their static initialisers call createPref on this
    // instance; placed below them, instance would still be null when createPref is called.
    public static final UploadTokenPrefs instance = new UploadTokenPrefs();
    private static final PrefsDelegate<Long> expireAtPref = instance.createPref(Long.valueOf(0));
    private static final PrefsDelegate<String> accessTokenPref = instance.createPref("");
    private static final PrefsDelegate<Long> expireInPref = instance.createPref(Long.valueOf(0));

    private UploadTokenPrefs() {
    }

    private final <T> PrefsDelegate<T> createPref(T defaultValue) {
        // The companion is read but not used here.
        Object companion = PrefsDelegate.Companion;
        Context context = EnvironmentInfo.INSTANCE.getAppContext();
        if (context != null) {
            return new PrefsDelegate<>(context, "", defaultValue, "qyuploader-pref");
        }
        // Running during static initialisation, this makes class loading fail, and the JVM reports
        // it as an ExceptionInInitializerError.
        throw new NullPointerException();
    }

    public final long getExpireAt() {
        // The delegate is generic, so the stored Long comes back as a Number and is unboxed here.
        return ((Number) expireAtPref.getValue(this, properties[0])).longValue();
    }

    public final String getAccessToken() {
        return accessTokenPref.getValue(this, properties[1]);
    }

    public final void setExpireAt(long expireAt) {
        expireAtPref.setValue(this, properties[0], Long.valueOf(expireAt));
    }

    public final void setAccessToken(String accessToken) {
        accessTokenPref.setValue(this, properties[1], accessToken);
    }

    public final void setExpireIn(long expireIn) {
        expireInPref.setValue(this, properties[2], Long.valueOf(expireIn));
    }
}
