/*
 * Reports the outcome of single file transfers as pingbacks. Each public report method fixes a
 * file type and state code, builds a FileStatistic from the file's length and the given timing,
 * and passes it to reportFileStats, which wraps it in a FileStatsFiller. reportWithFiller fills a
 * fresh map with it, and sendAsync starts a new thread running a StatisticsTask, which merges that
 * map with buildCommonParams and sends it. Errors while building the map are logged with Log.w,
 * not rethrown.
 */
package com.velreren.d.bos;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import com.velreren.upload.base.EnvironmentInfo;
import com.velreren.net.params.TracerInterceptor;
import com.velreren.upload.info.FileStatistic;
import com.velreren.logging.NetworkUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StatisticsRepo {

    /**
     * A positive retry count maps to 3 - retryCount: 1 gives 2, 3 gives 0 and 5 gives -2. Zero or
     * a negative count gives -1, the same value reportFileWithMessage passes in that slot.
     */
    private final int computeRetryDelay(int retryCount) {
        Integer positiveCount = retryCount;
        if (positiveCount.intValue() <= 0) {
            positiveCount = null;
        }
        int retryDelay;
        if (positiveCount != null) {
            retryDelay = 2 - retryCount + 1;
        } else {
            retryDelay = -1;
        }

        return retryDelay;
    }

    /**
     * Builds the fields shared by every pingback: identifiers from EnvironmentInfo, a random
     * number, fixed version and commit strings, a lifecycle id, network type, Wi-Fi BSSID, model,
     * brand and OS level. Null strings become empty strings, and a null Context throws
     * NullPointerException, which StatisticsTask catches and logs.
     */
    private final Map<String, Object> buildCommonParams(String appKey) {
        Map<String, Object> pingbackSegment = new LinkedHashMap<String, Object>();

        String userId = EnvironmentInfo.INSTANCE.getUserId();
        pingbackSegment.put("u", userId != null ? userId : "");

        String puid = EnvironmentInfo.INSTANCE.getPuid(appKey);
        pingbackSegment.put("pu", puid != null ? puid : "");

        // Drawn anew on each call from the shared Random.
        pingbackSegment.put("rn", random.nextLong());

        String p1 = EnvironmentInfo.INSTANCE.getP1();
        pingbackSegment.put("p1", p1 != null ? p1 : "");

        pingbackSegment.put("v", "1.1.0.1");

        pingbackSegment.put("de", TracerInterceptor.Companion.getLifecycleId());

        Context context = EnvironmentInfo.INSTANCE.getContext();
        if (context == null) {
            throw new NullPointerException();
        }
        pingbackSegment.put("net", NetworkUtils.getNetworkType(context));

        NetworkUtils networkUtils = NetworkUtils.INSTANCE;
        Context context1 = EnvironmentInfo.INSTANCE.getContext();
        if (context1 == null) {
            throw new NullPointerException();
        }
        String bssid = networkUtils.getWifiBssid(context1);
        pingbackSegment.put("wifi_mac", bssid != null ? bssid : "");

        String uaModel = EnvironmentInfo.INSTANCE.getUaModel();
        pingbackSegment.put("ua_model", uaModel != null ? uaModel : "");

        pingbackSegment.put("brand", Build.BRAND);

        // For example, SDK level 33 gives "android33".
        pingbackSegment.put("os", "android" + Build.VERSION.SDK_INT);

        String dfp = EnvironmentInfo.INSTANCE.getDfp();
        pingbackSegment.put("dfp", dfp != null ? dfp : "");

        String mkey = EnvironmentInfo.INSTANCE.getMkey();
        pingbackSegment.put("mkey", mkey != null ? mkey : "");

        pingbackSegment.put("commit", "39ca790");

        return pingbackSegment;
    }

    /**
     * Any Throwable from building the map or starting the send thread is caught and logged under
     * "runSafe", so a reporting failure never reaches the caller.
     */
    private final void reportFileStats(String appKey, FileStatistic fileStats) {
        try {
            this.reportWithFiller(appKey, new FileStatsFiller(this, appKey, fileStats));
        } catch (Throwable error) {
            String message = error.getLocalizedMessage();
            Log.w("runSafe", message == null ? "" : message);
        }
    }

    private final void reportWithFiller(String appKey, Function1<? super Map<String, Object>, Unit> filler) {
        Map<String, Object> pingbackSegment = new LinkedHashMap<String, Object>();
        // The filler writes into the map in place; its Unit result is ignored.
        filler.invoke(pingbackSegment);
        this.sendAsync(pingbackSegment, appKey);
    }

    /**
     * Used by the warning, error and timeout reports; it carries an error message and passes -1
     * where reportFile passes the computed retry value.
     */
    private final void reportFileWithMessage(String appKey, File file, int fileType, int state, long duration, int rate, String errorMessage, String ip) {
        long length = file.length();
        this.reportFileStats(appKey, new FileStatistic(state, fileType, length, -1, duration, rate, errorMessage, ip));
    }

    /**
     * Used by the success, failure and cancel reports; no error message is passed.
     */
    private final void reportFile(String appKey, File file, int fileType, int state, long duration, int rate, int retryCount, String ip) {
        long length = file.length();
        int retryDelay = this.computeRetryDelay(retryCount);
        FileStatistic stats = new FileStatistic(state, fileType, length, retryDelay, duration, rate, null, ip, 64, null);
        this.reportFileStats(appKey, stats);
    }

    // Uses -1 as the retry count when bit 16 of the mask is set
    public static void reportSuccess(StatisticsRepo repo,
                                     String appKey,
                                     File file,
                                     long duration,
                                     int rate,
                                     int retryCount,
                                     int mask,
                                     Object marker) {
        if ((mask & 16) != 0) {
            retryCount = -1;
        }

        repo.reportSuccess(appKey, file, duration, rate, retryCount);
    }

    /**
     * Gives StatisticsTask access to the private buildCommonParams, so the common fields are built
     * on the sending thread.
     */
    public static final Map buildCommonParamsFor(StatisticsRepo target, String param) {
        return target.buildCommonParams(param);
    }

    /**
     * Each report gets its own new thread, so calls return before the request is sent and reports
     * can arrive in any order.
     */
    private final void sendAsync(Map params, String appKey) {
        (new Thread(new StatisticsTask(params, appKey))).start();
    }

    /**
     * The report methods differ only in the file type and state they pass: success 1 and 3,
     * failure 2 and 1, warning 1 and 2, error 2 and 4, cancel 1 and 1, timeout 1 and 4. Success
     * always sends an empty "tip".
     */
    public final void reportSuccess(final String appKey,
                                    File file,
                                    long duration,
                                    int rate,
                                    int retryCount) {
        this.reportFile(appKey, file,
                1,
                3,
                duration,
                rate,
                retryCount,
                null
        );
    }

    public final void reportFailure(String appKey,
                                    File file,
                                    long duration,
                                    int rate,
                                    int retryCount,
                                    String ip) {
        this.reportFile(appKey, file,
                2,
                1,
                duration,
                rate,
                retryCount,
                ip
        );
    }

    public final void reportWarning(String appKey,
                                    File file,
                                    long duration,
                                    int rate,
                                    String error) {
        this.reportFileWithMessage(appKey, file,
                1,
                2,
                duration,
                rate,
                error,
                ""
        );
    }

    /**
     * State 4 makes FileStatsFiller add the "err" field, as state 2 from reportWarning does.
     */
    public final void reportError(String appKey,
                                  File file,
                                  long duration,
                                  int rate,
                                  String error,
                                  String ip) {
        this.reportFileWithMessage(appKey, file,
                2,
                4,
                duration,
                rate,
                error,
                ip
        );
    }

    public final void reportCancel(String appKey,
                                   File file,
                                   long duration,
                                   int rate,
                                   int retryCount,
                                   String ip) {
        this.reportFile(appKey, file,
                1,
                1,
                duration,
                rate,
                retryCount,
                ip
        );
    }

    /**
     * Shares state 4 with reportError, so its error text is also sent, but with file type 1.
     */
    public final void reportTimeout(String appKey,
                                    File file,
                                    long duration,
                                    int rate,
                                    String error,
                                    String ip) {
        this.reportFileWithMessage(appKey, file,
                1,
                4,
                duration,
                rate,
                error,
                ip
        );
    }

    private StatisticsRepo() {
    }

    /**
     * Shared by all report threads; java.util.Random is thread-safe.
     */
    private static final Random random = new Random();

    public static final StatisticsRepo INSTANCE = new StatisticsRepo();
}
