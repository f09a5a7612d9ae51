/*
 * Static helpers shared by the file download code: progress and retry-delay arithmetic, checks on
 * a finished file (signature verification, unzip, rename, delete), building download paths and
 * status beans, adding mobile traffic parameters to a request, free-storage checks and network
 * diagnostics. The storage checks share three static fields: checkFreeSpace writes freeSpace,
 * while isSdFull and isSdFullSync write the cached isSdFull answer and lastSdCheckTime. A sync
 * check therefore restarts the window in which isSdFull reuses its last answer.
 * reportDownloadStatus hands a download object to UniversalDownloadReporter, which sends a deliver
 * report and then a pingback.
 */
package com.iqiyi.video.download.filedownload.diagnostic;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;
import com.iqiyi.video.download.filedownload.traffic.TrafficParamsManager;
import com.iqiyi.video.download.filedownload.util.UnzipUtils;
import com.iqiyi.video.download.filedownload.util.VerifyUtils;
import com.velreren.share.util.NetworkType;
import com.velreren.base.net.NetworkUtils;
import com.velreren.baselib.utils.NetUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import im.util.IoUtils;
import org.velreren.basecore.storage.StorageInfo;
import org.velreren.basecore.storage.StorageUtils;
import org.velreren.video.module.download.exbean.DownloadInfo;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public class FileDownloadHelper {

    /**
     * Wall-clock time in ms of the last free-space check, set by both isSdFull variants.
     */
    private static long lastSdCheckTime;
    /**
     * Last computed full-storage answer, returned unchanged by isSdFull until a recheck is due.
     */
    private static boolean isSdFull;
    /**
     * Free space from the latest checkFreeSpace call that matched a storage, in whatever units
     * StorageInfo reports; while it stays below 536870912, isSdFull rechecks on every call.
     */
    private static long freeSpace;

    /**
     * Whole-number percent, truncated toward zero: 199 of 200 gives 99 and 50 of 200 gives 25. A
     * total of zero or less gives 0, and a finished size above the total gives more than 100.
     */
    public static int percentage(long finishedSize, long totalSize) {
        if (totalSize <= 0) {
            return 0;
        }
        return (int) (((double) finishedSize / totalSize) * 100);
    }

    /**
     * Delay in ms that grows by 5 s per retry, plus a random 5 to 10 s, since nextInt(6) yields 0
     * to 5. Retry 2 gives (10 + 5..10) × 1000, so 15000 to 20000 ms. There is no cap, so very
     * large counts wrap around as int arithmetic does.
     */
    public static int getRetryDelay(Random random, int retryCount) {
        return (retryCount * 5 + (random.nextInt(6) + 5)) * 1000;
    }

    /**
     * Once retryCount reaches limitingCount, the result is -1 instead of a delay. The base repeats
     * every six retries: retry 7 uses 7 % 6 + 1 = 2, so 10 s plus 5 to 10 s, or 15000 to 20000 ms;
     * retry 6 drops back to a 5 s base.
     */
    public static int getRetryDelayLimited(Random random, int retryCount, int limitingCount) {
        if (retryCount >= limitingCount) {
            return -1;
        }
        // (1~6) * 5 seconds plus a random 5~10 seconds, in ms
        return ((retryCount % 6 + 1) * 5 + (random.nextInt(6) + 5)) * 1000;
    }

    /**
     * Returns 0 when the config is missing or asks for no verification, 1 when VerifyUtils accepts
     * the file and 2 when it rejects it. The finished file is checked if it exists, otherwise the
     * staging file. With neither present an empty path is passed, and the result then rests on
     * VerifyUtils.
     */
    public static int verifyDownloadedFile(FileDownloadObject fileDownloadObject, File destFile, File stagingFile) {
        FileDownloadObject.DownloadConfig dlConfig = fileDownloadObject.mDownloadConfig;
        if (dlConfig != null && dlConfig.needVerify) {
            boolean verified;
            String verifyPath;
            if (destFile != null && destFile.exists()) {
                verifyPath = destFile.getAbsolutePath();
            } else if (stagingFile != null && stagingFile.exists()) {
                verifyPath = stagingFile.getAbsolutePath();
            } else {
                verifyPath = "";
            }
            FileDownloadObject.DownloadConfig downloadConfig = fileDownloadObject.mDownloadConfig;
            verified = VerifyUtils.verify(
                    downloadConfig.verifyWay,
                    verifyPath,
                    downloadConfig.verifySign);

            // Path, way, sign and result are logged after the check, whether it passed or not.
            DownloadLog.logInfo("FileDownloadHelper", fileDownloadObject.getFileName(), " verify path  = ", verifyPath);
            DownloadLog.logInfo("FileDownloadHelper", fileDownloadObject.getFileName(), " verify way   = ", fileDownloadObject.mDownloadConfig.verifyWay);
            DownloadLog.logInfo("FileDownloadHelper", fileDownloadObject.getFileName(), " verify sign  = ", fileDownloadObject.mDownloadConfig.verifySign);
            DownloadLog.logInfo("FileDownloadHelper", fileDownloadObject.getFileName(), " verify result = ", verified);

            if (!verified) {
                return 2;
            }
            return 1;
        }

        return 0;
    }

    /**
     * Wraps a file outcome in a bean of kind 2001, with 1 for success and 0 for failure in its int
     * value.
     */
    public static FileDownloadExBean createStatusBean(String filePath, boolean isSuccess) {
        FileDownloadExBean statusEx = new FileDownloadExBean(2001);
        statusEx.setIntValue(isSuccess ? 1 : 0);
        statusEx.setFilePath(filePath);
        return statusEx;
    }

    /**
     * Bean of kind 2000 carrying the download object, with the agency type stored as its int
     * value.
     */
    public static FileDownloadExBean createObjectBean(FileDownloadObject object, int agencyType) {
        FileDownloadExBean objectEx = new FileDownloadExBean(2000);
        objectEx.setIntValue(agencyType);
        objectEx.setDownloadObject(object);
        return objectEx;
    }

    /**
     * Uses the Download directory from StorageUtils and falls back to context.getFilesDir() when
     * that returns null.
     */
    public static File getDownloadDir(Context context) {
        File file = StorageUtils.getDirectory(context, "Download");
        if (file == null) {
            file = context.getFilesDir();
        }
        return file;
    }

    /**
     * Log prefix built from the current thread name, e.g. [Tid-main].
     */
    public static String getThreadTag() {
        return "[Tid-" + Thread.currentThread().getName() + "]";
    }

    /**
     * Milliseconds since startTime as a log suffix: a start 250 ms ago gives (+250).
     */
    public static String getElapsedTag(long startTime) {
        return "(+" + (System.currentTimeMillis() - startTime) + ")";
    }

    /**
     * Joins the directory and the name with a slash; a name holding slashes reaches into
     * subdirectories.
     */
    public static String getDownloadPath(Context context, String fileName) {
        return getDownloadDir(context) + "/" + fileName;
    }

    public static String toHttpUrl(String url) {
        if (url == null) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        }
        if (url.startsWith("ttp://")) {
            return "h" + url;
        }
        if (url.startsWith("://")) {
            return "http" + url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        return "http://" + url;
    }

    /**
     * Adds the traffic parameters as request headers, but only on a mobile network and only with a
     * non-null connection. The string is cut at userid=: that tail becomes one key=value pair, and
     * the text before it, minus one separator character, becomes another. For a=b&userid=42 the
     * index is 4, giving the headers userid: 42 and a: b. A piece is added only if splitting on =
     * gives exactly two parts, so a tail such as userid=42&x=1 is dropped.
     */
    public static void addTrafficParamsToHeader(Context context, HttpURLConnection urlConnection) {
        boolean mobileNetwork = NetworkUtils.isMobileNetwork(context);
        DownloadLog.logInfo("FileDownloadHelper", "isMobileNetwork:", mobileNetwork);
        if (!mobileNetwork) {
            return;
        }

        if (urlConnection != null) {
            String trafficParams = TrafficParamsManager.getInstance() != null ? TrafficParamsManager.getInstance().getParams() : "";
            if (!TextUtils.isEmpty(trafficParams)) {
                DownloadLog.logInfo("FileDownloadHelper", "trafficParams:", trafficParams);
                // the userid part is split off and added as its own entry
                String uid = null;
                int index = trafficParams.indexOf("userid=");
                if (index != -1) {
                    uid = trafficParams.substring(index);
                    // When userid= opens the string, nothing stands before it, so the remainder is
                    // empty and the parse-failed branch logs.
                    trafficParams = index > 0 ? trafficParams.substring(0, index - 1) : "";
                }
                if (!TextUtils.isEmpty(uid)) {
                    String[] uidArray = uid.split("=");
                    if (uidArray.length == 2) {
                        urlConnection.addRequestProperty(uidArray[0], uidArray[1]);
                        DownloadLog.logInfo("FileDownloadHelper", "key:", uidArray[0], "  value:", uidArray[1]);
                    }
                }
                if (!TextUtils.isEmpty(trafficParams)) {
                    DownloadLog.logInfo("FileDownloadHelper", "trafficValue:", trafficParams);
                    String[] valueArray = trafficParams.split("=");
                    if (valueArray.length == 2) {
                        urlConnection.addRequestProperty(valueArray[0], valueArray[1]);
                        DownloadLog.logInfo("FileDownloadHelper", "key:", valueArray[0], "  value:", valueArray[1]);
                    } else {
                        DownloadLog.logInfo("FileDownloadHelper", "addTrafficParamsToHeader:split traffic value failed");
                    }
                } else {
                    DownloadLog.logInfo("FileDownloadHelper", "addTrafficParamsToHeader:parse traffic value failed");
                }
            } else {
                DownloadLog.logInfo("FileDownloadHelper", "addTrafficParamsToHeader:get traffic params failed");
            }
        }
    }

    /**
     * Parses the string the same way as addTrafficParamsToHeader but writes the pairs into the
     * given map, overwriting any entry that already has the same key.
     */
    public static void addTrafficParamsToHashMap(Context context, HashMap<String, String> map) {
        boolean mobileNetwork = NetworkUtils.isMobileNetwork(context);
        DownloadLog.logInfo("FileDownloadHelper", "isMobileNetwork:", mobileNetwork);
        if (!mobileNetwork) {
            return;
        }
        if (map != null) {
            String trafficParams = TrafficParamsManager.getInstance() != null ? TrafficParamsManager.getInstance().getParams() : "";
            if (!TextUtils.isEmpty(trafficParams)) {
                DownloadLog.logInfo("FileDownloadHelper", "trafficParams:", trafficParams);
                // the userid part is split off and added as its own entry
                String uid = null;
                int index = trafficParams.indexOf("userid=");
                if (index != -1) {
                    uid = trafficParams.substring(index);
                    trafficParams = index > 0 ? trafficParams.substring(0, index - 1) : "";
                }
                if (!TextUtils.isEmpty(uid)) {
                    String[] uidArray = uid.split("=");
                    if (uidArray.length == 2) {
                        map.put(uidArray[0], uidArray[1]);
                        DownloadLog.logInfo("FileDownloadHelper", "key:", uidArray[0], "  value:", uidArray[1]);
                    }
                }
                if (!TextUtils.isEmpty(trafficParams)) {
                    DownloadLog.logInfo("FileDownloadHelper", "trafficValue:", trafficParams);
                    String[] valueArray = trafficParams.split("=");
                    if (valueArray != null && valueArray.length == 2) {
                        map.put(valueArray[0], valueArray[1]);
                        DownloadLog.logInfo("FileDownloadHelper", "key:", valueArray[0], "  value:", valueArray[1]);
                    } else {
                        DownloadLog.logInfo("FileDownloadHelper", "addTrafficParamsToHeader:split traffic value failed");
                    }
                } else {
                    DownloadLog.logInfo("FileDownloadHelper", "addTrafficParamsToHeader:parse traffic value failed");
                }
            } else {
                DownloadLog.logInfo("FileDownloadHelper", "addTrafficParamsToHeader:get traffic params failed");
            }
        }
    }

    /**
     * Fills in a download path only when the object has none, and leaves a set path untouched. The
     * name comes from getFileName, else from the id after its last slash (a/b/c.apk gives c.apk,
     * and an id ending in a slash gives an empty name), else from a generated name of the form
     * unknown_<0-9999>_<current millis>.
     */
    public static void fixFilePath(Context context, FileDownloadObject object) {
        if (object != null && TextUtils.isEmpty(object.getDownloadPath())) {
            String fileName;
            if (!TextUtils.isEmpty(object.getFileName())) {
                fileName = object.getFileName();
            } else {
                int lastIndex = object.getId().lastIndexOf("/");
                if (lastIndex != -1) {
                    fileName = object.getId().substring(lastIndex + 1);
                } else {
                    fileName = "unknown_" + new Random().nextInt(10000) + "_" + System.currentTimeMillis();
                }
            }
            object.setDownloadPath(getDownloadPath(context, fileName));
            DownloadLog.logInfo("FileDownloadHelper", "fix file download path:", object.getDownloadPath());
        }
    }

    /**
     * Sends the deliver report first and the pingback second, both from the same object and stat.
     */
    public static void reportDownloadStatus(Context context, FileDownloadObject object, int stat) {
        UniversalDownloadReporter.sendDeliverReport(context, stat, object);
        UniversalDownloadReporter.sendPingback(stat, object);
    }

    /**
     * Deletes only an existing file, going through deleteFilePath's rename-then-delete path, and
     * discards its result.
     */
    public static void deleteFile(final File file) {
        if (file != null && file.exists()) {
            deleteFilePath(file.getAbsolutePath());
        }
    }

    /**
     * Sleeps in whole seconds, and only when checkSdFull is true. 2500 ms gives two 1 s sleeps,
     * and under 1000 ms gives none. An interrupt restores the thread's interrupt flag and ends the
     * wait.
     */
    public static void waitSeconds(boolean checkSdFull, long millisTime) {
        long seconds = millisTime / 1000;
        int s = 0;
        while (checkSdFull && s < seconds) {
            try {
                Thread.sleep(1000);
                s++;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    /**
     * True when the source was renamed, or when there is no source but the target already exists,
     * which counts as done; false when neither exists. The rename is logged with the target path
     * even when renameTo fails.
     */
    public static boolean renameFile(File sourcePath, File targetPath) {
        boolean success;
        if (sourcePath != null && sourcePath.exists()) {
            success = sourcePath.renameTo(targetPath);
            DownloadLog.logInfo("FileDownloadHelper", "rename to:", targetPath.getAbsolutePath());
        } else if (targetPath != null && targetPath.exists()) {
            success = true;
            DownloadLog.logInfo("FileDownloadHelper", "file exist,do not need rename:", targetPath.getAbsolutePath());
        } else {
            success = false;
            if (targetPath != null) {
                DownloadLog.logDebug("FileDownloadHelper", "rename error:", targetPath.getAbsolutePath());
            }
        }
        return success;
    }

    /**
     * Compares the free space of the storage that holds filePath against reservedSpace; only
     * strictly greater counts as enough. With one storage, that storage is used whatever the path.
     * With several, the first one whose path prefixes filePath is used, and with none at all the
     * loop finds nothing and the space counts as enough. isSync chooses a fresh read over the
     * cached one, and the loop runs over a copy of StorageUtils.storages.
     */
    private static boolean checkFreeSpace(String filePath, long reservedSpace, boolean isSync) {
        boolean isEnough = false;

        List<StorageInfo> storages = new ArrayList<>(StorageUtils.storages);
        int storageSize = storages.size();

        if (storageSize == 1) {
            StorageInfo storageInfo = storages.get(0);
            // This write to the static freeSpace is what lets isSdFull decide whether to recheck.
            freeSpace = isSync ? storageInfo.getFreeSpace() : storageInfo.getCachedFreeSpace();
            isEnough = freeSpace > reservedSpace;
        } else {
            boolean found = false;
            for (StorageInfo storageInfo : storages) {
                if (filePath.startsWith(storageInfo.path)) {
                    freeSpace = isSync ? storageInfo.getFreeSpace() : storageInfo.getCachedFreeSpace();
                    isEnough = freeSpace > reservedSpace;
                    found = true;
                    break;
                }
            }
            // no storage matches the path: treat the space as enough
            if (!found) {
                isEnough = true;
            }
        }

        return isEnough;
    }

    /**
     * True unless unzipping was requested and UnzipUtils reports failure; a null item, or one
     * without supportUnzip, skips the step. UnzipUtils is given the finished file's path.
     */
    public static boolean unzipIfNeeded(FileDownloadObject excuteItem, File finalDestFile) {
        boolean isZipSuccessful = true;
        if (excuteItem != null && excuteItem.getDownloadConfig().supportUnzip) {
            isZipSuccessful = UnzipUtils.unzip(finalDestFile.getAbsolutePath());
            DownloadLog.logInfo("FileDownloadHelper", excuteItem.getFileName(), " zip result:", isZipSuccessful);
        }
        return isZipSuccessful;
    }

    /**
     * Uses the download info's error message as the path to look up and returns false when it is
     * empty. The full check runs only when the last freeSpace was below 536870912 or at least
     * 10000 ms have passed since the last check; otherwise the cached answer comes back. For
     * example, with freeSpace at 600000000 and a check 4 s ago, nothing is read. Storage counts as
     * full when no more than 15728640 is free, read from the cached free-space value.
     */
    public static <T extends DownloadInfo> boolean isSdFull(T downloadInfo) {
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getErrorMessage())) {
            return false;
        }
        if (freeSpace < 536870912L || System.currentTimeMillis() - lastSdCheckTime >= 10_000) {
            isSdFull = !checkFreeSpace(downloadInfo.getErrorMessage(), 15728640L, false);
            lastSdCheckTime = System.currentTimeMillis();
            DownloadLog.logInfo("FileDownloadHelper", "from storage>>isSdFull:" + isSdFull);
        }
        return isSdFull;
    }

    /**
     * Turns the network type into a report label; types without a case of their own give unknown.
     */
    public static String getNetworkType(Context context) {
        NetworkType type = NetworkUtils.getNetworkType(context);
        String netType;
        switch (type) {
            case WIFI:
                netType = "wifi";
                break;
            case MOBILE_2G:
                netType = "2G";
                break;
            case MOBILE_3G:
                netType = "3G";
                break;
            case MOBILE_4G:
                netType = "4G";
                break;
            case MOBILE_5G:
                netType = "5G";
                break;
            case OFF:
                netType = "none";
                break;
            default:
                netType = "unknown";
                break;
        }
        DownloadLog.logInfo("FileDownloadHelper", "NetType:", netType);
        return netType;
    }

    /**
     * True when the folder stands afterwards, made now or before; one that can't be made throws.
     */
    public static boolean makeDirs(String filePath) throws IOException {
        File dir = new File(filePath);
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create the folder");
        }
        return true;
    }

    /**
     * Unlike isSdFull, always runs the full check with a fresh free-space read. It also resets
     * lastSdCheckTime, so an isSdFull call within the next 10000 ms reuses this answer while
     * freeSpace is at least 536870912.
     */
    public static <T extends DownloadInfo> boolean isSdFullSync(T downloadInfo) {
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getErrorMessage())) {
            return false;
        }
        DownloadLog.logInfo("FileDownloadHelper", "is sd full sync thread:", Thread.currentThread().getName());
        isSdFull = !checkFreeSpace(downloadInfo.getErrorMessage(), 15728640L, true);
        lastSdCheckTime = System.currentTimeMillis();
        DownloadLog.logInfo("FileDownloadHelper", "from storage>>isSDFullSync:" + isSdFull);
        return isSdFull;
    }

    /**
     * Returns false when the file already exists; a missing parent folder makes createNewFile
     * throw.
     */
    public static boolean createFile(String filePath) throws IOException {
        return new File(filePath).createNewFile();
    }

    /**
     * Empty paths and missing files count as deleted. An existing file is first renamed to its
     * path plus .del, and the renamed file is deleted. When the rename works, the original name is
     * gone even if the delete then fails and leaves the .del file behind; when the rename fails,
     * the file is deleted under its original name.
     */
    public static boolean deleteFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        boolean result;
        File file = new File(filePath);
        if (!file.exists()) {
            result = true;
        } else {
            File tmpFile = new File(filePath + ".del");
            if (!file.renameTo(tmpFile)) {
                DownloadLog.logInfo("FileDownloadHelper", filePath, " rename file failed");
            } else {
                file = tmpFile;
            }
            result = file.delete();
            if (!result) {
                DownloadLog.logInfo("FileDownloadHelper", filePath, " delete file failed");
            }
        }
        return result;
    }


    /**
     * Null or empty text is returned as given; otherwise abc, for example, becomes [abc].
     */
    public static String wrapInBrackets(String text) {
        return !TextUtils.isEmpty(text) ? "[" + text + "]" : text;
    }

    public static String extractIp(String string) {
        String regex = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
        Pattern p1 = Pattern.compile(regex);
        Matcher m1 = p1.matcher(string);
        String s1;
        if (m1.find()) {
            s1 = m1.group();
            DownloadLog.logInfo("FileDownloadHelper", s1);
        } else {
            s1 = "";
        }
        return s1;
    }

    /**
     * Resolves the domain to an address, pings it four times and returns the output lines, each
     * ended by a newline. Null comes back when resolving gives an empty value, or when reading or
     * waiting fails, since result is set only after waitFor returns. On every path, the finally
     * block closes the reader and the stream and destroys the process.
     */
    public static String ping(String domain) {
        Process process = null;
        InputStream is = null;
        BufferedReader reader = null;
        String result = null;
        String ping = NetUtils.resolveIp(domain);
        if (TextUtils.isEmpty(ping)) {
            return null;
        }
        try {
            String s = null;
            // This command text is built only for the log; exec below takes the argument array.
            String cmd = "ping -c 4 " + ping;
            DownloadLog.logInfo("FileDownloadHelper", "[cmd]: ", cmd);
            // the host goes in as one argument, never split into further ones
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "4", ping});
            is = process.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            while ((s = reader.readLine()) != null) {
                sb.append(s);
                sb.append("\n");
            }
            // waitFor comes after the read loop, which ends only when the process closes its
            // output.
            process.waitFor();
            result = sb.toString();
        } catch (IOException e) {
        } catch (InterruptedException e) {
        } finally {
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(is);
            if (null != process) {
                process.destroy();
            }
        }
        return result;
    }
}
