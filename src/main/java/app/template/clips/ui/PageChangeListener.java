/*
 * View pager listener for the select-media fragment that reacts only to page selection, updating
 * the media title for the new position on the view captured at construction.
 */
package app.template.clips.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final TemplateSelectMediaFragment host;
    final View pageView;

    PageChangeListener(TemplateSelectMediaFragment host, View view) {
        super();
        this.host = host;
        this.pageView = view;
    }

    /**
     * Scroll state and scroll offset changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TemplateSelectMediaFragment.setMediaTitleTextStatic(host, pageView, position);
    }
}
