/*
 * Hosts the home screen's tabs. The first tab holds the feed list page, and a second user-center
 * page is added once a logged-in user asks for tab 1. logObtainMessage() routes tab requests
 * (message 100601 with an index) and camera button updates (100906). A tab-1 request without login
 * is parked in pendingPublish and replayed by onResume(), which also honours a one-shot
 * force_show_feedlist preference. Back presses go to the feed panel and the detail fragment first,
 * and after that a second press within two seconds exits.
 */
package app.feed.tab;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.passport.PassportService;
import app.edit.publish.flow.PublishQueue;
import app.edit.publish.flow.VideoPublishFragment;
import app.home.account.AccountGuard;
import app.guide.GuideManager;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.activity.BaseActivity;
import com.iqiyi.snap.common.fragment.BaseTabFragment;
import com.iqiyi.snap.ui.edit.publish.model.VideoAuditingManager;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishStatus;
import com.iqiyi.snap.ui.feed.fragment.FeedBossDetailFragment;
import com.iqiyi.snap.ui.home.view.FeedListViewCtrl;
import com.iqiyi.snap.ui.home.view.HomeTabView;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.PrefsHelper;
import com.iqiyi.snap.utils.StatusBarUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom-tab home screen with the feed tab, a feed detail overlay and publish status updates; it
 * registers with EventBus in onCreate() and unregisters in onDestroy().
 */
public class HomeTabFragment extends BaseTabFragment {
    /**
     * Created by initFeedDetail(); it is null before that, and handleBackPressed() allows for
     * this.
     */
    private FeedBossDetailFragment feedDetailFragment;
    /**
     * Set when tab 1 was requested without login; onResume() clears it and retries.
     */
    private boolean pendingPublish = false;
    /**
     * Time of the last back press that showed the exit tip, or 0 when none is pending.
     */
    private long lastBackPressTime = 0;

    @Override
    public String getPageExtra() {
        return "default";
    }

    @Override
    public String getLogTag() {
        return "HomeTabFragment";
    }

    @Override
    public boolean handleBackPressed() {
        // An open feed detail panel consumes the back press first
        if (FeedListViewCtrl.getInstance().onBackPressed()) {
            return true;
        }

        // Then the feed detail fragment
        if (feedDetailFragment != null && feedDetailFragment.handleBackPressed()) {
            return true;
        }

        // Two presses less than 2000 ms apart end the process. For example, a press at 10000 ms
        // records the time and shows the tip; a press at 11500 then exits, while one at 12500 only
        // records a new time and shows the tip again.
        long time = System.currentTimeMillis();
        if (time - lastBackPressTime < 2000) {
            lastBackPressTime = 0;
            System.exit(0);
        } else {
            lastBackPressTime = time;
            showTipRes(R.string.home_back_click);
        }
        // Every path returns true, so the back press is never passed on.
        return true;
    }

    @Override
    protected int getDefaultTabIndex() {
        return 0;
    }

    @Override
    public ViewGroup getPageLayout() {
        return this.pageLayout;
    }

    @Override
    protected TabBarPosition getTabBarPosition() {
        return TabBarPosition.BOTTOM;
    }

    @Override
    protected Class getTabBarClass() {
        return HomeTabView.class;
    }

    @Override
    public void onPageChanged(int index, int position) {
        log("onPageChanged : " + index + ", " + position);
    }

