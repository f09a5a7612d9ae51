/*
 * Listener for an asynchronous fingerprint request that only writes a fixed debug line under the
 * GphoneClient module; the result string is dropped in both cases.
 */
package app.passport.settings;

import org.velreren.video.module.fingerprint.exbean.FingerPrintListener;

final class FingerprintCallback implements FingerPrintListener {

    @Override
    public void onFailure(String result) {
        DebugLog.log("GphoneClient", "[FingerPrint] getFingerPrint failed!");
    }

    @Override
    public void onSuccess(String result) {
        DebugLog.log("GphoneClient", "[FingerPrint] getFingerPrint success!");
    }
}
