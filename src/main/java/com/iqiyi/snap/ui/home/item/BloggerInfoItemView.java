/*
 * Fills a list row with a blogger's name, optional introduction and avatar, and drives the row's
 * follow button. setView binds the views from the UiBloggerInfo it is given. It then attaches
 * same-package click objects, each holding this view and the same info instance. Those objects
 * call back into clickStatistic, setFollow, follow and showUnfollowDialog. follow swaps the follow
 * label for a looping Lottie animation and asks FeedDataManager to flip the follow state, handing
 * it a BloggerFollowCallback built from this view and the info.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import app.statistic.DeviceInfo;
import app.statistic.StatisticsTracker;
import app.feed.data.FeedDataManager;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.utils.PicUtil;
import com.iqiyi.snap.utils.StringUtil;

public class BloggerInfoItemView extends BaseRvItemView {

    private TextView tv_name;
    private TextView tv_info;
    private RoundImageView iv_header;
    private RelativeLayout rl_follow;
    private RoundImageView iv_follow;
    /**
     * tv_follow, iv_followSwitch and unfollowDialog have package access, so same-package classes
     * can reach them directly.
     */
    TextView tv_follow;
    LottieAnimationView iv_followSwitch;
    private RelativeLayout rl_user;
    private RelativeLayout rl_user_info;
    UiAlertDialog unfollowDialog;

    public BloggerInfoItemView(BaseUiFragment context, ViewGroup parent) {
        super(context, parent);
    }

    public BloggerInfoItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_blogger_info;
    }

    @Override
    protected void initView(Context con, View view) {
        tv_name = view.findViewById(R.id.tv_name);
        tv_info = view.findViewById(R.id.tv_info);
        iv_header = view.findViewById(R.id.iv_header);
        rl_follow = view.findViewById(R.id.rl_follow);
        iv_follow = view.findViewById(R.id.iv_follow);
        tv_follow = view.findViewById(R.id.tv_follow);
        iv_followSwitch = view.findViewById(R.id.iv_followSwitch);
        rl_user = view.findViewById(R.id.rl_user);
        rl_user_info = view.findViewById(R.id.rl_user_info);
    }

    @Override
    protected void setView() {
        if (getData() != null) {
            UiBloggerInfo bloggerInfo = (UiBloggerInfo) getData();
            tv_name.setText(bloggerInfo.nickName);
            // An invalid introduction hides the line with GONE, so it takes no space instead of
            // leaving a blank gap.
            if (StringUtil.isValid(bloggerInfo.introduction)) {
                tv_info.setText(bloggerInfo.introduction);
                tv_info.setVisibility(View.VISIBLE);
            } else {
                tv_info.setVisibility(View.GONE);
            }
            PicUtil.setImagePath(getContext(), iv_header, bloggerInfo.headerUrl);
            Logger.logDebug("InfoItem", bloggerInfo.uid + ", " + bloggerInfo.followed);
            // The label is set from the current followed flag before the listeners are attached,
            // so a recycled row never shows the previous blogger's follow state.
            setFollow(bloggerInfo.followed);
            // Each bind creates fresh listeners holding this row's info, replacing any from an
            // earlier bind of the recycled view.
            rl_follow.setOnClickListener(new BloggerFollowClickListener(this, bloggerInfo));

            rl_user_info.setOnClickListener(new BloggerNickClickAction(this, bloggerInfo));
            iv_header.setOnClickListener(new BloggerHeadClickAction(this, bloggerInfo));
        } else {
            // With no data, the avatar, name and introduction are cleared so stale content from a
            // recycled row is not shown.
            PicUtil.setImagePath(getContext(), iv_header, "");
            tv_info.setText("");
            tv_name.setText("");
        }
    }

    /**
     * Reports a click in the "user_rec_block" block, with the caller's rseat and the blogger's uid
     * turned into a string.
     */
    final void clickStatistic(String rseat, UiBloggerInfo info){
        StatisticsTracker.getInstance().reportBlockClick(DeviceInfo.getSign(), getFragment().getPageExtra(), "user_rec_block", rseat, String.valueOf(info.uid));
    }

    /**
     * Followed is shown as a dimmed icon at 0.1 alpha with white text; not followed is shown as a
     * fully opaque icon with dark text.
     */
    final void setFollow(boolean followed) {
        if (followed) {
            iv_follow.setAlpha(0.1f);
            tv_follow.setText(R.string.common_followed);
            tv_follow.setTextColor(Color.WHITE);
        } else {
            iv_follow.setAlpha(1.0f);
            tv_follow.setText(R.string.common_unfollow);
            tv_follow.setTextColor(Color.parseColor("#111111"));
        }
    }

    final void follow(UiBloggerInfo info) {
        // A null info is ignored, so no animation starts and no request is made.
        if (info == null){
            return;
        }
        iv_followSwitch.setVisibility(View.VISIBLE);
        iv_followSwitch.setAnimation(R.raw.lottie_follow);
        // A repeat count of Integer.MAX_VALUE makes the animation loop until something else stops
        // or hides it. The label is hidden meanwhile so the two do not overlap.
        iv_followSwitch.setRepeatCount(Integer.MAX_VALUE);
        iv_followSwitch.playAnimation();
        tv_follow.setVisibility(View.GONE);
        // The requested state is the inverse of the current flag. For example, followed false
        // requests true.
        FeedDataManager.getInstance().setFollow(info.uid, !info.followed, new BloggerFollowCallback(this, info));
    }

    final void showUnfollowDialog(UiBloggerInfo info) {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated taps do not stack dialogs. Cancel goes on the first button and confirm on the
        // third.
        if (unfollowDialog == null || !unfollowDialog.isShowing()) {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(getContext());
            builder.setMessage(R.string.feedlist_unfollow_tips);
            builder.setFirstButton(R.string.common_cancel, new BloggerUnfollowCancelListener(this));
            builder.setThirdButton(R.string.msg_cancel_follow_negative_btn, new BloggerUnfollowConfirmListener(this, info));
            unfollowDialog = builder.create();
            unfollowDialog.show();
        }
    }
}
