/*
 * Downloads a URL to a local path with a blocking OkHttp call on one shared client, creating the
 * parent directories of the target. It returns true only after the whole body has been copied. A
 * non-successful response, a missing body or an IOException during the request or copy is logged
 * as a warning and returns false.
 */
package com.iqiyi.snap.utils;

import com.iqiyi.snap.common.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件到本地；同步执行，须在工作线程调用
 */
public class FileUtils {

    /**
     * One client for all downloads, so connections and threads are pooled across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static boolean downloadFileToLocal(String url, String path) {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response, and with it the body, on every path out of the
        // block.
        try (Response response = CLIENT.newCall(request).execute()) {
            // Any status outside 2xx returns false before a file is created.
            if (!response.isSuccessful() || response.body() == null) {
                Logger.logWarning("FileUtils", "download failed, code = " + response.code() + ", url = " + url);
                return false;
            }
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // The inner try-with-resources closes both streams before true is returned.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            Logger.logWarning("FileUtils", "download failed: " + e + ", url = " + url);
            return false;
        }
    }
}
