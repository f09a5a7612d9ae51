/*
 * Shows a fixed title row for the empty followed feed, inflated from item_follow_empty_title. The
 * title view is looked up but never written, so its text comes only from the layout. Binding does
 * nothing, and the attach and detach hooks only delegate to the base class.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;

public class NoFollowedTitleView extends BaseRvItemView {
    private TextView tv_title;

    public NoFollowedTitleView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public NoFollowedTitleView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_follow_empty_title;
    }

    @Override
    protected void initView(Context context, View rootView) {
        // Kept as a field, but no method here changes it. Any text shown is the layout's own.
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
    }

    /**
     * No per-item binding: every instance shows the same title regardless of data.
     */
    @Override
    protected void setView() {
    }

    @Override
    protected String tag() {
        return "NoFollowedTitleView";
    }

    @Override
    public void onAttached() {
        super.onAttached();
    }

    @Override
    public void onDetached() {
        super.onDetached();
    }
}
