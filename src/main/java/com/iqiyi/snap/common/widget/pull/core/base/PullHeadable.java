package com.iqiyi.snap.common.widget.pull.core.base;

/**
 * 下拉刷新头的接口
 */

public interface PullHeadable extends PullChild {
}
