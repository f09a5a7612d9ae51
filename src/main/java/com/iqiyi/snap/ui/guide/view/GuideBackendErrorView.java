/*
 * Adapts the base empty-state overlay for a backend failure in the start guide. It supplies a
 * fixed animation and hint string, makes the body transparent, and restyles the retry button and
 * forces it visible. The retry button is the only view that gets the click listener passed to
 * setRootClickListener.
 */
package com.iqiyi.snap.ui.guide.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import c.i.p.d.overlay.FollowEmptyView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.ViewUtil;

public class GuideBackendErrorView extends FollowEmptyView {

    public GuideBackendErrorView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    public void refreshMessage() {
        // no need refresh
    }

    @Override
    protected int getAnimationRes() {
        return R.raw.lottie_no_network;
    }

    @Override
    protected String getMessage() {
        return getContext().getResources().getString(R.string.guide_start_backend_problem_hint);
    }

    @Override
    public void initView(Context context, View rootView) {
        // The superclass setup runs first, and the lines below then overwrite the background,
        // margin and button styling it may have applied.
        super.initView(context, rootView);
        RelativeLayout mainLay = rootView.findViewById(R.id.rl_body);
        mainLay.setBackgroundResource(R.color.transparent);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) retryButton.getLayoutParams();
        int topMargin = ViewUtil.dpToPx(getContext(), 11.0F);
        layoutParams.topMargin = topMargin;
        retryButton.setLayoutParams(layoutParams);
        retryButton.setBackgroundResource(R.drawable.bg_guide_retry);
        retryButton.setTextSize(12);
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRootClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }
}
