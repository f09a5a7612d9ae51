/*
 * Static helpers used across the passport SDK: lenient parsing and URL helpers that fall back to
 * defaults instead of throwing, coloured protocol text, dp conversion, intent extras read inside
 * try/catch, activity and window setup, main-thread posting, connectivity, package and process
 * lookups, device identifiers and checks of typed input. Many public methods are aliases that
 * forward to one implementation, so a change in behaviour belongs in the target method. The shared
 * state is one main-looper Handler, exposed under three names, and a per-install device id kept in
 * SharedPreferences.
 */
package app.passport.settings;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.ContextHolder;

import app.keyboard.KeyboardUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

/**
 * Helpers of the passport SDK: text, intent extras, device and app descriptors, sizes and
 * threads. Methods without a Context read the application context from ContextHolder.
 */
public final class StringUtils {

    private static final String TAG = "StringUtils";
    /**
     * Preferences file and key under which getDeviceId stores its generated id; changing either
     * one makes every install generate a new id on its next read.
     */
    private static final String PREFS = "psdk_device";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * One main-looper Handler serves post, runAsync and any code using the three public fields, so
     * tasks from all of them run in the order they were posted.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Handler mainHandler = handler;
    public static final Handler uiHandler = handler;

    private StringUtils() {
    }

    // ---- text ----

