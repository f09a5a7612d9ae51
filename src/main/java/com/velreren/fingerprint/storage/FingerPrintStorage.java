/*
 * Saves and reads the dfp, the dim, and a signed dfp's expiry, ttl and receive time in two
 * preferences files. Each method writes to either the primary or the backup file only, so a caller
 * that wants both copies calls both methods. Reads return null when a key is absent. A value
 * stored under another type makes the dfp reads throw DfpException, while the dim reads return
 * null.
 */
package com.velreren.fingerprint.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.velreren.fingerprint.data.FingerPrintData;
import com.velreren.fingerprint.exception.DfpException;

/**
 * Stores the fingerprint values twice, in a primary and a backup preferences file, so that one
 * lost or damaged file does not lose them.
 */
public class FingerPrintStorage {

    private static final String PRIMARY = "finger_print_store";
    private static final String BACKUP = "finger_print_store_backup";

    private final Context context;

    public FingerPrintStorage(Context context) {
        // The application context is kept when there is one, so this object does not hold on to an
        // activity that was passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences prefs(boolean backup) {
        return context.getSharedPreferences(backup ? BACKUP : PRIMARY, Context.MODE_PRIVATE);
    }

    private String read(boolean backup, String key) throws DfpException {
        try {
            // SharedPreferences.getString throws ClassCastException when the key holds a value
            // that is not a string; that is turned into DfpException naming the key.
            return prefs(backup).getString(key, null);
        } catch (ClassCastException e) {
            throw new DfpException("unreadable " + key, e);
        }
    }

    public void saveDfp(String dfp) {
        // Only the dfp key changes here; the expiry, ttl and timestamp from an earlier saveData
        // stay as they were.
        prefs(false).edit().putString("dfp", dfp).apply();
    }

    public void saveDfpBackup(String dfp) {
        prefs(true).edit().putString("dfp", dfp).apply();
    }

    public String readDfp() throws DfpException {
        return read(false, "dfp");
    }

    public String readDfpBackup() throws DfpException {
        return read(true, "dfp");
    }

    public void saveDim(String dim) {
        prefs(false).edit().putString("dim", dim).apply();
    }

    public void saveDimBackup(String dim) {
        prefs(true).edit().putString("dim", dim).apply();
    }

    /** The stored device info; null when there is none or it can't be read. */
    public String readDim() {
        try {
            return read(false, "dim");
        } catch (DfpException e) {
            return null;
        }
    }

    public String readDimBackup() {
        try {
            return read(true, "dim");
        } catch (DfpException e) {
            return null;
        }
    }

    /**
     * Stores a signed dfp with its expiry and the time it was received.
     */
    public void saveData(FingerPrintData data, long timestamp) {
        save(false, data, timestamp);
    }

    public void saveDataBackup(FingerPrintData data, long timestamp) {
        save(true, data, timestamp);
    }

    /**
     * All four keys go through one editor and one apply, so they change together; dfp here
     * overwrites the value saveDfp writes to the same file.
     */
    private void save(boolean backup, FingerPrintData data, long timestamp) {
        prefs(backup).edit()
                .putString("dfp", data.getDfp())
                .putString("expireAt", data.getExpireAt())
                .putString("ttl", data.getTtl())
                .putLong("timestamp", timestamp)
                .apply();
    }
}
