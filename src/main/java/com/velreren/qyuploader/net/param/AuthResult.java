/*
 * Holds an access token and its two expiry numbers as read from JSON, with value equality over all
 * three fields.
 */
package com.velreren.qyuploader.net.param;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AuthResult {
    /**
     * No setters exist, so Gson fills each field from the JSON key in its annotation. Note that
     * expired_in lands in expireIn.
     */
    @SerializedName("expired_at")
    private long expiredAt;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expired_in")
    private long expireIn;

    public final String getAccessToken() {
        return accessToken;
    }

    public final long getExpireIn() {
        return expireIn;
    }

    public final long getExpiredAt() {
        return expiredAt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof AuthResult) {
            AuthResult o = (AuthResult) other;
            return expiredAt == o.expiredAt &&
                    Intrinsics.areEqual(accessToken, o.accessToken) &&
                    expireIn == o.expireIn;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int as Long.hashCode does, then combined with base 31. For
        // expiredAt 1, a null token and expireIn 2 this gives (1*31+0)*31+2 = 963.
        return ((((int) (expiredAt ^ (expiredAt >>> 32))) * 31 + (accessToken != null ? accessToken.hashCode() : 0)) * 31) + (int) (expireIn ^ (expireIn >>> 32));
    }

    @Override
    public String toString() {
        return "AuthResult(expiredAt=" + expiredAt + ", accessToken=" + accessToken + ", expireIn=" + expireIn + ")";
    }
}
