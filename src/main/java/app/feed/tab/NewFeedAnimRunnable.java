/*
 * Deferred animation that fades the new-feed text to alpha 0 while moving it back to zero vertical
 * offset, after the stored delay. It does nothing once the host activity is no longer alive.
 */
package app.feed.tab;

import android.widget.TextView;

import app.res2.ViewIdResources;

final class NewFeedAnimRunnable implements Runnable {
    final FeedListTabFragment this$0;
    final long $delay;

    NewFeedAnimRunnable(FeedListTabFragment $receiver, long j) {
        this.this$0 = $receiver;
        this.$delay = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.this$0.isActivityAlive()) {
            ((TextView) this.this$0.findCachedView(ViewIdResources.txtNewFeed)).animate().translationY(0.0f).alpha(0.0f).setStartDelay(this.$delay).start();
        }
    }
}
