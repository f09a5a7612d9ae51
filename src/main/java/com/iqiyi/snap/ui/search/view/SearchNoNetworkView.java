/*
 * No-network overlay for search results built on NoNetworkView: it supplies the hint message,
 * attaches root clicks to the retry button only, and restyles the body and retry button after the
 * base setup.
 */
package com.iqiyi.snap.ui.search.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.ViewUtil;

import c.i.p.d.overlay.NoNetworkView;

/**
 * 搜索结果无网络页面
 */
public class SearchNoNetworkView extends NoNetworkView {


    public SearchNoNetworkView(BaseUiFragment fragment, ViewGroup viewGroup) {
        super(fragment, viewGroup);
    }


    @Override
    public void setRootClickListener(View.OnClickListener listener) {
        // Only retryButton receives the listener; nothing here makes the root view clickable.
        retryButton.setOnClickListener(listener);
    }

    @Override
    protected String getMessage() {
        return getContext().getResources().getString(R.string.search_result_network_problem_hint);
    }

    @Override
    public void initView(Context context, View itemView) {
        // Base setup runs first; the code below then reads rl_body and retryButton's layout
        // params.
        super.initView(context, itemView);
        RelativeLayout rlBody = itemView.findViewById(R.id.rl_body);
        rlBody.setBackgroundResource(R.color.transparent);

        // The cast requires the retry button's parent to be a RelativeLayout; the top margin
        // becomes 11dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) retryButton.getLayoutParams();
        params.topMargin = ViewUtil.dpToPx(getContext(), 11);
        retryButton.setLayoutParams(params);
        retryButton.setBackgroundResource(R.drawable.bg_guide_retry);
        // TextView.setTextSize with one argument takes sp.
        retryButton.setTextSize(12);
    }

    @Override
    protected String tag() {
        return "SearchResultNoNetworkView";
    }
}