    @Override
    public void logObtainMessage(int messageId, Object object) {
        switch (messageId) {
            case 100601: {
                // A null object, or any index other than -1, 0 or 1, falls through to the base
                // handler.
                if (object != null) {
                    int index = (Integer)object;
                    // For -1 the tab bar is told to select that index, and the method returns
                    // without calling the base handler.
                    if (index == -1) {
                        tabBar.setSelectedView(index);
                        return;
                    }
                    if (index == 0) {
                        // Tapping the feed tab while it is already shown refreshes each
                        // FeedListTabFragment child instead of switching, and skips the base
                        // handler.
                        if (viewPager.getCurrentItem() == 0) {
                            for (Fragment f : getChildFragmentManager().getFragments()) {
                                if (f instanceof FeedListTabFragment) {
                                    ((FeedListTabFragment)f).refresh();
                                }
                            }
                            return;
                        } else {
                            // Otherwise the feed tab is selected and shown, and then the base
                            // handler runs.
                            tabBar.setSelectedView(index);
                            changePage(index);
                        }
                    } else {
                        if (index != 1) {
                            break;
                        }

                        // Without login the request is kept in pendingPublish and replayed by onResume()
                        // once the user is logged in.
                        if (!AccountGuard.requireLogin(this)) {
                            pendingPublish = true;
                            return;
                        }

                        // tabTitles starts with the single URL from fillTabTitles(), so the
                        // user-center page for the logged-in user's id is appended only once, and
                        // the adapter is told that the page count changed.
                        if (tabTitles.size() == 1) {
                            tabTitles.add(DeepLinkUrls.userCenterUrl(
                                    PassportService.getInstance().getUserIdLong(), true, true));
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            }
            case 100906: {
                HomeTabView homeTabView = (HomeTabView) tabBar;
                // Message 100906 switches the camera button status off on the tab bar.
                homeTabView.changeCameraBtnStatus(false);
                break;
            }
        }
        // Reached for every message except the early returns above.
        super.logObtainMessage(messageId, object);
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater) {
        super.initViews(rootView, inflater);
        RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) getBodyLayout().getLayoutParams());
        // The body keeps 54 dp clear at the bottom, which is the edge getTabBarPosition() places
        // the tab bar on.
        lp.bottomMargin = dpToPx(54.0F);

        // FeedListViewCtrl is given this fragment and its page layout; handleBackPressed() asks it
        // first later on.
        FeedListViewCtrl.getInstance().init(this, getPageLayout());
        StatusBarUtils.setStatusBarDarkMode((BaseActivity) getContext(), false, true);
        // Through CurrentTabProvider, the guide receives this fragment only while it is visible
        // and its activity is alive.
        GuideManager.getInstance().fetchGuide(new CurrentTabProvider(this));
        if (tabBar instanceof HomeTabView) {
            ((HomeTabView) tabBar).updateRlContainer((RelativeLayout) rootView.findViewById(R.id.rl_menu));
        }
        initFeedDetail();
        // Called only so that the singleton exists; the returned instance is not kept.
        VideoAuditingManager.getInstance();
    }

    @Override
    protected void fillTabTitles(ArrayList<String> urls) {
        // Cleared first so the list always starts with exactly one entry: the feed list URL with
        // this page's statistic parent fields appended.
        urls.clear();
        urls.add(DeepLinkUrls.appendStatisticParent(FeedListTabFragment.Companion.getBaseUrl(), this.getStatisticParent().rpage, this.getStatisticParent().block, this.getStatisticParent().rseat));
    }

    protected void initFeedDetail() {
        String feedBossDetailUrl = DeepLinkUrls.feedBossDetailUrl();
        Uri mediaLibUri = SnapApplication.getInstance().getComponentFactory().parseUri(feedBossDetailUrl);
        feedDetailFragment = (FeedBossDetailFragment) SnapApplication.getInstance().getComponentFactory().createFragment(mediaLibUri);
        // The detail fragment goes through getActivity()'s support fragment manager into rl_feed_detail;
        // until then handleBackPressed sees null and skips it.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.rl_feed_detail, feedDetailFragment);
        // commitAllowingStateLoss() lets the commit go through even after the activity has saved
        // its state, and the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePublishItemCancelEvent(VideoPublishFragment.PublishItemCancelEvent event) {
        VideoPublishItem publishItem = event.getPublishItem();
        ((HomeTabView) tabBar).OnPublishItemCancel(publishItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePublishItemPostEvent(VideoPublishFragment.PublishItemDeleteEvent event) {
        ((HomeTabView) tabBar).showPublishSeeProgressBubble();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePublishStatusChangeEvent(VideoPublishFragment.PublishStatusChangeEvent event) {
        VideoPublishItem publishItem = event.getPublishItem();
        VideoPublishStatus status = event.getPublishStatus();
        // A successful publish is removed from PublishQueue before the tab bar learns the new
        // status; other statuses leave the queue as it is.
        if (status == VideoPublishStatus.Success) {
            PublishQueue.instance.removeItem(publishItem);
        }
        ((HomeTabView) tabBar).OnPublishStatusChange(publishItem, status);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingPublish) {
            // The flag is cleared before the login check, so if the user is still not logged in
            // the request is dropped rather than retried on every resume.
            pendingPublish = false;
            if (PassportService.getInstance().isLoggedIn()) {
                tabBar.setSelectedView(1);
                // Re-sending 100601 with index 1 runs the tab-1 branch of logObtainMessage()
                // again.
                logObtainMessage(100601, Integer.valueOf(1));
            }
        }
        if (PrefsHelper.getPrefBoolean("force_show_feedlist", false)) {
            // The preference is reset before the switch, so the feed tab is forced only on the
            // first resume after the preference is set.
            PrefsHelper.putPrefBoolean("force_show_feedlist", false);
            logObtainMessage(100601, Integer.valueOf(0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(PassportService.LogoutEvent event) {
        log("onLogoutEvent()");
        tabBar.setSelectedView(0);
        changePage(0);
    }
}
