/*
 * A replay share view with its own layout and item type; it swaps each known share icon for its
 * dark variant and leaves the preparation hook empty.
 */
package com.iqiyi.snap.ui.feed.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.iqiyi.snap.R;
import com.iqiyi.snap.ui.home.view.FeedShareView;

/**
 * 回放专用的ShareView
 */

public class ReplayShareView extends FeedShareView {
    public ReplayShareView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected String tag() {
        return "FeedReplayShareView";
    }

    @Override
    public int attachLayoutId() {
        return R.layout.layout_share_replay;
    }

    @Override
    protected int resolveIcon(int resId) {
        // Each of the six listed share icons maps to its dark drawable; any other id is returned
        // unchanged.
        switch (resId) {
            case R.drawable.ic_share_weixin:
                return R.drawable.ic_share_weixin_dark;
            case R.drawable.ic_share_qq:
                return R.drawable.ic_share_qq_dark;
            case R.drawable.ic_share_qqzone:
                return R.drawable.ic_share_qqzone_dark;
            case R.drawable.ic_share_weixinpyq:
                return R.drawable.ic_share_weixinpyq_dark;
            case R.drawable.ic_share_weibo:
                return R.drawable.ic_share_weibo_dark;
            case R.drawable.ic_share_copy:
                return R.drawable.ic_share_copy_dark;
        }
        return resId;
    }

    @Override
    protected int getItemType() {
        return 100403;
    }


}
