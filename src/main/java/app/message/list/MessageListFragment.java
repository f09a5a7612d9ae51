/*
 * Base for message screens that load rows page by page into a recycler view. refreshList resets
 * paging and calls requestPage, which passes the current index and a page size of 20 to the
 * subclass's loadPage with a ListLoadCallback. That callback either applies the response or drops
 * stale rows, then schedules a list update. Rows are staged in items2 and reach the displayed
 * getItems() list only through finishLoad. Subclasses supply the request, the error test, the next
 * index and the has-more test, and can keep leading rows across refreshes through getKeepCount.
 */
package app.message.list;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.util.NetworkUtils;
import app.gesture.SwipeTouchListener;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseRvFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.message.BaseMsgInfoBean;
import com.iqiyi.snap.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import retrofit2.Callback;

public abstract class MessageListFragment<T1 extends BaseMsgInfoBean> extends BaseRvFragment {
    private long initialIndex;
    /**
     * Staging list that responses write into; it reaches the screen only when syncListItems copies
     * it into getItems().
     */
    protected List<BaseRvItemInfo> items2;
    /**
     * True from refreshList until finishLoad. While it is true, discardStaleItems trims items2
     * before new rows are added.
     */
    private boolean isRefreshing;
    private boolean hasMore;
    /**
     * Index passed to the next loadPage call. It starts at getInitialIndex() and is replaced by
     * getNextIndex of each applied response.
     */
    private long pageIndex;
    /**
     * These flags let stopLoadingAnimation finish only the header or footer animation that is
     * marked as running.
     */
    boolean headerLoading;
    boolean footerLoading;

    public MessageListFragment() {
        this.items2 = new ArrayList();
        this.isRefreshing = false;
        this.hasMore = true;
        this.headerLoading = false;
        this.footerLoading = false;
    }

    @Override
    protected void initViews(View mainLayout, LayoutInflater layoutInflater) {
        super.initViews(mainLayout, layoutInflater);
        // initState runs first, so subclasses have read their parameters and reset indexes before
        // the title text and pull refresh are built.
        initState();
        setupTitleBar();
        setupExtras();
        initPullRefresh();
        mainLayout.setBackgroundColor(SnapApplication.getInstance().getResources().getColor(R.color.color14));
    }

    protected boolean isIndexValid(long index) {
        return true;
    }

    private boolean canLoadMore() {
        return this.hasMore && isIndexValid(this.pageIndex);
    }

    /**
     * Requests another page only while the last response reported more pages and the index passes
     * isIndexValid. Otherwise it stops the loading animations and shows the no-more tip.
     */
    void loadNextPage() {
        if (canLoadMore()) {
            requestPage();
        } else {
            stopLoadingAnimation();
            showTipRes(R.string.msg_no_more);
        }
    }

    /**
     * Called only for a response that passed isErrorResponse. It trims stale rows on a refresh,
     * then stores the next index and the has-more flag. Subclasses call this first and then append
     * their own rows.
     */
    protected void applyResponse(T1 t) {
        discardStaleItems();
        setPageIndex(getNextIndex(t));
        setHasMore(hasMorePages(t));
    }

    protected abstract long getNextIndex(T1 t1);

    protected abstract boolean hasMorePages(T1 t1);

    protected abstract boolean isErrorResponse(T1 t1);

    /**
     * Trimming happens only during a refresh. A keep count of 0 clears the list; otherwise rows
     * past the keep count are removed. For example, keep 3 with 10 rows removes index 3 seven
     * times, leaving 3. Outside a refresh items2 is untouched, so the next page appends.
     */
    void discardStaleItems() {
        if (this.isRefreshing) {
            int keep = getKeepCount();
            if (keep == 0) {
                this.items2.clear();
                return;
            }
            while (this.items2.size() > keep) {
                this.items2.remove(keep);
            }
        }
    }

    protected long getInitialIndex() {
        return -1;
    }

    private void setPageIndex(long index) {
        this.pageIndex = index;
    }

    private void setHasMore(boolean more) {
        this.hasMore = more;
    }

    protected String getTitle() {
        return getContext().getResources().getString(R.string.msg_title_home);
    }

    protected int getKeepCount() {
        return 0;
    }

    /**
     * initialIndex is remembered so that resetPaging can restore the first page index on each
     * refresh.
     */
    protected void resetIndexes() {
        this.initialIndex = getInitialIndex();
        this.pageIndex = getInitialIndex();
    }

    protected void initState() {
        resetIndexes();
    }

    protected void setupExtras() {
    }

    final void scheduleListUpdate() {
        runOnUiThreadSafe(new RefreshRunnable(this));
    }

