/*
 * Header item of the feed detail list. It binds the author's avatar, name and publish time, the
 * follow button, the title with an expandable description, the like and play counts and a share
 * button from a FeedDetailBean. In initView each click is turned into an RxJava stream that is
 * disposed with the fragment's lifecycle. Each stream ends in getFragment().logObtainMessage with
 * a numeric code and a payload, and the fragment acts on them. Follow and like clicks pass through
 * the fragment's checkLogin and a logged-in check first. setView and the update helpers redraw
 * every view from the bean's current fields.
 */
package com.iqiyi.snap.ui.feed.item;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.feed.data.FeedInfoConverter;
import app.passport.PassportService;
import app.statistic.StatisticsTracker;
import com.jakewharton.rxbinding2.view.RxView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.service.data.bean.feed.FeedDetailBean;
import com.iqiyi.snap.service.image.ImageService;
import com.iqiyi.snap.utils.LifecycleDisposer;
import com.iqiyi.snap.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class FeedDetailInfoView extends BaseRvItemView {
    protected ImageView ivUserIcon;
    /**
     * Overlay that is shown in place of vLike while the like animation plays.
     */
    protected LottieAnimationView lav_like;
    /**
     * Loading animation shown over tvFollow while a follow click is pending; updateFollow stops
     * and hides it.
     */
    protected LottieAnimationView lvFollow;
    protected TextView tvContent;
    protected TextView tvFollow;
    protected TextView tvInteractiveLike;
    protected TextView tvInteractivePlay;
    protected TextView tvPublishTime;
    protected TextView tvTitle;
    protected TextView tvUserName;
    protected View vFollowArea;
    protected View vLike;
    protected View vShare;
    /**
     * Toggles the description text, and is rotated 180 degrees while the description is expanded.
     */
    protected View vTitleArrow;

    public FeedDetailInfoView(Context context, ViewGroup vh) {
        super(context, vh);
    }

    public FeedDetailInfoView(BaseUiFragment fragment, ViewGroup vh) {
        super(fragment, vh);
    }

    @Override
    protected String tag() {
        return "FeedDetailInfoView";
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_feed_detail_info;
    }

    @Override
    protected void initView(Context context, View rootView) {
        this.ivUserIcon = (ImageView) rootView.findViewById(R.id.item_feed_detail_info_user_icon);
        this.tvUserName = (TextView) rootView.findViewById(R.id.item_feed_detail_info_user_name);
        this.tvPublishTime = (TextView) rootView.findViewById(R.id.item_feed_detail_info_publish_time);
        this.vFollowArea = rootView.findViewById(R.id.item_feed_detail_info_follow_area);
        this.tvFollow = (TextView) rootView.findViewById(R.id.item_feed_detail_info_follow);
        this.lvFollow = (LottieAnimationView) rootView.findViewById(R.id.item_feed_detail_info_follow_loading);
        this.tvTitle = (TextView) rootView.findViewById(R.id.item_feed_detail_info_title);
        this.vTitleArrow = rootView.findViewById(R.id.item_feed_detail_info_title_arrow);
        this.tvContent = (TextView) rootView.findViewById(R.id.item_feed_detail_info_content);
        this.tvInteractiveLike = (TextView) rootView.findViewById(R.id.item_feed_detail_info_interactive_like);
        this.tvInteractivePlay = (TextView) rootView.findViewById(R.id.item_feed_detail_info_interactive_play);
        this.vShare = rootView.findViewById(R.id.item_feed_detail_info_share);
        this.lav_like = (LottieAnimationView) rootView.findViewById(R.id.lav_like);
        this.vLike = rootView.findViewById(R.id.item_feed_detail_info_like);
        // This animation is loaded only once here; updateFollow replaces it with lottie_follow on
        // every bind.
        this.lvFollow.setAnimation(R.raw.lottie_follow_black);
        this.lvFollow.setRepeatCount(Integer.MAX_VALUE);
        setLightTypeface(this.tvInteractiveLike);
        setLightTypeface(this.tvInteractivePlay);
        // The user area sends 100804, the avatar and the nickname send 100803, each with the author's uid.
        LifecycleDisposer.disposeOnDestroy(getFragment(), RxView.clicks(rootView.findViewById(R.id.item_feed_detail_info_user_area)).map(o -> 100804)
                .mergeWith(RxView.clicks(this.ivUserIcon).filter((Predicate<Object>) o -> {
                    // The filter exists only to report the statistic; it never drops a click, so
                    // the code mapping follows it.
                    onStatisticClick("user_head");
                    // Returning true keeps every click, so the statistic is reported even when the
                    // later null filter drops the click.
                    return true;
                }).map(o -> 100803))
                .mergeWith(RxView.clicks(this.tvUserName).filter((Predicate<Object>) o -> {
                    onStatisticClick("nick_name");
                    return true;
                }).map(o -> 100803))
                .map(integer -> new Pair<>(integer, (FeedDetailBean) getInfo().getData()))
                .filter((Predicate<Pair<Integer, FeedDetailBean>>) pair -> pair.second != null && pair.second.data != null && pair.second.data.user != null)
                .subscribe((Consumer<Pair<Integer, FeedDetailBean>>) pair -> getFragment().logObtainMessage(pair.first.intValue(), new Pair<>(pair.second.data.user.uid, false))));
        // Follow and like go on only when the user is logged in.
        LifecycleDisposer.disposeOnDestroy(getFragment(), RxView.clicks(this.tvFollow).flatMap(o -> Single.create((SingleOnSubscribe<Boolean>) emitter -> getFragment().checkLogin(emitter)).toObservable())
                .filter((Predicate<Boolean>) loggedIn -> PassportService.getInstance().isLoggedIn())
                .subscribe((Consumer<Boolean>) loggedIn -> {
                    // The statistic uses the follow state from before the tap, because the bean
                    // changes only when the request result arrives.
                    onStatisticClick(((FeedDetailBean) getInfo().getData()).data.user.followed ? "unfollow" : "follow");
                    // The text is cleared and the button disabled so that taps are ignored until
                    // updateFollow re-enables it.
                    this.tvFollow.setText("");
                    this.tvFollow.setEnabled(false);
                    this.lvFollow.setVisibility(View.VISIBLE);
                    this.lvFollow.playAnimation();
                    // Code 100800 passes the follow click to the fragment, with the login result
                    // as its payload.
                    getFragment().logObtainMessage(100800, loggedIn);
                }));
        // Share clicks need no login and send code 100801 with no payload.
        LifecycleDisposer.disposeOnDestroy(getFragment(), RxView.clicks(this.vShare).subscribe((Consumer<Object>) o -> getFragment().logObtainMessage(100801, (Object) null)));
        LifecycleDisposer.disposeOnDestroy(getFragment(), RxView.clicks(this.vLike).flatMap(o -> Single.create((SingleOnSubscribe<Boolean>) emitter -> getFragment().checkLogin(emitter)).toObservable())
                .filter((Predicate<Boolean>) loggedIn -> PassportService.getInstance().isLoggedIn())
                .subscribe((Consumer<Boolean>) loggedIn -> {
                    // The statistic is chosen from isLiked as it stood before the like code was
                    // sent.
                    onStatisticClick(((FeedDetailBean) getInfo().getData()).data.interaction.isLiked ? "unlike_video" : "like_video");
                    getFragment().logObtainMessage(100802, loggedIn);
                    this.lav_like.clearAnimation();
                    // isLiked is read again after logObtainMessage, so the animation plays only if
                    // the bean is marked liked by then.
                    setLikeAnimation(((FeedDetailBean) getInfo().getData()).data.interaction.isLiked);
                }));
        // An arrow tap flips isShowFeedContent on the bound bean itself, so the expanded state
        // lives in the data and is kept when setView redraws.
        LifecycleDisposer.disposeOnDestroy(getFragment(), RxView.clicks(this.vTitleArrow).map(o -> (FeedDetailBean) getInfo().getData())
                .filter((Predicate<FeedDetailBean>) bean -> bean != null)
                .subscribe((Consumer<FeedDetailBean>) bean -> {
                    bean.isShowFeedContent ^= true;
                    updateTitleArrow(bean);
                }));
    }

    /**
     * Reports a click inside video_info_block on the current page; block names the control, for
     * example "follow" or "user_head".
     */
    protected void onStatisticClick(String block) {
        StatisticsTracker instance = StatisticsTracker.getInstance();
        String pageName = getFragment().getPageName();
        String pageExtra = getFragment().getPageExtra();
        instance.reportPageShowBasic(pageName, pageExtra, "video_info_block", block);
    }

    @Override
    protected void setView() {
        // Without data nothing is bound. The reads below assume that data, user, interaction and
        // file are all present.
        if (getInfo().getData() != null) {
            ImageService.getInstance().loadWithOptions(this.ivUserIcon, ((FeedDetailBean) getInfo().getData()).data.user.icon, null, new ImageService.RequestOptions(getFragment(), R.drawable.default_photo, R.drawable.default_photo), null);
            this.tvUserName.setText(((FeedDetailBean) getInfo().getData()).data.user.nickname);
            TextView textView = this.tvPublishTime;
            // The publish-time template takes one argument, which is the relative time formatted
            // from createTime.
            String string = SnapApplication.getInstance().getString(R.string.feed_detail_publish_time);
            textView.setText(String.format(string, new Object[]{FeedInfoConverter.formatRelativeTime(((FeedDetailBean) getInfo().getData()).data.createTime, "")}));
            updateFollow(((FeedDetailBean) getInfo().getData()).data.user.uid, ((FeedDetailBean) getInfo().getData()).data.user.followed);
            this.tvTitle.setText(((FeedDetailBean) getInfo().getData()).data.title);
            updateTitleArrow((FeedDetailBean) getInfo().getData());
            this.tvInteractiveLike.setText(FeedInfoConverter.formatCount(((FeedDetailBean) getInfo().getData()).data.interaction.likeCount));
            this.tvInteractivePlay.setText(FeedInfoConverter.formatCount(((FeedDetailBean) getInfo().getData()).data.file.hotScore));
            this.vLike.setClickable(true);
            // The like icon shows the current isLiked, which also resets it after a like round
            // trip.
            updateLike(((FeedDetailBean) getInfo().getData()).data.interaction.isLiked);
            // Share is hidden while auditing, or for the user's own feed unless its privacy is "3".
            this.vShare.setVisibility((((FeedDetailBean) getInfo().getData()).isAuditing || (((FeedDetailBean) getInfo().getData()).data.user.uid == PassportService.getInstance().getUserIdLong() && !"3".equals(((FeedDetailBean) getInfo().getData()).data.privacy))) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Resets the follow button to the given state. The follow area is hidden when userId equals
     * the logged-in user's id, so uid 42 viewed by user 42 shows no button. When followed, the
     * button gets the cancel background and text; otherwise it gets the plain ones, with white
     * text either way. The loading animation started by the click handler is stopped and hidden.
     */
    protected void updateFollow(long userId, boolean followed) {
        this.vFollowArea.setVisibility(userId != PassportService.getInstance().getUserIdLong() ? View.VISIBLE : View.GONE);
        this.tvFollow.setBackground(SnapApplication.getInstance().getResources().getDrawable(followed ? R.drawable.bg_feed_detail_follow_cancel : R.drawable.bg_feed_detail_follow));
        this.tvFollow.setText(followed ? R.string.feed_detail_follow_cancel : R.string.feed_detail_follow);
        this.tvFollow.setTextColor(SnapApplication.getInstance().getResources().getColor(R.color.white));
        this.tvFollow.setEnabled(true);
        this.lvFollow.cancelAnimation();
        this.lvFollow.setVisibility(View.GONE);
        // lottie_follow is loaded again here so the next follow click plays it.
        this.lvFollow.setAnimation(R.raw.lottie_follow);
    }

    /**
     * Only a like plays an animation. It shows lav_like in place of vLike and attaches a new
     * LikeAnimatorListener each time, in place of the earlier one.
     */
    private void setLikeAnimation(Boolean isLike) {
        if (isLike.booleanValue()) {
            this.lav_like.setVisibility(View.VISIBLE);
            this.vLike.setVisibility(View.GONE);
            this.lav_like.setAnimation(R.raw.lottie_feed_like);
            this.lav_like.playAnimation();
            this.lav_like.removeAllAnimatorListeners();
            this.lav_like.addAnimatorListener(new LikeAnimatorListener(this));
        }
    }

    /**
     * This changes only the like icon; the like count text is set separately in setView.
     */
    protected void updateLike(boolean isLiked) {
        this.vLike.setBackground(SnapApplication.getInstance().getResources().getDrawable(isLiked ? R.drawable.ic_feed_liked : R.drawable.ic_feed_like_default));
    }

    /**
     * The arrow is shown only when the bean has a non-empty description, and the description only
     * while isShowFeedContent is true. For example, description "abc" with the flag false gives an
     * arrow at 0 degrees and a hidden description. With no description both views are hidden and
     * the text is not updated.
     */
    protected void updateTitleArrow(FeedDetailBean item) {
        int visibility = View.GONE;
        if (item == null || item.data == null || StringUtil.isEmpty(item.data.description)) {
            this.vTitleArrow.setVisibility(View.GONE);
            this.tvContent.setVisibility(View.GONE);
            return;
        }
        this.vTitleArrow.setVisibility(View.VISIBLE);
        this.vTitleArrow.setRotation(item.isShowFeedContent ? 180.0f : 0.0f);
        TextView textView = this.tvContent;
        if (item.isShowFeedContent) {
            visibility = View.VISIBLE;
        }
        textView.setVisibility(visibility);
        this.tvContent.setText(item.data.description);
    }
}
