/*
 * Serves a list of fragments to a ViewPager, one page per fragment. Each page's title comes from
 * the "sticker_tab_title" string in the fragment's arguments.
 */
package com.iqiyi.snap.ui.edit.stickerdownload;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public final class StickerPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so changes the caller makes to the list later show up in getCount and
     * getItem.
     */
    private final List<Fragment> fragments;

    public StickerPagerAdapter(FragmentManager fm, List<? extends Fragment> mFragments) {
        super(fm);
        fragments = (List<Fragment>) mFragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        Bundle arguments = fragment.getArguments();
        // A fragment with no arguments or no such key gives a null title.
        String title = arguments != null ? arguments.getString("sticker_tab_title") : null;
        return (CharSequence) title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
