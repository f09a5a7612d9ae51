package org.velreren.basecore.widget.ptr.internal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh layout: a content view with a header above it and a footer below it. Pulling
 * down at the top of the content moves it by the indicator's damped offset (positive positions);
 * a release past the header's offset to refresh starts a refresh, otherwise the content goes
 * back. Pulling up at the bottom does the same with the footer (negative positions) and loads
 * more. The UI handlers (header, footer, added ones) follow every step through uiHandlerHolder.
 */
public abstract class PtrAbstractLayout<V extends View> extends ViewGroup {

    /**
     * The order matters: statuses before PTR_STATUS_LOADING may start a load.
     */
    public enum PtrStatusIndicator {
        PTR_STATUS_INIT,
        PTR_STATUS_PREPARE,
        PTR_STATUS_COMPLETE,
        PTR_STATUS_LOADING,
        PTR_STATUS_REFRESHING,
        PTR_STATUS_NO_MORE_DATA
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public V contentView;
    public View headerView;
    protected View footerView;
    public final PtrIndicator indicator = new PtrIndicator();
    protected final PtrUIHandlerHolder uiHandlerHolder = new PtrUIHandlerHolder();
    public PtrStatusIndicator status = PtrStatusIndicator.PTR_STATUS_INIT;
    protected OnRefreshListener refreshListener;

    public boolean isRefreshEnabled = true;
    /**
     * Off until a page that loads more asks for it (setPullLoadEnable); a load that no listener ends
     * would hold the footer up over the list.
     */
    public boolean isLoadMoreEnabled = false;
    /**
     * Footer handlers hear prepare and reset even when the pull is on the header side.
     */
    protected boolean alwaysNotifyFooter = false;
    /**
     * Loads more by itself when the list stops at its end.
     */
    public boolean autoScrollEnabled = false;
    /**
     * Extra offset the refresh position keeps above the header.
     */
    public int refreshOffset = 0;
    /**
     * Last visible position for which a load was started; -1 for none.
     */
    public int lastLoadMorePosition = -1;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private boolean enableNestedScroll;
    private ValueAnimator scrollAnimator;

    public PtrAbstractLayout(Context context) {
        this(context, null);
    }

    public PtrAbstractLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrAbstractLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initView(context);
    }

