/*
 * Action that logs a timestamp and, 10 ms later, posts EnableButtonRunnable to mark the first
 * export as finished.
 */
package app.edit.publish.flow;

import android.os.Handler;

import com.iqiyi.snap.common.Logger;

final class FirstRunAction implements io.reactivex.functions.Action {
    final VideoPublishFragment owner;

    FirstRunAction(VideoPublishFragment videoPublishFragment) {
        this.owner = videoPublishFragment;
    }

    @Override
    public final void run() {
        Logger.logDebug(VideoPublishFragment.getTagOf(this.owner), "lwp first time" + System.currentTimeMillis());
        // new Handler() binds to the current thread's Looper, so run must be called on a thread
        // that has one.
        new Handler().postDelayed(new EnableButtonRunnable(this), 10);
    }
}
