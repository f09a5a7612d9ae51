/*
 * Static file helpers rooted at the application's files directory. The path generators stamp names
 * with System.currentTimeMillis, so two calls in the same millisecond give the same path. Copy,
 * write, delete and unzip report failure as false, and the IOException branches log through Logger
 * instead of throwing. readFileToString is the one method that throws IOException to its caller.
 * Streams are always closed through closeQuietly, which swallows close errors.
 */
package com.iqiyi.snap.utils;

import android.graphics.Bitmap;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具：应用目录、编辑文件路径、复制/删除/解压
 */
public class FileUtil2 {

    private static final String TAG = "FileUtil2";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String getAppPath() {
        return SnapApplication.getInstance().getFileDirPath2();
    }

    /** 编辑产生的中间文件目录 */
    public static String getEditDirectory() {
        String dir = getAppPath() + File.separator + "edit";
        // The directory is created, if missing, on every call, so callers never need to create it
        // themselves.
        createDirectory(dir);
        return dir;
    }

    public static String getEditFilePath(String extension) {
        return getEditDirectory() + File.separator + System.currentTimeMillis() + extension;
    }

    public static String getEditJpgPath() {
        return getEditFilePath(".jpg");
    }

    public static String generateJpegPath() {
        return getAppPath() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    public static String generateVideoPath() {
        return getAppPath() + File.separator + "VID_" + System.currentTimeMillis() + ".mp4";
    }

    public static String generateVideoPathWaterMark() {
        return getAppPath() + File.separator + "VID_" + System.currentTimeMillis() + "_wm.mp4";
    }

    public static String getFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps hidden names whole. "a.b.mp4" gives "a.b", ".nomedia" stays ".nomedia",
        // and "clip" without a dot stays "clip".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static boolean isVideoFile(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        // The match is on the lowercased suffix only, so "CLIP.MP4" counts as video, and no file
        // contents are checked.
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov") || lower.endsWith(".mkv");
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // Returns true when the directory already exists or was created. It returns false when a
        // plain file occupies the path.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static long getFileLastModified(String path) {
        // File.lastModified gives 0 for a missing file, the same as the null case.
        return path == null ? 0L : new File(path).lastModified();
    }

    /** 文件或目录的总大小 */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        // listFiles returns null on an I/O error, and that case is counted as size 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteFileByPath(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty directory. The return value
        // reflects only the top entry's own delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteDirectory(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    /** 清空目录但保留目录本身 */
    public static void clearDirectory(String path) {
        // A path that is not a directory makes listFiles return null, so nothing happens. A null
        // path throws from the File constructor.
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    public static boolean copyFile(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Missing parent directories of the target are created before the output stream opens.
            File parent = dst.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The streams are closed in finally after this return value is chosen, and close
            // errors are ignored.
            return true;
        } catch (IOException e) {
            Logger.logError(TAG, "copyFile " + src + " -> " + dst + ": " + e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** Its callers name the target first: copyFileByPath(target, source). */
    public static boolean copyFileByPath(String dst, String src) {
        // Either path being null returns false without touching the file system.
        return src != null && dst != null && copyFile(new File(src), new File(dst));
    }

    public static boolean moveFile(File src, File dst) {
        if (src.renameTo(dst)) {
            return true;
        }
        // renameTo can fail, for example across mount points, so the move falls back to copy then
        // delete. If the copy succeeds but the delete fails, the result is false and both files
        // exist.
        return copyFile(src, dst) && src.delete();
    }

    public static String readFileToString(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from the file's length at call time. Reading stops when the
            // buffer is full or at EOF, and only the bytes actually read (off) are decoded as
            // UTF-8.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return new String(data, 0, off, UTF8);
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean writeStringToFile(File file, String content) {
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            // A null content throws a NullPointerException here, which the IOException catch does
            // not handle.
            out.write(content.getBytes(UTF8));
            return true;
        } catch (IOException e) {
            Logger.logError(TAG, "writeStringToFile " + file + ": " + e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean saveBitmapAsPng(Bitmap bitmap, String path) {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(path));
            boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Closing inside the try lets a failed flush on close be logged and returned as false.
            // The second close in finally is then harmless.
            out.close();
            return ok;
        } catch (IOException e) {
            Logger.logError(TAG, "saveBitmapAsPng " + path + ": " + e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** 解压 zip 到目录，拒绝跳出目标目录的条目 */
    public static boolean unzipFile(String zipPath, String destDir) {
        ZipInputStream zin = null;
        try {
            File dest = new File(destDir);
            // The trailing separator stops a sibling directory from passing the prefix test. For
            // example, "/out" + "/" does not prefix "/outer/x".
            String destCanonical = dest.getCanonicalPath() + File.separator;
            zin = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // Entries whose canonical path falls outside destDir, such as "../x", are skipped
                // silently, and the method still returns true.
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are created for each file because a zip may list a file before, or
                // without, its directory entry.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    // zin.read returns -1 at the end of the current entry, so this loop copies
                    // exactly one entry.
                    while ((n = zin.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    closeQuietly(os);
                }
            }
            return true;
        } catch (IOException e) {
            Logger.logError(TAG, "unzipFile " + zipPath + ": " + e);
            return false;
        } finally {
            closeQuietly(zin);
        }
    }

    public static boolean unzip(String zipPath, String destDir) {
        return unzipFile(zipPath, destDir);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
    /** 缓存目录（应用目录下的 cache） */
    public static File getCacheDir() {
        File dir = new File(getAppPath(), "cache");
        // Created on each call if missing; mkdirs' result is ignored, so the returned File may not
        // exist if creation failed.
        dir.mkdirs();
        return dir;
    }

    /** 由源路径得到的缓存文件名：同一路径总得到同一名字 */
    public static String getCacheName(String path) {
        // The name combines the path's hashCode with its modification time, both in hex, so it
        // changes when the file changes. A missing file has lastModified 0 and gives a name ending
        // in "_0".
        return Integer.toHexString(path.hashCode()) + "_" + Long.toHexString(new File(path).lastModified());
    }
}
