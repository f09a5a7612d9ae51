/*
 * Sets up a group cell whose inner list lays out its children horizontally. All setup is left to
 * the base group view, except that touch-mode focus is turned off on the inherited list.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseGroupView;

public class BloggerGroupView extends BaseGroupView {
    public BloggerGroupView(BaseUiFragment context, ViewGroup parent) {
        super(context, parent);
    }

    public BloggerGroupView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected String tag() {
        return "BloggerGroupView";
    }

    @Override
    protected void initView(Context context, View view) {
        logDebug("initView()");
        super.initView(context, view);
        // This runs after the base initView, so recyclerView is read only once the base setup has
        // run. Touch-mode focus is disabled on it.
        recyclerView.setFocusableInTouchMode(false);
    }

    @Override
    protected LayoutType recyclerViewType() {
        return LayoutType.HORIZONTAL;
    }
}
