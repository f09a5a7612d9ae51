package com.iqiyi.snap.common.widget.pull.core.base;

import android.view.View;

/**
 * 下拉刷新的子view
 */

public interface PullChild {

    /**
     * 设置偏移量
     */
    void setOffset(int offset);

    /** 是否滚动到顶 */
    boolean isAtTop();

    /** 是否滚动到底 */
    boolean isAtBottom();

    /**
     * 获取子view
     */
    View getView();

}
