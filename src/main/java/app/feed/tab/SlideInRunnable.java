/*
 * Second half of a slide animation. After the slide-out ends, it returns the view to zero offset
 * and fades it to the given alpha, starting after the action's delay, and then runs
 * PagerSyncRunnable. Nothing happens once the activity is gone.
 */
package app.feed.tab;

import android.view.View;

final class SlideInRunnable implements Runnable {
    final ViewSlideAction parent;
    final View param$v;
    final float param$alpha;

    SlideInRunnable(ViewSlideAction viewSlideAction, View view, float f) {
        this.parent = viewSlideAction;
        this.param$v = view;
        this.param$alpha = f;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.parent.this$0.isActivityAlive()) {
            this.param$v.animate().translationY(0.0f).alpha(this.param$alpha).withEndAction(new PagerSyncRunnable(this)).setStartDelay(this.parent.$delay).start();
        }
    }
}
