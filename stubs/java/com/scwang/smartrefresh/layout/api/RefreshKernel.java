/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: only what the app calls. */
package com.scwang.smartrefresh.layout.api;

/** Handed to a header or footer when it is installed. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
