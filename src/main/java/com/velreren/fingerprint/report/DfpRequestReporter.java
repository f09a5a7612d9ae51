package com.velreren.fingerprint.report;

import android.content.Context;

import com.velreren.fingerprint.utils.FingerPrintUtils;
import com.velreren.net.client.HttpRequest;

/**
 * Records a fingerprint request that failed for good among the module's errors.
 */
public class DfpRequestReporter implements HttpRequest.Reporter {

    private final Context context;

    public DfpRequestReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onRequestFailed(String url, Exception e) {
        FingerPrintUtils.recordError(context, null, 0, "dfp request to " + url + " failed: " + e.getMessage());
    }
}
