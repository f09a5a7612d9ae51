/*
 * Image page of the picker: it scans all images, drops GIFs, and opens the preview with request
 * code 101, which the base class's onActivityResult handles. Closing slides the page down, and
 * Back goes to the parent fragment first when there is one.
 */
package app.media.picker;

import app.media.scan.MediaItem;
import app.media.scan.MediaScanner;

import com.iqiyi.snap.R;
import com.iqiyi.snap.utils.DeepLinkUrls;

import java.util.ArrayList;
import java.util.List;

public class MediaEditFragment extends BaseSystemMediaFragment {
    @Override
    protected boolean isExcluded(MediaItem item) {
        return item.isGif();
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_no, R.anim.slide_down);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // When the page is nested, the parent decides; otherwise Back finishes the activity and
        // reports the press as handled.
        if (getParentUiFragment() != null) {
            return getParentUiFragment().handleBackPressed();
        }
        finishActivity();
        return true;
    }

    @Override
    protected void addQueryCallback(MediaScanner.ScanCallback callback) {
        MediaScanner.getInstance().loadAllImages(callback);
    }

    @Override
    protected void queryMedia(String path, boolean isChecked, int clickedIndex, int selectedIndexBase) {
        List<MediaItem> items = getItems();
        // The preview receives every selected image path along with the clicked one.
        List<String> imagePaths = new ArrayList<>();
        for (MediaItem item : items) {
            imagePaths.add(item.getPath());
        }
        startActivityByUriForResult(DeepLinkUrls.photoPreviewListUrl(path, isChecked, clickedIndex, selectedIndexBase, imagePaths), 101);
    }
}
