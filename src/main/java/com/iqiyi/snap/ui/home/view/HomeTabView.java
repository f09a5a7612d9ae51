/*
 * Runs the home screen's bottom bar of three Lottie-animated tabs: feeds (position 0), mine
 * (position 1) and a camera button that opens a menu. initView binds the views, wires the clicks,
 * loads the animations and hides the publish overlays. It then registers an activity listener and
 * prefetches the publish cloud-control setting. Each tab has a TabStatus: clicks are accepted only
 * while all three are settled, and a tab's animation plays only when its status is on the other
 * side. Publish events swap the mine icon for uploading, success or failure animations. The second
 * camera icon exists only after updateRlContainer runs.
 */
package com.iqiyi.snap.ui.home.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.editor.subtitle.VideoEditProject;
import app.edit.publish.flow.PublishQueue;
import app.home.account.AccountGuard;
import app.cloudcontrol.CloudControlService;
import app.passport.PassportService;
import app.statistic.StatisticsTracker;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.activity.ActivityMonitor;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.common.widget.view.BloggersTabView;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishStatus;
import com.iqiyi.snap.utils.PrefsHelper;
import com.iqiyi.snap.utils.ViewUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HomeTabView extends BloggersTabView {

    /**
     * Two settled states and two in-between states; any tab in SELECTING or UNSELECTING makes
     * isClickReady reject every tab click.
     */
    enum TabStatus {
        SELECTED,       // 已选中
        SELECTING,      // 选中进行中
        UNSELECTED,     // 未选中
        UNSELECTING     // 取消选中进行中
    }

    /**
     * Per-tab states read by isClickReady, setSelectd, setMineSelected and the publish handlers;
     * after this initial UNSELECTED they are not assigned anywhere in this class.
     */
    TabStatus cameraTabStatus = TabStatus.UNSELECTED;
    TabStatus feedsTabStatus = TabStatus.UNSELECTED;
    TabStatus mineTabStatus = TabStatus.UNSELECTED;
    LottieAnimationView iv_feeds;
    LottieAnimationView iv_mine;
    LottieAnimationView iv_camera;
    LottieAnimationView iv_camera_top;
    /**
     * The mine tab has four overlays drawn in place of iv_mine: an uploading one for the
     * unselected tab, an uploading one for the selected tab, a one-shot success and a one-shot
     * failure.
     */
    LottieAnimationView iv_mine_uploading_unsel, iv_mine_uploading_sel, iv_mine_upload_success, iv_mine_upload_fail;

    private RelativeLayout rlPublishSeeProgressBubbleTips;
    private RelativeLayout rlPublishSeeProgressBubbleLayer;
    private RelativeLayout rl_body, rl_container;
    /**
     * Number of unfinished publish items at which the camera button refuses to start another one
     * (see onCameraClicked).
     */
    private final int UPLOAD_LIMIT = 3;

    private ActivityMonitor.ActivityListener activityMonitorListener;

    public HomeTabView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public HomeTabView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected String tag() {
        return "HomeTabView";
    }

    @Override
    public int attachLayoutId() {
        return R.layout.view_tab_home;
    }

    @Override
    public void initView(Context context, View view) {
        rl_body = view.findViewById(R.id.rl_body);
        iv_feeds = view.findViewById(R.id.iv_feeds);
        iv_mine = view.findViewById(R.id.iv_mine);
        iv_camera = view.findViewById(R.id.iv_camera);
        iv_mine_uploading_unsel = view.findViewById(R.id.iv_mine_uploading_unsel);
        iv_mine_uploading_sel = view.findViewById(R.id.iv_mine_uploading_sel);
        iv_mine_upload_success = view.findViewById(R.id.iv_mine_upload_success);
        iv_mine_upload_fail = view.findViewById(R.id.iv_mine_upload_fail);
        rlPublishSeeProgressBubbleLayer = view.findViewById(R.id.rl_publish_see_progress_bubble_layer);
        rlPublishSeeProgressBubbleTips = view.findViewById(R.id.rl_publish_see_progress_bubble_tips);
        rl_container = view.findViewById(R.id.rl_container);
        setClickListener();
        setAnimation();

        iv_mine_uploading_unsel.setVisibility(View.GONE);
        iv_mine_uploading_sel.setVisibility(View.GONE);
        iv_mine_upload_success.setVisibility(View.GONE);
        iv_mine_upload_fail.setVisibility(View.GONE);

        rlPublishSeeProgressBubbleLayer.setVisibility(View.GONE);

        // Registers with the application-wide activity stack; the listener is given this view.
        activityMonitorListener = new HomeTabLifecycleCallback(this);
        SnapApplication.getInstance().getActivityStack().addListener(activityMonitorListener);
        checkCloudControl();
    }

    /**
     * Fetches the Publish scene's default setting with the same page extra, block name and rpage
     * that onCameraClicked later passes to isEnabledDefault.
     */
    protected void checkCloudControl() {
        CloudControlService.getInstance().fetchDefault(CloudControlService.Scene.Publish,
                getFragment().getPageExtra(), "default_block", getFragment().getStatisticParent().rpage);
    }

    @Override
    public void updateView() {
    }

    @Override
    public void setSelectedView(int position) {
        logDebug("setSelectedView:position = " + position + ", feedsTabStatus = " + feedsTabStatus + ",mineTabStatus = " + mineTabStatus);
        // Position 0 selects feeds and 1 selects mine; any other value deselects both. For
        // position 1, with feeds SELECTED and mine UNSELECTED, both icons play their animation.
        setSelectd(iv_feeds, feedsTabStatus, position == 0);
        setMineSelected(iv_mine, mineTabStatus, position == 1);
        // -1 is routed through the camera button's own click handler, so the readiness, queue,
        // cloud-control and login checks all apply.
        if (position == -1) {
            iv_camera.callOnClick();
        }
    }

    public void changeCameraBtnStatus(boolean selected) {
        // Both camera icons share cameraTabStatus; iv_camera_top is created only by
        // updateRlContainer, which must run first.
        setSelectd(new LottieAnimationView[]{iv_camera, iv_camera_top}, cameraTabStatus, selected);
    }

    /**
     * @param objectStatus 单个选中状态
     * @param isSelected   true:设置为选中,false:取消选中
     */
    private void setSelectd(final LottieAnimationView object, TabStatus objectStatus, boolean isSelected) {
        setSelectd(new LottieAnimationView[]{object}, objectStatus, isSelected);
    }

    /**
     * @param objects      相同规则的选中状态
     * @param objectStatus 相同规则选中状态
     * @param isSelected   true:设置为选中,false:取消选中
     */
    private void setSelectd(final LottieAnimationView[] objects, TabStatus objectStatus, boolean isSelected) {
        // Ignores a null array, an empty array or a null status. The animation plays only when the
        // target differs from the current side: selecting from UNSELECTED or UNSELECTING, or
        // deselecting from SELECTED or SELECTING. Otherwise nothing happens, so repeating a call
        // with the same target does not restart the animation.
        if (objects == null || objects.length <= 0 || objectStatus == null)
            return;
        if (isSelected) {
            if (objectStatus != TabStatus.SELECTED
                    && objectStatus != TabStatus.SELECTING) {
                for (int i = 0, len = objects.length; i < len; i++) {
                    objects[i].playAnimation();
                }
            }
        } else {
            if (objectStatus != TabStatus.UNSELECTED
                    && objectStatus != TabStatus.UNSELECTING) {
                for (int i = 0, len = objects.length; i < len; i++) {
                    objects[i].playAnimation();
                }
            }
        }
    }

    /**
     * True from an Uploading event until a Success, Failed or cancel event.
     */
    boolean isPublishing = false;

    public void OnPublishStatusChange(VideoPublishItem item, VideoPublishStatus status) {
        if (status == null) {
            return;
        }
        // A null status returns above, and statuses other than these three change nothing.
        switch (status) {
            case Uploading:
                isPublishing = true;

                iv_mine.setVisibility(View.GONE);
                // The uploading overlay matches the mine tab's settled state; while the tab is
                // SELECTING or UNSELECTING, neither overlay is made visible here.
                if (mineTabStatus == TabStatus.UNSELECTED) {
                    iv_mine_uploading_unsel.setVisibility(View.VISIBLE);
                    iv_mine_uploading_unsel.playAnimation();
                } else if (mineTabStatus == TabStatus.SELECTED) {
                    iv_mine_uploading_sel.setVisibility(View.VISIBLE);
                    iv_mine_uploading_sel.playAnimation();
                }
                break;
            case Success:
                // Success releases the current edit draft before updating the icons.
                VideoEditProject.getInstance().releaseDraft();
                isPublishing = false;
                iv_mine_uploading_unsel.setVisibility(View.GONE);
                iv_mine_uploading_unsel.cancelAnimation();
                iv_mine_uploading_sel.setVisibility(View.GONE);
                iv_mine_uploading_sel.cancelAnimation();
                // If the mine tab is anything but UNSELECTED, the plain icon comes back and no
                // success animation plays; only an unselected tab shows the success overlay, whose
                // repeat count is 0.
                if (mineTabStatus != TabStatus.UNSELECTED) {
                    iv_mine.setVisibility(View.VISIBLE);
                    return;
                }
                iv_mine.setVisibility(View.GONE);
                iv_mine_upload_success.setVisibility(View.VISIBLE);
                iv_mine_upload_success.playAnimation();
                break;
            // Failed shows a toast first, then mirrors the Success branch with the fail overlay
            // instead.
            case Failed:
                // 提示吐司
                ReflectiveToast.makeToast(getContext(), SnapApplication.getInstance().getString(R.string.publish_fail_tips)).show();

                isPublishing = false;
                iv_mine_uploading_unsel.setVisibility(View.GONE);
                iv_mine_uploading_unsel.cancelAnimation();
                iv_mine_uploading_sel.setVisibility(View.GONE);
                iv_mine_uploading_sel.cancelAnimation();
                if (mineTabStatus != TabStatus.UNSELECTED) {
                    iv_mine.setVisibility(View.VISIBLE);
                    return;
                }
                iv_mine.setVisibility(View.GONE);
                iv_mine_upload_fail.setVisibility(View.VISIBLE);
                iv_mine_upload_fail.playAnimation();
                break;
        }
    }

    /**
     * Cancel restores the plain mine icon whatever the tab state and stops both uploading
     * overlays; the success and fail overlays are left as they are.
     */
    public void OnPublishItemCancel(VideoPublishItem item) {
        isPublishing = false;

        iv_mine.setVisibility(View.VISIBLE);
        iv_mine_uploading_unsel.setVisibility(View.GONE);
        iv_mine_uploading_unsel.cancelAnimation();
        iv_mine_uploading_sel.setVisibility(View.GONE);
        iv_mine_uploading_sel.cancelAnimation();
    }

    /**
     * @param iv         mine icon
     * @param isSelected true:设置为选中,false:取消选中
     */
    private void setMineSelected(final LottieAnimationView iv, TabStatus mineTabStatus, boolean isSelected) {
        // The mineTabStatus parameter shadows the field; setSelectedView passes the field. If the
        // tab is already on the requested side, the method returns before touching any view.
        // Selecting hides the unselected uploading overlay and deselecting hides the selected one;
        // either way the icon is shown and animated.
        if (isSelected) {//MY
            if (mineTabStatus == TabStatus.SELECTED
                    || mineTabStatus == TabStatus.SELECTING) {
                return;//正在加载或已经显示，返回
            } else {
                iv_mine.setVisibility(View.VISIBLE);
                iv_mine.playAnimation();
                iv.playAnimation();

                iv_mine_uploading_unsel.setVisibility(View.GONE);
                iv_mine_uploading_unsel.cancelAnimation();
            }
        } else {
            if (mineTabStatus == TabStatus.UNSELECTED
                    || mineTabStatus == TabStatus.UNSELECTING) {
                return;
            } else {
                iv_mine.setVisibility(View.VISIBLE);
                iv_mine.playAnimation();
                iv.playAnimation();

                iv_mine_uploading_sel.setVisibility(View.GONE);
                iv_mine_uploading_sel.cancelAnimation();
            }
        }
        // Reached only when the selection changed side, so a finished success or failure overlay
        // is cleared once the mine tab changes selection.
        iv_mine_upload_success.setVisibility(View.GONE);
        iv_mine_upload_success.cancelAnimation();
        iv_mine_upload_fail.setVisibility(View.GONE);
        iv_mine_upload_fail.cancelAnimation();
    }


    /**
     * True only if all three tabs are SELECTED or UNSELECTED. For example, a feeds tab still
     * SELECTING makes every tab click, including camera and mine, return early.
     */
    private boolean isClickReady() {
        boolean isReady = ((feedsTabStatus == TabStatus.UNSELECTED || feedsTabStatus == TabStatus.SELECTED)
                && (cameraTabStatus == TabStatus.UNSELECTED || cameraTabStatus == TabStatus.SELECTED)
                && (mineTabStatus == TabStatus.UNSELECTED || mineTabStatus == TabStatus.SELECTED));
        logDebug("isClickReady:" + isReady);
        return isReady;
    }


    private void setAnimation() {
        iv_feeds.setAnimation(R.raw.lottie_home_tab_vlog);
        iv_mine.setAnimation(R.raw.lottie_home_tab_mine);
        iv_camera.setAnimation(R.raw.lottie_home_tab_camera);

        iv_mine_uploading_unsel.setAnimation(R.raw.lottie_home_tab_mine_publish_ongoing_unsel);
        iv_mine_uploading_sel.setAnimation(R.raw.lottie_home_tab_mine_publish_ongoing_sel);
        iv_mine_upload_success.setAnimation(R.raw.lottie_home_tab_mine_publish_success);
        iv_mine_upload_fail.setAnimation(R.raw.lottie_home_tab_mine_publish_fail);

        // Integer.MAX_VALUE repeats make the tab and uploading animations loop until cancelled,
        // while success and failure play once.
        iv_feeds.setRepeatCount(Integer.MAX_VALUE);
        iv_mine.setRepeatCount(Integer.MAX_VALUE);
        iv_camera.setRepeatCount(Integer.MAX_VALUE);
        iv_mine_uploading_unsel.setRepeatCount(Integer.MAX_VALUE);
        iv_mine_uploading_sel.setRepeatCount(Integer.MAX_VALUE);
        iv_mine_upload_success.setRepeatCount(0);
        iv_mine_upload_fail.setRepeatCount(0);

        // 2 is Lottie's REVERSE repeat mode, so each looping tab animation alternates forward and
        // backward.
        iv_feeds.setRepeatMode(2);
        iv_mine.setRepeatMode(2);
        iv_camera.setRepeatMode(2);

        // Listeners are added after the animations are set; the uploading overlays get none.
        setAnimationListener();
    }

    /**
     * 设置各个动画的监听
     */
    private void setAnimationListener() {
        iv_feeds.addAnimatorListener(new FeedsTabAnimationListener(this));
        iv_mine.addAnimatorListener(new MineTabAnimatorListener(this));
        iv_camera.addAnimatorListener(new CameraTabAnimatorListener(this));
        iv_mine_upload_success.addAnimatorListener(new MineUploadSuccessAnimatorListener(this));
        iv_mine_upload_fail.addAnimatorListener(new MineUploadFailAnimatorListener(this));
    }

    /**
     * 设置各个按钮的点击事件
     */
    private void setClickListener() {
        // Each tab's statistic is reported before the readiness check, so ignored taps are still
        // counted.
        iv_feeds.setOnClickListener(v -> {
            logDebug("iv_feeds.click()");
            clickStatistic("home");
            if (!isClickReady()) {
                return;
            }
            selectPosition(0);
        });
        iv_camera.setOnClickListener(v -> onCameraClicked());
        // One handler is shared by iv_mine and all four overlays, so tapping whichever mine icon
        // is visible does the same thing. Without a login it sends message 100601 to the fragment
        // instead of selecting position 1.
        View.OnClickListener mineListener = v -> {
            logDebug("iv_mine.click()");
            clickStatistic("personal");
            if (!isClickReady()) {
                return;
            }
            if (!PassportService.getInstance().isLoggedIn()) {
                getFragment().logObtainMessage(100601, 1);
                return;
            }
            selectPosition(1);
        };
        iv_mine.setOnClickListener(mineListener);
        iv_mine_uploading_unsel.setOnClickListener(mineListener);
        iv_mine_uploading_sel.setOnClickListener(mineListener);
        iv_mine_upload_success.setOnClickListener(mineListener);
        iv_mine_upload_fail.setOnClickListener(mineListener);
        // An empty handler still makes the tip clickable, so taps on it are consumed rather than
        // passed to the view below; the layer hides itself when tapped.
        rlPublishSeeProgressBubbleTips.setOnClickListener((view) -> {
        });
        rlPublishSeeProgressBubbleLayer.setOnClickListener((view) -> {
            rlPublishSeeProgressBubbleLayer.setVisibility(View.GONE);
        });
    }

    /**
     * Opens the camera menu when the camera is UNSELECTED and closes it when SELECTED; the two
     * in-between states never get past isClickReady.
     */
    protected void onCameraClicked() {
        logDebug("iv_camera.click()");
        clickStatistic("camera");
        if (!isClickReady()) {
            return;
        }
        if (cameraTabStatus == TabStatus.UNSELECTED) {
            List<VideoPublishItem> publishList = PublishQueue.instance.getItems();
            // The loop runs only with at least UPLOAD_LIMIT items queued, and counts the items
            // that are neither Success nor Failed. With 4 items, 2 Uploading, 1 Success and 1
            // Failed, the count is 2 and the menu may open; with 3 unfinished items the limit tip
            // is shown instead.
            if (publishList.size() >= UPLOAD_LIMIT) {
                int count = 0;
                for (int i = 0; i < publishList.size(); i++) {
                    VideoPublishStatus publishStatus = publishList.get(i).getPublishStatus();
                    if (publishStatus != VideoPublishStatus.Success && publishStatus != VideoPublishStatus.Failed) {
                        count++;
                    }
                }
                if (count >= UPLOAD_LIMIT) {
                    getFragment().showTipRes(R.string.feedlist_unfollow_limit);
                    return;
                }
            }

            // Publishing can be switched off through cloud control for this scene; the arguments
            // are the same as in checkCloudControl.
            if (!CloudControlService.getInstance().isEnabledDefault(CloudControlService.Scene.Publish,
                    getFragment().getPageExtra(), "default_block",
                    getFragment().getStatisticParent().rpage)) {
                getFragment().showTipRes(R.string.home_upload_forbidden);
                return;
            }

            // Only when requireLogin returns true is the block-show statistic reported, the menu
            // shown in rl_container and both camera icons animated; the last step needs
            // iv_camera_top from updateRlContainer.
            if (AccountGuard.requireLogin(getFragment())) {
                blockStatistics();
                FeedListViewCtrl.getInstance().showCameraMenu(rl_container);

                iv_camera.playAnimation();
                iv_camera_top.playAnimation();
            }
        } else if (cameraTabStatus == TabStatus.SELECTED) {
            // Closes the camera menu with no follow-up action.
            FeedListViewCtrl.getInstance().dismissCameraMenu((Runnable) null);
        }
    }

    /**
     * Replaces the menu container and adds a new 54 dp square camera icon to it, centred at its
     * bottom, set up like iv_camera and handled by onCameraClicked when tapped. Each call adds
     * another view and points iv_camera_top at the newest one.
     */
    public void updateRlContainer(RelativeLayout rlContainer) {
        this.rl_container = rlContainer;
        iv_camera_top = new LottieAnimationView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtil.dpToPx(SnapApplication.getInstance(), 54.0F), ViewUtil.dpToPx(SnapApplication.getInstance(), 54.0F));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlContainer.addView(iv_camera_top, params);
        iv_camera_top.setAnimation(R.raw.lottie_home_tab_camera);
        iv_camera_top.setRepeatCount(Integer.MAX_VALUE);
        iv_camera_top.setRepeatMode(2);
        iv_camera_top.addAnimatorListener(new CameraTabAnimatorListener(this));
        //侦听camera点击事件
        iv_camera_top.setOnClickListener((view) -> {
            onCameraClicked();
        });
        // INVISIBLE rather than GONE, so the icon keeps its place in the layout while hidden.
        iv_camera_top.setVisibility(View.INVISIBLE);
    }

    public void showPublishSeeProgressBubble() {
        // The flag is cleared before the bubble is shown, so it appears once for as long as the
        // preference lasts; later calls do nothing.
        if (PrefsHelper.getPrefBoolean("first_publish", true)) {
            PrefsHelper.putPrefBoolean("first_publish", false);
            // 把提示撞到界面上
            rlPublishSeeProgressBubbleLayer.setVisibility(View.VISIBLE);
            // Hides the bubble after 3000 ms on the main thread, but only if the activity is still
            // alive; a tap on the layer can hide it sooner.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (getFragment().isActivityAlive()) {
                        // 3000ms消息提示消失
                        rlPublishSeeProgressBubbleLayer.setVisibility(View.GONE);
                    }
                }
            }, 3000L, TimeUnit.MILLISECONDS);
        }
    }

    private void blockStatistics() {
        StatisticsTracker.getInstance().reportBlockShowBasic(getFragment().getPageName(),
                getFragment().getPageExtra(), "video_create_block");
    }

    /**
     * Reports a tap on default_block with the given rseat, which is home, personal or camera in
     * this class.
     */
    private void clickStatistic(String rseat) {
        StatisticsTracker.getInstance().reportPageShowBasic(getFragment().getPageName(),
                getFragment().getPageExtra(), "default_block", rseat);
    }
}
