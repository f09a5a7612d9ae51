/*
 * Adapts the base no-network overlay for the start guide. The hint comes from a guide string
 * resource, the body background turns transparent, and the retry button gets a new margin,
 * background and text size, while its visibility is left as the superclass sets it. Clicks are
 * wired to the retry button instead of the root view.
 */
package com.iqiyi.snap.ui.guide.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import c.i.p.d.overlay.NoNetworkView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.ViewUtil;

public class GuideNetworkErrorView extends NoNetworkView {

    public GuideNetworkErrorView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected String getMessage() {
        return getContext().getResources().getString(R.string.guide_start_network_problem_hint);
    }

    @Override
    public void initView(Context context, View rootView) {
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
    }

    @Override
    public void setRootClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    @Override
    protected String tag() {
        return "GuideNoNetworkView";
    }
}