    public PtrAbstractLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initView(context);
    }

    /**
     * Called by every constructor: attaches the handler holder; subclasses add their views.
     */
    protected void initView(Context context) {
        uiHandlerHolder.attachLayout(this, indicator);
    }

    protected abstract boolean isAtTop();

    protected abstract boolean isAtBottom();

    protected abstract boolean isContentEmpty();

    protected abstract void scrollContentBy(int y);

    public abstract int getFirstVisiblePosition();

    public abstract int getLastVisiblePosition();

    public V getContentView() {
        return contentView;
    }

    public PtrStatusIndicator getStatus() {
        return status;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.isRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        this.isLoadMoreEnabled = enable;
        if (enable && status == PtrStatusIndicator.PTR_STATUS_NO_MORE_DATA) {
            changeStatus(PtrStatusIndicator.PTR_STATUS_INIT);
        }
    }

    public void setEnableNestedScroll(boolean enable) {
        this.enableNestedScroll = enable;
        if (contentView != null) {
            contentView.setNestedScrollingEnabled(enable);
        }
    }

    public void setEnableAutoLoad(boolean enable) {
        this.autoScrollEnabled = enable;
    }

    public void addPtrCallback(PtrUIHandler handler) {
        uiHandlerHolder.addHandler(handler);
    }

    /**
     * Replaces the header view; a header that is a PtrUIHandler gets the header callbacks.
     */
    public void setRefreshView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        uiHandlerHolder.setHeaderHandler(header instanceof PtrUIHandler ? (PtrUIHandler) header : null);
        if (header != null) {
            addView(header);
        }
    }

    /**
     * Replaces the footer view; a footer that is a PtrUIHandler gets the footer callbacks.
     */
    public void setLoadView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        uiHandlerHolder.setFooterHandler(footer instanceof PtrUIHandler ? (PtrUIHandler) footer : null);
        if (footer != null) {
            addView(footer);
        }
    }

    /**
     * Auto loading is allowed while neither a refresh nor a load runs and there is more data.
     */
    public boolean canAutoLoad() {
        return isLoadMoreEnabled && status.ordinal() < PtrStatusIndicator.PTR_STATUS_LOADING.ordinal();
    }

    /**
     * Starts a refresh from code, as if the header had been pulled past its offset.
     */
    public void doAutoRefresh() {
        if (!isRefreshEnabled || headerView == null || status == PtrStatusIndicator.PTR_STATUS_REFRESHING) {
            return;
        }
        changeStatus(PtrStatusIndicator.PTR_STATUS_PREPARE);
        uiHandlerHolder.onPrepare();
        startRefresh();
    }

    /**
     * Starts loading more, as if the footer had been pulled past its offset.
     */
    public void loadMore() {
        if (!isLoadMoreEnabled || footerView == null) {
            return;
        }
        indicator.setCurrentPosition(-1);
        changeStatus(PtrStatusIndicator.PTR_STATUS_PREPARE);
        uiHandlerHolder.onPrepare();
        changeStatus(PtrStatusIndicator.PTR_STATUS_LOADING);
        animateScrollTo(-indicator.getOffsetToLoadMore(), 200);
        uiHandlerHolder.onBeginRefresh();
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    private void startRefresh() {
        changeStatus(PtrStatusIndicator.PTR_STATUS_REFRESHING);
        animateScrollTo(indicator.getOffsetToRefresh() + refreshOffset, 200);
        uiHandlerHolder.onBeginRefresh();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Ends a refresh or a load: handlers show the message, then the content goes back.
     */
    public void stop(String message) {
        uiHandlerHolder.onComplete(message, 0);
        changeStatus(PtrStatusIndicator.PTR_STATUS_COMPLETE);
        lastLoadMorePosition = -1;
        animateScrollTo(0, 300);
    }

    public void stop() {
        stop("");
    }

    /**
     * Ends a load with no more data to come: the footer stays hidden and loading is off until
     * setPullLoadEnable(true).
     */
    public void stopWithNoMoreData() {
        changeStatus(PtrStatusIndicator.PTR_STATUS_NO_MORE_DATA);
        uiHandlerHolder.onNoMoreData();
        animateScrollTo(0, 300);
    }

    private void changeStatus(PtrStatusIndicator newStatus) {
        status = newStatus;
    }

    /**
     * Moves the content to position over duration ms; each step notifies the handlers.
     */
    public void animateScrollTo(int position, int duration) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        int from = indicator.getCurrentPosition();
        if (from == position) {
            onPositionReached(position);
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(from, position);
        scrollAnimator.setDuration(duration);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                movePos(value);
                if (value == position) {
                    onPositionReached(position);
                }
            }
        });
        scrollAnimator.start();
    }

    private void onPositionReached(int position) {
        if (position == 0 && !indicator.isPressed()) {
            uiHandlerHolder.onReset();
            if (status != PtrStatusIndicator.PTR_STATUS_NO_MORE_DATA) {
                changeStatus(PtrStatusIndicator.PTR_STATUS_INIT);
            }
            indicator.reset();
        }
    }

    private void movePos(int position) {
        indicator.setCurrentPosition(position);
        if (indicator.isJustLeftStart() && status == PtrStatusIndicator.PTR_STATUS_INIT) {
            changeStatus(PtrStatusIndicator.PTR_STATUS_PREPARE);
            uiHandlerHolder.onPrepare();
        }
        uiHandlerHolder.onPositionChange(indicator.isPressed(), status);
        applyOffsets();
    }

    private void applyOffsets() {
        int pos = indicator.getCurrentPosition();
        if (contentView != null) {
            contentView.setTranslationY(pos);
        }
        if (headerView != null) {
            headerView.setTranslationY(pos);
        }
        if (footerView != null) {
            footerView.setTranslationY(pos);
        }
    }

    private boolean busy() {
        return status == PtrStatusIndicator.PTR_STATUS_REFRESHING || status == PtrStatusIndicator.PTR_STATUS_LOADING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || contentView == null || busy()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    boolean pullDown = dy > 0 && isRefreshEnabled && headerView != null && (isAtTop() || isContentEmpty());
                    boolean pullUp = dy < 0 && isLoadMoreEnabled && footerView != null && status != PtrStatusIndicator.PTR_STATUS_NO_MORE_DATA && isAtBottom();
                    if (pullDown || pullUp) {
                        dragging = true;
                        pullingDown = pullDown;
                        indicator.clearDownPosition();
                        indicator.setDownPosition((int) ev.getY());
                        indicator.setPressed();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                indicator.onMove((int) ev.getY());
                int target = indicator.getCurrentPosition() + indicator.getOffsetDelta();
                // A pull never crosses the start position to the other side.
                if (pullingDown) {
                    target = Math.max(0, target);
                } else {
                    target = Math.min(0, target);
                }
                movePos(target);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                indicator.clearPressed();
                onRelease();
                return true;
            default:
                return true;
        }
    }

    private void onRelease() {
        if (indicator.isAboveStart() && indicator.isOverRefresh() && indicator.getOffsetToRefresh() > 0) {
            startRefresh();
        } else if (indicator.isBelowStart() && indicator.isOverLoadMore() && indicator.getOffsetToLoadMore() > 0) {
            changeStatus(PtrStatusIndicator.PTR_STATUS_LOADING);
            animateScrollTo(-indicator.getOffsetToLoadMore(), 200);
            uiHandlerHolder.onBeginRefresh();
            if (refreshListener != null) {
                refreshListener.onLoadMore();
            }
        } else {
            animateScrollTo(0, 200);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (contentView != null) {
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), unspecified);
        }
        if (footerView != null) {
            footerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), unspecified);
        }
    }

    /**
     * The header lies just above the layout and the footer just below it; both come into sight
     * with the content's offset.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        if (headerView != null) {
            headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        }
        if (footerView != null) {
            footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
        }
        applyOffsets();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
