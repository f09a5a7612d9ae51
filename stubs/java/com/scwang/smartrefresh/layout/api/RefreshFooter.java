/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: only what the app calls. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** @return whether the footer shows the no-more-data state itself */
    boolean setNoMoreData(boolean noMoreData);
}
