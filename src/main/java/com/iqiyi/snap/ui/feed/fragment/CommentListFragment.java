/*
 * Base for a paged RecyclerView list whose subclasses supply page loading and the conversion from
 * data to rows. attachData picks a cursor from the refresh mode and calls loadPage. On the reply
 * it updates the pull flags and loadState, then passes the page to refreshData, which rebuilds,
 * appends to or merges into the shared item list before updateView. loadState goes from NotLoaded
 * to ListLoading on the first success, and to ListFinished when a page reports no more data.
 * Delayed Merge reloads are posted to the main thread through mainHandler.
 */
package com.iqiyi.snap.ui.feed.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.net.util.NetworkUtils;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseRvFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class CommentListFragment<T> extends BaseRvFragment {

    /**
     * Reset replaces every row, Append adds the next page at the end, and Merge reloads the first
     * page and patches it into the rows already shown.
     */
    protected enum RefreshMode {
        Reset,
        Append,
        Merge,
    }

    /**
     * NotLoaded lasts until a page arrives; ListFinished is set whenever a successful reply says
     * hasMore is false.
     */
    protected enum LoadState {
        NotLoaded,
        ListLoading,
        ListFinished,
    }

    /**
     * The callbacks in this package pass null data and hasMore false on failure.
     */
    @FunctionalInterface
    protected interface DataCallback<T> {
        void onResult(boolean success, T data, boolean hasMore);
    }

    /**
     * pageIdx is getNextCursor() for Append and getInitialCursor() otherwise; the loading dialog
     * and pull indicators are cleared only when the callback runs.
     */
    protected abstract void loadPage(long pageIdx, DataCallback<List<T>> callback);

    /**
     * A value of zero or less means no overlay is added to the title layout.
     */
    protected abstract int getOverlayLayoutId();

    /**
     * A value of zero or less means no footer is added to the bottom layout.
     */
    protected abstract int getFooterLayoutId();

    /**
     * Rows returned here are placed after the header rows; in Merge mode refreshData removes
     * elements from the returned list as it consumes them.
     */
    protected abstract List<BaseRvItemInfo> convertToItems(List<T> data);

    /**
     * Header rows sit at positions 0 to getHeaderCount()-1 and are built through createItemInfo
     * with their index.
     */
    protected abstract int getHeaderCount();

    /**
     * Supplies the placeholder row used when a page yields no rows.
     */
    protected abstract BaseRvItemInfo createEmptyItemInfo(List<T> data);

    protected abstract boolean isEmptyResult(List<T> data);

    /**
     * Merge mode uses this to line up rows already shown with rows from the new page.
     */
    protected abstract boolean isSameItem(BaseRvItemInfo item1, BaseRvItemInfo item2);

    protected abstract long getInitialCursor();

    protected abstract long getNextCursor();

    protected abstract BaseRvItemInfo createItemInfo(int index, List<T> data);

    protected LoadState loadState = LoadState.NotLoaded;

    /**
     * getInitialCursor runs here during base-class construction, before any subclass field
     * initialisers, so it must not depend on subclass fields; on success it is overwritten with
     * the page index just loaded.
     */
    protected long loadedCursor = getInitialCursor();

    /**
     * mainHandler is created in initViews, so loadDataDelayed and scheduleRefresh need initViews
     * to have run first.
     */
    protected Handler mainHandler;

    @Override
    protected void loadData(ArrayList<BaseRvItemInfo> items) {
        Logger.logDebug(logTag, "attachData : " + items.size());
        setLoadOnResume(false);
        // The first load starts from scratch; later loads merge, so the rows already shown are
        // kept while they are refreshed.
        attachData(loadState == LoadState.NotLoaded ? RefreshMode.Reset : RefreshMode.Merge);
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater) {
        super.initViews(rootView, inflater);

        mainHandler = new Handler(Looper.getMainLooper());

        // The retry action runs only after the login check passes; it empties the list, shows the
        // loading dialog and reloads from the first page.
        setActionListener(v -> {
            if (SystemUtil.checkLogin(getHostActivity())) {
                getItems().clear();
                updateView();
                showLoadingDialog();
                attachData(RefreshMode.Reset);
            }
        });

        int overlayId = getOverlayLayoutId();
        if (overlayId > 0) {
            View overlay = inflater.inflate(overlayId, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The overlay is centred in the title layout at full width.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            getTitleLayout().addView(overlay, params);
        }

        int footerId = getFooterLayoutId();
        if (footerId > 0) {
            View footer = inflater.inflate(footerId, null);
            getBottomLayout().addView(footer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        // The bottom layout stays hidden until the first successful page makes it visible.
        getBottomLayout().setVisibility(View.GONE);

        // Cancel pull to load from default.
        getRecyclerView().setCanPullDown(false);
        getRecyclerView().setCanPullUp(false);

        getRecyclerView().setOnRefreshListener(new PullRefreshListener(this));

        getLoadingDialog ().setBodyColor(SnapApplication.getInstance().getResources().getColor(R.color.black));
    }

    protected void attachData(RefreshMode refreshMode) {
        Logger.logDebug(logTag, "onAttachData : " + refreshMode);

        // Offline Reset and Append requests stop here, while Merge requests skip the check and
        // call loadPage anyway. Before any load has succeeded, the list is emptied and the action
        // dialog is offered; after that, a tip is shown and the current rows are kept.
        if (!NetworkUtils.isConnected() && refreshMode != RefreshMode.Merge) {
            if (loadState == LoadState.NotLoaded) {
                showActionDialog();
                getItems().clear();
                getRecyclerView().finishHeaderRefresh();
                getRecyclerView().setCanPullDown(false);
                getRecyclerView().setCanPullUp(false);
                dismissLoadingDialog();
                updateView();
            } else {
                if (getActivity() != null) {
                    showTipText(getActivity().getResources().getString(R.string.load_error));
                }
            }

            return;
        }

        dismissActionDialog();

        long pageIdx = refreshMode == RefreshMode.Append ? getNextCursor() : getInitialCursor();

        Logger.logDebug(logTag, "onAttachData : " + refreshMode + ", " + pageIdx + ", " + loadedCursor);

        loadPage(pageIdx, (success, newData, hasMore) -> {
            Logger.logDebug(logTag, "onAttachData.onResult : " + success + ", " + hasMore);

            // Replies that arrive after the fragment is detached are dropped without touching any
            // views.
            if (isDetached()) {
                Logger.logWarning(logTag, "nAttachData.onResult : fragment detached");
                return;
            }

            dismissLoadingDialog();

            if (success) {
                loadedCursor = pageIdx;
                if (loadState == LoadState.NotLoaded) {
                    loadState = LoadState.ListLoading;
                }

                getRecyclerView().setCanPullDown(true);
                getRecyclerView().setCanPullUp(true);
                getRecyclerView().finishHeaderRefresh();
                getRecyclerView().finishFooterRefresh();

                // With no more data, pull-up is disabled so no further Append is tried, and
                // ListFinished changes how refreshData treats an empty page.
                if (!hasMore) {
                    Logger.logDebug(logTag, "onAttachData.onResult : ListFinished");
                    loadState = LoadState.ListFinished;
                  getRecyclerView().setCanPullUp(false);
                }

                getBottomLayout().setVisibility(View.VISIBLE);

                dismissActionDialog();
                refreshData(refreshMode, newData, hasMore);
            } else {
                // A failure before any data has loaded disables pulling and shows the action
                // dialog for a retry. Later failures only stop the refresh animations, and only
                // Reset and Append show an error tip.
                if (loadState == LoadState.NotLoaded) {
                    getRecyclerView().setCanPullDown(false);
                    getRecyclerView().setCanPullUp(false);
                    showActionDialog();
                } else {
                    getRecyclerView().finishHeaderRefresh();
                    getRecyclerView().finishFooterRefresh();
                    if (refreshMode != RefreshMode.Merge && getActivity() != null) {
                        showTipText(getActivity().getResources().getString(R.string.load_error));
                    }
                }
            }
        });
    }

    protected void refreshData(RefreshMode refreshMode, List<T> newData, boolean hasMore) {
        Logger.logDebug(logTag, "refreshData : " + refreshMode + ", " + hasMore + ", " + loadState);
        ArrayList<BaseRvItemInfo> list = getItems();

        // Reset clears every row, then rebuilds the headers, skipping any that createItemInfo
        // returns as null.
        if (refreshMode == RefreshMode.Reset) {
            list.clear();

            for (int i = 0; i < getHeaderCount(); ++i) {
                BaseRvItemInfo item = createItemInfo(i, newData);
                if (item != null) {
                    list.add(item);
                }
            }
        } else if (refreshMode == RefreshMode.Merge) {
            // Merge swaps each header in place at index i, but only when the list is non-empty and
            // the new header is non-null; otherwise the old row stays.
            for (int i = 0; i < getHeaderCount(); ++i) {
                BaseRvItemInfo item = createItemInfo(i, newData);
                if (item != null && list.size() > 0) {
                    list.remove(i);
                    list.add(i, item);
                }
            }
        }

        List<BaseRvItemInfo> newItems = convertToItems(newData);
        // The placeholder branch below runs only when all four hold: loadState is ListFinished,
        // isEmptyResult is false, the page converts to no rows, and the mode is not Merge.
        if (loadState != LoadState.ListFinished || isEmptyResult(newData) || newItems.size() != 0 || refreshMode == RefreshMode.Merge) {
            if (refreshMode == RefreshMode.Merge) {
                Pair<Integer, Integer> updatePair = null;

                // Finds the first pair (i, j) where existing row i matches new row j, scanning
                // existing rows in order (headers included) and new rows in order for each.
                for (int i = 0; i < list.size(); ++i) {
                    for (int j = 0; j < newItems.size(); ++j) {
                        if (isSameItem(list.get(i), newItems.get(j))) {
                            updatePair = new Pair<>(i, j);
                            break;
                        }
                    }

                    if (updatePair != null) break;
                }

                Logger.logDebug(logTag, "refreshData 111 : " + updatePair);

                int startIdx = getHeaderCount();

                // With no overlap, every non-header row is replaced by the new rows, or by the
                // placeholder when there are none.
                if (updatePair == null) {
                    int removeCount = list.size() - startIdx;
                    for (int i = 0; i < removeCount; ++i) {
                        list.remove(startIdx);
                    }

                    if (newItems.size() > 0) {
                        for (int i = 0; i < newItems.size(); ++i) {
                            list.add(newItems.get(i));
                        }
                    } else {
                        list.add(createEmptyItemInfo(newData));
                    }
                } else {
                    Logger.logDebug(logTag, "refreshData 222 : " + updatePair.first + ", " + updatePair.second);

                    // Worked example with one header, rows [H, A, B, C] and new rows [X, B, C, D]:
                    // B matches at (2, 1). A is removed, X is inserted at index 1, then B and C
                    // are replaced in place, and D is appended, giving [H, X, B, C, D].
                    for (int i = startIdx; i < updatePair.first; ++i) {
                        list.remove(startIdx);
                    }

                    for (int i = 0; i < updatePair.second; ++i) {
                        list.add(startIdx + i, newItems.get(0));
                        newItems.remove(0);
                    }

                    int index = startIdx + updatePair.second;

                    // A new row that doesn't match the row at index is not inserted and index
                    // stays put; old rows beyond the last match remain.
                    for (int i = 0; i < newItems.size(); ++i) {
                        if (index >= list.size()) {
                            Logger.logDebug(logTag, "refreshData 333 : " + index + ", " + list.size() + ", " + i);
                            list.add(newItems.get(i));

                            index++;
                        } else {
                            if (isSameItem(list.get(index), newItems.get(i))) {
                                list.remove(index);
                                list.add(index, newItems.get(i));

                                index++;
                            }
                        }
                    }
                }
            } else {
                // Reset and Append place the converted rows after the rows already present.
                list.addAll(newItems);
            }
        } else {
            list.add(createEmptyItemInfo(newData));
        }

        updateView();
    }

    /**
     * delayTime is in milliseconds; the Merge reload runs on the main looper.
     */
    protected void loadDataDelayed(int delayTime) {
        mainHandler.postDelayed(() -> {
            attachData(RefreshMode.Merge);
        }, delayTime);
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    protected Context getHostContext() {
        return getContext();
    }

    protected void scheduleRefresh() {
        // Reloads and merges the first page after one second.
        loadDataDelayed(1000);
    }

}
