/*
 * Shows one card in the recommended-bloggers strip. setView binds a UiBloggerInfo: nickname, up to
 * four short tags, header picture, two video covers and follow state. It attaches close, follow
 * and card click handlers that hold this view and the data. follow() plays a looping Lottie
 * animation in place of the follow text and asks FeedDataManager to set the opposite of the
 * current followed flag, with the result going to a FollowResultCallback. showUnfollowDialog()
 * asks for confirmation before an unfollow. The block exposure statistic is sent only on the first
 * bind of each card instance.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.feed.data.FeedDataManager;
import app.statistic.DeviceInfo;
import app.statistic.StatisticsTracker;
import app.net.api.SnapApi;
import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.utils.PicUtil;

public class RecommendBloggerItemView extends BaseRvItemView {
    private RoundImageView iv_header;
    private TextView tv_name;
    private ImageView iv_close;
    private RoundImageView iv_follow;
    TextView tv_follow;
    LottieAnimationView iv_followSwitch;
    private TextView tv_address;
    private RoundImageView iv_video1;
    private RoundImageView iv_video2;
    private TextView tv_age;
    private TextView tv_tag;
    private TextView tv_gender;

    /**
     * Character budget shared by all tags of one card, counted with String.length() and compared
     * using >=.
     */
    private int maxSize = 11;
    private TextView tv_name_center;
    UiAlertDialog unfollowDialog;
    /**
     * True until the first setView of this instance. Recycled cards that are bound again do not
     * report the exposure a second time.
     */
    private boolean isRecBloggerBlockShow = true;

    public RecommendBloggerItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public RecommendBloggerItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    /**
     * Null info is ignored. The animation is picked from the state before the change:
     * lottie_follow_black when the blogger is not yet followed, lottie_follow when they are. It
     * loops and hides tv_follow until something else changes visibility; setView hides it again on
     * the next bind.
     */
    final void follow(final UiBloggerInfo bloggerInfo) {
        if (bloggerInfo == null) return;
        iv_followSwitch.setVisibility(View.VISIBLE);
        if (!bloggerInfo.followed) {
            iv_followSwitch.setAnimation(R.raw.lottie_follow_black);
        } else {
            iv_followSwitch.setAnimation(R.raw.lottie_follow);
        }
        iv_followSwitch.setRepeatCount(Integer.MAX_VALUE);
        iv_followSwitch.playAnimation();

        tv_follow.setVisibility(View.GONE);

        // The request inverts the current flag: with followed == false, setFollow(uid, true, ...)
        // is sent. The stored flag is not changed here.
        FeedDataManager.getInstance().setFollow(bloggerInfo.uid, !bloggerInfo.followed, new FollowResultCallback(this, bloggerInfo));
    }

    /**
     * Followed: the follow background drops to alpha 0.1 and shows the followed text in white. Not
     * followed: full alpha and the unfollow text. The second setTextColor replaces the white, so
     * the final color is #111111.
     */
    final void setFollow(boolean followed) {
        if (followed) {
            iv_follow.setAlpha(0.1f);
            tv_follow.setText(R.string.common_followed);

            tv_follow.setTextColor(Color.WHITE);
        } else {
            iv_follow.setAlpha(1.0f);
            tv_follow.setText(R.string.common_unfollow);
            tv_follow.setTextColor(Color.WHITE);

            tv_follow.setTextColor(Color.parseColor("#111111"));
        }
    }

    // shows tags in order while their total length stays below maxSize
    private void showTags(UiBloggerInfo bloggerInfo) {
        // All four tag views are hidden first, so tags from a previously bound blogger never
        // remain on a recycled card.
        tv_address.setVisibility(View.GONE);
        tv_gender.setVisibility(View.GONE);
        tv_age.setVisibility(View.GONE);
        tv_tag.setVisibility(View.GONE);
        if (bloggerInfo.tags != null && bloggerInfo.tags.size() > 0) {
            tv_name.setVisibility(View.VISIBLE);
            tv_name_center.setVisibility(View.GONE);
            // Example with maxSize 11 and tags "Beijing", "Male", "25": 7 < 11 shows "Beijing"; 7
            // + 4 = 11 >= 11 returns at once. "Male" stays hidden, and "25" is never checked even
            // though it is short. A first tag of 11 or more characters hides every tag.
            int length = 0;
            length += bloggerInfo.tags.get(0).length();
            if (length >= maxSize) return;
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText(bloggerInfo.tags.get(0));
            if (bloggerInfo.tags.size() > 1) {
                length += bloggerInfo.tags.get(1).length();
                if (length >= maxSize) return;
                tv_gender.setVisibility(View.VISIBLE);
                tv_gender.setText(bloggerInfo.tags.get(1));
            }

            if (bloggerInfo.tags.size() > 2) {
                length += bloggerInfo.tags.get(2).length();
                if (length >= maxSize) return;
                tv_age.setVisibility(View.VISIBLE);
                tv_age.setText(bloggerInfo.tags.get(2));
            }

            if (bloggerInfo.tags.size() > 3) {
                length += bloggerInfo.tags.get(3).length();
                if (length >= maxSize) return;
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText(bloggerInfo.tags.get(3));
            }
        }
        else {
            // A null or empty tag list moves the nickname to the centered view and hides the
            // top-line name, so a card without tags still shows a name.
            tv_name_center.setVisibility(View.VISIBLE);
            tv_name_center.setText(bloggerInfo.nickName);
            tv_name.setVisibility(View.GONE);
        }
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_recommend_blogger;
    }

    @Override
    protected void initView(Context context, View rootView) {
        iv_header = (RoundImageView) rootView.findViewById(R.id.iv_header);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_follow = (RoundImageView) rootView.findViewById(R.id.iv_follow);
        tv_follow = (TextView) rootView.findViewById(R.id.tv_follow);
        iv_followSwitch = (LottieAnimationView) rootView.findViewById(R.id.iv_followSwitch);
        tv_address = (TextView) rootView.findViewById(R.id.tv_address);
        iv_video1 = (RoundImageView) rootView.findViewById(R.id.iv_video1);
        iv_video2 = (RoundImageView) rootView.findViewById(R.id.iv_video2);
        tv_age = (TextView) rootView.findViewById(R.id.tv_age);
        tv_tag = (TextView) rootView.findViewById(R.id.tv_tag);
        tv_gender = (TextView) rootView.findViewById(R.id.tv_gender);
        tv_name_center = (TextView) rootView.findViewById(R.id.tv_name_center);
    }

    @Override
    protected void setView() {

        if (isRecBloggerBlockShow) {
            // Reported with the fragment's page extra, the rseat of its statistic parent, and the
            // current uid.
            StatisticsTracker.getInstance()
                    .reportBlockExtra(DeviceInfo.getSign(), getFragment().getPageExtra(), "user_rec_block", getFragment().getStatisticParent().rseat, String.valueOf(SnapApi.getUid()));
            isRecBloggerBlockShow = false;
        }

        // The centered name and follow animation are reset before binding. showTags shows the
        // centered name again only when there are no tags.
        tv_name_center.setVisibility(View.GONE);
        iv_followSwitch.setVisibility(View.GONE);

        // With null data, only the two resets above run. Texts, images and click handlers from the
        // last bind stay in place.
        if (getData() != null) {
            final UiBloggerInfo data = (UiBloggerInfo) getData();
            tv_name.setText(data.nickName);
            showTags(data);

            PicUtil.setImagePath(getContext(), iv_header, data.headerUrl);
            // Covers are set only when there are at least two feeds. With fewer, the cover views
            // are cleared.
            if (data.feedList != null && data.feedList.size() > 1) {
                // Only the first two feeds are read. Each must have a non-null video, because its
                // coverUrl is read directly.
                PicUtil.setImagePath(getContext(), iv_video1, data.feedList.get(0).video.coverUrl);
                PicUtil.setImagePath(getContext(), iv_video2, data.feedList.get(1).video.coverUrl);
            } else {
                PicUtil.setImagePath(getContext(), iv_video1, "");
                PicUtil.setImagePath(getContext(), iv_video2, "");
            }
            // Static follow state is shown again on every bind: text visible, animation hidden. A
            // follow animation started before recycling does not carry over.
            setFollow(data.followed);
            iv_followSwitch.setVisibility(View.GONE);
            tv_follow.setVisibility(View.VISIBLE);
            iv_close.setOnClickListener(new DeleteBloggerListener(this, data));
            // The same 200 value is passed to FollowClickListener as UploadItemView passes as its
            // throttle interval.
            iv_follow.setOnClickListener(new FollowClickListener(this, 200, data));
            getView().setOnClickListener(new UserCardClickListener(this, data));
        }
    }

    /**
     * A new dialog is built only when none exists or the last one is no longer showing, so quick
     * repeated taps do not stack dialogs. The first button cancels, and the third confirms the
     * unfollow for this bloggerInfo.
     */
    final void showUnfollowDialog(final UiBloggerInfo bloggerInfo) {
        if (unfollowDialog == null || !unfollowDialog.isShowing()) {
            final UiAlertDialog.Builder builder = new UiAlertDialog.Builder(getContext());
            builder.setMessage(R.string.feedlist_unfollow_tips);
            builder.setFirstButton(R.string.common_cancel, new UnfollowCancelListener(this));
            builder.setThirdButton(R.string.common_confirm, new FollowConfirmListener(this, bloggerInfo));
            unfollowDialog = builder.create();
            unfollowDialog.show();
        }
    }
}
