/*
 * Drives the pull-to-refresh recycler view's state machine directly, without touch. An auto
 * refresh calls the refresh listener once and blocks auto-load until stop returns the layout to
 * init at position 0. stopWithNoMoreData enters the no-more-data state, which turns auto-load off
 * until setPullLoadEnable(true) is called again. Each test builds its own layout in a fresh
 * activity, so no state carries over.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PtrSimpleRecyclerViewTest {

    /**
     * Counts the layout's callbacks, so a test can check that a refresh fired exactly once.
     */
    private static class CountingListener implements PtrAbstractLayout.OnRefreshListener {
        int refreshes;
        int loads;

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onLoadMore() {
            loads++;
        }
    }

    /**
     * A layout manager is set because a RecyclerView lays out nothing without one.
     */
    private PtrSimpleRecyclerView newLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PtrSimpleRecyclerView layout = new PtrSimpleRecyclerView(activity);
        layout.setLayoutManager(new LinearLayoutManager(activity));
        return layout;
    }

    @Test
    public void refreshRunsUntilStoppedThenTheLayoutIsIdleAgain() {
        PtrSimpleRecyclerView layout = newLayout();
        CountingListener listener = new CountingListener();
        layout.setOnRefreshListener(listener);
        // Loading more is off until a page asks for it.
        assertFalse(layout.canAutoLoad());
        layout.setPullLoadEnable(true);
        // The default header sets the pull needed for a refresh when it is attached.
        assertTrue(layout.indicator.getOffsetToRefresh() > 0);

        // An auto refresh must call onRefresh synchronously, since the count is checked right
        // away.
        layout.doAutoRefresh();
        assertEquals(1, listener.refreshes);
        assertEquals(PtrAbstractLayout.PtrStatusIndicator.PTR_STATUS_REFRESHING, layout.getStatus());
        // No load may start while the refresh runs.
        assertFalse(layout.canAutoLoad());

        layout.stop();
        // Stopping finishes through posted main-thread work, so the looper is idled before the
        // status and position are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PtrAbstractLayout.PtrStatusIndicator.PTR_STATUS_INIT, layout.getStatus());
        assertEquals(0, layout.indicator.getCurrentPosition());
        assertTrue(layout.canAutoLoad());
    }

    @Test
    public void noMoreDataStopsLoadingAndAnEmptyListCountsAsEmpty() {
        PtrSimpleRecyclerView layout = newLayout();
        // With no adapter set the list has no items, so it counts as empty.
        assertTrue(layout.isContentEmpty());
        layout.stopWithNoMoreData();
        // Idling first lets the no-more-data state settle before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PtrAbstractLayout.PtrStatusIndicator.PTR_STATUS_NO_MORE_DATA, layout.getStatus());
        assertFalse(layout.canAutoLoad());
    }

    @Test
    public void loadingTurnedOnAgainAfterNoMoreDataCanLoad() {
        PtrSimpleRecyclerView layout = newLayout();
        layout.stopWithNoMoreData();
        shadowOf(Looper.getMainLooper()).idle();
        // Enabling pull-load again lifts the block that no-more-data set.
        layout.setPullLoadEnable(true);
        assertTrue(layout.canAutoLoad());
    }
}
