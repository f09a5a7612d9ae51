/*
 * Builds and sends signed POST requests for a server-issued dfp and runs the fallback chain around
 * them. requestDfp sends step 1, and DfpRequestCallback moves a failed step 1 to step 2, which
 * sends again with a DfpRequestReporter attached. A failed step 2 moves on to the IP list step,
 * which ends in one last request answered by BackupDfpCallback. Each request signs the stored dfp
 * together with a locally generated value. A successful response is written to FingerPrintCache
 * and to both storage copies by storeDfpResult.
 */
package com.velreren.fingerprint.request;

import android.content.Context;

import com.velreren.Protect;
import com.velreren.fingerprint.FingerPrintManager;
import com.velreren.fingerprint.common.log.FingerPrintLogger;
import com.velreren.fingerprint.common.prefs.SharedPrefs;
import com.velreren.fingerprint.data.FingerPrintData;
import com.velreren.fingerprint.data.FingerPrintResult;
import com.velreren.fingerprint.exception.DfpException;
import com.velreren.fingerprint.report.DfpRequestReporter;
import com.velreren.fingerprint.storage.FingerPrintStorage;
import com.velreren.fingerprint.utils.FingerPrintCache;
import com.velreren.fingerprint.utils.FingerPrintUtils;
import com.velreren.net.client.HttpRequest;
import com.velreren.net.client.parser.StringBodyParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class DfpRequester {

    /**
     * Passes false, true and then generateDfpData to the option positions. The request therefore
     * never regenerates, always gets a reporter, and the caller's flag reaches
     * FingerPrintCache.setRefresh. DnsIpCallback calls it with true.
     */
    HttpRequest<FingerPrintResult> createDfpRequest(Context context, boolean generateDfpData) {
        return createDfpRequestWithOptions(context, false, true, generateDfpData);
    }

    private HttpRequest<FingerPrintResult> createDfpRequestWithOptions(Context context, boolean generateDfpData,
                                                                       boolean useQdsf,
                                                                       boolean reportFailure) {
        // The previously stored dfp, taken from the backup copy first, or an empty string.
        String originalDfp = readStoredDfp(context);
        // Uses generateDfpData as the refresh flag. False regenerates and overwrites the stored
        // dfp, while true regenerates without saving.
        String dim = FingerPrintManager.getInstance().getDfpForced(context, generateDfpData);
        String plat = "ANDROID";
        String ver = "6.0";

        String dimSwitch = SharedPrefs.getString(context, "SP_KEY_FINGER_PRINT_ALGORITHM", "0");
        // The stored algorithm switch picks the signature. A value of "1" signs with
        // Protect.getQdsf over the same fields plus "2" and adds sw_sig=2. Any other value,
        // including the default "0", uses hmacSha1.
        final boolean useExtra = "1".equals(dimSwitch);
        final String sig;
        if (useExtra) {
            sig = Protect.getQdsf(context, 20L, originalDfp + dim + plat + ver + "2");
        } else {
            sig = FingerPrintUtils.hmacSha1(originalDfp + dim + plat + ver);
        }
        FingerPrintLogger.log("Finger:RequestDFP---->", "dim is : ", dim);

        // The fourth argument only reaches FingerPrintCache.setRefresh. Steps 1 and 2 pass false,
        // and the last request passes true.
        FingerPrintCache.setRefresh(reportFailure);

        // The HTTP client's own retries are set to zero, so the chain in this class is the only
        // retry logic. Both timeouts are 10000 ms.
        HttpRequest.HttpRequestBuilder<FingerPrintResult> builder = new HttpRequest.HttpRequestBuilder<FingerPrintResult>().
                url("https://sign.example/security/dfp/sign").
                parser(new DfpJsonParser()).
                method(HttpRequest.HttpMethod.POST).
                callbackOnWorkThread(true).
                maxRetry(0).
                responseType(FingerPrintResult.class).
                connectTimeout(10000).
                noCache().
                readTimeout(10000).
                addParam("dfp", originalDfp).
                addParam("dim", dim).
                addParam("ver", ver).
                addParam("plat", plat).
                addParam("sig", sig);

        if (useExtra) {
            builder.addParam("sw_sig", String.valueOf(2));
        }

        // The third argument only controls whether a DfpRequestReporter is attached. It is false
        // on step 1 and true on step 2 and on the last request.
        if (useQdsf) {
            builder.reporter(new DfpRequestReporter(context));
        }

        return builder.build();
    }

    /**
     * Unlike FingerPrintManager.getCachedDfp, this skips memory and falls back to the primary copy
     * only when the backup is null, not when it is empty.
     */
    private String readStoredDfp(Context context) {
        if (context == null) {
            return "";
        }
        FingerPrintStorage storage = new FingerPrintStorage(context);
        String dfp;
        try {
            dfp = storage.readDfpBackup();
            if (dfp == null) {
                dfp = storage.readDfp();
            }
        } catch (DfpException ignore) {
            return "";
        }
        if (dfp == null)
            return "";
        return dfp;
    }

    /**
     * Step 1 sends with no regeneration, no reporter and the refresh flag false.
     */
    public void requestDfp(Context context, ResultCallback<String> callback) {
        retryDfpRequestFlagged(context, false, false, callback, 1);
    }

    /**
     * A retryCount other than 1 or 2 does nothing, so the chain has at most three steps, not
     * counting 4202 resends.
     */
    final void retryDfpRequest(Context context, ResultCallback<String> callback, int retryCount) {
        if (retryCount == 1) {
            retryDfpRequestFlagged(context, true, false, callback, 2);
        } else if (retryCount == 2) {
            requestIpListThenDfp(context, callback);
        }
    }

    private void retryDfpRequestFlagged(Context context, boolean useBackupIp, boolean retryOnError,
                                        ResultCallback<String> callback, int retryCount) {
        sendDfpRequest(context, false, useBackupIp, retryOnError, callback, retryCount);
    }

    final void sendDfpRequest(Context context, boolean generateDfpData, boolean useBackupIp,
                              boolean retryOnError, ResultCallback<String> callback, int retryCount) {
        HttpRequest<FingerPrintResult> request = createDfpRequestWithOptions(context, generateDfpData, useBackupIp, retryOnError);
        request.sendRequest(new DfpRequestCallback(this, context, callback, retryCount, useBackupIp, retryOnError));
    }

    /**
     * The memory cache and both stored copies get the same timestamp, taken once here. A null
     * context or result leaves everything unchanged.
     */
    void storeDfpResult(Context context, FingerPrintData fingerPrintData) {
        if (context == null || fingerPrintData == null) {
            return;
        }
        FingerPrintCache.dfp = fingerPrintData.getDfp();
        FingerPrintCache.expireAt = fingerPrintData.getExpireAt();
        FingerPrintCache.ttl = fingerPrintData.getTtl();
        long now = System.currentTimeMillis();
        FingerPrintCache.timestamp = now;
        FingerPrintStorage storage = new FingerPrintStorage(context);
        storage.saveData(fingerPrintData, now);
        storage.saveDataBackup(fingerPrintData, now);
    }

    class DfpJsonParser extends StringBodyParser<FingerPrintResult> {

        @Override
        public FingerPrintResult parse(String data, String extraResponseInfos) {
            // Blank or invalid bodies and JSON parse failures both give null. DfpRequestCallback
            // retries on that null, and BackupDfpCallback reports it as an unknown error.
            if (FingerPrintUtils.isInvalidString(data))
                return null;
            FingerPrintResult fingerPrintData = null;
            try {
                JSONObject jsonObject = new JSONObject(data);
                fingerPrintData = DfpResponseParser.parseResponse(jsonObject);
            } catch (JSONException e) {
                FingerPrintLogger.log("Finger:RequestDFP---->", e);
            }
            return fingerPrintData;
        }
    }

    /**
     * The IP list is fetched only when no positive count is stored. Otherwise the stored list is
     * kept, as an empty result keeps it, and the chain goes on to the last request.
     */
    private void requestIpListThenDfp(final Context context, final ResultCallback<String> callback) {
        if (FingerPrintUtils.getDnsIpCount(context) <= 0) {
            FingerPrintUtils.fetchDnsIpList(new DnsIpCallback(this, context, callback));
        } else {
            new DnsIpCallback(this, context, callback).onSuccess(new ArrayList<String>());
        }
    }
}
