/*
 * Empty-result overlay for search built on FollowEmptyView, supplying the search_result_empty
 * string as its message.
 */
package com.iqiyi.snap.ui.search.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

import c.i.p.d.overlay.FollowEmptyView;

public class SearchEmptyView extends FollowEmptyView {

    public SearchEmptyView(BaseUiFragment fragment, ViewGroup viewGroup) {
        super(fragment, viewGroup);
    }


    @Override
    protected String getMessage() {
        // Resolves the string from the view's context on each call.
        return getContext().getResources().getString(R.string.search_result_empty);
    }

    /**
     * The empty body replaces the base refreshMessage, so nothing is refreshed through this class.
     */
    @Override
    public void refreshMessage() {
    }

    @Override
    public void initView(Context context, View itemView) {
        super.initView(context, itemView);
        RelativeLayout rlBody = itemView.findViewById(R.id.rl_body);

    }



}
