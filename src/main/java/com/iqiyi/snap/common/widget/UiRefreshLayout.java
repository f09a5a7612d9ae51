/*
 * Subclass of SmartRefreshLayout adding wrappers for the pull flags, header completion after a 300
 * ms delay, and a single listener that serves both refresh and load-more.
 */
package com.iqiyi.snap.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.iqiyi.snap.common.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UiRefreshLayout extends SmartRefreshLayout {

    private final String tag = "UiRefreshLayout";

    public UiRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UiRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UiRefreshLayout(Context context) {
        super(context);
    }

    private void log(String s) {
        Logger.logDebug(tag, s);
    }

    public UiRefreshHeader getUiRefreshHeader() {
        // Throws ClassCastException if the installed header is not a UiRefreshHeader.
        return (UiRefreshHeader) getRefreshHeader();
    }

    public void completeHeaderRefresh() {
        log("onHeaderRefreshComplete()");
        // Finishes as a success after 300 ms; the header's onFinish then adds its own 500 ms
        // before the rebound.
        finishRefresh(300, true);

    }

    public void setCanPullDown(boolean enable) {
        setEnableRefresh(enable);
    }

    public void setCanPullUp(boolean enable) {
        setEnableLoadMore(enable);
    }

    public void setHeaderBgColor(int color) {
        // Colors the background of the whole layout, not only the header area.
        setBackgroundColor(color);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // A null listener returns at once and does not clear listeners already set.
        if (listener == null) {
            return;
        }
        // The cast makes the call resolve to the library's setOnRefreshListener instead of this
        // overload.
        setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshLayout -> listener.onRefresh());
        setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshLayout -> listener.onLoadMore());
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
