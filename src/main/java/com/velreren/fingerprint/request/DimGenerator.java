/*
 * Builds a JSON object from the build fields, locale, time zone, screen size and density and the
 * Android id, then returns its text. When generate is not called with refresh, that text is also
 * kept in FingerPrintCache and written to both FingerPrintStorage files, so the dim can be read
 * back later from memory or from either file.
 */
package com.velreren.fingerprint.request;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.velreren.fingerprint.common.log.FingerPrintLogger;
import com.velreren.fingerprint.storage.FingerPrintStorage;
import com.velreren.fingerprint.utils.FingerPrintCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Collects the device info (dim) that a device fingerprint is signed from: the build, the screen,
 * the locale and the Android id, as a JSON text.
 */
public class DimGenerator {

    private final Context context;
    private boolean refresh;

    public DimGenerator(Context context) {
        this.context = context;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /**
     * A new dim. Unless refresh is set, it is also kept in memory and in both storage slots.
     */
    public String generate(boolean refresh) {
        // The argument replaces any value set through setRefresh, so the check below always
        // follows this call's argument.
        this.refresh = refresh;
        JSONObject dim = new JSONObject();
        try {
            dim.put("brand", Build.BRAND)
                    .put("manufacturer", Build.MANUFACTURER)
                    .put("model", Build.MODEL)
                    .put("device", Build.DEVICE)
                    .put("product", Build.PRODUCT)
                    .put("hardware", Build.HARDWARE)
                    .put("board", Build.BOARD)
                    .put("os", Build.VERSION.RELEASE)
                    .put("sdk", Build.VERSION.SDK_INT)
                    .put("locale", Locale.getDefault().toString())
                    .put("timezone", TimeZone.getDefault().getID());
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            dim.put("screen", metrics.widthPixels + "x" + metrics.heightPixels)
                    .put("density", metrics.densityDpi);
            // Settings.Secure.getString can return null; that case is stored as an empty string,
            // so the aid key holds a string either way.
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            dim.put("aid", androidId == null ? "" : androidId);
        } catch (JSONException e) {
            FingerPrintLogger.log("DimGenerator", e);
        }
        String value = dim.toString();
        // With refresh true the new dim is only returned, and the copies kept earlier stay as they
        // were.
        if (!this.refresh) {
            FingerPrintCache.setDim(value);
            FingerPrintStorage storage = new FingerPrintStorage(context);
            storage.saveDim(value);
            storage.saveDimBackup(value);
        }
        return value;
    }
}
