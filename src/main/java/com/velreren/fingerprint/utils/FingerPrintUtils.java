package com.velreren.fingerprint.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.fingerprint.common.executor.BackgroundExecutor;
import com.velreren.fingerprint.common.log.FingerPrintLogger;
import com.velreren.fingerprint.common.prefs.SharedPrefs;
import com.velreren.fingerprint.request.ResultCallback;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the fingerprint module: the request signature, the addresses of the fingerprint
 * server, and a short record of the errors met.
 */
public final class FingerPrintUtils {

    /** The host whose addresses are tried when the usual route fails. */
    public static final String SIGN_HOST = "sign.example";
    private static final String SIGN_KEY = "dfp-sign";
    private static final String KEY_IP_COUNT = "SP_KEY_DFP_IP_COUNT";
    private static final String KEY_IP_LIST = "SP_KEY_DFP_IP_LIST";
    private static final String KEY_ERRORS = "SP_KEY_DFP_ERRORS";
    private static final int MAX_ERRORS = 20;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private FingerPrintUtils() {
    }

    /** Null, empty and the text "null" are no value. */
    public static boolean isInvalidString(String s) {
        return TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s);
    }

    /**
     * The lower-case hex HMAC-SHA1 of data under the module's signing key.
     */
    public static String hmacSha1(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(UTF8), "HmacSHA1"));
            byte[] digest = mac.doFinal((data == null ? "" : data).getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            FingerPrintLogger.log("FingerPrintUtils", e);
            return "";
        }
    }

    public static int getDnsIpCount(Context context) {
        try {
            return Integer.parseInt(SharedPrefs.getString(context, KEY_IP_COUNT, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void saveDnsIpCount(Context context, int count) {
        SharedPrefs.putString(context, KEY_IP_COUNT, String.valueOf(count));
    }

    public static void saveDnsIpList(Context context, List<String> ips) {
        SharedPrefs.putString(context, KEY_IP_LIST, TextUtils.join(",", ips));
    }

    public static List<String> getDnsIpList(Context context) {
        String joined = SharedPrefs.getString(context, KEY_IP_LIST, "");
        return joined.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    /**
     * Looks up the fingerprint server's addresses in the background. The callback hears the list
     * (empty when the name has none), or an empty list through onFailure when the lookup fails.
     */
    public static void fetchDnsIpList(final ResultCallback<List<String>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> ips = new ArrayList<>();
                try {
                    for (InetAddress address : InetAddress.getAllByName(SIGN_HOST)) {
                        ips.add(address.getHostAddress());
                    }
                } catch (UnknownHostException | SecurityException e) {
                    callback.onFailure(ips);
                    return;
                }
                callback.onSuccess(ips);
            }
        });
    }

    /**
     * Keeps the last MAX_ERRORS errors, newest last, each as "time|code|message|response".
     */
    public static void recordError(Context context, String response, int code, String message) {
        if (context == null) {
            return;
        }
        FingerPrintLogger.log("FingerPrintUtils", "error ", code, ": ", message, " ", response);
        List<String> errors = readErrors(context);
        errors.add(System.currentTimeMillis() + "|" + code + "|" + message + "|" + (response == null ? "" : response));
        while (errors.size() > MAX_ERRORS) {
            errors.remove(0);
        }
        SharedPrefs.putString(context, KEY_ERRORS, TextUtils.join("\n", errors));
    }

    public static List<String> readErrors(Context context) {
        String joined = SharedPrefs.getString(context, KEY_ERRORS, "");
        return joined.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(joined.split("\n")));
    }

    /**
     * Hands the recorded errors to the log and clears the record.
     */
    public static void uploadErrorLog(Context context) {
        if (context == null) {
            return;
        }
        for (String error : readErrors(context)) {
            FingerPrintLogger.log("FingerPrintErrors", error);
        }
        SharedPrefs.putString(context, KEY_ERRORS, "");
    }
}
