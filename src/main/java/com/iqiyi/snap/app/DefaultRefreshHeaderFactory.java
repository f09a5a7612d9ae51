/*
 * Factory that SmartRefreshLayout calls for its default header; it returns a new UiRefreshHeader
 * for the given context and ignores the layout argument.
 */
package com.iqiyi.snap.app;

import android.content.Context;

import com.iqiyi.snap.common.widget.UiRefreshHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

final class DefaultRefreshHeaderFactory implements DefaultRefreshHeaderCreator {
    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new UiRefreshHeader(context);
    }
}
