/*
 * Times image loads per loader code. recordStart stores an elapsed-realtime start under the MD5 of
 * the url. recordEnd removes that entry and, for a successful load, folds the duration into a
 * running average for code 512, 768 or 256. Both methods lock the timestamp map, so starts and
 * ends from different threads are applied one at a time.
 */
package org.velreren.basecore.image;

import android.os.SystemClock;
import android.util.Log;

import java.security.MessageDigest;
import java.util.Map;

/**
 *
 *  统计加载情况
 */
public final class LoadTracker {

    private boolean debug = false;

    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Builds lowercase hex; masking with 0x0F keeps each nibble index in 0..15, e.g. byte -1 gives
     * 15 and 15, so "ff". On any exception the url itself becomes the key.
     */
    private static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(str.getBytes("UTF-8"));
            byte[] buffer = digest.digest();
            StringBuilder sb = new StringBuilder();
            byte hq;
            byte lq;
            for (byte b : buffer) {
                hq = (byte) ((b >> 4) & 0x0F);
                lq = (byte) (b & 0x0F);
                sb.append(HEX_DIGITS[hq]);
                sb.append(HEX_DIGITS[lq]);
            }
            return sb.toString();
        } catch (Exception e) {
            return str;
        }

    }

    /**
     * Holds at most 999 pending starts; an evicted start makes its later recordEnd record nothing.
     */
    private final  Map<String, Long> timestamps = new BoundedTimestampMap(this);

    private volatile int countFresco = 0;
    private volatile int countGlide = 0;
    private volatile int countLegacy = 0;

    private volatile float averageFrescoMs = 0;
    private volatile float averageGlideMs = 0;
    private volatile float averageLegacyMs = 0;

    public void recordStart(String url, int loaderType) {

        String key = md5(url);

        synchronized (timestamps) {
            // A second start for a url already pending keeps the first time.
            if (!timestamps.containsKey(key)) {
                timestamps.put(key, SystemClock.elapsedRealtime());
            }
        }

    }

    public void recordEnd(String url, boolean isSuccess, int loaderType) {

        String key = md5(url);

        synchronized (timestamps) {

            // 移除start information
            Long startTime = timestamps.get(key);
            // Removed before the success check so failed loads don't linger in the map.
            if (startTime != null) {
                timestamps.remove(key);
            }

            if (!isSuccess) {
                return;
            }

            if (startTime == null) {
                return;
            }

            long thisStartTime = startTime.longValue();
            long duration = SystemClock.elapsedRealtime() - thisStartTime;

            // Running mean without storing samples: avg = avg*(n-1)/n + d/n, e.g. avg 100 after
            // one load, d 200, n 2 gives 50 + 100 = 150. Other codes are timed but not averaged.
            if (loaderType == 512) {
                countFresco += 1;

                averageFrescoMs = averageFrescoMs * (countFresco - 1) / countFresco + (duration * 1.f / countFresco);


                if (debug && countFresco % 50 == 0) {
                    Log.e("ImageLoaderTracker", "" + averageFrescoMs);
                }
            }
            else if (loaderType == 768) {
                countGlide += 1;

                averageGlideMs = averageGlideMs * (countGlide - 1) / countGlide + (duration * 1.f / countGlide);
            }
            else if (loaderType == 256) {
                countLegacy += 1;

                averageLegacyMs = averageLegacyMs * (countLegacy - 1) / countLegacy + (duration * 1.f / countLegacy);
            }

        }
    }

}
