// Stand-in for the AR SDK's file helper (com.iqiyi.iig.shai.util.FileUtil): reads a text file whole.
package com.iqiyi.iig.shai.util;

import org.velreren.basecore.io.FileIoUtils;

public class FileUtil {

    /** The file's UTF-8 text, or "" when it can't be read. */
    public static String readFile(String path) {
        return path == null ? "" : FileIoUtils.readFile(path);
    }
}
