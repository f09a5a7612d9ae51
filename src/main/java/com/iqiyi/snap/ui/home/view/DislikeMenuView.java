/*
 * Shows a four-item dislike menu over a feed card that fades in and out. bindFeed must run before
 * any option is used, because dislike reads the bound feed and fragment. showWithAnimation gives
 * each item a tap handler that fades the menu out with its own task. Tapping the root view also
 * dismisses the menu. dislike sends recommendation feedback through FeedDataManager with a
 * DislikeCallback and reports a block statistic.
 */
package com.iqiyi.snap.ui.home.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.feed.data.FeedDataManager;
import c.i.p.d.view.BaseView;
import app.statistic.StatisticsTracker;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.utils.AnimationUtil;

public class DislikeMenuView extends BaseView {
    private RelativeLayout firstItem;
    private RelativeLayout secondItem;
    private RelativeLayout thirdItem;
    private RelativeLayout fourthItem;
    private RelativeLayout menuLayout;

    /**
     * Set only by bindFeed; the constructor's fragment goes to the base class, not to this field.
     */
    UiFeedInfo feed;
    BaseUiFragment fragment;

    public DislikeMenuView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    public void bindFeed(BaseUiFragment fragment, UiFeedInfo feed) {
        this.fragment = fragment;
        this.feed = feed;
    }

    @Override
    protected String tag() {
        return "DisLikeMenuView";
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.view_dislike_menu;
    }

    @Override
    public void initView(Context context, View view) {
        firstItem = view.findViewById(R.id.rl_first);
        secondItem = view.findViewById(R.id.rl_second);
        thirdItem = view.findViewById(R.id.rl_third);
        fourthItem = view.findViewById(R.id.rl_forth);
        menuLayout = view.findViewById(R.id.ll_menu);

        // Until showWithAnimation runs, the fourth item only dismisses the menu; showWithAnimation
        // replaces this handler.
        fourthItem.setOnClickListener(v -> {
            dismissWithAnimation();
        });

        DismissClickListener dismissClickListener = new DismissClickListener(this);
        getView().setOnClickListener(dismissClickListener);
    }

    // Package-private so the menu's listener classes can send the feedback
    void dislike(int feedBackValue) {
        // Sends the bound feed's id and its author's uid with the chosen value. The same value is
        // reported as a string, so a feedback value of 3 is reported as "3".
        FeedDataManager.getInstance().sendRecommendFeedback(feed.id, feed.user.uid,
                feedBackValue, new DislikeCallback(this));
        StatisticsTracker.getInstance().reportBlockRecommend(fragment.getPageName(),
                fragment.getPageExtra(), "rec_card_block",
                "dislike", feed.recommendInfo, String.valueOf(feedBackValue));
    }

    @Override
    public void showWithAnimation() {
        // Handlers are set each time the menu is shown. Each item passes its own task to
        // dismissAnimated, which hands it to EndActionAnimatorListener at the end of the fade-out.
        firstItem.setOnClickListener(v -> {
            dismissAnimated(new StateOneTask(this));
        });

        secondItem.setOnClickListener(v -> {
            dismissAnimated(new StateThreeTask(this));
        });

        thirdItem.setOnClickListener(v -> {
            dismissAnimated(new StateFourTask(this));
        });

        fourthItem.setOnClickListener(v -> {
            dismissAnimated(new StateFiveTask(this));
        });

        super.showWithAnimation();
        // status is set to Showing after the base show, and the fade-in listener receives this
        // view.
        status = ViewStatus.Showing;
        AnimationUtil.fadeView(getView(), 0, 1, 300, new ShownStatusAnimatorListener(this));
    }

    public void dismissAnimated(Runnable action) {
        // Returns early when the menu is already dismissing or dismissed, so a second tap during
        // the fade-out starts no second fade and its task is dropped.
        if (status == ViewStatus.DISMISSING || status == ViewStatus.DISMISSED) {
            return;
        }
        // Calls the base dismissal directly, because calling this class's dismissWithAnimation
        // would loop back into this method.
        super.dismissWithAnimation();
        AnimationUtil.fadeView(getView(), 1, 0, 300, new EndActionAnimatorListener(this, action));
    }

    @Override
    public void dismissWithAnimation() {
        // Plain dismissal goes through the same guard with no task.
        dismissAnimated(null);
    }

}
