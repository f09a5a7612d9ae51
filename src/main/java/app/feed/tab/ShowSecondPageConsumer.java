/*
 * RxJava consumer that ignores its Integer value and moves the fragment's ViewPager, without
 * animation, to the position from FeedListTabFragment.getRecommendPos.
 */
package app.feed.tab;

import android.support.v4.view.ViewPager;

import app.res2.ViewIdResources;

import io.reactivex.functions.Consumer;

final class ShowSecondPageConsumer<T> implements Consumer<Integer> {
    final FeedListTabFragment fragment;

    ShowSecondPageConsumer(FeedListTabFragment feedListTabFragment) {
        this.fragment = feedListTabFragment;
    }

    @Override
    public final void accept(Integer num) {
        ((ViewPager) this.fragment.findCachedView(ViewIdResources.viewPager)).setCurrentItem(FeedListTabFragment.getRecommendPos(this.fragment), false);
    }
}
