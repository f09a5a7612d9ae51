/*
 * Records network context for failed downloads. The error type decides whether a JSON snapshot is
 * attached to the download object, written to a log file on a background executor, or both. The
 * snapshot holds the time, name, error code, network type, two URLs and the IP each URL's host
 * resolves to. Each host's IP comes from a literal-IP check, then a shared host-to-IP cache, then
 * ping. Every non-empty result goes into the cache for later reports.
 */
package com.iqiyi.video.download.filedownload.diagnostic;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.filedownload.thread.DownloadExecutors;
import com.iqiyi.video.download.filedownload.path.FileDownloadPaths;
import com.velreren.baselib.utils.UrlUtils;
import com.velreren.base.net.NetworkUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.FileIoUtils;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public class NetworkErrorReporter {
    /**
     * Host-to-IP map filled by buildErrorContext. Entries are only added here, so a host resolved
     * once skips ping in later reports.
     */
    private static volatile ConcurrentHashMap<String, String> ipCache = new ConcurrentHashMap<String, String>();
    /**
     * Error types for which only the background log task runs, as matched by isKnownErrorType.
     */
    private static final int[] ILLEGAL_NETWORK_ERROR_TYPES = {4, 1, 3, 7, 9, 17, 18, 20, 21};

    /*
     * 1.集成一个ip协议联查能力
     * 2.组织错误信息
     * 3.保存为文件
     * */
    public static void reportNetworkError(Context context, FileDownloadObject downloadObject) {
        String name = downloadObject.getFileName();
        // The error type comes from the object's config, not from the error code, and it alone
        // picks the branch below.
        int errType = downloadObject.getConfig().type;
        String errCode = downloadObject.getErrorCode();
        String already = downloadObject.getId();
        String mUrl = downloadObject.getDownloadUrl();
        long timestamp = System.currentTimeMillis();
        // Types of 1000 or more build the context twice: once on the calling thread, stored under
        // the "plugin" extra, and again in the task that writes the log file. Types in
        // ILLEGAL_NETWORK_ERROR_TYPES only get the log task, and any other type records nothing.
        if (NetworkErrorReporter.isCustomErrorCode(name, errType, errCode)) {
            //collect context info while the the app is running in background
            downloadObject.putExtra("plugin", NetworkErrorReporter.buildErrorContext(context, timestamp, name, already, mUrl, errCode));
            DownloadExecutors.executor.submit(new NetworkErrorReporter.ErrorContextTask(context, timestamp, name, already, mUrl, errCode), "ErrorContextCollector");
        } else if (NetworkErrorReporter.isKnownErrorType(name, errType, errCode)) {
            //collect context info while the the app is running in background
            DownloadExecutors.executor.submit(new NetworkErrorReporter.ErrorContextTask(context, timestamp, name, already, mUrl, errCode), "ErrorContextCollector");
        }
    }
    /**
     * Rebuilds the error context off the caller's thread and writes it, newline-terminated, to
     * filedownload.log in the download "log" directory.
     */
    private static class ErrorContextTask implements Runnable {
        private Context context;
        private String downloadId;
        private String url;
        private String fileName;
        private long timeMillis;
        private String errorCode;

        public ErrorContextTask(Context context, long timeMillis, String fileName, String downloadId, String url, String errorCode) {
            this.context = context;
            this.downloadId = downloadId;
            this.url = url;
            this.fileName = fileName;
            this.timeMillis = timeMillis;
            this.errorCode = errorCode;
        }

        public void run() {
            String contextNetworkErrorInfo = NetworkErrorReporter.buildErrorContext(this.context, this.timeMillis, this.fileName, this.downloadId, this.url, this.errorCode);
            String savePath = FileDownloadPaths.getDownloadDir(this.context, "log") + "filedownload.log";
            StringBuilder sb = new StringBuilder(contextNetworkErrorInfo);
            sb.append("\n");
            DownloadLog.logInfo("ErrorContextCollector", new Object[]{"contextNetworkErrorInfo:", sb.toString()});
            DownloadLog.logInfo("ErrorContextCollector", new Object[]{"savePath:", savePath});
            File errorInfoFile = new File(savePath);
            DownloadLog.logInfo("ErrorContextCollector", new Object[]{"errorInfoFile.length():" + errorInfoFile.length()});
            // Keeps the file near 500 KB. Once it exists at 512000 bytes (500 × 1024) or more, it
            // is overwritten with just this record; otherwise the record is appended. A missing
            // file reports length 0 and takes the append branch.
            if (errorInfoFile.exists() && errorInfoFile.length() >= 512000L) {
                DownloadLog.logInfo("ErrorContextCollector", new Object[]{savePath, " exceed 500KB,rewrite to file"});
                FileIoUtils.writeFile(sb.toString(), savePath, false);
            } else {
                DownloadLog.logInfo("ErrorContextCollector", new Object[]{savePath, " not exceed 500KB,append to file"});
                FileIoUtils.writeFile(sb.toString(), savePath, true);
            }

        }
    }

    /**
     * Only errType is checked; the name and code arguments do not affect the result.
     */
    private static boolean isCustomErrorCode(String name, int errType, String errCode) {
        return errType >= 1000;
    }

    /**
     * Linear scan of the nine listed types, so errType 17 returns true and errType 2 returns
     * false.
     */
    private static boolean isKnownErrorType(String name, int errType, String errCode) {
        int[] types = ILLEGAL_NETWORK_ERROR_TYPES;
        int count = types.length;
        boolean found = false;

        for (int index = 0; index < count; ++index) {
            int i = types[index];
            if (i == errType) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * The cache accessors each lock on the class, so the separate isCachedHost and getCachedIp
     * calls in buildErrorContext take the lock one at a time.
     */
    private static synchronized String getCachedIp(String host) {
        return ipCache.get(host);
    }

    private static synchronized void cacheIp(String host, String ip) {
        ipCache.put(host, ip);
    }

    private static synchronized boolean isCachedHost(String host) {
        return ipCache.containsKey(host);
    }

    public static boolean isIpAddress(CharSequence input) {
        return matchesRegex("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)", input);
    }

    public static boolean matchesRegex(String pattern, CharSequence input) {
        // Null or empty input returns false before Pattern.matches runs; that call compiles the
        // pattern on each call and requires the whole input to match.
        return input != null && input.length() > 0 && Pattern.matches(pattern, input);
    }

    /**
     * The id argument is stored as "orignalUrl" and its host is resolved as the original address;
     * reportNetworkError passes the download id here.
     */
    private static String buildErrorContext(Context context, long errorTime, String name, String id, String url, String errorCode) {
        JSONObject errorObject = new JSONObject();
        try {
            // A new formatter is made per call, so concurrent tasks share none; output has minute
            // precision in the default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            errorObject.put("time", format.format(errorTime));
            errorObject.put("name", name);
            errorObject.put("errCode", errorCode);
            errorObject.put("net", NetworkUtils.getNetworkType(context));
            errorObject.put("orignalUrl", id); //原始url、原始url的ip[即服务器ip]、原始url的依赖地址
            String host = UrlUtils.getHost(id);
            // Resolution order: a host that is already an IP is used as is, then the cache is
            // checked, then ping runs and extractIp pulls the address from its result.
            if (!TextUtils.isEmpty(host)) {
                String ip = null;
                if (NetworkErrorReporter.isIpAddress(host)) {
                    ip = host;
                    DownloadLog.logInfo("ErrorContextCollector", "get original ip from host:", host);
                } else if (NetworkErrorReporter.isCachedHost(host)) {
                    ip = NetworkErrorReporter.getCachedIp(host);
                    DownloadLog.logInfo("ErrorContextCollector", "get original ip from cache:", ip);
                } else {
                    ip = FileDownloadHelper.extractIp(FileDownloadHelper.ping(host));
                    DownloadLog.logInfo("ErrorContextCollector", "get original ip from ping:", ip);
                }
                // Empty results are neither stored nor cached, so the next report for that host
                // tries ping again.
                if (!TextUtils.isEmpty(ip)) {
                    errorObject.put("originalIp", ip);
                    NetworkErrorReporter.cacheIp(host, ip);
                }
            }
            errorObject.put("downloadUrl", url);
            // The download URL's host goes through the same three-step lookup and fills
            // "downloadIp".
            host = UrlUtils.getHost(url); //下载url、下载url的ip[即服务器ip]、下载url的依赖地址
            if (!TextUtils.isEmpty(host)) {
                String ip = null;
                if (NetworkErrorReporter.isIpAddress(host)) {
                    ip = host;
                    DownloadLog.logInfo("ErrorContextCollector", "get download ip from host:", host);
                } else if (NetworkErrorReporter.isCachedHost(host)) {
                    ip = NetworkErrorReporter.getCachedIp(host);
                    DownloadLog.logInfo("ErrorContextCollector", "get download ip from cache:", ip);
                } else {
                    ip = FileDownloadHelper.extractIp(FileDownloadHelper.ping(host));
                    DownloadLog.logInfo("ErrorContextCollector", "get download ip from ping:", ip);
                }

                if (!TextUtils.isEmpty(ip)) {
                    errorObject.put("downloadIp", ip);
                    NetworkErrorReporter.cacheIp(host, ip);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadLog.logInfo("ErrorContextCollector", new Object[]{"network erro context:", errorObject.toString()});
        return errorObject.toString();
    }
}
