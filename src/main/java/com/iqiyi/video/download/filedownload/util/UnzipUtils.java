/*
 * Walks the zip's entries once, checks each target's canonical path against the zip's folder, then
 * creates folders and writes files; the answer is true only when at least one entry was unpacked
 * without error.
 */
package com.iqiyi.video.download.filedownload.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks a downloaded zip into the folder it lies in. */
public class UnzipUtils {

    /** False when the file is no readable zip or an entry would land outside the folder. */
    public static boolean unzip(String zipPath) {
        File zipFile = new File(zipPath);
        File dir = zipFile.getParentFile();
        try (InputStream in = new FileInputStream(zipFile); ZipInputStream zip = new ZipInputStream(in)) {
            // The trailing separator keeps a sibling such as /a/dirx from matching the prefix
            // /a/dir.
            String root = dir.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            boolean any = false;
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                any = true;
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    // Entries before the rejected one stay written.
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            // An empty zip gives false.
            return any;
        } catch (IOException e) {
            return false;
        }
    }
}
