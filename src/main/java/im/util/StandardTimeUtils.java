/*
 * Keeps the offset between the server and device clocks and adds it to the device time; a server
 * 1500 ms ahead gives an offset of 1500.
 */
package im.util;

import android.content.Context;

import app.im.domain.HttpActions;

/**
 * 服务器标准时间：同步后记下与本机时间的差值
 */
public class StandardTimeUtils {

    private static volatile long offsetMillis = 0;

    public static long getStandardTimeMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }

    /** 网络请求，在工作线程调用 */
    public static void syncStandardTime(Context context) {
        long serverTime = HttpActions.getStandardTime();
        // A non-positive result keeps the previous offset.
        if (serverTime > 0) {
            offsetMillis = serverTime - System.currentTimeMillis();
        }
    }
}
