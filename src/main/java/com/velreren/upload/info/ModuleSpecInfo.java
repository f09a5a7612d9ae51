/*
 * Value holder for four strings, appSecret, appVersionName, userId and logoCharacter, set once by
 * the constructor and read through getters. equals and hashCode use all four fields in the same
 * order and handle nulls, so equal instances always hash alike and can serve as map keys or set
 * members.
 */
package com.velreren.upload.info;

import kotlin.jvm.internal.Intrinsics;

public final class ModuleSpecInfo {

    private String appSecret;
    private String appVersionName;
    private String userId;
    private String logoCharacter;

    public ModuleSpecInfo(String appSecret, String appVersionName, String userId, String logoCharacter) {
        this.appSecret = appSecret;
        this.appVersionName = appVersionName;
        this.userId = userId;
        this.logoCharacter = logoCharacter;
    }

    public final String getAppSecret() {
        return appSecret;
    }

    public final String getAppVersionName() {
        return appVersionName;
    }

    public final String getLogoCharacter() {
        return logoCharacter;
    }

    public final String getUserId() {
        return userId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // A null or other-typed argument falls through to the final false.
        if (other instanceof ModuleSpecInfo) {
            ModuleSpecInfo moduleSpecInfo = (ModuleSpecInfo) other;
            // Intrinsics.areEqual counts two nulls as equal, so fields left null on both sides
            // still match.
            if (Intrinsics.areEqual((Object) this.appSecret, (Object) moduleSpecInfo.appSecret)
                    && Intrinsics.areEqual((Object) this.appVersionName, (Object) moduleSpecInfo.appVersionName)
                    && Intrinsics.areEqual((Object) this.userId, (Object) moduleSpecInfo.userId)
                    && Intrinsics.areEqual((Object) this.logoCharacter, (Object) moduleSpecInfo.logoCharacter)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null fields add 0; four nulls hash to 0, and with only logoCharacter set the hash is
        // just that string's hash.
        int result = (appSecret != null ? appSecret.hashCode() : 0);
        result = 31 * result + (appVersionName != null ? appVersionName.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (logoCharacter != null ? logoCharacter.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as null.
        return "ModuleSpecInfo(" +
                "appSecret=" + appSecret +
                ", appVersionName=" + appVersionName +
                ", userId=" + userId +
                ", logoCharacter=" + logoCharacter +
                ')';
    }
}
