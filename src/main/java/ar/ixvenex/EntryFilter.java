/*
 * Filters a directory listing to .png names, leaving out lut_whiten.png.
 */
package ar.ixvenex;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 滤镜目录中的 LUT 图片；美白用的 lut_whiten.png 不算滤镜。
 */
class EntryFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        // Case-sensitive, so X.PNG is rejected.
        return name.endsWith(".png") && !"lut_whiten.png".equals(name);
    }
}
