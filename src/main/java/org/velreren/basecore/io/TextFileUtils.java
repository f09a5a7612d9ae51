package org.velreren.basecore.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/** Writes text files in UTF-8. */
public class TextFileUtils {

    /** Writes or appends the text, making the folders on the way; false when it could not be written. */
    public static boolean writeText(String text, String path, boolean append) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8")) {
            writer.write(text);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
