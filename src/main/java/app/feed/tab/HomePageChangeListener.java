/*
 * Page listener for the feed tab's ViewPager that closes the feed menu on any scroll and records
 * which page is selected.
 */
package app.feed.tab;

import android.support.v4.view.ViewPager;

import com.iqiyi.snap.ui.home.view.FeedListViewCtrl;

public final class HomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FeedListTabFragment homeFragment;

    HomePageChangeListener(FeedListTabFragment feedListTabFragment) {
        this.homeFragment = feedListTabFragment;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        // This runs on every scroll step, so the menu closes as soon as paging starts.
        FeedListViewCtrl.getInstance().dismissMenu(null);
    }

    @Override
    public void onPageSelected(int i) {
        // The followed page marks the tab selected and refreshes the followed list if it is dirty.
        // The recommend page clears the mark, and other positions change nothing.
        if (i == FeedListTabFragment.setParentFragment(this.homeFragment)) {
            FeedListTabFragment.setTabSelected(this.homeFragment, true);
            this.homeFragment.getFollowedFeedListFragment().refreshIfDirty();
        } else if (i == FeedListTabFragment.getRecommendPos(this.homeFragment)) {
            FeedListTabFragment.setTabSelected(this.homeFragment, false);
        }
    }
}
