/*
 * A replay share list item that shows only the icon: it hides the label, sets the bottom spacer
 * and the image top margin to zero, and spaces items by their list position.
 */
package com.iqiyi.snap.ui.feed.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.ui.home.item.ShareItemView;
import com.iqiyi.snap.utils.ViewUtil;

/**
 * 为列表横向滚动的Share View展示数据的ItemView
 */

public class ReplayShareItemView extends ShareItemView {

    public ReplayShareItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public ReplayShareItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected String tag() {
        return "ReplayShareItemView";
    }

    @Override
    protected void adjustUI() {
        textView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomStub.getLayoutParams();
        if (lp != null) {
            lp.height = 0;
        }

        lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        if (lp != null) {
            lp.topMargin = 0;
        }

        // The cast to RecyclerView.LayoutParams requires the root view to be a RecyclerView child.
        ViewGroup.MarginLayoutParams mlp = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        if (mlp != null) {
            // Outer edges get 8dp and inner edges 4dp, so neighbours sit 4 + 4 = 8dp apart,
            // matching the ends; a lone item (count 1) gets 8dp on both sides.
            mlp.leftMargin =  ViewUtil.dpToPx(SnapApplication.getInstance(), getPosition() == 0 ? 8.0F : 4.0F);
            mlp.rightMargin =  ViewUtil.dpToPx(SnapApplication.getInstance(), getPosition() == (getItemCounts() - 1) ? 8.0F : 4.0F);
        }
    }
}
