/*
 * Supplies the two picker pages through the host's createFragment, which also records each page in
 * the host's fragments array so their selections can be read later.
 */
package app.media.picker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.iqiyi.snap.common.widget.SelectableFragmentPagerAdapter;

class MediaPagerAdapter extends SelectableFragmentPagerAdapter {
    final MediaUploadFragment host;

    MediaPagerAdapter(MediaUploadFragment fragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.host = fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages: videos, then images.
        return 2;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return this.host.createFragment(position);
    }
}
