/*
 * Scroll and pull listener for the feed list that keeps video play views positioned as content
 * moves. Each scroll and each pull offset re-locates them once. While a pull is held open, an
 * RxJava interval stored in the fragment's shared disposable field re-locates them every 5 ms.
 * Reaching the idle scroll state triggers the fragment's visible refresh.
 */
package app.feed.tab;

import android.support.v7.widget.RecyclerView;

import com.iqiyi.snap.common.widget.recyclerview.PullRecyclerView;
import com.iqiyi.snap.ui.home.view.FeedListViewCtrl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

class PullScrollListener implements PullRecyclerView.ScrollListener {
    final FeedListFragment owner;

    PullScrollListener(FeedListFragment feedListFragment) {
        this.owner = feedListFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        owner.log("onRvScrolled:dy = " + dy);
        FeedListViewCtrl.getInstance().locatePlayViews();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            // The values follow RecyclerView's scroll states, and only idle starts a refresh, so a
            // refresh runs after motion stops rather than during it.
            case 0:
                owner.log("onScrollStateChanged:SCROLL_STATE_IDLE");
                owner.onVisibleRefresh();
                return;
            case 1:
                owner.log("onScrollStateChanged:SCROLL_STATE_DRAGGING");
                return;
            case 2:
                owner.log("onScrollStateChanged:SCROLL_STATE_SETTLING");
                return;
            default:
                return;
        }
    }

    @Override
    public void onPullOffset(float f) {
        owner.log("onPullScrolled:y = " + f);
        // Offsets below 1.0E-5 count as no pull. A new subscription starts only when none is held
        // or it is disposed, so repeated offsets don't stack subscriptions.
        if (((double) f) >= 1.0E-5d && (owner.disposable == null || owner.disposable.isDisposed())) {
            // Interval ticks arrive on a computation thread, so they are moved to the main thread
            // before touching play views.
            owner.disposable = Observable.interval(5, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

                public void accept(Long l) {
                    FeedListViewCtrl.getInstance().locatePlayViews();
                }
            });
        } else if (((double) f) < 1.0E-5d && owner.disposable != null && !owner.disposable.isDisposed()) {
            // Stop the periodic refresh a little after the pull has ended
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    // Checked again when the task runs, because an earlier delayed task may
                    // already have cleared the field.
                    if (owner.disposable != null && !owner.disposable.isDisposed()) {
                        owner.disposable.dispose();
                    }
                    // Nulling lets the next positive offset start a fresh subscription.
                    owner.disposable = null;
            }, 200, TimeUnit.MILLISECONDS);
        }
        FeedListViewCtrl.getInstance().locatePlayViews();
    }

    @Override
    public void onPullState(int newState) {
        owner.log("onPullStateChanged:newState = " + newState);
    }
}
