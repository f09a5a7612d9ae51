/*
 * Single-method contract for anything that performs a refresh.
 */
package com.iqiyi.snap.common.widget.pull.core.base;

/**
 * 刷新的接口
 */

public interface Refreshable {
    void onRefresh();
}
