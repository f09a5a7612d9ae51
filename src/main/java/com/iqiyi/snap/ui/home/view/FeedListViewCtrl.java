/*
 * Keeps one app-wide controller for the home feed. It owns the pop-up menus, confirm dialogs and
 * share sheet shown over the feed, and it picks which registered video stub plays. init must run
 * first, because the menus are built on the container and fragment it stores; it also subscribes
 * the instance to EventBus and BossUtil. Video stubs are held through weak references, and most
 * playback methods first drop cleared references before they pause, resume, mute or move the rest.
 * onBackPressed closes at most one open overlay per call, and playAtPosition falls back to
 * forceHide when no stub qualifies.
 */
package com.iqiyi.snap.ui.home.view;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import app.system.SystemInfoService;
import app.feed.data.HomeViewFlags;
import c.i.p.d.overlay.CameraMenuView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.MenuView;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.service.player.VideoPlayController;
import com.iqiyi.snap.ui.feed.utils.BossUtil;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.utils.DisplayUtils;
import com.iqiyi.snap.utils.JsonUtil;
import com.iqiyi.snap.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedListViewCtrl {

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialization guarantees this happens only once, even across threads.
     */
    private static class InstanceHolder {
        private static final FeedListViewCtrl instance = new FeedListViewCtrl();
    }

    public static final FeedListViewCtrl getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The dislike, camera and share views are built on first use and then reused, while menuView
     * is rebuilt on every showMoreMenu.
     */
    private DislikeMenuView dislikeMenuView;
    private CameraMenuView cameraMenuView;
    private FeedShareView shareView;
    private ViewGroup container;
    UiAlertDialog unfollowDialog;
    UiAlertDialog reportDialog;
    /**
     * Weak references keep the controller from holding stubs alive. A cleared entry stays in the
     * list until a method sweeps it out, and those sweeps run from the end so that removing
     * entries does not skip any.
     */
    private final ArrayList<WeakReference<FeedVideoPlayViewStub>> viewStubs = new ArrayList<>();
    private BaseUiFragment fragment;

    private MenuView menuView;

    /**
     * Must run before any show method, since those build views on container and this.fragment. A
     * second call replaces both. An exception from EventBus registration, such as one thrown for a
     * duplicate registration, is printed and ignored, so BossUtil registration still happens.
     */
    public void init(BaseUiFragment fragment, ViewGroup container) {
        this.container = container;
        this.fragment = fragment;
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BossUtil.register(this);
    }

    /**
     * Does nothing while a menu is already up. Otherwise it builds a fresh menu with two items
     * whose listeners keep the given fragment and card, so a later tap acts on that card.
     */
    public void showMoreMenu(final BaseUiFragment fragment, final Object cardClickable) {
        if (menuView != null && menuView.isShowing()) {
            return;
        }
        menuView = new MenuView(fragment, container);
        menuView.addItem(R.string.feedlist_unfollow, new ForwardClickListener(this, fragment, cardClickable));
        menuView.addItem(R.string.feedlist_report, new ConfirmClickListener(this, fragment, cardClickable));
        menuView.populateButtons();
        if (!menuView.isShowing()) {
            menuView.showWithAnimation();
        }
    }

    /**
     * Opens only when no unfollow dialog is showing. The confirm listener keeps the fragment and
     * card passed in here, not the ones stored by init.
     */
    void showUnfollowDialog(final BaseUiFragment fragment, final Object cardClickable) {
        if (unfollowDialog != null && unfollowDialog.isShowing()) {
            return;
        }
        UiAlertDialog.Builder builder = new UiAlertDialog.Builder(fragment.getContext());
        builder.setMessage(R.string.feedlist_unfollow_tips);
        builder.setFirstButton(R.string.common_cancel, new UnfollowCancelClickListener(this));
        builder.setThirdButton(R.string.common_confirm, new ActionClickListener(this, fragment, cardClickable));

        unfollowDialog = builder.create();
        unfollowDialog.show();
    }

    /**
     * Same guard as the unfollow dialog. The report listener receives the card before the
     * fragment, which is the reverse of the other listeners.
     */
    final void showReportDialog(final BaseUiFragment fragment, final Object cardClickable) {
        if (reportDialog != null && reportDialog.isShowing()) {
            return;
        }
        UiAlertDialog.Builder builder = new UiAlertDialog.Builder(fragment.getContext());
        builder.setMessage(R.string.feedlist_report_comfirm);
        builder.setFirstButton(R.string.common_cancel, new CancelClickListener(this));
        builder.setThirdButton(R.string.feedlist_report_comfirm_ok, new ReportClickListener(this, cardClickable, fragment));

        reportDialog = builder.create();
        reportDialog.show();
    }

    /**
     * The view is built once with the fragment stored by init, but bindFeed gets the caller's
     * fragment and card on every call.
     */
    public void showDislikeMenu(final BaseUiFragment fragment, UiFeedInfo cardClickable) {
        if (dislikeMenuView != null && dislikeMenuView.isShowing()) {
            return;
        }
        if (dislikeMenuView == null) {
            dislikeMenuView = new DislikeMenuView(this.fragment, container);
        }
        dislikeMenuView.bindFeed(fragment, cardClickable);
        if (!dislikeMenuView.isShowing()) {
            dislikeMenuView.showWithAnimation();
        }
    }

    /**
     * The runnable goes to the dismiss animation. If the menu is not showing, the runnable is
     * dropped and never runs.
     */
    public void dismissDislikeMenu(Runnable runnable) {
        if (dislikeMenuView != null && dislikeMenuView.isShowing()) {
            dislikeMenuView.dismissAnimated(runnable);
        }
    }

    /**
     * The first call fixes the view's parent. Later calls reuse that view, so a different
     * menuContainer passed later has no effect.
     */
    public void showCameraMenu(ViewGroup menuContainer) {
        if (cameraMenuView != null && cameraMenuView.isShowing()) {
            return;
        }
        if (cameraMenuView == null) {
            cameraMenuView = new CameraMenuView(this.fragment, menuContainer);
        }
        if (!cameraMenuView.isShowing()) {
            cameraMenuView.showWithAnimation();
        }
    }

    /**
     * The wrapper allows a null runnable. When no camera menu is showing, the runnable is not run;
     * instead the stored fragment, if any, gets logObtainMessage(100906, null).
     */
    public void dismissCameraMenu(Runnable runnable) {
        if (cameraMenuView != null && cameraMenuView.isShowing()) {
            cameraMenuView.dismissAnimated(new Runnable() {
                @Override
                public void run() {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        } else {
            if (this.fragment != null)
                fragment.logObtainMessage(100906, null);
        }
    }

    /**
     * feedClickable must be non-null. Each call that opens the sheet passes id, title and
     * description to setShareInfo, which starts a new share-data request. While the sheet is
     * already showing, the call returns before that.
     */
    public void showShareView(UiFeedInfo feedClickable) {
        if (shareView != null && shareView.isShowing()) {
            return;
        }
        if (this.shareView == null) {
            this.shareView = new FeedShareView(this.fragment, container);
        }
        shareView.setShareInfo(feedClickable.id, feedClickable.title, feedClickable.description);
        if (!shareView.isShowing()) {
            shareView.showWithAnimation();
        }
    }

    public void dismissShare() {
        if (this.shareView != null && shareView.isShowing()) {
            shareView.dismissWithAnimation();
        }
    }

    /**
     * Checks the overlays in a fixed order and closes only the first open one, returning true so
     * the caller can treat the back press as handled; false means nothing was open. Example: with
     * the report dialog and the menu both open, the first press closes the dialog and the second
     * closes the menu.
     */
    public boolean onBackPressed() {
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
            return true;
        }
        if (menuView != null && menuView.isShowing()) {
            dismissMenu(null);
            return true;
        }
        if (unfollowDialog != null && unfollowDialog.isShowing()) {
            unfollowDialog.dismiss();
            return true;
        }
        if (dislikeMenuView != null && dislikeMenuView.isShowing()) {
            dismissDislikeMenu(null);
            return true;
        }
        if (cameraMenuView != null && cameraMenuView.isShowing()) {
            dismissCameraMenu((Runnable)null);
            return true;
        }

        if (shareView != null && shareView.isShowing()) {
            dismissShare();
            return true;
        }
        return false;
    }

    public void dismissMenu(Runnable runnable) {
        if (menuView != null && menuView.isShowing()) {
            menuView.dismissWithAnimation(runnable);
        }
    }


    /**
     * Duplicates are not checked, so a stub registered twice gets two entries.
     */
    public void registerStub(FeedVideoPlayViewStub stub) {
        viewStubs.add(new WeakReference<> (stub));
    }

    /**
     * Resumes at most one stub and pauses all the others. A stub counts as on screen when its x is
     * non-zero and its y lies between -8dp and the screen height minus the status bar minus 165dp.
     * For example, at density 3 with a 1920px screen and a 60px status bar, y must fall between
     * -24 and 1365.
     */
    public void playAtPosition(final int pos, boolean playOnce) {
        // Sweeps from the end so that remove(i) does not skip the element that slides into slot i.
        for (int i = viewStubs.size() - 1; i >= 0; --i) {
            if (viewStubs.get(i) == null || viewStubs.get(i).get() == null) {
                viewStubs.remove(i);
            }
        }

        // scrollPos and nextPos track the playOnce candidate; playPos and playIndex track the
        // default. MAX_VALUE and -1 mean nothing has been found yet.
        int scrollPos = Integer.MAX_VALUE;
        int nextPos = -1;
        int playPos = Integer.MAX_VALUE;
        int playIndex = -1;
        // the on-screen stub with the smallest adapter position is the default one to play
        for (int i = 0; i < viewStubs.size(); i ++) {
            if (viewStubs.get(i).get().isFragmentVisible()) {
                int[] locations = new int[2];
                viewStubs.get(i).get().getLocationOnScreen(locations);
                Logger.logDebug("FeedListViewCtrl: location = ", JsonUtil.toJson(locations));
                int maxTop = DisplayUtils.getScreenHeight(SnapApplication.getInstance().getApplicationContext()) - DisplayUtils.getStatusBarHeight(SnapApplication.getInstance().getApplicationContext()) - DisplayUtils.dpToPx(SnapApplication.getInstance().getApplicationContext(), 165.0F);
                int orginTop = -DisplayUtils.dpToPx(SnapApplication.getInstance().getApplicationContext(), 8.0F);
                if (locations[0] != 0 && locations[1] >= orginTop && locations[1] <= maxTop && playPos > viewStubs.get(i).get().getPosition()) {
                    playPos = viewStubs.get(i).get().getPosition();
                    playIndex = i;
                }
            }
        }
        // With playOnce, the target is the on-screen stub, other than the default, with the
        // smallest position greater than pos. Example: on-screen stubs at positions 3, 4 and 5
        // with pos 3 give a default of 3 and a candidate of 4, so 4 resumes while 3 and 5 pause.
        // With playOnce false, 3 resumes.
        if (playOnce) {
            // look for the nearest on-screen stub after the given position
            for (int i = 0; i < viewStubs.size(); i ++) {
                if(i != playIndex) {
                    int[] locations = new int[2];
                    viewStubs.get(i).get().getLocationOnScreen(locations);
                    Logger.logDebug("FeedListViewCtrl: location = ", JsonUtil.toJson(locations));
                    int maxTop = DisplayUtils.getScreenHeight(SnapApplication.getInstance().getApplicationContext()) - DisplayUtils.getStatusBarHeight(SnapApplication.getInstance().getApplicationContext()) - DisplayUtils.dpToPx(SnapApplication.getInstance().getApplicationContext(), 165.0F);
                    int orginTop = -DisplayUtils.dpToPx(SnapApplication.getInstance().getApplicationContext(), 8.0F);
                    if (locations[0] != 0 && locations[1] >= orginTop && locations[1] <= maxTop) {
                        int tempPosition = viewStubs.get(i).get().getPosition();
                        if (tempPosition > pos && scrollPos > tempPosition) {
                            nextPos = i;
                            scrollPos = tempPosition;
                        }
                    }
                }
            }
            if(nextPos >=0) {
                // If the candidate's position is not after the default's, the method returns
                // without pausing or resuming anything.
                if (playIndex >= 0 && viewStubs.get(nextPos).get().getPosition() <= viewStubs.get(playIndex).get().getPosition()) {
                    return;
                }
            } else {
                // No later stub is on screen, so the default is used.
                nextPos = playIndex;
            }
        } else {
            nextPos = playIndex;
        }

        // Every stub other than the chosen one is paused, including the case where none was
        // chosen.
        for (int i = 0; i < viewStubs.size(); i ++) {
            if(i!= nextPos) {
                viewStubs.get(i).get().reportPause();
            }
        }

        if (nextPos >= 0) {
            viewStubs.get(nextPos).get().reportResume();
        } else {
            // When no stub qualifies, all stubs are paused and a ForceHide event is posted.
            forceHide();
        }
    }

    /**
     * When hide is true, reportHide follows each pause. Cleared references are removed in the same
     * pass.
     */
    public void pauseAll(boolean hide) {
        for (int i = viewStubs.size() - 1; i >= 0; -- i) {
            if (viewStubs.get(i) == null || viewStubs.get(i).get() == null) {
                viewStubs.remove(i);
            } else {
                viewStubs.get(i).get().reportPause();
                if (hide) {
                    viewStubs.get(i).get().reportHide();
                }
            }
        }
    }

    /**
     * Only the first visible, attached stub whose session vodUrl equals videoId is told. An empty
     * videoId or a stub without a session never matches, and if nothing matches, no stub is
     * notified.
     */
    public void notifyMuteState(String videoId, boolean isMute) {
        for (int i = viewStubs.size() - 1; i >= 0; -- i) {
            if (viewStubs.get(i) == null || viewStubs.get(i).get() == null) {
                viewStubs.remove(i);
            }
        }

        FeedVideoPlayViewStub playStub = null;
        for (int i = 0; i < viewStubs.size(); ++ i) {
            FeedVideoPlayViewStub stub = viewStubs.get(i).get();
            if (stub.isFragmentVisible() && stub.isAttachedToWindow()) {
                VideoPlayController.PlaySession session  = stub.getVideoPlayParams();
                if (session != null && !StringUtil.isEmpty(videoId) && videoId.equals(session.vodUrl)) {
                    playStub = stub;
                    break;
                }
            }
        }
        if (playStub != null) {
            playStub.notifyMuteState(isMute);
        }
    }

    /**
     * Passing -1 with playOnce false skips the candidate search. The on-screen stub with the
     * smallest position resumes, or forceHide runs if there is none.
     */
    public void resetPlayback() {
        playAtPosition(-1, false);
    }

    /**
     * Sends a ForceHide VideoEvent through BossUtil and does not touch the stubs directly.
     */
    public void forceHide() {
        BossUtil.VideoEvent videoEvent = new BossUtil.VideoEvent();
        videoEvent.type = BossUtil.VideoEventType.ForceHide;
        BossUtil.post(videoEvent);
    }

    /**
     * Runs on the main thread. It sets the flag to true only when the state is None, a stub is
     * playing and HomeViewFlags.enabled is false; in every other case the flag is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadsetStatusChanged(SystemInfoService.HeadsetState state) {
        Logger.logDebug("FeedListViewCtrl", "onHeadsetStatusChanged : " + state);
        boolean hasPlaying = hasPlayingStub();
        if (state == SystemInfoService.HeadsetState.None && hasPlaying && !HomeViewFlags.enabled) {
            HomeViewFlags.setEnabled(true);
        }
    }

    /**
     * Does not prune the list. It skips null or cleared references and stops at the first stub
     * that reports isPlaying.
     */
    private boolean hasPlayingStub() {
        boolean hasPlaying = false;
        for (WeakReference<FeedVideoPlayViewStub> stubRef : viewStubs) {
            if (stubRef != null && stubRef.get() != null && stubRef.get().isPlaying()) {
                hasPlaying = true;
                break;
            }
        }
        return hasPlaying;
    }

    /**
     * Applies to every live stub, whether or not it is visible.
     */
    public void setMuteAll(boolean isMute) {
        for (int i = viewStubs.size() - 1; i >= 0; -- i) {
            if (viewStubs.get(i) == null || viewStubs.get(i).get() == null) {
                viewStubs.remove(i);
            } else {
                viewStubs.get(i).get().setMute(isMute);
            }
        }
    }

    /**
     * Scans from the end and returns the drawable of the first live stub whose non-empty cover URL
     * equals coverUrl, or null when none matches. The drawable is the one VideoCoverLoadListener
     * caches on the stub.
     */
    public Drawable getCoverDrawable(String coverUrl) {
        for (int i = viewStubs.size() - 1; i >= 0; -- i) {
            if (viewStubs.get(i) == null || viewStubs.get(i).get() == null) {
                viewStubs.remove(i);
            } else {
                String url = viewStubs.get(i).get().getCoverUrl();
                if (!StringUtil.isEmpty(url) && url.equals(coverUrl)) {
                    return viewStubs.get(i).get().getCoverDrawable();
                }
            }
        }
        return null;
    }

    /**
     * Asks every live stub to reportMove; nothing is chosen or paused here.
     */
    public void locatePlayViews() {
        Logger.logDebug("FeedListViewCtrl", "locatePlayViews");
        for (int i = viewStubs.size() - 1; i >= 0; -- i) {
            if (viewStubs.get(i) == null || viewStubs.get(i).get() == null) {
                viewStubs.remove(i);
            } else {
                viewStubs.get(i).get().reportMove();
            }
        }
    }

    /**
     * vodUrl is compared with feedId written in decimal, so feedId 42 matches only "42".
     */
    public void hideIfNotPlaying(long feedId) {
        for (int i = viewStubs.size() - 1; i >= 0; -- i) {
            if (viewStubs.get(i) == null || viewStubs.get(i).get() == null) {
                viewStubs.remove(i);
            }
        }

        boolean found = false;
        for (int i = 0; i < viewStubs.size(); ++ i) {
            FeedVideoPlayViewStub stub = viewStubs.get(i).get();
            if (stub.isFragmentVisible() && stub.isAttachedToWindow()) {
                VideoPlayController.PlaySession session = stub.getVideoPlayParams();
                if (session != null && String.valueOf(feedId).equals(session.vodUrl)) {
                    found = true;
                    break;
                }
            }
        }
        // With no match, it hides at once and calls resetPlayback 500 ms later on the main thread,
        // which picks a new default stub.
        if (!found) {
            forceHide();
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run () {
                    resetPlayback();
                }
            }, 500, TimeUnit.MILLISECONDS);
        }
    }
}
