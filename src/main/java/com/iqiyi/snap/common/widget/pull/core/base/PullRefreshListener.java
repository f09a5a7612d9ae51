/*
 * Contract for a pull-to-refresh part: it receives offsets, drag and release positions, its owning
 * PullRefreshLayout, and animated offset updates.
 */
package com.iqiyi.snap.common.widget.pull.core.base;

import com.iqiyi.snap.common.widget.pullview.layout.PullRefreshLayout;

/**
 * 下拉刷新
 */

public interface PullRefreshListener {
    void setOffset(int offset);

    boolean onMove(float offset);

    boolean onRelease(float offset);

    /**
     * 设置父view
     *
     * @param pullRefreshLayout 父容器
     */
    void setPullRefreshLayout(PullRefreshLayout pullRefreshLayout);

    /**
     * 动画中的位移更新
     */
    void onOffsetUpdate(float offset);
}
