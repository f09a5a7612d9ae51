/*
 * Copies each clip of the fragment to its own temp file on a background thread. It then posts the
 * list of copies that succeeded to the UI thread, but only while the activity is alive.
 */
package app.preview;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.FileUtil2;

import java.util.ArrayList;
import java.util.List;

class CopyVideoFilesTask implements Runnable {
    final CameraPreviewFragment fragment;

    CopyVideoFilesTask(CameraPreviewFragment host) {
        this.fragment = host;
    }

    @Override
    public void run() {
        String initPlayer = fragment.initPlayer();
        List copiedPaths = new ArrayList();
        for (int i = 0; i < fragment.clipPaths.size(); i++) {
            // Clip i goes to prefix + i + .mp4, so indexes keep their original position. If clip 1
            // fails, the list holds only the files for 0 and 2.
            String satelliteModel = initPlayer + i + ".mp4";
            if (FileUtil2.copyFileByPath(satelliteModel, fragment.clipPaths.get(i))) {
                copiedPaths.add(satelliteModel);
            } else {
                Logger.logWarning(fragment.getLogTag(), "gotoVideoEdit : copyFile failed : " + i + ", " + fragment.clipPaths.get(i));
            }
        }
        if (fragment.isActivityAlive()) {
            fragment.runOnUiThreadSafe(new ApplyCopiedPathsTask(this, copiedPaths));
        }
    }
}
