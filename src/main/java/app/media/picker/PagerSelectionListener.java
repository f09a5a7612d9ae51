/*
 * Page-change listener that the upload picker registers on its pager adapter; its callback does
 * nothing, so page changes are handled only through PageChangeListener.
 */
package app.media.picker;

import com.iqiyi.snap.common.widget.SelectableFragmentPagerAdapter;

class PagerSelectionListener implements SelectableFragmentPagerAdapter.OnPageChangeListener {
    final MediaUploadFragment host;

    PagerSelectionListener(MediaUploadFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onPageChanged(int position, int oldposition) {
    }
}
