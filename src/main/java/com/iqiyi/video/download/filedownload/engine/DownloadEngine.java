/*
 * One downloadFile call is one attempt: it picks the resume offset, sends the request through the
 * chosen library, sorts the status into an answer code and, on 200 or 206, hands the stream to
 * copy, which writes the file and reports progress. The engine writes the download object's
 * completeSize, sizes, speed, redirect URL and error fields as it goes. setRunning(false) from
 * another thread makes copy stop at its next chunk. All engines share one lazily built
 * OkHttpClient.
 */
package com.iqiyi.video.download.filedownload.engine;

import android.content.Context;

import com.iqiyi.video.download.filedownload.callback.DownloadCallback;
import com.iqiyi.video.download.filedownload.diagnostic.DownloadLog;
import com.iqiyi.video.download.filedownload.diagnostic.FileDownloadHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * Fetches one attempt of a file download into its path plus ".cdf", resuming from the bytes the
 * target already holds (completeSize). The answer is 1000 when the whole file is written, 1001 for
 * an error that a retry won't mend, 1002 for a broken connection (or a stop), 1003 for a status the
 * server may answer otherwise next time, 1004 for an SSL failure. Network library 1 fetches through
 * OkHttp, any other through HttpURLConnection.
 */
public class DownloadEngine<T extends FileDownloadObject> {
    private static final String TAG = "DownloadEngine";
    private static OkHttpClient okHttpClient;

    private final Context context;
    private final int networkLib;
    private volatile boolean running = true;

    public DownloadEngine(Context context) {
        this(context, 0);
    }

    public DownloadEngine(Context context, int networkLib) {
        this.context = context;
        this.networkLib = networkLib;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public int downloadFile(T target, String source, DownloadCallback<T> callback) {
        // Reset so a stop left over from an earlier attempt doesn't end this one.
        running = true;
        File tempFile = new File(target.getDownloadPath() + ".cdf");
        // Resumes only while the partial file is still there; a leftover completeSize without the
        // file starts from 0. Example: completeSize 4000 with the .cdf present asks for
        // bytes=4000-.
        long offset = tempFile.exists() ? target.completeSize : 0;
        HttpURLConnection connection = null;
        Response response = null;
        try {
            String url = FileDownloadHelper.toHttpUrl(source);
            int code;
            long length;
            String finalUrl;
            InputStream in;
            if (networkLib == 1) {
                Request.Builder builder = new Request.Builder().url(url);
                if (offset > 0) {
                    builder.header("Range", "bytes=" + offset + "-");
                }
                response = client().newCall(builder.build()).execute();
                code = response.code();
                length = response.body() == null ? -1 : response.body().contentLength();
                finalUrl = response.request().url().toString();
                in = response.body() == null ? null : response.body().byteStream();
            } else {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                FileDownloadHelper.addTrafficParamsToHeader(context, connection);
                if (offset > 0) {
                    connection.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                // The stream is only read for codes below 400, since HttpURLConnection's
                // getInputStream throws on error statuses.
                code = connection.getResponseCode();
                length = connection.getContentLength();
                finalUrl = connection.getURL().toString();
                in = code < 400 ? connection.getInputStream() : null;
            }
            if (!finalUrl.equals(url)) {
                target.setRedirectUrl(finalUrl);
            }
            // The server refuses the range because the file is already whole: asking bytes=5000-
            // of a 5000-byte file counts as done.
            if (code == 416 && offset > 0 && offset == target.getFileSize()) {
                return 1000;
            }
            if (code >= 500 || code == 408 || code == 429) {
                target.errorCode = String.valueOf(code);
                return 1003;
            }
            // Every other status, and a 200 or 206 without a body, ends the attempt for good with
            // the status as error code.
            if (code != 200 && code != 206 || in == null) {
                target.errorCode = String.valueOf(code);
                return 1001;
            }
            // Only 206 means the range was honoured; a 200 sends the whole file, so the offset
            // drops to 0 and the partial file is overwritten.
            boolean append = code == 206;
            if (!append) {
                offset = 0;
            }
            target.completeSize = offset;
            // Example: offset 4000 and 6000 bytes to come give content length and file size 10000;
            // an unknown length sets content length -1 and leaves the file size as it was.
            target.setContentLength(length < 0 ? -1 : offset + length);
            if (length >= 0) {
                target.setFileSize(offset + length);
            }
            return copy(target, in, tempFile, append, callback);
        } catch (SSLException e) {
            target.setErrorInfo(e.getMessage());
            target.errorCode = "1004";
            return 1004;
        } catch (IOException e) {
            target.setErrorInfo(e.getMessage());
            target.errorCode = "1002";
            return 1002;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (response != null) {
                response.close();
            }
        }
    }

    private int copy(T target, InputStream in, File tempFile, boolean append, DownloadCallback<T> callback) throws IOException {
        OutputStream out;
        try {
            // Appends only after a 206, so resumed bytes follow the ones on disk.
            out = new FileOutputStream(tempFile, append);
        } catch (IOException e) {
            target.setErrorInfo(e.getMessage());
            // A file that can't be opened ends the attempt for good; error code 10005 tells it
            // apart from an HTTP status.
            target.errorCode = "10005";
            return 1001;
        }
        try {
            byte[] buffer = new byte[16384];
            long lastTime = System.currentTimeMillis();
            long lastSize = target.completeSize;
            for (int n; (n = in.read(buffer)) != -1; ) {
                // Checked after each read, so the chunk read after a stop is dropped and
                // completeSize still matches the bytes on disk.
                if (!running) {
                    DownloadLog.logInfo(TAG, target.getFileName(), " stopped at ", target.completeSize);
                    return 1002;
                }
                out.write(buffer, 0, n);
                target.completeSize += n;
                long now = System.currentTimeMillis();
                // Speed and progress go out at most once a second. Example: 100000 bytes more over
                // 2000 ms give a speed of 50000 bytes a second.
                if (now - lastTime >= 1000) {
                    target.speed = (target.completeSize - lastSize) * 1000 / (now - lastTime);
                    target.setDownloadTime(now);
                    lastTime = now;
                    lastSize = target.completeSize;
                    callback.onProgress(target);
                }
            }
            out.flush();
            target.setDownloadTime(System.currentTimeMillis());
            // A last report follows the final chunk, so clients see the full size even inside the
            // one-second window.
            callback.onProgress(target);
            return 1000;
        } finally {
            out.close();
            in.close();
        }
    }

    private static synchronized OkHttpClient client() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }
}
