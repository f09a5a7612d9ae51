/*
 * Copies the file at path over the clip's own path and reports the outcome on the UI thread
 * through ApplyResultTask, which hands success, path and index to handleClipResult. The copy
 * itself runs on whatever thread runs this task.
 */
package app.preview;

import com.iqiyi.snap.utils.FileUtil2;

class ThumbnailMatchTask implements Runnable {
    final VideoClipFragment fragment;
    final String path;
    final PreviewClipManager.Clip clipInfo;
    final int index;

    ThumbnailMatchTask(VideoClipFragment fragment, String path, PreviewClipManager.Clip clipInfo, int index) {
        this.fragment = fragment;
        this.path = path;
        this.clipInfo = clipInfo;
        this.index = index;
    }

    public void run() {
        //复制文件
        boolean copySuccess = FileUtil2.copyFileByPath(this.path, this.clipInfo.path);
        if (!copySuccess) {
            this.fragment.runOnUiThreadSafe(new ApplyResultTask(this, false));
        } else {
            this.fragment.runOnUiThreadSafe(new ApplyResultTask(this, true));
        }
    }
}
