/*
 * Value holder for an Android Context plus nine strings, all set once by the constructor and read
 * back through getters; nothing changes them afterwards. equals, hashCode and toString each cover
 * all ten fields in the same order, and each tolerates null in any field. Two instances are
 * therefore equal only when every field matches, and equal instances always produce equal hashes.
 */
package com.velreren.upload.info;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class EnvInfo {

    private Context appContext;
    private String ptid;
    private String agentType;
    private String p1;
    private String deviceId;
    private String fingerprint;
    private String channelKey;
    private String authcookie;
    private String logStoreDir;
    private String deviceModel;

    /**
     * No argument is checked; any of them may be null.
     */
    public EnvInfo(Context appContext, String ptid, String agentType, String p1, String deviceId, String fingerprint, String channelKey, String authcookie, String logStoreDir, String deviceModel) {
        this.appContext = appContext;
        this.ptid = ptid;
        this.agentType = agentType;
        this.p1 = p1;
        this.deviceId = deviceId;
        this.fingerprint = fingerprint;
        this.channelKey = channelKey;
        this.authcookie = authcookie;
        this.logStoreDir = logStoreDir;
        this.deviceModel = deviceModel;
    }

    public final String getAgentType() {
        return agentType;
    }

    public final Context getAppContext() {
        return appContext;
    }

    public final String getAuthcookie() {
        return authcookie;
    }

    public final String getChannelKey() {
        return channelKey;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    @Override
    public boolean equals(Object other) {
        // The reference check skips the ten field comparisons when an object is compared with
        // itself.
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof EnvInfo)) return false;

        EnvInfo envInfo = (EnvInfo) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value, so a null field matches only a null field.
        if (Intrinsics.areEqual(this.appContext, envInfo.appContext)
                && Intrinsics.areEqual((Object) this.ptid, (Object) envInfo.ptid)
                && Intrinsics.areEqual((Object) this.agentType, (Object) envInfo.agentType)
                && Intrinsics.areEqual((Object) this.p1, (Object) envInfo.p1)
                && Intrinsics.areEqual((Object) this.deviceId, (Object) envInfo.deviceId)
                && Intrinsics.areEqual((Object) this.fingerprint, (Object) envInfo.fingerprint)
                && Intrinsics.areEqual((Object) this.channelKey, (Object) envInfo.channelKey)
                && Intrinsics.areEqual((Object) this.authcookie, (Object) envInfo.authcookie)
                && Intrinsics.areEqual((Object) this.logStoreDir, (Object) envInfo.logStoreDir)
                && Intrinsics.areEqual((Object) this.deviceModel, (Object) envInfo.deviceModel))
            return true;

        return false;
    }

    public final String getDeviceModel() {
        return deviceModel;
    }

    public final String getFingerprint() {
        return fingerprint;
    }

    public final String getLogStoreDir() {
        return logStoreDir;
    }

    public final String getP1() {
        return p1;
    }

    @Override
    public int hashCode() {
        // Null fields add 0, and each step multiplies by 31 before adding the next field; with
        // only ptid set to "a" (hash 97), the result is 97 × 31^8, wrapped to int.
        int result = (appContext != null ? appContext.hashCode() : 0);
        result = 31 * result + (ptid != null ? ptid.hashCode() : 0);
        result = 31 * result + (agentType != null ? agentType.hashCode() : 0);
        result = 31 * result + (p1 != null ? p1.hashCode() : 0);
        result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
        result = 31 * result + (fingerprint != null ? fingerprint.hashCode() : 0);
        result = 31 * result + (channelKey != null ? channelKey.hashCode() : 0);
        result = 31 * result + (authcookie != null ? authcookie.hashCode() : 0);
        result = 31 * result + (logStoreDir != null ? logStoreDir.hashCode() : 0);
        result = 31 * result + (deviceModel != null ? deviceModel.hashCode() : 0);
        return result;
    }

    public final String getPtid() {
        return ptid;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the word null.
        return "EnvInfo(" +
                "appContext=" + appContext +
                ", ptid=" + ptid +
                ", agentType=" + agentType +
                ", p1=" + p1 +
                ", deviceId=" + deviceId +
                ", fingerprint=" + fingerprint +
                ", channelKey=" + channelKey +
                ", authcookie=" + authcookie +
                ", logStoreDir=" + logStoreDir +
                ", deviceModel=" + deviceModel +
                ')';
    }
}
