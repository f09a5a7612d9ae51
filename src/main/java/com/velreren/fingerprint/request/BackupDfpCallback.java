/*
 * Handles the response to the last request in the dfp chain, the one sent after the IP list step,
 * and ends the chain without further retries. A FingerPrintData result is stored in memory and in
 * storage, and its dfp is reported as success. Every other outcome reports failure to the caller's
 * callback, when there is one, and records an error through FingerPrintUtils.
 */
package com.velreren.fingerprint.request;

import com.velreren.fingerprint.common.log.FingerPrintLogger;
import com.velreren.fingerprint.data.FingerPrintData;
import com.velreren.fingerprint.data.FingerPrintError;
import com.velreren.fingerprint.data.FingerPrintResult;
import com.velreren.fingerprint.utils.FingerPrintUtils;
import com.velreren.net.client.ResponseCallback;

class BackupDfpCallback implements ResponseCallback<FingerPrintResult> {
    final DnsIpCallback parent;

    BackupDfpCallback(DnsIpCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Exception e) {
        // Transport failures pass the exception's message, which can be null, straight to the
        // caller.
        if (parent.callback != null) {
            parent.callback.onFailure(e.getMessage());
        }
        FingerPrintLogger.log("Finger:RequestDFP---->", "HttpException e : ", e, "; message : ", e.getMessage());
        FingerPrintUtils.recordError(parent.context, null, 0, "dfp data responsed failed:" + e.getMessage());
    }

    @Override
    public void onResponse(FingerPrintResult fingerPrintData) {
        FingerPrintLogger.log("Finger:RequestDFP---->", "doFailedStufWithBackup onResponse fingerPrintData : ", fingerPrintData);
        if (fingerPrintData instanceof FingerPrintData) {
            FingerPrintData t = (FingerPrintData) fingerPrintData;
            parent.requester.storeDfpResult(parent.context, t);
            if (parent.callback != null) {
                parent.callback.onSuccess(t.getDfp());
            }
        } else if (fingerPrintData instanceof FingerPrintError) {
            if (parent.callback != null) {
                parent.callback.onFailure(((FingerPrintError) fingerPrintData).getMessage());
            }
            // String.valueOf puts the error object's toString form into the record.
            FingerPrintUtils.recordError(parent.context, String.valueOf(fingerPrintData), 0, "dfp data responsed successfully but it was error");
        } else {
            // Reached for a null result, which DfpJsonParser returns for blank or unparseable
            // bodies.
            if (parent.callback != null) {
                parent.callback.onFailure("Unknown error");
            }
            FingerPrintUtils.recordError(parent.context, null, 0, "dfp data responsed successfully but it was null");
        }
    }
}
