/*
 * Binds one liked-feed entry into a list row: the cover with its duration, the like icon and
 * count, the title, and the author's avatar and nickname. initView looks up the child views once
 * and routes clicks on six of them to onClick. onClick reports a numeric event code plus the row
 * position to the fragment. setView reads a FeedContentBean and picks each widget's content by
 * whether the feed or its author is deleted. It loads images through Glide with a solid colour
 * placeholder and reports an exposure event once per view instance.
 */
package com.iqiyi.snap.ui.usercenter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.statistic.DeviceInfo;
import app.statistic.StatisticsTracker;
import app.feed.data.FeedInfoConverter;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.ui.usercenter.bean.FeedContentBean;

public class PraisedFeedItemView extends BaseRvItemView implements View.OnClickListener {

    /**
     * Cleared after the first exposure report, so each instance reports at most once, even when it
     * is later bound to other data.
     */
    private boolean isVideoCardBlockShow = true;
    private ImageView ivPraisedFeedCover;
    private View vPraisedFeedCoverBottomMask;
    private TextView tvPraisedFeedDuration;
    private ImageView ivPraisedFeedLike;
    private TextView ivPraisedFeedLikeNum;
    private TextView tvPraisedFeedTitle;
    private RoundImageView ivPraisedFeedAuthorPortrait;
    /**
     * Avatar shown for deleted authors. setView always gives it the opposite visibility to
     * ivPraisedFeedAuthorPortrait.
     */
    private RoundImageView ivPraisedFeedAuthorPortraitDelete;
    private TextView ivPraisedFeedAuthorNickname;

    public PraisedFeedItemView(BaseUiFragment fragment, ViewGroup parentView) {
        super(fragment, parentView);
    }

    public PraisedFeedItemView(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_user_center_praised_feed;
    }

    @Override
    protected void initView(Context context, View view) {
        ivPraisedFeedCover = view.findViewById(R.id.iv_praised_feed_cover);
        vPraisedFeedCoverBottomMask = view.findViewById(R.id.v_praised_feed_cover_bottom_mask);
        tvPraisedFeedDuration = view.findViewById(R.id.tv_praised_feed_duration);
        ivPraisedFeedLike = view.findViewById(R.id.iv_praised_feed_like);
        ivPraisedFeedLikeNum = view.findViewById(R.id.tv_praised_feed_like_num);
        tvPraisedFeedTitle = view.findViewById(R.id.tv_praised_feed_title);
        ivPraisedFeedAuthorPortrait = view.findViewById(R.id.iv_praised_feed_author_portrait);
        ivPraisedFeedAuthorPortraitDelete = view.findViewById(R.id.iv_praised_feed_author_portrait_delete);
        ivPraisedFeedAuthorNickname = view.findViewById(R.id.tv_praised_feed_author_nickname);

        ivPraisedFeedCover.setOnClickListener(this);
        tvPraisedFeedTitle.setOnClickListener(this);
        ivPraisedFeedAuthorPortrait.setOnClickListener(this);
        ivPraisedFeedAuthorPortraitDelete.setOnClickListener(this);
        ivPraisedFeedAuthorNickname.setOnClickListener(this);
        ivPraisedFeedLike.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cover and title share one code, and both avatar views share another. A view that
        // matches no branch logs nothing.
        if (v == ivPraisedFeedCover || v == tvPraisedFeedTitle) {
            getFragment().logObtainMessage(100716, getPosition());
        } else if (v == ivPraisedFeedAuthorPortrait || v == ivPraisedFeedAuthorPortraitDelete) {
            getFragment().logObtainMessage(720, getPosition());
        } else if (v == ivPraisedFeedAuthorNickname) {
            getFragment().logObtainMessage(721, getPosition());
        } else if (v == ivPraisedFeedLike) {
            getFragment().logObtainMessage(100802, getPosition());
        }
    }

