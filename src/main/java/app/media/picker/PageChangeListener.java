/*
 * Passes only page selection from the view pager to the upload picker, which restyles its tabs and
 * refreshes the done button; scroll events are ignored.
 */
package app.media.picker;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MediaUploadFragment host;

    PageChangeListener(MediaUploadFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.host.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }
}
