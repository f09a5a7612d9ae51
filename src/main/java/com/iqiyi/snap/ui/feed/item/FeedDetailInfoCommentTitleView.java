/*
 * Title row above the comments that shows the feed's comment count. initView finds the count text
 * and gives it a light typeface. setView reads the bound FeedDetailBean and writes the count
 * formatted by FeedInfoConverter.formatCount.
 */
package com.iqiyi.snap.ui.feed.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.feed.data.FeedInfoConverter;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.service.data.bean.feed.FeedDetailBean;

public class FeedDetailInfoCommentTitleView extends BaseRvItemView {
    protected TextView tvCommentCount;

    public FeedDetailInfoCommentTitleView(Context context, ViewGroup vh) {
        super(context, vh);
    }

    public FeedDetailInfoCommentTitleView(BaseUiFragment fragment, ViewGroup vh) {
        super(fragment, vh);
    }

    @Override
    protected String tag() {
        return "FeedDetailInfoCommentTitleView";
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_feed_detail_info_comment_title;
    }

    @Override
    protected void initView(Context context, View rootView) {
        this.tvCommentCount = (TextView) rootView.findViewById(R.id.item_feed_detail_info_comment_count);
        setLightTypeface(this.tvCommentCount);
    }

    @Override
    protected void setView() {
        // With no bound data the text is left as it was, so a recycled view keeps its previous
        // count.
        if (getInfo().getData() != null) {
            // The cast and the field reads assume the bound data is a FeedDetailBean whose data
            // and interaction are present.
            this.tvCommentCount.setText(FeedInfoConverter.formatCount(((FeedDetailBean) getInfo().getData()).data.interaction.commentCount));
        }
    }
}
