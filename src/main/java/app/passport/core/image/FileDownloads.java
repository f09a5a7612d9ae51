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
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a file on a worker thread. A zip (by its ".zip" address) is unpacked into the target
 * folder; anything else is stored as target/fileName.
 */
public final class FileDownloads {

    private FileDownloads() {
    }

    public static void download(final String url, final String fileName, final String target, final DownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File result = null;
            Exception error = null;
            try {
                result = fetch(url, fileName, new File(target));
            } catch (Exception e) {
                error = e;
            }
            final File file = result;
            final Exception failure = error;
            main.post(() -> {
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

    static File fetch(String url, String fileName, File target) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(60 * 1000);
        try (InputStream in = new BufferedInputStream(conn.getInputStream())) {
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            if (url.toLowerCase().endsWith(".zip")) {
                unzip(in, target);
                return target;
            }
            if (!target.exists() && !target.mkdirs()) {
                throw new IOException("can't create " + target);
            }
            File out = new File(target, fileName);
            try (OutputStream os = new FileOutputStream(out)) {
                copy(in, os);
            }
            return out;
        } finally {
            conn.disconnect();
        }
    }

    static void unzip(InputStream in, File target) throws IOException {
        String root = target.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // Entries that would land outside the target folder are skipped.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zip, os);
                }
            }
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
