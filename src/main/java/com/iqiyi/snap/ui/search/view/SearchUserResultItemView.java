/*
 * Row view for one user search result. setView binds the avatar, signature, keyword-highlighted
 * nickname and works and fans counts, then wires the row and follow-button listeners. follow
 * starts a looping animation, hides the icon and asks SearchUserDataManager for the inverse of the
 * current follow state; FollowResultCallback later flips the state and restores the icon.
 * setFollow hides the follow controls when logged out or on the current user's own row, and
 * otherwise picks drawables by state.
 */
package com.iqiyi.snap.ui.search.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.ui.search.bean.SearchUserItem;
import com.iqiyi.snap.utils.PicUtil;
import com.iqiyi.snap.utils.StringUtil;

import app.net.api.SnapApi;
import app.notice.SearchUserDataManager;
import app.passport.PassportService;
import app.feed.data.FeedInfoConverter;

public class SearchUserResultItemView extends BaseRvItemView {
    //头像
    private RoundImageView iv_avatar;
    //用户名称
    private TextView tv_user_nickname;
    //用户签名
    private TextView tv_user_signature;
    //关注按钮
    ImageView iv_follow;
    //关注小动画
    LottieAnimationView lav_followSwitch;
    private TextView tv_follow;
    //作品数/粉丝数
    private TextView tv_user_fans_works;
    //点击进入用户页的区域
    private ConstraintLayout cl_click_to_user;

    /**
     * Kept so showUnfollowDialog can skip while one is showing and the dialog listeners can
     * dismiss it.
     */
    UiAlertDialog unfollowDialog;

    public SearchUserResultItemView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public SearchUserResultItemView(BaseUiFragment fragment, ViewGroup viewGroup) {
        super(fragment, viewGroup);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_search_user_result;
    }

    @Override
    protected void initView(Context context, View itemView) {
        iv_avatar = itemView.findViewById(R.id.iv_avatar);
        tv_user_nickname = itemView.findViewById(R.id.tv_user_nickname);
        tv_user_signature = itemView.findViewById(R.id.tv_user_signature);
        tv_follow = itemView.findViewById(R.id.tv_follow);
        iv_follow = itemView.findViewById(R.id.iv_follow);
        tv_user_fans_works = itemView.findViewById(R.id.tv_user_fans_works);
        cl_click_to_user = itemView.findViewById(R.id.cl_click_to_user);
        lav_followSwitch = itemView.findViewById(R.id.lv_follow_lottie);
    }

    @Override
    protected void setView() {
        // Rows without data keep whatever they showed before.
        if (getData() == null) {
            return;
        }

        SearchUserItem item = (SearchUserItem) getData();

        PicUtil.setImagePath(getContext(), iv_avatar, item.userInfo.icon);

        tv_user_signature.setText(item.userInfo.selfIntro);

        // The nickname is trimmed before matching, and the parts matching keyword are shown in the
        // given color.
        SpannableString spannableHighlight = StringUtil.highlightMatches(
                item.userInfo.nickName.trim(), item.keyword, "#2BE293");
        tv_user_nickname.setText(spannableHighlight);

        setFollow(item);

        // The format string takes the formatted feed count first, then the followed count.
        String userFansWorks = String.format(SnapApplication
                        .getInstance().getString(R.string.search_user_works_and_fans),
                FeedInfoConverter.formatCount(item.userInfo.feedsCount),
                FeedInfoConverter.formatCount(item.userInfo.followedCount));

        tv_user_fans_works.setText(userFansWorks);

        // New listeners are made on each bind, capturing this item, so a recycled row acts on its
        // current data.
        cl_click_to_user.setOnClickListener(new UserResultClickListener(this, item));

        // 200 is passed as the listener's interval.
        tv_follow.setOnClickListener(new FollowClickListener(this, 200, item));

    }

    /**
     * Used both for a direct follow and, through UnfollowConfirmListener, for an unfollow; it
     * requests the inverse of isFollow, which is left unchanged until the callback.
     */
    final void follow(SearchUserItem item) {
        if (item == null) return;
        lav_followSwitch.setVisibility(View.VISIBLE);
        lav_followSwitch.setAnimation(R.raw.lottie_follow);
        // Loops until FollowResultCallback cancels it.
        lav_followSwitch.setRepeatCount(Integer.MAX_VALUE);
        lav_followSwitch.playAnimation();

        iv_follow.setVisibility(View.GONE);

        SearchUserDataManager.getInstance().setFollow(
                item.userInfo.uid, !item.userInfo.isFollow,
                new FollowResultCallback(this, item));
    }


    /**
     * Called from setView and again by FollowResultCallback after a successful change.
     */
    final void setFollow(SearchUserItem item) {
        if (PassportService.getInstance().isLoggedIn()) {
            // On the logged-in user's own row the follow controls stay hidden.
            if (SnapApi.getUid() == item.userInfo.uid) {
                setFollowVisible(false);
                return;
            } else {
                setFollowVisible(true);
            }
            if (item.userInfo.isFollow) {
                tv_follow.setBackgroundResource(R.drawable.bg_search_user_follow);
                iv_follow.setImageResource(R.drawable.ic_search_user_follow);
            } else {
                tv_follow.setBackgroundResource(R.drawable.bg_search_user_unfollow);
                iv_follow.setImageResource(R.drawable.ic_search_user_unfollow);
            }
        } else {
            setFollowVisible(false);
        }
    }

    /**
     * Shows or hides both follow views together.
     */
    private void setFollowVisible(boolean visible) {
        tv_follow.setVisibility(visible ? View.VISIBLE : View.GONE);
        iv_follow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final void showUnfollowDialog(SearchUserItem item) {
        // A dialog still showing blocks a second one, so repeated clicks do not stack dialogs.
        if (unfollowDialog != null && unfollowDialog.isShowing()) {
            return;
        }
        UiAlertDialog.Builder builder = new UiAlertDialog.Builder(getContext());

        builder.setMessage(R.string.feedlist_unfollow_tips);
        builder.setFirstButton(R.string.common_cancel,
                new UnfollowCancelListener(this));

        builder.setThirdButton(R.string.common_confirm,
                new UnfollowConfirmListener(this, item));

        // Stored before show so the button listeners can reach it through the field.
        unfollowDialog = builder.create();
        unfollowDialog.show();
    }

    @Override
    protected String tag() {
        return "SearchUserResultItemView";
    }
}
