/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: only what the app calls. */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, ReleaseToRefresh, ReleaseToLoad, Refreshing, Loading, RefreshFinish, LoadFinish
}
