/*
 * Factory that SmartRefreshLayout calls for its default footer; it returns a new UiRefreshFooter
 * for the given context and ignores the layout argument.
 */
package com.iqiyi.snap.app;

import android.content.Context;

import com.iqiyi.snap.common.widget.UiRefreshFooter;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

final class DefaultRefreshFooterFactory implements DefaultRefreshFooterCreator {
    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new UiRefreshFooter(context);
    }
}
