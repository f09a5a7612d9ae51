/*
 * Click handler that scrolls the fragment's ViewPager, with animation, to the position from
 * FeedListTabFragment.getRecommendPos.
 */
package app.feed.tab;

import android.support.v4.view.ViewPager;
import android.view.View;

import app.res2.ViewIdResources;

final class SecondPageClickListener implements View.OnClickListener {
    final FeedListTabFragment fragment;

    SecondPageClickListener(FeedListTabFragment feedListTabFragment) {
        this.fragment = feedListTabFragment;
    }

    @Override
    public final void onClick(View view) {
        ((ViewPager) this.fragment.findCachedView(ViewIdResources.viewPager)).setCurrentItem(FeedListTabFragment.getRecommendPos(this.fragment), true);
    }
}
