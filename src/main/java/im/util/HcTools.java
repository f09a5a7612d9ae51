/*
 * Gathers static helpers the SDK calls for process and app state, network state and addresses,
 * text masking, and byte handling. The process and service checks read the running lists from
 * ActivityManager. The network checks share activeNetwork, which returns null when the service or
 * an active network is missing. No method keeps state between calls apart from the compiled
 * patterns and the hex table.
 */
package im.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * 即时通讯 SDK 的通用工具：进程、网络、字节
 */
public class HcTools {

    private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3})(\\.\\d{1,3}){3}(:\\d+)?$");
    /**
     * Finds an address inside longer text and captures its first two groups, which maskIp keeps.
     */
    private static final Pattern IPV4_IN_TEXT = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.\\d{1,3}\\.\\d{1,3}");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static boolean isRunningForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the entry whose process name equals the package name counts, so other processes
            // of the app are not looked at. It reports foreground only with IMPORTANCE_FOREGROUND.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isCurrentProcessName(Context context, String name) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        // The entry for this process is found by pid, then its name is compared with the given
        // one, so a name held by another process of the app gives false.
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName.equals(name);
            }
        }
        return false;
    }

    public static boolean isServiceRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Returns true as soon as any running service belongs to the package, whichever
            // service it is.
            if (info.service.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 包名最后一段，用作日志标签后缀 */
    public static String getPackageSuffix(Context context) {
        String name = context.getPackageName();
        // Keeps what follows the last dot, so "a.b.demo" gives "demo"; a name with no dot gives
        // lastIndexOf -1 and therefore the whole name.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Size classes are ordered, so both large and extra-large layouts pass.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = context == null ? null : activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 当前网络的类型（ConnectivityManager.TYPE_*），无网络为 -1 */
    public static int getActiveNetworkType(ConnectivityManager connectivityManager) {
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // Returns -1 both when there is no active network and when the active one is not
        // connected.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /** 网络状态：0 无网络，1 WiFi，2 移动网络，3 其他 */
    public static int getNetworkStatus(Context context) {
        NetworkInfo info = context == null ? null : activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }

    public static long getWifiIpLong(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Masking with 0xFFFFFFFFL reads the int as unsigned, so -1 becomes 4294967295 instead of
        // staying negative; missing connection info gives 0.
        return info == null ? 0L : info.getIpAddress() & 0xFFFFFFFFL;
    }

    public static String getLocalIp(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in interface order. IPv6 addresses are
            // passed over, and any failure or lack of a match gives an empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** 1 为 passport 鉴权 */
    public static int getAuthType() {
        return 1;
    }

    public static boolean isIpAddress(String host) {
        return host != null && IPV4.matcher(host).matches();
    }

    /** 日志中隐去 IP 后两段 */
    public static String maskIp(String text) {
        return text == null ? null : IPV4_IN_TEXT.matcher(text).replaceAll("$1.$2.*.*");
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift and mask take each nibble without sign: byte 0xAB, which is -85, gives
            // (-85 >> 4) & 0xF = 10 and -85 & 0xF = 11, so "ab".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    public static byte[] concatBytes(byte[] first, byte[] second) {
        // A null input counts as empty, and the result is always a new array holding first, then
        // second.
        byte[] a = first == null ? new byte[0] : first;
        byte[] b = second == null ? new byte[0] : second;
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    public static String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static void sleepQuietly(long time, TimeUnit unit) {
        try {
            unit.sleep(time);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the exception cleared so callers can still see it;
            // the sleep just ends early.
            Thread.currentThread().interrupt();
        }
    }

    /** 异常抛出处的 类.方法:行 */
    public static String getCodeLocation(Throwable e) {
        if (e == null || e.getStackTrace().length == 0) {
            return "";
        }
        StackTraceElement top = e.getStackTrace()[0];
        // Uses the top stack frame. The trailing space separates it from the text that
        // logThrowableLocation appends, e.g. "a.B.run:42 ".
        return top.getClassName() + "." + top.getMethodName() + ":" + top.getLineNumber() + " ";
    }
}
