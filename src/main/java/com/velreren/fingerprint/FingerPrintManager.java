/*
 * Produces and caches the device fingerprint string (dfp) and the device info string (dim) behind
 * a singleton. Reads go from the in-memory FingerPrintCache to FingerPrintStorage and give an
 * empty string instead of null. When nothing is cached, getDfp hands off to DfpRequester on a new
 * thread and reports through the caller's ResultCallback, while getDeviceInfo queues a local
 * regeneration on BackgroundExecutor. buildDfpPayload combines dfp and dim into one signed JSON
 * object that is built and then served from FingerPrintCache.cachedJson.
 */
package com.velreren.fingerprint;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.fingerprint.common.executor.BackgroundExecutor;
import com.velreren.fingerprint.common.log.FingerPrintLogger;
import com.velreren.fingerprint.exception.DfpException;
import com.velreren.fingerprint.request.DfpRequester;
import com.velreren.fingerprint.request.DimGenerator;
import com.velreren.fingerprint.request.ResultCallback;
import com.velreren.fingerprint.storage.FingerPrintStorage;
import com.velreren.fingerprint.utils.Base64Codec;
import com.velreren.fingerprint.utils.FingerPrintCache;
import com.velreren.fingerprint.utils.FingerPrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerPrintManager {

    private FingerPrintManager() {
    }

    public static FingerPrintManager getInstance() {
        return ManagerHolder.instance;
    }

    private static class ManagerHolder {
        static FingerPrintManager instance = new FingerPrintManager();
    }

    /**
     * Runs one DfpRequester chain on its own named thread, so results reach the callback from that
     * chain and not from getDfp's caller.
     */
    private class DfpRequestThread extends Thread {
        private Context context;
        private ResultCallback<String> callback;

        public DfpRequestThread(Context context, ResultCallback<String> callback) {
            super("RequestDFPThread");
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            DfpRequester requester = new DfpRequester();
            requester.requestDfp(context, callback);
        }
    }

    /**
     * Starts a new thread on every call, so concurrent cache misses each start their own request
     * chain.
     */
    private void requestDfpInBackground(Context context, ResultCallback<String> callback) {
        new DfpRequestThread(context, callback).start();
    }

    /**
     * Stores getApplicationContext() rather than the given context, so the queued task does not
     * keep the caller's Context alive.
     */
    private static class PreloadTask implements Runnable {
        Context context;

        private PreloadTask(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void run() {
            generateDfp(this.context, false);
        }
    }

    /**
     * Builds the dim string with DimGenerator, Base64-encodes it through Base64Codec and returns
     * the result as the dfp. Only when refresh is false is the result also written to storage as
     * both the dfp and its backup. A refresh run returns a new value without persisting it.
     */
    private static String generateDfp(Context context, boolean refresh) {
        String dfp;
        DimGenerator dimGenerator = new DimGenerator(context);
        dimGenerator.setRefresh(refresh);
        String dim = dimGenerator.generate(refresh);
        dfp = new String(Base64Codec.encode(dim.getBytes(), 2));

        FingerPrintStorage storage = new FingerPrintStorage(context);
        if (!refresh) {
            storage.saveDfp(dfp);
            storage.saveDfpBackup(dfp);
        }
        return dfp;
    }

    private void preloadDfp(Context context) {
        BackgroundExecutor.execute(new PreloadTask(context));
    }

    private String readCachedDfp(Context context) throws DfpException {
        FingerPrintStorage storage = new FingerPrintStorage(context);
        return storage.readDfp();
    }

    private String readCachedDfpBackup(Context context) throws DfpException {
        FingerPrintStorage storage = new FingerPrintStorage(context);
        return storage.readDfpBackup();
    }

    /**
     * A cached dfp is returned at once and also passed to resultCallback.onSuccess on the same
     * thread. On a miss the method returns an empty string and the request thread reports later,
     * so an empty return means pending, not final. AppContextHolder.context is filled only if it
     * is still null.
     */
    public String getDfp(Context context, ResultCallback<String> resultCallback) {
        if (AppContextHolder.context == null) {
            AppContextHolder.context = context.getApplicationContext();
        }
        String cachedDfp = getCachedDfp(context);
        if (TextUtils.isEmpty(cachedDfp)) {
            requestDfpInBackground(context, resultCallback);
            return "";
        }
        if (resultCallback != null) {
            resultCallback.onSuccess(cachedDfp);
        }
        return cachedDfp;
    }

    /**
     * Once FingerPrintCache.cachedJson is set, later calls return that same object even if dfp or
     * dim has changed since.
     */
    public JSONObject buildDfpPayload(Context context) {
        JSONObject cachedJson = FingerPrintCache.cachedJson;
        if (cachedJson != null) {
            return cachedJson;
        }
        JSONObject payload = new JSONObject();
        try {
            String dfp = getCachedDfp(context);
            String dim = getDeviceInfo(context);
            String ver = "6.0";
            String plat = "ANDROID";
            // The signature covers dfp, dim, plat and ver joined in that order. For dfp "A" and
            // dim "B" the signed input is "ABANDROID6.0".
            String sig = FingerPrintUtils.hmacSha1(dfp + dim + plat + ver);
            payload.put("dfp", dfp).put("dim", dim).put("ver", ver).put("plat", plat).put("sig", sig);
        } catch (JSONException e) {
            FingerPrintLogger.log("FingerPrintManager : ", e);
        }
        // Stored before returning, so later calls take the early return above and get this same
        // object.
        FingerPrintCache.cachedJson = payload;
        return payload;
    }

    /**
     * Looks in memory first, then the primary stored copy, then the backup. The backup is read
     * only when the primary is null, not when it is empty.
     */
    public String getDeviceInfo(Context context) {
        String dim = FingerPrintCache.getDim();
        if (!FingerPrintUtils.isInvalidString(dim))
            return dim;

        FingerPrintStorage storage = new FingerPrintStorage(context);
        dim = storage.readDim();
        if (dim == null) {
            dim = storage.readDimBackup();
        }

        // An empty or missing dim queues a background generateDfp run without refresh, and this
        // call still returns an empty string at once.
        if (TextUtils.isEmpty(dim)) {
            preloadDfp(context);
        }

        if (dim == null)
            return "";
        return dim;
    }

    /**
     * Regenerates locally with no network call. With refresh true, nothing is written to storage.
     */
    public String getDfpForced(Context context, boolean refresh) {
        return generateDfp(context, refresh);
    }

    /**
     * Looks in memory first, then the backup copy, and falls back to the primary only when the
     * backup is null or empty. A DfpException is logged, not thrown.
     */
    public String getCachedDfp(Context context) {
        String dfp = FingerPrintCache.getDfp();
        if (!FingerPrintUtils.isInvalidString(dfp)) {
            return dfp;
        }

        try {
            dfp = readCachedDfpBackup(context);
            if (TextUtils.isEmpty(dfp))
                dfp = readCachedDfp(context);
        } catch (DfpException e) {
            FingerPrintLogger.log("FingerPrintManager : ", e);
        }

        if (dfp == null)
            return "";
        return dfp;
    }


    /**
     * Unlike getCachedDfp, this reads only the backup copy after memory, and it returns an empty
     * string on a storage error.
     */
    public String getCachedDfpOnly(Context context) {
        String dfp = FingerPrintCache.getDfp();
        if (!FingerPrintUtils.isInvalidString(dfp)) {
            return dfp;
        }

        FingerPrintStorage storage = new FingerPrintStorage(context);
        try {
            dfp = storage.readDfpBackup();
        } catch (DfpException e) {
            FingerPrintLogger.log("FingerPrintManager : ", e);
            return "";
        }

        if (dfp == null)
            return "";
        return dfp;
    }
}
