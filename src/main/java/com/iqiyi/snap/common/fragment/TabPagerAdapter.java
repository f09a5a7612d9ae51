/*
 * Pager adapter that delegates the page count and page creation to its BaseTabFragment, so the tab
 * titles list decides how many pages exist and which fragment each one shows.
 */
package com.iqiyi.snap.common.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.iqiyi.snap.common.widget.SelectableFragmentPagerAdapter;

class TabPagerAdapter extends SelectableFragmentPagerAdapter {
    final BaseTabFragment tabFragment;

    @Override

    public int getCount() {
        return tabFragment.getTabCount();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    TabPagerAdapter(BaseTabFragment tabFragment, FragmentManager fm) {
        super(fm);
        this.tabFragment = tabFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a position past the last title.
        return tabFragment.getPagerFragment(position);
    }
}
