package com.iqiyi.snap.common.widget.pull.core.base;

/**
 * 上拉刷新的 footview 接口
 */

public interface PullFootable extends PullChild {

}
