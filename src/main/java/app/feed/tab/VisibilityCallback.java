/*
 * Activity monitor listener that, when the app returns to the foreground, reports a comment play
 * if the fragment says login is required.
 */
package app.feed.tab;

import com.iqiyi.snap.common.activity.ActivityMonitor;

class VisibilityCallback extends ActivityMonitor.ActivityListener {
    final FeedListFragment owner;

    VisibilityCallback(FeedListFragment feedListFragment) {
        this.owner = feedListFragment;
    }

    @Override
    public void onBecameForeground() {
        super.onBecameForeground();
        if (owner.isLoginRequired()) {
            owner.reportCommentPlay();
        }
    }
}
