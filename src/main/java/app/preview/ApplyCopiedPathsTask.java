/*
 * Runs on the UI thread once CopyVideoFilesTask finishes, opening the video editor deep link with
 * the paths that were copied and turning the edit button back on.
 */
package app.preview;

import com.iqiyi.snap.utils.DeepLinkUrls;

import java.util.List;

class ApplyCopiedPathsTask implements Runnable {
    final CopyVideoFilesTask copyTask;
    final List copiedPaths;

    ApplyCopiedPathsTask(CopyVideoFilesTask task, List copied) {
        this.copyTask = task;
        this.copiedPaths = copied;
    }

    @Override
    public void run() {
        copyTask.fragment.openUri(DeepLinkUrls.videoEditUrlWithVideos(copiedPaths));
        copyTask.fragment.editLayout.setEnabled(true);
    }
}
