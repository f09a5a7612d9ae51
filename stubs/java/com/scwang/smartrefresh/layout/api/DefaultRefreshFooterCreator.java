/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: only what the app calls. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
