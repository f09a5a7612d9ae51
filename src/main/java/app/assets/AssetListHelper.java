/*
 * Lists the names that AssetFileFilter accepts in one directory into the static fileList, shifted
 * one slot behind a fixed leading entry, and keeps the directory plus a separator in basePath.
 */
package app.assets;

import android.view.GestureDetector;

import java.io.File;

public class AssetListHelper extends GestureDetector {

    private static String[] fileList;
    private static String basePath;

    public static void loadFileList(String path) {
        basePath = path + File.separator;
        String[] originList = new File(path).list(new AssetFileFilter());
        // File.list returns null when the path is not a readable directory, and the empty array
        // then leaves fileList with only slot 0.
        if (originList == null) {
            originList = new String[0];
        }
        fileList = new String[originList.length + 1];
        fileList[0] = "";
        System.arraycopy(originList, 0, fileList, 1, originList.length);
    }

    protected AssetListHelper() {
        super(null);
    }

}
