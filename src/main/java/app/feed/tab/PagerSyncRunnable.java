/*
 * End action of the slide-in animation. It re-syncs tab selection by passing true to
 * setTabSelected exactly when the pager's current item equals getFeedTabIndex, reaching the
 * fragment through SlideInRunnable and its ViewSlideAction.
 */
package app.feed.tab;

import android.support.v4.view.ViewPager;

import app.res2.ViewIdResources;

import kotlin.jvm.internal.Intrinsics;

final class PagerSyncRunnable implements Runnable {
    final SlideInRunnable parent;

    PagerSyncRunnable(SlideInRunnable slideInRunnable) {
        this.parent = slideInRunnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Skipped once the activity is gone, since the pager lookup needs a live fragment view.
        if (this.parent.parent.this$0.isActivityAlive()) {
            FeedListTabFragment fragment = this.parent.parent.this$0;
            ViewPager viewPager = (ViewPager) fragment.findCachedView(ViewIdResources.viewPager);
            Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
            FeedListTabFragment.setTabSelected(fragment, viewPager.getCurrentItem() == FeedListTabFragment.getFeedTabIndex(this.parent.parent.this$0));
        }
    }
}
