package app.assets;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Lists the filter files copied from assets: hidden entries (".nomedia" and the like) are left out.
 */
class AssetFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String filename) {
        return !filename.startsWith(".");
    }
}
