/*
 * Static helpers used while scanning: a process-wide id generator and tests on a media item's path
 * that decide whether a scanned file is kept. isCandidate combines the tests: the file must exist,
 * must not lie under the excluded prefix and, when a directory prefix is given, must lie under it.
 */
package app.media.scan;

import app.system.SystemInfoService;

import com.iqiyi.snap.utils.StringUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaUtils {
    /**
     * Shared across all calls, so ids made in the same millisecond still differ.
     */
    private static AtomicInteger counter = new AtomicInteger(0);

    public static String nextSessionId() {
        // Example: time 1000 with counter 7 gives 1000_7, and the counter becomes 8.
        return SystemInfoService.getInstance().currentTimeMillis()+"_"+counter.getAndIncrement();
    }

    public static boolean fileExists(MediaItem mediaItem) {
        if (mediaItem != null) {
            return fileExists(mediaItem.getPath());
        }
        return false;
    }

    public static boolean hasPathPrefix(MediaItem mediaItem, String prefix) {
        if (mediaItem != null) {
            return hasPathPrefix(mediaItem.getPath(), prefix);
        }
        return false;
    }

    // Existing file, not under pathPrefix, and under dirPrefix when one is given
    public static boolean isCandidate(MediaItem mediaItem, String pathPrefix, String dirPrefix) {
        boolean hasFile = fileExists(mediaItem);
        if (!hasFile) {
            return false;
        }

        boolean hasPathPrefix = hasPathPrefix(mediaItem, pathPrefix);
        if (hasPathPrefix) {
            return false;
        }

        // A null dirPrefix turns the directory test off; the scanner passes null, so only
        // existence and the excluded prefix decide.
        boolean skip = dirPrefix != null && !hasDirPrefix(mediaItem, dirPrefix);
        if (skip) {
            return false;
        }
        return true;
    }

    public static boolean fileExists(String path) {
        if (!StringUtil.isEmpty(path)) {
            File file = new File(path);
            // isFile rules out directories, and a path that does not exist is not a file, so both
            // give false.
            return file.isFile() && file.exists();
        }
        return false;
    }

    public static boolean hasPathPrefix(String path, String prefix) {
        // A null or empty path never matches; with a non-empty path the prefix must be non-null,
        // since startsWith throws on null.
        return !StringUtil.isEmpty(path) && path.startsWith(prefix);
    }

    public static boolean hasDirPrefix(MediaItem mediaItem, String dirPrefix) {
        if (mediaItem != null) {
            return hasDirPrefix(mediaItem.getPath(), dirPrefix);
        }
        return false;
    }

    public static boolean hasDirPrefix(String path, String dirPrefix) {
        // A plain string test with no directory boundary: /a/bc starts with /a/b and matches.
        return !StringUtil.isEmpty(path) && path.startsWith(dirPrefix);
    }
}
