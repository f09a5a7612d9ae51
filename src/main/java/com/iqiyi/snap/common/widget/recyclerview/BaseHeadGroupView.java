/*
 * Group view that adds an inflated title row above its child list and uses the default grid mode.
 * The header is inflated after the base initView has set up the containers. setView attaches a new
 * HeadGroupClickListener to the header on each call.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.activity.BaseActivity;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

public class BaseHeadGroupView extends BaseGroupView {
    protected View headerView;

    public BaseHeadGroupView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public BaseHeadGroupView(BaseUiFragment baseUiFragment, ViewGroup viewGroup) {
        super(baseUiFragment, viewGroup);
    }

    protected int getHeaderLayoutId() {
        return R.layout.item_group_title;
    }

    @Override
    protected void initView(Context context, View contentView) {
        super.initView(context, contentView);
        // getContext() must be a BaseActivity for this cast. Passing the group's view as parent
        // with attachToRoot false gives the header its layout params without attaching it there.
        headerView = ((BaseActivity) getContext()).getLayoutInflater().inflate(getHeaderLayoutId(), (ViewGroup) getView(), false);
        addHeaderView(headerView);
    }

    protected void onClickListener() {
    }

    @Override
    protected LayoutType recyclerViewType() {
        return LayoutType.DEAFAULT;
    }

    @Override
    protected void setView() {
        super.setView();
        if (headerView != null) {
            headerView.setOnClickListener(new HeadGroupClickListener(this));
        }
    }
}
