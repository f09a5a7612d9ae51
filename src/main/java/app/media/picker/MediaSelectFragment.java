/*
 * Video page of the picker: it scans all videos, excludes none, and opens the video preview with
 * request code 102, passing the clicked path and the paths already selected.
 */
package app.media.picker;

import app.media.scan.MediaItem;
import app.media.scan.MediaScanner;

import com.iqiyi.snap.utils.DeepLinkUrls;

import java.util.List;

public class MediaSelectFragment extends BaseSystemMediaFragment {
    @Override
    protected void addQueryCallback(MediaScanner.ScanCallback callback) {
        MediaScanner.getInstance().loadAllVideos(callback);
    }

    @Override
    protected void queryMedia(String path, boolean isChecked, int clickedIndex, int selectedIndexBase) {
        List<MediaItem> items = getItems();
        String[] selectedPaths = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            selectedPaths[i] = items.get(i).getPath();
        }
        startActivityByUriForResult(DeepLinkUrls.videoPreviewUrlWithVideos(path, isChecked, clickedIndex, selectedIndexBase, selectedPaths, 0), 102);
    }
}
