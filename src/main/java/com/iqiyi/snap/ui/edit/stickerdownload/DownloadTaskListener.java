package com.iqiyi.snap.ui.edit.stickerdownload;

import app.editor.subtitle.StickerDownloadManager;

/**
 * One-shot listener. It removes itself on start or error, so it must be added again before each
 * start.
 */
class DownloadTaskListener implements StickerDownloadManager.DownloadListener {
    final StickerDownloadItemView view;

    /**
     * Constructs a listener driving the given item view's download UI.
     *
     * @param view the sticker item view whose download progress is reported.
     */
    DownloadTaskListener(StickerDownloadItemView view) {
        this.view = view;
    }

    @Override
    public void onStart(StickerDownloadManager.Task task) {
        // The animation stops as soon as the download starts, not when it finishes. Progress is
        // ignored.
        view.cancelLottie();
        view.showLoadStatus(false);
        task.removeListener(this);
    }

    @Override
    public void onProgress(StickerDownloadManager.Task task, long downloaded, long total) {
    }

    @Override
    public void onError(StickerDownloadManager.Task task, StickerDownloadManager.DownloadError error) {
        view.cancelLottie();
        view.showLoadStatus(true);
        task.removeListener(this);
    }
}
