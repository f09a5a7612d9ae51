/*
 * Fetches a url with one blocking GET on a new thread named "passport-download", writes the body
 * to the target file, and hands the file or the exception to the callback through the main looper.
 * download does the threading and the delivery, fetch does the HTTP transfer and the cleanup, and
 * copy runs the byte loop.
 */
package app.passport.core.image;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on a worker thread and stores it, as it came (a zip stays packed), at the target
 * path, which the caller checks for afterwards; fileName is the name the caller gave it.
 */
public final class FileDownloads {

    private FileDownloads() {
    }

    public static void download(final String url, final String fileName, final String target, final DownloadCallback callback) {
        // Bound to the main looper, so the callback runs on the main thread whichever thread
        // called download.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File result = null;
            Exception error = null;
            try {
                result = fetch(url, new File(target));
            } catch (Exception e) {
                // Any exception from fetch, not only IOException, becomes the failure passed to
                // onDownloadFailed.
                error = e;
            }
            final File file = result;
            final Exception failure = error;
            main.post(() -> {
                // Checked on the main thread, so with a null callback the file is still downloaded
                // and written.
                if (callback == null) {
                    return;
                }
                if (failure == null) {
                    callback.onDownloaded(file);
                } else {
                    callback.onDownloadFailed(failure);
                }
            });
        }, "passport-download").start();
    }

    static File fetch(String url, File target) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(60 * 1000);
        try (InputStream in = new BufferedInputStream(conn.getInputStream())) {
            // Only 2xx passes: for a 304, 304 / 100 is 3, so it throws with the status in the
            // message.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("can't create " + dir);
            }
            try (OutputStream os = new FileOutputStream(target)) {
                copy(in, os);
            } catch (IOException e) {
                // Removes the partial file, so a later check of the path finds nothing instead of
                // a truncated body.
                target.delete();
                throw e;
            }
            return target;
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
