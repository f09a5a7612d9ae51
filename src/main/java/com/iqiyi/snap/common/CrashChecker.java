/*
 * Detects crash loops by storing per-kind crash counts in SharedPreferences and wiping the app's
 * internal and external files and cache directories when a count reaches its threshold.
 * scheduleReset installs a default uncaught-exception handler for a 20-second window. A crash
 * inside that window raises the count for the crashing thread's kind, cancels the pending reset
 * and passes the exception to the handler that was installed before. If the window passes with no
 * crash, the old handler is restored and every count returns to zero. checkCrashLoop reads the
 * stored counts and decides what to clear.
 */
package com.iqiyi.snap.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

public class CrashChecker {

    /**
     * Each constant carries its SharedPreferences key and the count at which checkCrashLoop acts.
     * All three use 2, so two recorded crashes with no completed 20-second window between them
     * trigger a clear.
     */
    public enum CrashProcess {
        Main("PrefKeyCrashCountMain", 2),
        DB("PrefKeyCrashCountDB", 2),
        Other("PrefKeyCrashCountOther", 2);

        public String prefKey;
        public int clearThreshold;

        CrashProcess(String key, int threshold) {
            prefKey = key;
            clearThreshold = threshold;
        }

        /**
         * A case-insensitive match on "main" gives Main, and any other name, null included, gives
         * Other, so DB is never returned here.
         */
        public static CrashProcess fromThreadName(String name) {
            if (name!=null && name.equalsIgnoreCase("main")) {
                return Main;
            }
            return Other;
        }
    }

    /**
     * Bound to the main looper, so the delayed reset runs on the main thread whoever calls
     * scheduleReset.
     */
    private Handler handler;
    private Context context;

    public CrashChecker(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the stored count plus one after persisting it. A missing key reads as 0, so the
     * first crash stores 1.
     */
    private int incrementCount(String key) {
        int count = readCount(key);
        count++;
        saveCount(key, count);
        return count;
    }

    /**
     * Deletes all entries of dir, including the contents of subdirectories; dir itself is kept.
     */
    private void clearDirectory(File dir) {
        // getExternalFilesDir and getExternalCacheDir can return null when external storage is
        // unavailable, and this null check absorbs that.
        if (dir!=null && dir.exists() && dir.exists()) {
            File[] files = dir.listFiles();
            for (File f : files) {
                if (f!=null) {
                    if (f.isDirectory()) {
                        // Children are emptied first because File.delete does not remove a
                        // non-empty directory.
                        clearDirectory(f);
                    }
                    f.delete();
                }
            }
        }
    }

    private void saveCount(String key, int count) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, count);
        // commit writes synchronously, so the count is stored before the crash handler passes the
        // exception on.
        editor.commit();
    }

    private int readCount(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getInt(key, 0);
    }

    private void clearCacheFiles() {
        Log.d("CrashChecker", "clearFiles");
        clearDirectory(context.getFilesDir());
        clearDirectory(context.getCacheDir());
        clearDirectory(context.getExternalFilesDir(null));
        clearDirectory(context.getExternalCacheDir());
    }

    private SharedPreferences getPrefs() {
        String prefName = "LemonPreferences";
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * The checks form a priority chain (Main, then DB, then Other), and only the first that
     * reaches its threshold is acted on. Example: Main=1, DB=2, Other=3 sets needReset, so only DB
     * is zeroed and Other keeps 3. A later call then finds Other at 3 and does the full clear.
     */
    public void checkCrashLoop() {
        boolean needClear = false;
        boolean needReset = false;
        if (exceedsThreshold(CrashProcess.Main)) {
            needClear = true;
        } else if (exceedsThreshold(CrashProcess.DB)) {
            needReset = true;
        } else if (exceedsThreshold(CrashProcess.Other)) {
            needClear = true;
        }

        // reset all crash counts and clear all files
        if (needClear) {
            saveCount(CrashProcess.Main.prefKey, 0);
            saveCount(CrashProcess.DB.prefKey, 0);
            saveCount(CrashProcess.Other.prefKey, 0);
            clearCacheFiles();

        // reset the DB count only, then clear all files
        } else if (needReset) {
            CrashProcess process = CrashProcess.DB;
            saveCount(process.prefKey, 0);
            clearCacheFiles();
        }
    }

    /**
     * Reaching the threshold is enough: with a threshold of 2, a stored count of 2 returns true.
     */
    protected boolean exceedsThreshold(CrashProcess process) {
        int count = readCount(process.prefKey);
        return count >= process.clearThreshold;
    }

    // counts crashes during the next 20 seconds, then resets all counts
    public void scheduleReset() {
        // Constructing the handler installs it as the default uncaught-exception handler at once;
        // the delayed post only schedules when it is taken out again.
        Runnable r = new CrashResetHandler();
        handler.postDelayed(r, 20 * 1000);
    }

    /**
     * Acts as both the crash hook and the timed reset. Each scheduleReset call creates one, and it
     * remembers whatever default handler was current when it was built.
     */
    private class CrashResetHandler implements Thread.UncaughtExceptionHandler, Runnable {
        private Thread.UncaughtExceptionHandler previousHandler;

        public CrashResetHandler() {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

        @Override
        public void run() {
            Log.d("CrashChecker", "reset");
            // Putting the previous handler back ends the counting window before the counts are
            // cleared.
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
            saveCount(CrashProcess.Main.prefKey, 0);
            saveCount(CrashProcess.DB.prefKey, 0);
            saveCount(CrashProcess.Other.prefKey, 0);
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            CrashProcess process = CrashProcess.fromThreadName(t.getName());
            int count = incrementCount(process.prefKey);
            // Cancelling the pending reset keeps the new count stored for checkCrashLoop to see;
            // this object also stays the default handler.
            handler.removeCallbacks(this);
            Log.d("CrashChecker", "uncaughtException : " + t.getName() + ", " + process + ", " + count);
            // With no previous handler, nothing further is called after counting.
            if (previousHandler != null) {
                previousHandler.uncaughtException(t, e);
            }
        }
    }

}