    protected void stopLoadingAnimation() {
        if (this.headerLoading) {
            getRecyclerView().finishHeaderRefresh();
            this.headerLoading = false;
        }
        if (this.footerLoading) {
            getRecyclerView().finishFooterRefresh();
            this.footerLoading = false;
        }
    }

    /**
     * Shows the loading dialog unless the first displayed row has view type 20 or higher.
     */
    private void addHeaderIfNeeded() {
        if (!(getItems().size() > 0 && getItems().get(0).getViewType() >= 20)) {
            showLoadingDialog();
        }
    }

    private void setupTouchListener() {
        getTitleLayout().setOnTouchListener(new SwipeTouchListener(new RetryCallback(this)));
        getTitleLayout().setLongClickable(true);
    }

    /**
     * Must run after rows are staged. It replaces the displayed rows with items2, redraws, and
     * ends the refresh so that later pages append.
     */
    protected void finishLoad() {
        syncListItems();
        this.isRefreshing = false;
    }

    private void syncListItems() {
        if (this.items2 != null) {
            if (!getItems().isEmpty()) {
                getItems().clear();
            }
            getItems().addAll(this.items2);
            updateView();
        }
    }

    protected abstract void loadPage(long index, int count, Callback<T1> callback);

    protected void requestPage() {
        // When offline, no request is made: the displayed rows are cleared and a list update is
        // scheduled, while items2 keeps its rows.
        if (!NetworkUtils.isConnected()) {
            addHeaderIfNeeded();
            getItems().clear();
            scheduleListUpdate();
            return;
        }
        addHeaderIfNeeded();
        // Every request asks for 20 rows starting at the current pageIndex.
        loadPage(this.pageIndex, 20, new ListLoadCallback(this));
    }

    protected void refreshList() {
        // isRefreshing is set before the reset and the request, so the callback trims items2
        // instead of appending to it.
        this.isRefreshing = true;
        resetPaging();
        requestPage();
    }

    protected void resetPaging() {
        setPageIndex(this.initialIndex);
        setHasMore(true);
    }

    protected void initPullRefresh() {
        setupPullRefresh();
    }

    protected void setupPullRefresh() {
        getRecyclerView().setCanPullDown(true);
        getRecyclerView().setCanPullUp(true);
        getRecyclerView().setOnRefreshListener(new RefreshListener(this));
    }

    protected void setupTitleBar() {
        RelativeLayout rl_title_bar = new RelativeLayout(getContext());
        ImageView iv_back_title_bar = new ImageView(getContext());
        TextView tv_title_title_bar = new TextView(getContext());
        // -1 is MATCH_PARENT and -2 further down is WRAP_CONTENT; sizes are converted from dp to
        // pixels.
        RelativeLayout.LayoutParams rl_title_bar_params = new RelativeLayout.LayoutParams(-1, ViewUtil.dpToPx(getContext(), 48.0f));
        getTitleLayout().addView(rl_title_bar, rl_title_bar_params);
        rl_title_bar.setBackgroundColor(getContext().getResources().getColor(R.color.color14));
        RelativeLayout.LayoutParams lt = new RelativeLayout.LayoutParams(ViewUtil.dpToPx(getContext(), 44.0f), ViewUtil.dpToPx(getContext(), 44.0f));
        // Rule 15 centers the back icon vertically and rule 20 aligns it to the parent's start;
        // rule 13 further down centers the title.
        lt.addRule(15);
        lt.addRule(20);
        lt.leftMargin = ViewUtil.dpToPx(getContext(), 8.0f);
        getTitleLayout().addView(iv_back_title_bar, lt);
        iv_back_title_bar.setId(ViewUtil.generateViewId());
        iv_back_title_bar.setImageResource(R.drawable.ic_back_white);
        RelativeLayout.LayoutParams title_layoutparams = new RelativeLayout.LayoutParams(-2, ViewUtil.dpToPx(getContext(), 22.0f));
        title_layoutparams.addRule(13);
        getTitleLayout().addView(tv_title_title_bar, title_layoutparams);
        // getTitle is overridable, so subclasses such as the comment list supply their own title
        // string.
        tv_title_title_bar.setText(getTitle());
        tv_title_title_bar.setTextColor(getContext().getResources().getColor(R.color.white));
        tv_title_title_bar.setTextSize(16.0f);
        tv_title_title_bar.getPaint().setFakeBoldText(true);
        iv_back_title_bar.setOnClickListener(new RetryClickListener(this));
        setupTouchListener();
    }

    /**
     * Loading always starts from the first page through refreshList; the passed list is not used.
     */
    @Override
    protected void loadData(ArrayList<BaseRvItemInfo> list) {
        refreshList();
    }
}