    /**
     * 填充视图
     */
    @Override
    protected void setView() {

        FeedContentBean data = (FeedContentBean) getData();

        // When the row has no data, nothing is bound and no exposure is reported.
        if (data == null) return;

        if (isVideoCardBlockShow) {
            // The feed id is sent as a decimal string in the block's extra value.
            StatisticsTracker.getInstance().reportBlockShowWithExtra(DeviceInfo.getSign(), getFragment().getPageExtra(), "video_card", Long.toString(data.feedId));
            isVideoCardBlockShow = false;
        }

        // 填充文字信息
        if (data.deleted || (data.user != null && data.user.deleted)) {
            // A deleted feed, or a feed whose author is deleted, shows the deleted notice instead
            // of its title. A null user counts as not deleted.
            tvPraisedFeedTitle.setText(R.string.praised_feed_deleted_tips);
        } else {
            tvPraisedFeedTitle.setText(data.title);
        }
        // 填充视频封面
        if (data.deleted || (data.user != null && data.user.deleted)) {
            // INVISIBLE, rather than GONE, keeps the cover's layout unchanged.
            tvPraisedFeedDuration.setVisibility(View.INVISIBLE);
            vPraisedFeedCoverBottomMask.setVisibility(View.INVISIBLE);
            ivPraisedFeedCover.setBackgroundResource(R.drawable.bg_praised_feed_user_logout);
            // Cancels any Glide load still aimed at this view, so an earlier request cannot later
            // paint an image over the deleted background.
            Glide.clear(ivPraisedFeedCover);
            // Resource 0 clears the drawable, leaving only the background visible.
            ivPraisedFeedCover.setImageResource(0);
        } else {
            tvPraisedFeedDuration.setVisibility(View.VISIBLE);
            vPraisedFeedCoverBottomMask.setVisibility(View.VISIBLE);
            if (data.file != null) {
                DrawableRequestBuilder builder = Glide.with(getContext())
                        .load(data.file.staticCoverUrl);
                builder.placeholder(R.color.color14);
                builder.into(ivPraisedFeedCover);
                // The duration is in seconds and is split into minutes and seconds; for example,
                // 125 gives 02:05. Minutes are not wrapped at 60, so 3725 gives 62:05.
                tvPraisedFeedDuration.setText(String.format("%02d:%02d", data.file.duration / 60, data.file.duration % 60));
            } else {
                // Without file info, the cover shows the placeholder colour and the duration reads
                // 00:00.
                ivPraisedFeedCover.setImageResource(R.color.color14);
                tvPraisedFeedDuration.setText("00:00");
            }
        }
        // 填充点赞信息
        if (data.interaction != null) {
            // Like state comes only from interaction. Without it the row shows the default icon
            // and a count of 0.
            ivPraisedFeedLike.setImageResource(data.interaction.isLiked ? R.drawable.ic_feed_liked : R.drawable.ic_feed_like_default);
            ivPraisedFeedLikeNum.setText(FeedInfoConverter.formatCount(data.interaction.likeCount));
        } else {
            ivPraisedFeedLike.setImageResource(R.drawable.ic_feed_like_default);
            ivPraisedFeedLikeNum.setText("0");
        }
        // 填充作者信息
        // 头像
        if (data.user != null && data.user.deleted) {
            // Only the author's deleted flag switches avatars; a deleted feed whose author is
            // still active keeps the real avatar.
            ivPraisedFeedAuthorPortrait.setVisibility(View.INVISIBLE);
            ivPraisedFeedAuthorPortraitDelete.setVisibility(View.VISIBLE);
        } else {
            ivPraisedFeedAuthorPortrait.setVisibility(View.VISIBLE);
            ivPraisedFeedAuthorPortraitDelete.setVisibility(View.INVISIBLE);
            if (data.user != null) {
                DrawableRequestBuilder builder = Glide.with(getContext())
                        .load(data.user.icon);
                builder.placeholder(R.color.color14);
                builder.into(ivPraisedFeedAuthorPortrait);
            } else {
                ivPraisedFeedAuthorPortrait.setImageResource(R.color.color14);
            }
        }
        // 昵称
        if (data.user != null) {
            // A deleted author's name is replaced by a fixed string, and a null user leaves the
            // nickname empty.
            if (data.user.deleted) {
                ivPraisedFeedAuthorNickname.setText(R.string.praised_feed_user_name_deleted);
            } else {
                ivPraisedFeedAuthorNickname.setText(data.user.nickname);
            }
        } else {
            ivPraisedFeedAuthorNickname.setText("");
        }
    }

    @Override
    protected String tag() {
        return "PraisedFeedItemView";
    }
}
