package com.iqiyi.snap.common.widget.pull.core.base;

import com.iqiyi.snap.common.widget.pullview.layout.PullRefreshLayout;

/**
 * 下拉刷新接口
 */

public interface PullHandler {

    /**
     * 设置偏移量
     */
    void setOffset(int offset);

    /**
     * 正在拖动
     */
    boolean onMove(float offset);

    /**
     * 松开
     */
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
