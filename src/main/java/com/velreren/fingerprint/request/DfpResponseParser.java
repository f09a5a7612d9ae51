/*
 * Turns a decoded response JSON into a FingerPrintData or a FingerPrintError, and returns null
 * only for a null object.
 */
package com.velreren.fingerprint.request;

import android.text.TextUtils;

import com.velreren.fingerprint.common.log.FingerPrintLogger;
import com.velreren.fingerprint.data.FingerPrintData;
import com.velreren.fingerprint.data.FingerPrintError;
import com.velreren.fingerprint.data.FingerPrintResult;

import org.json.JSONObject;

public class DfpResponseParser {

    public static FingerPrintResult parseResponse(JSONObject data) {
        FingerPrintLogger.log("FingerPrint", "parseData data : ", data);
        if (data == null)
            return null;
        // Success needs code "0" (optString also turns a numeric 0 into "0") and a result object
        // with non-empty dfp, expireAt and ttl. For {"code":"0","result":{"dfp":"x","ttl":"60"}},
        // the missing expireAt falls through to the checks below. With no message key present,
        // that gives FingerPrintError("Unknown error").
        if (data.has("code") && "0".equals(data.optString("code"))) {
            if (data.has("result") && data.optJSONObject("result") != null) {
                JSONObject responseResult = data.optJSONObject("result");
                String dfp = responseResult.optString("dfp");
                String expireAt = responseResult.optString("expireAt");
                String ttl = responseResult.optString("ttl");
                if (!TextUtils.isEmpty(dfp) && !TextUtils.isEmpty(expireAt) && !TextUtils.isEmpty(ttl)) {
                    return new FingerPrintData(dfp, expireAt, ttl);
                }
            }
        }
        if (data.has("message")) {
            return new FingerPrintError(data.optString("message"));
        }
        return new FingerPrintError("Unknown error");
    }
}
