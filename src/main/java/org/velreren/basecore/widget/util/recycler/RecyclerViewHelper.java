/*
 * Answers the first and last visible, or completely visible, positions of a RecyclerView by
 * checking its layout manager. LinearLayoutManager, which GridLayoutManager extends, answers
 * directly. StaggeredGridLayoutManager gives one position per span, which min or max folds into a
 * single value. getVisibleItemCount is built on the first and last visible positions.
 */
package org.velreren.basecore.widget.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Visible positions of a RecyclerView whatever its layout manager (linear, grid or staggered);
 * -1 without a layout manager or with another kind of one.
 */
public final class RecyclerViewHelper {

    private RecyclerViewHelper() {
    }

    public static int findFirstVisibleItemPosition(RecyclerView view) {
        // A null view is treated like a view without a layout manager.
        RecyclerView.LayoutManager lm = view == null ? null : view.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            // Passing null lets the layout manager allocate the per-span array itself.
            return min(((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null));
        }
        return -1;
    }

    public static int findFirstCompletelyVisibleItemPosition(RecyclerView view) {
        RecyclerView.LayoutManager lm = view == null ? null : view.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return min(((StaggeredGridLayoutManager) lm).findFirstCompletelyVisibleItemPositions(null));
        }
        return -1;
    }

    public static int findLastVisibleItemPosition(RecyclerView view) {
        RecyclerView.LayoutManager lm = view == null ? null : view.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return max(((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null));
        }
        return -1;
    }

    public static int findLastCompletelyVisibleItemPosition(RecyclerView view) {
        RecyclerView.LayoutManager lm = view == null ? null : view.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return max(((StaggeredGridLayoutManager) lm).findLastCompletelyVisibleItemPositions(null));
        }
        return -1;
    }

    /**
     * Number of items from the first to the last visible one; 0 when nothing is visible.
     */
    public static int getVisibleItemCount(RecyclerView view) {
        int first = findFirstVisibleItemPosition(view);
        int last = findLastVisibleItemPosition(view);
        // E.g. first 4 and last 9 give 6. A first of -1, or a last before the first, gives 0.
        return first < 0 || last < first ? 0 : last - first + 1;
    }

    /**
     * Smallest non-negative entry. Negative entries are skipped, so {-1, 7, 3} gives 3, while {-1,
     * -1} or an empty array gives -1.
     */
    private static int min(int[] positions) {
        int result = -1;
        for (int p : positions) {
            if (p >= 0 && (result < 0 || p < result)) {
                result = p;
            }
        }
        return result;
    }

    /**
     * Starting from -1, Math.max already passes over negative entries: {5, -1, 8} gives 8, and an
     * empty array gives -1.
     */
    private static int max(int[] positions) {
        int result = -1;
        for (int p : positions) {
            result = Math.max(result, p);
        }
        return result;
    }
}
