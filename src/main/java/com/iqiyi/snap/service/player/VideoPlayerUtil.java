/*
 * Process-wide helpers for the native player. They hold the library lists used both to load native
 * code and to build the module path JSON sent at init. They also keep an in-memory table of
 * playback positions keyed by video id and a table of sessions keyed by handle, each guarded by
 * synchronizing on its own map. Preference flags decide whether a mobile network tip is due or
 * suppressed.
 */
package com.iqiyi.snap.service.player;

import android.util.Pair;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;

import app.system.SystemInfoService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerUtil {

    /**
     * Full file names; loadQiyiCppLibraries strips the prefix and suffix, while
     * buildModulePathJson keeps them.
     */
    protected static final String[] coreLibraries = new String[] {
            "libmctocurl.so",
            "libmcto_media_player.so",
    };

    protected static final String[] ffmpegLibraries = new String[] {
            "libmctoffmpeg.so",
            "libqtpclient.so"
    };

    protected static final String[] noLibraries = new String[] {
    };

    /**
     * Renames only the JSON keys in buildModulePathJson; the paths keep the real file names.
     */
    protected static final Map<String, String> libraryNameAliases = new LibraryNameAliases();

    /**
     * Bare names, passed to System.loadLibrary unchanged.
     */
    protected static final String[] sdkLibraries = new String[] {
            "qiyiplayer",
    };

    private static final Map<String, ProgressRecord> progressRecords = new HashMap<>();
    private static final Map<Long, VideoPlayController> sessions = new HashMap<>();
    private static long maxRecordCount = 256;

    /**
     * Returns the saved position and whether caller's hashCode equals the saver's, or null if
     * nothing is stored; a null caller never matches.
     */
    public static Pair<Long, Boolean> getProgressRecord(final String videoId, final Object caller) {
        synchronized (progressRecords) {
            ProgressRecord progressRecord = progressRecords.get(videoId);
            if (progressRecord != null) {
                Logger.logDebug("VideoPlayerUtil", "getProgressRecord : " + videoId + ", " + progressRecord.position + ", " + caller + ", " + (caller != null ? caller.hashCode() : 0));
                return new Pair<>(progressRecord.position, caller != null && caller.hashCode() == progressRecord.objectHash);
            }
        }
        return null;
    }

    public static VideoPlayController getSession(final long handle) {
        synchronized (sessions) {
            return sessions.get(handle);
        }
    }

    /**
     * libmctocurl.so resolves to libcurl.so; other names come back unchanged, and so does every
     * name when the map is null.
     */
    protected static String resolveLibraryName(Map<String, String> aliasDict, String libName) {
        if (aliasDict != null) {
            if (aliasDict.containsKey(libName)) {
                return aliasDict.get(libName);
            }
        }

        return libName;
    }

    /**
     * Releases the player of every session and forgets the sessions.
     */
    public static void releaseAll() {
        synchronized (sessions) {
            for (VideoPlayController controller : sessions.values()) {
                // Each release runs while the lock is held, so session lookups wait until all are
                // done.
                controller.release();
            }
            sessions.clear();
        }
    }

    public static void clearProgressRecords() {
        synchronized (progressRecords) {
            progressRecords.clear();
        }
    }

    private static void loadLibrary(String libraryName) {
        try {
            System.loadLibrary(libraryName);
        } catch (UnsatisfiedLinkError ex) {
            // A failed load is only printed, so the remaining libraries are still tried.
            ex.printStackTrace();
        }
    }

    public static void saveProgressRecord(String videoId, long position, long duration, Object caller) {
        // Negative positions and zero durations are rejected without touching the table.
        if (position < 0 || duration == 0) {
            Logger.logWarning("VideoPlayerUtil", "saveProgressRecord : invalid input : " + position + ", " + duration);
            return;
        }
        Logger.logDebug("VideoPlayerUtil", "saveProgressRecord : " + videoId + ", " + position + ", " + duration + ", " + caller + ", " + (caller != null ? caller.hashCode() : 0));
        synchronized (progressRecords) {
            ProgressRecord progressRecord = progressRecords.get(videoId);
            if (progressRecord == null) {
                progressRecord = new ProgressRecord();
                progressRecords.put(videoId, progressRecord);
            }
            progressRecord.key = videoId;
            progressRecord.position = position;
            progressRecord.duration = duration;
            // Only the hash is kept, so getProgressRecord matches callers by hashCode; a null
            // caller stores 0.
            progressRecord.objectHash = caller != null ? caller.hashCode() : 0;
            // A finished video starts over from the beginning
            if (progressRecord.position >= progressRecord.duration) {
                // Position 120000 with duration 120000 is stored as 0.
                progressRecord.position = 0;
            }
        }
    }

    public static void setGlobalMute(boolean value) {
        SnapApplication.getInstance().getPreferences()
                .edit()
                .putBoolean("PrefKey_GlobalMute", value)
                .apply();

        // Resetting the tip time to 0 makes the time checks in shouldSuppressTip and
        // isMobileTipDue pass again.
        setNextTipTimestamp(0);
    }

    public static long getNextTipTimestamp() {
        return SnapApplication.getInstance().getPreferences()
                .getLong("PrefKey_NextTipTimestamp", 0);
    }

    public static boolean hasSession(final long handle) {
        synchronized (sessions) {
            return sessions.containsKey(handle);
        }
    }

    public static String buildModulePathJson() {
        String rootDirectory = SnapApplication.getInstance().getFilesDir().getParent();
        if (!rootDirectory.endsWith(File.separator)) {
            rootDirectory += File.separator;
        }

        // For a parent directory P the prefix becomes P/lib/.
        rootDirectory += "lib" + File.separator;

        try {
            JSONObject result = new JSONObject();
            for (String[] libraryNames : new String[][] { coreLibraries, ffmpegLibraries, noLibraries }) {
                for (String libName : libraryNames) {
                    // Key is the aliased name and value the real path, so libmctocurl.so is listed
                    // under libcurl.so.
                    result.put(resolveLibraryName(libraryNameAliases, libName), rootDirectory + libName);
                }
            }

            return result.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // Reached only if a put throws, and native init then gets an empty map.
        return "{}";
    }

    public static void setNextTipTimestamp(long timestamp) {
        SnapApplication.getInstance().getPreferences()
                .edit()
                .putLong("PrefKey_NextTipTimestamp", timestamp)
                .apply();
    }

    /**
     * True while global mute is on or the next tip time is still in the future.
     */
    public static boolean shouldSuppressTip() {
        return SnapApplication.getInstance().getPreferences()
                .getBoolean("PrefKey_GlobalMute", false) ||
                getNextTipTimestamp() > SystemInfoService.getInstance().currentTimeMillis();
    }

    public static void loadQiyiCppLibraries() {
        Logger.logDebug("VideoPlayerUtil", "loadQiyiCppLibraryCommon");

        for (String coreLibrary : coreLibraries) {
            // Strip the "lib" prefix and ".so" suffix for System.loadLibrary
            String libName = coreLibrary.substring(3, coreLibrary.length() - 3);
            Logger.logDebug("VideoPlayerUtil", "loadQiyiCppLibraryCommon : core : " + libName);
            loadLibrary(libName);
        }

        // SDK libraries load in array order, after all core libraries.
        for (String sdkLibrary : sdkLibraries) {
            Logger.logDebug("VideoPlayerUtil", "loadQiyiCppLibraryCommon : SDK : " + sdkLibrary);
            loadLibrary(sdkLibrary);
        }
    }

    public static boolean isMobileTipDue() {
        // Due only on a mobile network once the stored time is reached; a stored 0 makes it due at
        // once.
        if (SystemInfoService.getInstance().getNetworkType() != SystemInfoService.NetworkType.Mobile) {
            return false;
        }

        return SystemInfoService.getInstance().currentTimeMillis() >= getNextTipTimestamp();
    }

    private static class ProgressRecord {
        public String key;
        public long position;
        public long duration;
        public int objectHash;
    }
}
