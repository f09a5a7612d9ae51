/*
 * Fills in missing draft covers on a background thread. Each draft whose coverPath fails
 * StringUtil.isValid gets its first video frame saved as a JPEG in the store's coverDir. The store
 * is saved once at the end if any frame was extracted.
 */
package app.camera.config;

import android.graphics.Bitmap;

import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.utils.FileNames;
import com.iqiyi.snap.utils.StringUtil;

import java.io.File;

class CoverTask implements Runnable {
    @Override
    public void run() {
        boolean needFlush = false;
        // The size is read here without the lock, so the index is checked again inside the lock
        // before the get.
        for(int i = 0; i < store.drafts.size(); ++i) {
            EditDraft.VideoItem videoItem;
            // Read under the store's lock, as another thread may add or remove drafts meanwhile.
            synchronized (store) {
                if (i >= store.drafts.size()) {
                    break;
                }
                videoItem = store.drafts.get(i);
            }
            if (!StringUtil.isValid(videoItem.coverPath)) {
                Bitmap bitmap = store.extractFrame(videoItem.videoPath);
                if (bitmap == null) {
                    continue;
                }

                String coverPath = store.coverDir + File.separator + FileNames.fromPath(videoItem.videoPath);
                if (store.saveBitmap(bitmap, coverPath)) {
                    videoItem.coverPath = coverPath;
                }
                bitmap.recycle();
                // This is set even when saving failed, so the store is written whenever a frame
                // was taken.
                needFlush = true;
            }
        }

        if (needFlush) {
            store.save();
        }
    }

    CoverTask(DraftStore s) {
        store = s;
    }

    private final DraftStore store;

}
