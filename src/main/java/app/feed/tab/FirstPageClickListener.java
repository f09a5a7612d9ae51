/*
 * Click handler that scrolls the fragment's ViewPager, with animation, to the position returned by
 * FeedListTabFragment.setParentFragment, which HomePagerAdapter maps to the followed feed list.
 */
package app.feed.tab;

import android.support.v4.view.ViewPager;
import android.view.View;

import app.res2.ViewIdResources;

final class FirstPageClickListener implements View.OnClickListener {
    final FeedListTabFragment fragment;

    FirstPageClickListener(FeedListTabFragment feedListTabFragment) {
        this.fragment = feedListTabFragment;
    }

    @Override
    public final void onClick(View view) {
        ((ViewPager) this.fragment.findCachedView(ViewIdResources.viewPager)).setCurrentItem(FeedListTabFragment.setParentFragment(this.fragment), true);
    }
}
