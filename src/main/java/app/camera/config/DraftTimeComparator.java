/*
 * Orders drafts by the last-modified times of their video files, newest first. A larger time sorts
 * earlier, so times 200 and 100 give -1 and the 200 draft comes first.
 */
package app.camera.config;

import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.utils.FileUtil2;

import java.util.Comparator;

class DraftTimeComparator implements Comparator<EditDraft.VideoItem> {
    @Override
    public int compare(EditDraft.VideoItem o1, EditDraft.VideoItem o2) {
        long dt1 = FileUtil2.getFileLastModified(o1.videoPath);
        long dt2 = FileUtil2.getFileLastModified(o2.videoPath);

        if(dt1 < dt2) {
            return 1;
        } else if(dt1 == dt2) {
            return 0;
        } else {
            return -1;
        }
    }
}
