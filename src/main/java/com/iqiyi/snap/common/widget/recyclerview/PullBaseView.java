package com.iqiyi.snap.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.pullview.layout.BaseFooterView;
import com.iqiyi.snap.common.widget.pullview.layout.BaseHeaderView;
import com.iqiyi.snap.common.widget.pullview.layout.NormalFooterView;
import com.iqiyi.snap.common.widget.pullview.layout.NormalHeaderView;
import com.iqiyi.snap.common.widget.pullview.layout.PullRefreshLayout;
import com.iqiyi.snap.utils.DisplayUtils;

/**
 * Wraps a BaseRecyclerView in a pull-to-refresh layout with a header and footer, all inflated from
 * one layout in init. The view is the header's refresh listener and the footer's load listener.
 * When a pull completes, it either ends the refresh at once if that direction is disabled, or
 * passes the event to the RefreshListener, which ends it later through finishHeaderRefresh or
 * finishFooterRefresh. Both directions start disabled until setCanPullDown or setCanPullUp enables
 * them, which also shows the header or footer and passes the setting on to the pull layout.
 */
public abstract class PullBaseView extends LinearLayout implements BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {
    public BaseRecyclerView recyclerView;
    protected NormalHeaderView headerView;
    protected NormalFooterView footerView;
    private PullRefreshLayout pullRefreshLayout;
    private boolean canPullUp = false;
    private boolean canPullDown = false;
    private LayoutInflater inflater;
    private View contentView;
    private RefreshListener refreshListener;
    private SnapHelper snapHelper;

    /**
     * This constructor does not run init, so the views and the pull layout stay null.
     * PullRecyclerView's one-argument constructor goes through the two-argument one instead.
     */
    public PullBaseView(Context context) {
        super(context);
    }

    public PullBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflater = LayoutInflater.from(getContext());
        // Inflated with this view as parent for layout params but not attached, then added
        // explicitly with addView.
        contentView = inflater.inflate(R.layout.layout_pullview, this,false);
        recyclerView  = (BaseRecyclerView) contentView.findViewById(R.id.recyclerView);
        headerView = (NormalHeaderView) contentView.findViewById(R.id.header);
        footerView =  (NormalFooterView) contentView.findViewById(R.id.footer);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(contentView);
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        pullRefreshLayout = (PullRefreshLayout) contentView.findViewById(R.id.pullRefreshLayout);
        if (snapHelper != null){
            snapHelper.attachToRecyclerView(recyclerView);
        }

    }
    public void finishFooterRefresh() {
        log("onFooterRefreshComplete()");
        footerView.finishLoad();
    }
    @Override
    public void onLoad(BaseFooterView baseFooterView) {
        // With pull-up disabled, the footer is finished right away so it does not stay in its
        // loading state; the listener is not told.
        if (!canPullUp) {
            finishFooterRefresh();
            return;
        }
        if (refreshListener != null) {
            refreshListener.onFooterLoad(this);
        }
    }

    @Override
    public void onRefresh(BaseHeaderView baseHeaderView) {
        // Same rule as onLoad, for the header: a pull-down while disabled is ended at once.
        if (!canPullDown) {
            finishHeaderRefresh();
            return;
        }
        if (refreshListener != null) {
            refreshListener.onHeaderRefresh(this);
        }
    }

    public void finishHeaderRefreshWithCallback(Runnable callback) {
        log("onHeaderRefreshComplete()");
        // The Runnable is handed to the header wrapped in a RefreshCallbackAdapter together with
        // this view.
        headerView.finishRefreshWithCallback(new RefreshCallbackAdapter(this, callback));
    }

    /**
     * Empty, so every log message in this class is dropped unless a subclass overrides it.
     */
    protected void log(String msg) {
    }
    public void finishHeaderRefresh() {
        log("onHeaderRefreshComplete()");
        headerView.finishRefresh();
    }

    public void startRefresh2() {
        log("startRefresh()");
        headerView.startRefresh();
    }
    public NormalFooterView getFooterView() {
        return footerView;
    }

    public NormalHeaderView getHeaderView() {
        return headerView;
    }
    protected PullRefreshLayout getPullRefreshLayout() {
        return pullRefreshLayout;
    }
    @Override
    protected void onFinishInflate() {
        log("onFinishInflate()");
        super.onFinishInflate();
    }

    public void setCanPullDown(boolean canPullDown) {
        log("setCanPullDown: canPullDown = " + canPullDown);
        this.canPullDown = canPullDown;
        // GONE rather than INVISIBLE, so a disabled header takes no space. The pull layout is told
        // both that a header exists and that it may be pulled down.
        headerView.setVisibility(!this.canPullDown ? View.GONE : View.VISIBLE);
        pullRefreshLayout.setHasHeader(this.canPullDown);
        pullRefreshLayout.setHeadCanPullDown(this.canPullDown);
    }

    public void setCanPullUp(boolean canPullUp) {
        log("setCanPullUp: canPullUp = " + canPullUp);
        this.canPullUp = canPullUp;
        footerView.setVisibility(!this.canPullUp ? View.GONE : View.VISIBLE);
        // Unlike the header side, the footer has no separate pull flag; only its presence is
        // passed on.
        pullRefreshLayout.setHasFooter(this.canPullUp);
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setRefreshFooterBottomMargin(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) footerView.getLayoutParams();
        // The height becomes 60dp plus the margin in pixels; at density 3 with a margin of 20 that
        // is 180 + 20 = 200px. The existing params object is changed in place, and the cast
        // requires FrameLayout.LayoutParams.
        layoutParams.height = DisplayUtils.dp2px(getContext(), 60.0F) + margin;
    }

    public void setSnapHelper(SnapHelper snapHelper){
        this.snapHelper = snapHelper;
        // Attaches immediately, so recyclerView must already exist, which the two-argument
        // constructor ensures.
        this.snapHelper.attachToRecyclerView(recyclerView);
    }
    public interface RefreshListener {
        void onFooterLoad(PullBaseView pullBaseView);
        void onHeaderRefresh(PullBaseView pullBaseView);
    }
}