    /** Null, "" and the text "null" (as servers send for a missing field) count as empty. */
    public static boolean isEmpty(String str) {
        // The check is case-insensitive, so "NULL" and "Null" are empty too; whitespace-only text
        // such as " " is not empty.
        return str == null || str.length() == 0 || "null".equalsIgnoreCase(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    public static boolean isEqual(String a, String b) {
        // Null-safe equality: two nulls are equal, but null and "" are not, unlike isEmpty, which
        // treats both as empty.
        return a == null ? b == null : a.equals(b);
    }

    public static String urlEncode(String value) {
        // Null becomes "", so the result can be joined into a query without producing the text
        // "null".
        if (value == null) {
            return "";
        }
        try {
            // Form encoding: a space becomes "+", not "%20", so "a b&c" gives "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so in practice this branch is not reached.
            return value;
        }
    }

    public static String encodeUrl(String value) {
        return urlEncode(value);
    }

    public static String encode(String value) {
        return urlEncode(value);
    }

    /**
     * Wraps a value for the passport server: Base64 of its UTF-8 bytes, with no line breaks. Null
     * and empty stay "".
     */
    public static String encrypt(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // NO_WRAP leaves out the line breaks that Base64.DEFAULT adds; for example "ab" gives
            // "YWI=".
            return Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** Adds a "key=value" pair (or several joined by '&') to a url, after '?' or '&'. */
    public static String appendParam(String url, String param) {
        // An empty param, including the text "null", leaves url unchanged; an empty url returns
        // param alone, with no leading '?'.
        if (isEmpty(param)) {
            return url;
        }
        if (isEmpty(url)) {
            return param;
        }
        // Examples: "a?x=1" with "y=2" gives "a?x=1&y=2"; "a" gives "a?y=2"; "a?" gives "a?y=2"
        // without doubling the separator.
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + param;
        }
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    /**
     * Null becomes "" rather than "null"; other values go through String.valueOf, so 3 gives "3".
     */
    public static String toParamValue(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static int toInt(String value, int defaultValue) {
        if (isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42; "4.2" or a value beyond int
            // range gives defaultValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int parseIntOrZero(String value) {
        return toInt(value, 0);
    }

    public static long parseLong(String value, long defaultValue) {
        if (isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The "action" query parameter of an authorization url as a number, 0 when missing. */
    public static int getActionType(String url) {
        if (isEmpty(url)) {
            return 0;
        }
        try {
            // getQueryParameter throws for non-hierarchical uris such as "tel:123", and the catch
            // turns that into 0.
            return toInt(Uri.parse(url).getQueryParameter("action"), 0);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A url that already names its own ptid keeps it. */
    public static boolean isExcludedUrl(String url) {
        // Only a ptid parameter counts: "?ptid=" or "&ptid=" anywhere in the text, so "?aptid="
        // does not match.
        return url != null && (url.contains("?ptid=") || url.contains("&ptid="));
    }

    // ---- colours and styled text ----

    public static int parseColorOrDefault(String color, int defaultColor) {
        if (isEmpty(color)) {
            return defaultColor;
        }
        try {
            // Trimmed before parsing; Color.parseColor takes "#rrggbb", "#aarrggbb" or a colour
            // name such as "red", and anything else falls back to defaultColor.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /** An unreadable colour gives 0 (transparent). */
    public static int parseColor(String color) {
        return parseColorOrDefault(color, 0);
    }

    public static int getColor(String color) {
        return parseColor(color);
    }

    public static int resolveColor(String color) {
        return parseColor(color);
    }

    /** Shows text with every part between 《 and 》 (a protocol's name) in the given colour. */
    public static void setColoredText(TextView view, String text, int color) {
        if (view == null) {
            return;
        }
        if (text == null) {
            view.setText("");
            return;
        }
        SpannableString span = new SpannableString(text);
        // Each 《 is paired with the next 》 after it, and the span covers both brackets (end + 1 is
        // exclusive); an unclosed 《 stops the scan and leaves the rest uncoloured. Example:
        // "读《A》和《B》" colours 《A》 and 《B》.
        int start = text.indexOf('《');
        while (start >= 0) {
            int end = text.indexOf('》', start);
            if (end < 0) {
                break;
            }
            span.setSpan(new ForegroundColorSpan(color), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts at the closing bracket, so a 《 inside an already coloured
            // part is skipped.
            start = text.indexOf('《', end);
        }
        view.setText(span);
    }

    public static void setProtocolText(TextView view, String text, int color) {
        setColoredText(view, text, color);
    }

    public static void showProtocolText(TextView view, String text, int color) {
        setColoredText(view, text, color);
    }

    public static void setTipsText(TextView view, String text, int color) {
        setColoredText(view, text, color);
    }

    // ---- sizes ----

    public static int dip2px(Context context, float dp) {
        // Without a context, the system resources supply the default display density.
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10dp at
        // density 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        // Uses the application context from ContextHolder; when that is null, dip2px(Context,
        // float) falls back to the system resources.
        return dip2px(ContextHolder.context, dp);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int dipToPx(float dp) {
        return dip2px(dp);
    }

    // ---- intent extras: a bad parcel reads as the default ----

    public static String getStringExtra(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getStringExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getExtra(Intent intent, String key) {
        return getStringExtra(intent, key);
    }

    public static String getExtraString(Intent intent, String key) {
        return getStringExtra(intent, key);
    }

    public static String getIntentString(Intent intent, String key) {
        return getStringExtra(intent, key);
    }

    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getIntExtra(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static int getIntParam(Intent intent, String key, int defaultValue) {
        return getIntExtra(intent, key, defaultValue);
    }

    public static int getExtraInt(Intent intent, String key, int defaultValue) {
        return getIntExtra(intent, key, defaultValue);
    }

    public static long getLongExtra(Intent intent, String key, long defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getLongExtra(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static boolean getBooleanExtra(Intent intent, String key, boolean defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getBooleanExtra(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static Parcelable getParcelableExtra(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getParcelableExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Bundle getBundleExtra(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getBundleExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- activities and windows ----

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
        // isFinishing alone.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // resolveActivity returns null when no installed activity can handle the intent, the case
        // in which startActivity would throw ActivityNotFoundException.
        return context != null && intent != null
                && intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** A passport page: portrait on phones, with a transparent status bar that it draws under. */
    public static void initActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Orientation is locked on phones only; pads (large screens and up) keep whatever
        // orientation they had.
        if (isPhoneSupported(activity)) {
            activity.setRequestedOrientation(1);
        }
        initWindow(activity);
    }

    public static void prepareActivity(Activity activity) {
        initActivity(activity);
    }

    public static void setupActivity(Activity activity) {
        initActivity(activity);
    }

    public static void initWindow(Activity activity) {
        // A transparent status bar needs API 21 (LOLLIPOP); on older versions the window is left
        // as it is.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // LAYOUT_FULLSCREEN lets content draw behind the status bar and LAYOUT_STABLE keeps insets
        // steady as bars show or hide; adjustForStatusBar adds the padding that content then
        // needs.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void prepareWindow(Activity activity) {
        initWindow(activity);
    }

    public static void applyWindowStyle(Activity activity) {
        initWindow(activity);
    }

    /** Pads a view by the status bar's height, for pages drawn under a transparent status bar. */
    public static void adjustForStatusBar(View view, Activity activity) {
        if (view == null || activity == null || !KeyboardUtils.isTranslucentStatus(activity)) {
            return;
        }
        Resources res = activity.getResources();
        // Reads the platform's own dimen by name; when the resource is missing the id is 0 and no
        // padding is added.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        // Adds to the existing top padding, so calling this twice on one view pads it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    // ---- threads ----

    public static void post(Runnable task) {
        // Returns at once; the task runs later on the main thread, even when this is called from
        // the main thread.
        handler.post(task);
    }

    /** Runs the task on the main thread, after what is queued there: the carrier helpers hand their results to the pages so. */
    public static void runAsync(Runnable task) {
        handler.post(task);
    }

    // ---- network ----

    /** The active network when it is connected, otherwise null. */
    public static NetworkInfo getNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // A null ConnectivityManager or a SecurityException, for example without
            // ACCESS_NETWORK_STATE, ends in null, the same result as being offline.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that is present but still connecting counts as offline.
            return info != null && info.isConnected() ? info : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkInfo(context) != null;
    }

    /** "-1" offline, "1" on Wi-Fi, "2" on mobile data, "0" on any other network. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        if (info == null) {
            return "-1";
        }
        // Only the connected network is checked; Ethernet or Bluetooth tethering, for example,
        // gives "0".
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "1";
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "2" : "0";
    }

    // ---- app and process ----

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Both the checked lookup failure and runtime errors from the package manager end in
            // null, which the callers turn into "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getClientVersion(Context context) {
        return getVersionName(context);
    }

    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }
        // Finds this process by its pid in the running list; when the list is unavailable or does
        // not contain it, the package name is returned, which is also the main process's default
        // name.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** Whether a process of the given package runs now. */
    public static boolean isAppAlive(Context context, String packageName) {
        if (context == null || isEmpty(packageName)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // Matches by prefix, so "com.a" matches the processes "com.a:push" and "com.ab" as
                // well.
                if (info.processName != null && info.processName.startsWith(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A file of the passport folder (PassportPaths), or "" when it is not there. */
    public static String getFilePath(String name) {
        Context context = ContextHolder.context;
        if (context == null || isEmpty(name)) {
            return "";
        }
        // Only existing files are returned, so "" can also mean the name was empty or
        // ContextHolder has no context yet.
        File file = new File(PassportPaths.getPassportDirPath(context), name);
        return file.exists() ? file.getAbsolutePath() : "";
    }

    // ---- device ----

    /** A phone rather than a pad: smaller than the large screen layout. */
    public static boolean isPhoneSupported(Context context) {
        if (context == null) {
            // Without a context, the device is taken to be a phone.
            return true;
        }
        // The masked size is SMALL, NORMAL, LARGE, XLARGE or UNDEFINED; LARGE and XLARGE count as
        // pads.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Pad builds send the fixed platform codes. */
    public static boolean isFixedPlatform(Context context) {
        return !isPhoneSupported(context);
    }

    public static boolean isSmsAvailable(Context context) {
        // Tests whether any app can take an "smsto:" send intent, without sending anything.
        return isIntentAvailable(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")));
    }

    public static boolean isSupportedApp(Context context) {
        return isSmsAvailable(context);
    }

    /** No SIM card in the device, so no phone number to sign in with (the email way stays offered). */
    public static boolean isEmptyAccount(Context context) {
        android.telephony.TelephonyManager tm = context == null ? null
                : (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null context or a missing telephony service also counts as no SIM; of the SIM states
        // only SIM_STATE_ABSENT does, so a locked or unknown SIM counts as present.
        return tm == null || tm.getSimState() == android.telephony.TelephonyManager.SIM_STATE_ABSENT;
    }

    public static boolean isHuaweiDevice() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** An id made once per install and kept in the app's preferences. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        // The id lives in the private PREFS file, so it survives restarts but not clearing the
        // app's data or reinstalling, after which a new one is made.
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        if (isEmpty(id)) {
            // A random UUID without its dashes: 32 lowercase hex digits.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes in the background; the id is returned at once, and later calls in the
            // same process read it back from the in-memory preferences.
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getDeviceId() {
        return getDeviceId(ContextHolder.context);
    }

    /** The second device id, the one the qyidv2 pingback field carries. */
    public static String getDeviceIdV2() {
        return ContextHolder.context == null ? "" : device.identity.Md5DeviceIdV2.getDeviceIdV2(ContextHolder.context);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Whether both times fall on the same calendar day in the local time zone. */
    public static boolean isSameDay(long time1, long time2) {
        java.util.Calendar c1 = java.util.Calendar.getInstance();
        c1.setTimeInMillis(time1);
        java.util.Calendar c2 = java.util.Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Both calendars use the default time zone and compare year and day of year, so 23:59 and
        // 00:01 of the next day give false.
        return c1.get(java.util.Calendar.YEAR) == c2.get(java.util.Calendar.YEAR)
                && c1.get(java.util.Calendar.DAY_OF_YEAR) == c2.get(java.util.Calendar.DAY_OF_YEAR);
    }

    public static String getDeviceKey() {
        return getDeviceId();
    }

    public static String getIqid() {
        return getDeviceId();
    }

    public static String getBiqid() {
        return getDeviceId();
    }

    public static String getQyidV2() {
        return getDeviceIdV2();
    }

    public static String getDeviceName() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getDeviceType() {
        return getDeviceName();
    }

    /** Brand, model and Android version as JSON text, for the server's device list. */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os", Build.VERSION.RELEASE);
            // Reading the deviceId may create and store an id as a side effect (see getDeviceId);
            // any exception makes the method return null, not "".
            json.put("deviceId", getDeviceId(context));
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getClientInfo() {
        return getDeviceInfo(ContextHolder.context);
    }

    /** "1" when the app runs the passport SDK as a library inside the host app. */
    public static String getFromSdk() {
        return "1";
    }

    // ---- checks of typed text ----

    /** Length as the server counts it: a character beyond ASCII counts twice. */
    public static int getCharLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Counts UTF-16 units: each unit below 0x80 adds 1 and any other adds 2, so "ab中" is
            // 4, and an emoji made of two surrogate units is also 4.
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    public static boolean isDigits(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits such as full-width ones; an empty
            // string is not digits.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNumeric(String text) {
        return isDigits(text);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        // The whole string must match, so spaces, a "+86" prefix or dashes make it fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A resident ID number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isIdNumber(String id) {
        // The check is by pattern alone; an 18-character number may end in x or X.
        return id != null && id.matches("\\d{15}|\\d{17}[0-9Xx]");
    }

    public static String buildUrl(String url, String query) {
        return appendParam(url, query);
    }

    public static String encodeEnvInfo(String envInfo) {
        return urlEncode(envInfo);
    }

    /** A one-time value for a request: 32 random hex digits. */
    public static String getNonce() {
        // The same form as the ids of getDeviceId, but new on each call.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The MD5 digest of a value in hex, which the server computes again to check it. */
    public static String sign(String value) {
        if (value == null) {
            value = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(value.getBytes("UTF-8"))) {
                // Each byte becomes two lowercase hex digits (0x0a becomes "0a"), 32 characters in
                // all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static int toOpaqueColor(String color) {
        // Forces the alpha byte to ff: "#80ff0000" becomes opaque red, and an unreadable colour
        // (0) becomes opaque black.
        return parseColor(color) | 0xFF000000;
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static void hideKeyboard(EditText view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden through the view's window token, so a view that is not
            // attached to a window has no effect.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isActivityAvailable(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        return isIntentAvailable(context, intent);
    }

    public static boolean isXiaomiDevice() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether the app is the PPS edition, told by its package name. */
    public static boolean isPpsApp(Context context) {
        // The package name is searched for "pps" as a substring anywhere in it.
        return context != null && context.getPackageName().contains("pps");
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getQyId() {
        return getDeviceId();
    }

    public static String getDeviceIdFrom(Context context) {
        return getDeviceId(context);
    }
}
