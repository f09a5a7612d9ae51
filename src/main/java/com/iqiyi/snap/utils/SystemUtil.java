/*
 * Static helpers for threads, process identity, device info, network type and the clipboard.
 * Main-thread work goes through one Handler bound to the main Looper. The current process name is
 * read once, cached in a static field and compared with the app's declared process name to decide
 * whether this is the main process.
 */
package com.iqiyi.snap.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.net.util.NetworkUtils;

import com.iqiyi.snap.app.SnapApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;
import java.util.Random;

public final class SystemUtil {

    /**
     * Created when the class loads, and always posts to the main thread whichever thread calls it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static Random random = null;

    private static String cachedName = null;

    private static String processName;

    public static void runInBackground(final Runnable runnable) {
        // Each call starts a new thread, with no pooling.
        Thread thread = new Thread(new RunnableWrapper(runnable));
        thread.start();
    }

    public static void checkMainThread() {
        boolean isMain = (Looper.getMainLooper() == Looper.myLooper());
        if (!isMain) {
            throw new RuntimeException("must run on UI thread...");
        }
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        MAIN_HANDLER.postDelayed(r, delayMillis);
    }

    public static void runOnMainThread(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static int randomInt() {
        if (random == null) {
            random = new Random(System.currentTimeMillis());
        }
        // Result lies in 0 to Integer.MAX_VALUE - 1. The generator is seeded once with the clock
        // on first use.
        return random.nextInt(Integer.MAX_VALUE);
    }

    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getProcessName(context), getCurrentProcessName(context));
    }

    public static String getProcessName(Context context) {
        // Falls back to the package name when the manifest gives no process name, which is the
        // default process name.
        String processName = context.getApplicationInfo().processName;
        return TextUtils.isEmpty(processName) ? context.getPackageName() : processName;
    }

    public static String getCurrentProcessName(Context context) {
        // A null result is not cached, so later calls try to read the name again.
        if (cachedName == null) {
            cachedName = readProcessName(context);
        }
        return cachedName;
    }

    private static String readProcessName(Context context) {
        if (null != cachedName) {
            return cachedName;
        }
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // First lookup: the ActivityManager entry whose pid matches this process. If none
            // matches or the call throws, the method falls through to /proc.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            //read /proc/{pid}/cmdline
            fileReader = new FileReader(String.format(Locale.ENGLISH, "/proc/%d/cmdline", pid));
            bufferedReader = new BufferedReader(fileReader);
            // cmdline is NUL-padded, and trim removes characters up to U+0020, which includes the
            // NULs.
            return bufferedReader.readLine().trim();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both readers are closed in finally, whether the read succeeds or throws.
            FileUtil2.closeQuietly(bufferedReader);
            FileUtil2.closeQuietly(fileReader);
        }
        // Reached only when both lookups fail.
        return null;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static boolean checkLogin(Activity activity) {
        // Only connectivity is checked here. When offline, a toast is shown and false is returned.
        if (!NetworkUtils.isConnected()) {
            NetworkUtils.showNoNetworkToast(activity);
            return false;
        }
        return true;
    }


    public static String getNetworkType(Context context) {
        // Codes: "-1" for no usable network or an unlisted type, "1" for Wi-Fi, and a
        // per-technology number for cellular. For example, LTE gives "14" and HSPA gives "7".
        String netType = "-1";
        NetworkInfo info = SystemUtil.getActiveNetworkInfo3(context);
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {// WIFI
                netType = "1";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {// MOBILE
                TelephonyManager mTelephony = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (mTelephony != null) {
                    int networkType = mTelephony.getNetworkType();
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS: // GPRS
                            netType = "2";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE: // EDGE
                            netType = "3";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS: // UMTS
                            netType = "4";
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA: // CDMA
                            netType = "8";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0: // EVDO_0
                            netType = "9";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A: // EVDO_A
                            netType = "10";
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT: // 1xRTT
                            netType = "11";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA: // HSDPA
                            netType = "5";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA: // HSUPA
                            netType = "6";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA: // HSPA
                            netType = "7";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE: // LTE
                            netType = "14";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP: // HSPAP
                            netType = "12";
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return netType;
    }

    public static NetworkInfo getActiveNetworkInfo3(Context context) {
        NetworkInfo info = null;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = connectivity.getActiveNetworkInfo();
            // A network that is reported but not available is treated the same as none.
            return (info != null && info.isAvailable()) ? info : null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) SnapApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Stored as plain text under a fixed label, replacing the current clipboard content.
            ClipData cd = ClipData.newPlainText("Snap", text);
            cm.setPrimaryClip(cd);
        }
    }

}
