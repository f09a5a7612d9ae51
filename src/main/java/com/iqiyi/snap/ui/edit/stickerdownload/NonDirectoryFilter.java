package com.iqiyi.snap.ui.edit.stickerdownload;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts only entries that are not directories. The view reference is kept but not read.
 */
class NonDirectoryFilter implements FileFilter {
    final StickerDownloadItemView view;

    /**
     * Constructs a filter accepting only regular files for the given item view.
     *
     * @param view the sticker item view owning the directory being filtered.
     */
    NonDirectoryFilter(StickerDownloadItemView view) {
        this.view = view;
    }

    @Override
    public boolean accept(File file) {
        return !file.isDirectory();
    }
}
