package com.velreren.fingerprint.data;

/**
 * A device fingerprint (dfp) that the server signed, with when it expires and how long it lives.
 */
public class FingerPrintData extends FingerPrintResult {

    private final String dfp;
    private final String expireAt;
    private final String ttl;

    public FingerPrintData(String dfp, String expireAt, String ttl) {
        this.dfp = dfp;
        this.expireAt = expireAt;
        this.ttl = ttl;
    }

    public String getDfp() {
        return dfp;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public String getTtl() {
        return ttl;
    }

    @Override
    public String toString() {
        return "FingerPrintData{dfp=" + dfp + ", expireAt=" + expireAt + ", ttl=" + ttl + "}";
    }
}
