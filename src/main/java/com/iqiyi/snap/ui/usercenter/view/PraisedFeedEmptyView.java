/*
 * Empty-state view for the praised-feed list, built on FollowEmptyView. It supplies its own raw
 * animation resource and message string. refreshMessage is left empty, so the message is not
 * recomputed here. After the parent's initView has built the view, the body layout's background is
 * made transparent.
 */
package com.iqiyi.snap.ui.usercenter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import c.i.p.d.overlay.FollowEmptyView;

public class PraisedFeedEmptyView extends FollowEmptyView {
    public PraisedFeedEmptyView(BaseUiFragment fragment, ViewGroup parentView) {
        super(fragment, parentView);
    }

    @Override
    protected int getAnimationRes() {
        return R.raw.lottie_no_praise;
    }

    @Override
    protected String getMessage() {
        return getContext().getResources().getString(R.string.praised_feed_no_content_tips);
    }

    @Override
    public void refreshMessage() {

    }

    @Override
    public void initView(Context context, View view) {
        super.initView(context, view);
        ((RelativeLayout)view.findViewById(R.id.rl_body)).setBackgroundResource(R.color.transparent);
    }
}
