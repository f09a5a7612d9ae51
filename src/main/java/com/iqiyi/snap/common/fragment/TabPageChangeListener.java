/*
 * Pager listener that only logs scroll progress through the owning tab fragment's log; selection
 * and scroll-state changes are ignored.
 */
package com.iqiyi.snap.common.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final BaseTabFragment tabFragment;

    TabPageChangeListener(BaseTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabFragment.log("viewPager onPageScrolled:position = " + position + ",positionOffset = " + positionOffset + ",positionOffsetPixels = " + positionOffsetPixels);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
