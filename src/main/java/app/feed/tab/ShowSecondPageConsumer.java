package app.feed.tab;

import android.support.v4.view.ViewPager;

import app.res2.ViewIdResources;

import d.a.d.e_2;

/**
 * Jumps the pager to the recommend page without animation whenever an Integer arrives; the value
 * itself is ignored.
 */
final class ShowSecondPageConsumer<T> implements e_2<Integer> {
    final FeedListTabFragment fragment;

    ShowSecondPageConsumer(FeedListTabFragment feedListTabFragment) {
        this.fragment = feedListTabFragment;
    }

    @Override
    public final void accept(Integer num) {
        ((ViewPager) this.fragment.findCachedView(ViewIdResources.viewPager)).setCurrentItem(FeedListTabFragment.getRecommendPos(this.fragment), false);
    }
}
