/*
 * Horizontal group of recommended-blogger cards under a title header, built on BaseHeadGroupView.
 * The base class takes the header layout from getHeaderLayoutId and the list orientation from
 * recyclerViewType. This class only adjusts the list margin and the header click.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseGroupView;
import com.iqiyi.snap.common.widget.recyclerview.BaseHeadGroupView;

public class FollowedRecBloggerGroupView extends BaseHeadGroupView {
    public FollowedRecBloggerGroupView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public FollowedRecBloggerGroupView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.item_followed_bogger_group_title;
    }

    @Override
    protected BaseGroupView.LayoutType recyclerViewType() {
        return BaseGroupView.LayoutType.HORIZONTAL;
    }

    @Override
    protected void initView(Context context, View root) {
        // The base initView runs first. The recycler's params are then cast to
        // RelativeLayout.LayoutParams, so its parent must be a RelativeLayout, and the left margin
        // is changed in place.
        super.initView(context, root);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getRecyclerView().getLayoutParams();
        lp.leftMargin = getPx(4);
    }

    @Override
    protected void onClickListener() {
        // A header click only sends message 100902, with no payload, to the fragment's
        // logObtainMessage.
        getFragment().logObtainMessage(100902, null);
    }
}
