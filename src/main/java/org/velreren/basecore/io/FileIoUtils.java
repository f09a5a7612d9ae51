package org.velreren.basecore.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Whole-file reads and writes of UTF-8 text; a failed read gives "", a failed write false.
 */
public class FileIoUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, UTF8);
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean writeFile(String content, String path) {
        return writeFile(content, path, false);
    }

    /** Writes or, with append, adds to the end of the file. */
    public static boolean writeFile(String content, String path, boolean append) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write((content == null ? "" : content).getBytes(UTF8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
