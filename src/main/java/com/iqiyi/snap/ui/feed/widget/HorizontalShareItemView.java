/*
 * A share list item that overrides adjustUI to set fixed spacing: an 8dp bottom spacer, an 8dp gap
 * above the image and 12dp on each side of the item.
 */
package com.iqiyi.snap.ui.feed.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.ui.home.item.ShareItemView;
import com.iqiyi.snap.utils.ViewUtil;

/**
 * 为列表横向滚动的Share View展示数据的ItemView
 */

public class HorizontalShareItemView extends ShareItemView {

    public HorizontalShareItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public HorizontalShareItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected String tag() {
        return "HorizontalShareItemView";
    }

    @Override
    protected void adjustUI() {
        // Each layout change is skipped when that view has no layout params yet.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomStub.getLayoutParams();
        if (lp != null) {
            lp.height = ViewUtil.dpToPx(SnapApplication.getInstance(), 8.0F);
        }
        lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        if (lp != null) {
            lp.topMargin = ViewUtil.dpToPx(SnapApplication.getInstance(), 8.0F);
        }

        // The cast to RecyclerView.LayoutParams requires the root view to be a RecyclerView child;
        // 12dp per side leaves 24dp between neighbouring items.
        ViewGroup.MarginLayoutParams mlp = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        if (mlp != null) {
            mlp.leftMargin = ViewUtil.dpToPx(SnapApplication.getInstance(), 12.0F);
            mlp.rightMargin = ViewUtil.dpToPx(SnapApplication.getInstance(), 12.0F);
        }
    }


}
