package org.velreren.video.module.fingerprint.exbean;

/**
 * Receives the answer of a fingerprint module request.
 */
public interface FingerPrintListener {
    void onSuccess(String result);

    void onFailure(String result);
}
