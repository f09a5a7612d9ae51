/*
 * Decides what happens after each of the first two dfp requests. A parsed FingerPrintData is
 * stored and reported. A null result, an error result, or an exception whose JSON message lacks a
 * known code moves on to the next step through retryDfpRequest. Error code 4202 resends at the
 * same step with regenerated local data, and 4203 ends the chain after logging. The stored flags
 * and retry count let a resend reuse the exact settings of the request that failed.
 */
package com.velreren.fingerprint.request;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.fingerprint.common.log.FingerPrintLogger;
import com.velreren.fingerprint.data.FingerPrintData;
import com.velreren.fingerprint.data.FingerPrintError;
import com.velreren.fingerprint.data.FingerPrintResult;
import com.velreren.net.client.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DfpRequestCallback implements ResponseCallback<FingerPrintResult> {
    final DfpRequester requester;
    final Context context;
    final ResultCallback<String> callback;
    /**
     * The step number in the chain is 1 for the first request and 2 for the second, and
     * retryDfpRequest uses it to pick the next step.
     */
    final int retryCount;
    final boolean useBackupIp;
    final boolean retryOnError;

    DfpRequestCallback(DfpRequester requester, Context context, ResultCallback<String> callback,
                       int retryCount, boolean useBackupIp, boolean retryOnError) {
        this.requester = requester;
        this.context = context;
        this.callback = callback;
        this.retryCount = retryCount;
        this.useBackupIp = useBackupIp;
        this.retryOnError = retryOnError;
    }

    @Override
    public void onResponse(FingerPrintResult fingerPrintData) {
        FingerPrintLogger.log("Finger:RequestDFP---->", "doFailedStuf onResponse fingerPrintData : ", fingerPrintData);
        if (fingerPrintData != null) {
            if (fingerPrintData instanceof FingerPrintData) {
                FingerPrintData t = (FingerPrintData) fingerPrintData;
                requester.storeDfpResult(context, t);
                if (callback != null) {
                    callback.onSuccess(t.getDfp());
                }
                return;
            }
            // A result of any other non-null type ends here with no callback.
            if (!(fingerPrintData instanceof FingerPrintError)) {
                return;
            }
        }
        requester.retryDfpRequest(context, callback, retryCount);
    }

    @Override
    public void onFailure(Exception e) {
        if (e != null) {
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                try {
                    // The message is parsed as a JSON error body. Text that is not JSON lands in
                    // the catch and is retried like other failures.
                    JSONObject jsonObject = new JSONObject(message);
                    String errCode = jsonObject.optString("error_code");
                    if ("4202".equals(errCode)) {
                        // Resends with generateDfpData true and the same retryCount, so the new
                        // request's dim comes from a refresh run that is not persisted.
                        requester.sendDfpRequest(context, true, useBackupIp, retryOnError, callback, retryCount);
                    } else if ("4203".equals(errCode)) {
                        FingerPrintLogger.log("Finger:RequestDFP---->", "finish because of 4203");
                    } else {
                        requester.retryDfpRequest(context, callback, retryCount);
                    }
                } catch (JSONException ex) {
                    requester.retryDfpRequest(context, callback, retryCount);
                }
            }
        } else {
            requester.retryDfpRequest(context, callback, retryCount);
            FingerPrintLogger.log("Finger:RequestDFP---->", "HttpException e : ", e);
        }
    }
}
