/*
 * Shows one feed list, followed or recommended, chosen once from the "feed_list_mode" int
 * parameter and kept for the fragment's lifetime. getDataFromServer asks FeedDataManager for data,
 * or hands the first load to HomeFeedLoader, and update rebuilds the whole adapter list from the
 * manager's cached copies, so every visible change goes through update. Comment, follow and like
 * changes arrive as main-thread EventBus events. Comments are applied and redrawn at once, likes
 * are written to the manager at once but redrawn later, and follow flags are queued in
 * followChanges; the dataDirty flag lets onResume or refreshPendingChanges apply them. Adapter
 * views report taps through logObtainMessage codes, and lifecycle and visibility callbacks start
 * or pause playback through FeedListViewCtrl.
 */
package app.feed.tab;

import android.content.Intent;
import android.os.Handler;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import app.comment.model.CommentItem;
import app.comment.model.TimedFlag;
import app.comment.model.TimedFlagHolder;
import app.cloudcontrol.CloudControlService;
import app.edit.publish.flow.PublishQueue;
import app.feed.data.FeedDataManager;
import app.feed.data.HomeFeedLoader;
import app.home.account.AccountGuard;
import app.keyboard2.KeyboardUtils;
import app.passport.PassportService;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activity.ActivityMonitor;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.fragment.BaseRvFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvAdapter;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.item.RecommendBloggersGroupView;
import com.iqiyi.snap.ui.home.view.FeedListViewCtrl;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.JsonUtil;
import com.iqiyi.snap.utils.LifecycleDisposer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * feed 列表页面（关注 / 推荐）
 */
public class FeedListFragment extends BaseRvFragment {

    /**
     * Each mode's value is compared with the "feed_list_mode" int parameter in getFeedMode: 0 is
     * Followed and 1 is Recommended.
     */
    public static enum FeedMode {
        Followed(0),
        Recommended(1);

        public int value;

        FeedMode(int value) {
            this.value = value;
        }
    }

    /**
     * Defaults to Followed and is replaced in initViews only when the parameter holds a known
     * value. It selects the data source in getDataFromServer, update and refreshFeeds, and it
     * selects the page extra.
     */
    FeedMode feedMode = FeedMode.Followed;
    int loadStatus = 0;
    // 是否是首次初始化数据
    private boolean firstLoad = true;
    // 当前是否是登录用户
    private boolean loggedIn = PassportService.getInstance().isLoggedIn();
    // 当前登录用户的uid，用于检测异帐号登录场景
    private long loginUid = PassportService.getInstance().getUserIdLong();

    /**
     * Kept in a field so that onDestroy can remove the same instance that initViews added to the
     * activity stack.
     */
    private ActivityMonitor.ActivityListener loginListener;
    /**
     * Queued follow flags keyed by the event's timestamp field, which is later passed to
     * updateFollowState as its first argument. A later event with the same key overwrites the
     * earlier flag, so only the last flag per key is applied. The map is drained and cleared in
     * onResume and in refreshPendingChanges.
     */
    private final HashMap<Long, Boolean> followChanges = new HashMap<>();

    private int retryCount = 0;
    private boolean showEmpty = false;

    /**
     * True only while the first-load path draws its loading state. getDataFromServer raises it
     * around one update and startRefresh2 call and then clears it, so later rebuilds see false.
     */
    boolean suggestionLoading = true;
    Disposable disposable = null;

    /**
     * Set to 2 before a logged-in Followed request batch or a Recommended request batch.
     */
    int requestType;
    /**
     * Set by the EventBus handlers. Whichever of onResume, refreshPendingChanges or refreshIfDirty
     * runs first clears it, so the pending changes are applied once.
     */
    private boolean dataDirty = false;

    /**
     * True when there is no parent fragment or when the parent is resumed, so a nested page counts
     * as active only if its container is.
     */
    private boolean isParentResumed() {
        return getParentFragment() == null || getParentFragment().isResumed();
    }

    /**
     * A change of login state in either direction, or a different uid while logged in, clears this
     * mode's cache and reloads. The snapshot fields are updated before getDataFromServer runs, so
     * the rebuild sees the new state. Example: the snapshot says logged in as uid 5 and Passport
     * now reports uid 7; the followed cache is cleared, loginUid becomes 7, and a reload starts.
     */
    private void checkLoginStatus() {
        log("checkLoginStatus()");
        if (loggedIn != PassportService.getInstance().isLoggedIn() ||
            (loggedIn && loginUid != PassportService.getInstance().getUserIdLong())) {
            if (feedMode == FeedMode.Recommended) {
                FeedDataManager.getInstance().clearRecommend();
            } else if (feedMode == FeedMode.Followed) {
                FeedDataManager.getInstance().clearFollowed();
            }
            loggedIn = PassportService.getInstance().isLoggedIn();
            loginUid = PassportService.getInstance().getUserIdLong();
            getDataFromServer();
        }
    }

    @Override
    protected boolean isLoginRequired() {
        // True only when this fragment is resumed and isParentResumed also holds. Callers use it
        // to gate playback and the visibility refresh.
        return isResumed() && isParentResumed();
    }

    @Override
    protected BaseFragment.ResumeTrigger getResumeTrigger() {
        return BaseFragment.ResumeTrigger.SetUserVisibleHint;
    }

    @Override
    public String getPageExtra() {
        // The page tag that is attached to deep links and to cloud-control reports.
        switch (feedMode) {
            case Followed:
                return "vlog_fow";
            case Recommended:
                return "vlog_rec";
            default:
                return "";
        }
    }

    @Override
    public String getLogTag() {
        // The tag includes the mode so that log lines from the followed instance and the
        // recommended instance can be told apart.
        return "FeedListFragment-" + feedMode;
    }

    @Override
    public void refreshUserVisible() {
        // Read before super, which recomputes visibility, so reportCommentPlay fires only on a
        // change from hidden to visible and not on every refresh.
        boolean oldIsUserVisible = isUserVisible();

        super.refreshUserVisible();

        if (isUserVisible() && !oldIsUserVisible) {
            reportCommentPlay();
        }
    }

    @Override
    protected BaseRvAdapter createAdapter() {
        return new FeedAdapter(this, this, getItems());
    }

    /**
     * Codes 100901 and 100902 set url and break out of the switch so they reach openUri at the
     * end. Every other handled code returns inside the switch, and unknown codes return with no
     * action.
     */
    @Override
    public void logObtainMessage(int what, Object data) {
        super.logObtainMessage(what, data);
        String url;
        switch (what) {
            case 1002:
                // Reloads six recommended bloggers, and ResetFeedCallback receives the result.
                subscribeUpdates();
                return;
            // Works on the first blogger-group row (view type 100303, whose data is a list of
            // blogger items). It removes the entry with the given uid and notifies that row's
            // cached group view. sendBloggerFeedback is called once this first group row is
            // reached, whether or not the row held the uid, and the handler then returns.
            case 100701:
                if (data != null) {
                    long uid = (Long) data;
                    for (int i = 0; i < getItems().size(); i++) {
                        if (getItems().get(i).getViewType() == 100303
                                && getItems().get(i).getData() != null) {
                            ArrayList<BaseRvItemInfo> itemInfos =
                                    (ArrayList<BaseRvItemInfo>) getItems().get(i).getData();
                            // Walks backwards so that removing index k leaves the indices still to
                            // be visited unchanged.
                            for (int k = itemInfos.size() - 1; k >= 0; k--) {
                                UiBloggerInfo bloggerInfo =
                                        (UiBloggerInfo) itemInfos.get(k).getData();
                                if (bloggerInfo.uid == uid) {
                                    itemInfos.remove(k);
                                    // Relies on the adapter holding a cached group view for row i.
                                    // Each removal is notified with its own index.
                                    RecommendBloggersGroupView recView =
                                            (RecommendBloggersGroupView) adapter.getCachedView(i);
                                    recView.notifyItemRemoved(k);
                                }
                            }

                            // A group row left empty is removed in a posted runnable after the
                            // current handling finishes. The captured position relies on the list
                            // not changing before that runnable runs. new Handler() binds to the
                            // calling thread's looper.
                            if (itemInfos.isEmpty()) {
                                final int position = i;
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getItems().remove(position);
                                        adapter.notifyItemRemoved(position);
                                    }
                                });
                            }
                            FeedDataManager.getInstance().sendBloggerFeedback(uid, null);
                            return;
                        }
                    }
                }
                return;
            case 100707:
                FeedListViewCtrl.getInstance().showMoreMenu(this, data);
                return;
            case 100708:
                if (data != null) {
                    UiFeedInfo uiFeedInfo = (UiFeedInfo) data;
                    // Unfollows the post's author only after AccountGuard.requireLogin returns
                    // true, and UnfollowCallback receives the fragment and the post.
                    if (AccountGuard.requireLogin(this)) {
                        FeedDataManager.getInstance().setFollow(uiFeedInfo.user.uid, false,
                                                                new UnfollowCallback(this, uiFeedInfo));
                    }
                }
                return;
            case 100901:
                url = DeepLinkUrls.recommendBloggerUrl(0);
                break;
            case 100902:
                url = DeepLinkUrls.recommendBloggerUrl(1);
                break;
            case 100903:
                if (data != null) {
                    FeedListViewCtrl.getInstance().showDislikeMenu(this, (UiFeedInfo) data);
                }
                return;
            case 100904:
                if (data != null) {
                    UiFeedInfo delItem = (UiFeedInfo) data;
                    // Drops every feed by the post's author from the manager and from the list,
                    // walking backwards so each removal keeps the remaining indices valid. Any
                    // feed row left from another author sets hasOtherFeed. If no such row is left,
                    // the page reloads; otherwise RetryLoadRunnable is posted on tracker after
                    // 1000 ms. Example: rows by A, B and A with A removed; both A rows go, B sets
                    // hasOtherFeed, and the retry is scheduled.
                    FeedDataManager.getInstance().removeFeedsByUser(
                            delItem.user.uid);
                    boolean hasOtherFeed = false;
                    for (int i = getItems().size() - 1; i >= 0; i--) {
                        if (getItems().get(i).getViewType() == 100301) {
                            UiFeedInfo uiFeedInfo = (UiFeedInfo) getItems().get(i).getData();
                            if (uiFeedInfo.user.uid == delItem.user.uid) {
                                getItems().remove(i);
                                notifyItemRemoved2(i);
                            } else {
                                hasOtherFeed = true;
                            }
                        }
                    }
                    if (!hasOtherFeed) {
                        getDataFromServer();
                        return;
                    }
                    tracker.postDelayed(new RetryLoadRunnable(this), 1000L);
                }
                return;
            case 100905:
                if (data != null) {
                    ArrayList<BaseRvItemInfo> items = getItems();
                    for (int i = items.size() - 1; i >= 0; i--) {
                        // Compares by reference rather than by equals, so only the exact item
                        // object passed in is removed, including any repeats of that same object.
                        if (items.get(i) == (BaseRvItemInfo) data) {
                            items.remove(i);
                            notifyItemRemoved2(i);
                        }
                    }
                }
                return;
            case 100907:
                getRecyclerView().getView().scrollToPosition(0);
                getRecyclerView().startRefresh2();
                return;
            case 100908:
                // Plays at the given adapter position only while this fragment and its parent are
                // resumed. data must be an Integer.
                if (data != null && isLoginRequired()) {
                    FeedListViewCtrl.getInstance().playAtPosition(((Integer) data).intValue(),
                                                                 false);
                    setKeepScreenOn(true);
                }
                return;
            default:
                return;
        }
        // Reached only by the two blogger-list codes. The page extra is appended as the statistic
        // parent.
        openUri(DeepLinkUrls.appendStatisticParent(url, getPageExtra(), "", ""));
    }

    private void updateSuggestionState(boolean show) {
        // The show argument is passed on to pauseAll, and keep-screen-on is cleared on every call,
        // including the calls from onPause and onStop.
        FeedListViewCtrl.getInstance().pauseAll(show);
        setKeepScreenOn(false);
    }

    private void subscribeUpdates() {
        FeedDataManager.getInstance().loadRecommendBloggers(6,
                new ResetFeedCallback(this));
    }

    /**
     * Runs only while resumed and with no action dialog showing. resetPlayback is scheduled 15 ms
     * later on the main thread rather than run at once.
     */
    final void onVisibleRefresh() {
        if (isLoginRequired() && !isActionDialogShowing()) {
            FeedListViewCtrl.getInstance().forceHide();
            setKeepScreenOn(true);
            AndroidSchedulers.mainThread().scheduleDirect(() -> FeedListViewCtrl.getInstance().resetPlayback(), 15L,
                               TimeUnit.MILLISECONDS);
        }
    }

    @Override
    protected void loadData(ArrayList<BaseRvItemInfo> items) {
        log("attachData()");
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        super.initViews(view, inflater);

        // A null result, meaning the parameter is missing or unknown, keeps the Followed default.
        FeedMode feedMode = getFeedMode();
        if (feedMode != null) {
            this.feedMode = feedMode;
        }

        // Paired with the unregister call in onDestroy. The @Subscribe handlers below receive
        // events from this point on.
        EventBus.getDefault().register(this);

        getPageLayout().setBackgroundResource(R.color.color14);
        getRecyclerView().setCanPullDown(true);
        getRecyclerView().setCanPullUp(true);
        getRecyclerView().setRefreshFooterBottomMargin(
                scaleDimen(80.0F));
        getRecyclerView().setOnRefreshListener(
                new PullStateListener(this));

        PullScrollListener scrollListener = new PullScrollListener(this);
        getRecyclerView().setOnScrollListener(scrollListener);
        // While firstLoad is still true, this call takes the HomeFeedLoader path instead of
        // requesting data directly.
        getDataFromServer();
        loginListener = new VisibilityCallback(this);
        SnapApplication.getInstance().getActivityStack().addListener(loginListener);
    }

    @Override
    public void dispatchNewIntent(Intent intent) {
        super.dispatchNewIntent(intent);
        refreshFollowedIfLogged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SnapApplication.getInstance().getActivityStack().removeListener(
                loginListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSuggestionState(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs first, so a changed account clears this mode's cache and starts a reload before the
        // queued follow changes are applied.
        checkLoginStatus();
        if (followChanges.size() > 0) {
            for (Long t : followChanges.keySet()) {
                FeedDataManager.getInstance().updateFollowState(t,
                                                                followChanges.get(t));
            }
            followChanges.clear();
        }
        // When events have marked the data dirty, the list is rebuilt from the manager. The scan
        // then checks whether any feed row (view type 100301) is present.
        if (dataDirty) {
            dataDirty = false;
            update();
            updateView();
            boolean hasFollowed = false;
            for (int i = 0; i < getItems().size(); i++) {
                if (getItems().get(i).getViewType() == 100301) {
                    hasFollowed = true;
                    break;
                }
            }
            if (!hasFollowed) {
                loadData(getItems());
            }
        }
        // When both this fragment and its parent are resumed, ReloadDataRunnable runs on a later
        // main-thread turn through the body layout. Otherwise playback is paused instead.
        if (isResumed() && isParentResumed()) {
            getBodyLayout().post(new ReloadDataRunnable(this));
        } else {
            updateSuggestionState(false);
        }
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        updateSuggestionState(false);
    }

    @Override
    public void setUserVisibleHint(boolean b) {
        super.setUserVisibleHint(b);
        // Becoming visible while resumed refreshes playback (unless an action dialog is up),
        // rebuilds the followed list when publishes are pending, and rechecks login. In every
        // other case playback is paused with show set to true.
        if (isLoginRequired()) {
            if (!isActionDialogShowing()) {
                onVisibleRefresh();
            }
            refreshFollowedIfLogged();
            checkLoginStatus();
        } else {
            updateSuggestionState(true);
        }
    }

    protected void reportCommentPlay() {
        // Reports the comment-play scene with this page extra and the statistic parent's rpage. It
        // is called on each change from hidden to visible.
        CloudControlService.getInstance().fetchDefault(CloudControlService.Scene.Comment,
                getPageExtra(), "play_comment",
                getStatisticParent().rpage);
    }

    /**
     * Runs on the main thread, so it reads and writes fields alongside the lifecycle callbacks
     * without locking. A null event is ignored. Otherwise the list is rebuilt at once, and
     * dataDirty is also set so the next resume rebuilds it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentEvent(CommentItem event) {
        log("onAddCommentEvent:event = " + JsonUtil.toJsonUnsupported(event));
        if (event != null) {
            FeedDataManager.getInstance().updateComment(event.info);
            dataDirty = true;
            update();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChangedEvent(TimedFlag event) {
        log("onFollowChangedEvent:event = " + JsonUtil.toJsonUnsupported(event));
        // The flag is only queued here. The manager is not touched until onResume or
        // refreshPendingChanges drains the map.
        followChanges.put(event.timestamp, event.flag);
        dataDirty = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangedEvent(TimedFlagHolder event) {
        log("onLikeChangedEvent:event = " + JsonUtil.toJsonUnsupported(event));
        // The like state goes into the manager now; only the redraw waits on dataDirty.
        FeedDataManager.getInstance().updateFeedLikedState(event.timestamp, event.flag);
        dataDirty = true;
    }

    /**
     * Applies pending changes outside onResume. hasUpdates is set only when queued follow changes
     * existed. Example: two queued follow changes leave zero cached followed feeds; update runs,
     * then the loading dialog is shown and refreshData starts a full reload.
     */
    public void refreshPendingChanges() {
        if (dataDirty) {
            boolean hasUpdates = false;
            dataDirty = false;
            if (followChanges.size() > 0) {
                hasUpdates = true;
                for (Long t : followChanges.keySet()) {
                    FeedDataManager.getInstance().updateFollowState(t, followChanges.get(t));
                }
                followChanges.clear();
            }
            update();
            if (hasUpdates && FeedDataManager.getInstance().getFollowedFeedsCopy().size() == 0) {
                showLoadingDialog();
                refreshData();
            }
        }
    }

    /**
     * Requests this mode's data, or on the first call hands loading to HomeFeedLoader. Results
     * come back through callback objects that are constructed with this fragment.
     */
    protected void getDataFromServer() {
        log("getDataFromServer()");

        // When AccountGuard reports no support, the fragment shows only an action dialog with a
        // refresh listener and requests nothing. Playback is reset 60 ms later.
        if (!AccountGuard.isSupported()) {
            dismissLoadingDialog();
            setActionListener(new RefreshClickListener(this));
            showActionDialog();
            AndroidSchedulers.mainThread().scheduleDirect(() -> FeedListViewCtrl.getInstance().resetPlayback(),
                                           60L, TimeUnit.MILLISECONDS);
            return;
        }
        dismissActionDialog();
        // First call: no request is made here. If HomeFeedLoader has already finished, the list is
        // drawn from the cache. Otherwise suggestionLoading is raised for one update and the
        // refresh animation starts. In both cases FeedRefreshTask is installed as the loader's
        // callback.
        if (firstLoad) {
            firstLoad = false;
            if (PassportService.getInstance().isLoggedIn()) {
                if (HomeFeedLoader.getInstance().isAllFinished()) {
                    suggestionLoading = false;
                    update();
                } else {
                    suggestionLoading = true;
                    update();
                    getRecyclerView().startRefresh2();
                    suggestionLoading = false;
                }
            } else {
                if (!HomeFeedLoader.getInstance().isAllFinished()) {
                    suggestionLoading = true;
                    update();
                    getRecyclerView().startRefresh2();
                }
                suggestionLoading = false;
            }
            HomeFeedLoader.getInstance().setCallback(new FeedRefreshTask(this));
            if (!PassportService.getInstance().isLoggedIn()
                && feedMode == FeedMode.Followed) {
                dismissProgressDialog();
                showProgressDialog();
            }
            return;
        }
        // One PageLoadCounter is shared by every request in this batch.
        loadStatus = 0;
        FeedDataManager.ResultCallback pageLoadCounter = new PageLoadCounter(this);
        // Logged in, the counter receives the header-blogger result directly plus two replayed
        // results from the Single chain: recommended bloggers, then followed feeds. An error in
        // the chain replaces those two with a single failure. Logged out, update shows the
        // progress dialog and nothing is requested.
        if (feedMode == FeedMode.Followed) {
            FeedDataManager.getInstance().clearFollowed();
            if (PassportService.getInstance().isLoggedIn()) {
                requestType = 2;
                FeedDataManager.getInstance().loadBloggerHeaders(pageLoadCounter);
                SparseArray<Pair> results = new SparseArray<>();
                // 推荐博主与关注 feed 都返回后，再按顺序回调
                LifecycleDisposer.disposeOnDestroy(this,
                        Single.create((SingleOnSubscribe<Object>) emitter -> {
                            FeedDataManager.getInstance().loadRecommendBloggers(6, (success, result) -> {
                                results.put(0, new Pair<>(success, result));
                                emitter.onSuccess(0);
                            });
                        }).mergeWith(Single.create((SingleOnSubscribe<Object>) emitter -> {
                            FeedDataManager.getInstance().loadFollowedFeeds((success, result) -> {
                                results.put(1, new Pair<>(success, result));
                                emitter.onSuccess(1);
                            });
                        })).filter(it -> pageLoadCounter != null).subscribe(it -> {
                            if (results.size() >= 2) {
                                pageLoadCounter.onResult((Boolean) results.get(0).first, results.get(0).second);
                                pageLoadCounter.onResult((Boolean) results.get(1).first, results.get(1).second);
                            }
                        }, error -> {
                            pageLoadCounter.onResult(false, null);
                        }));
            } else {
                update();
            }
        } else if (feedMode == FeedMode.Recommended) {
            // Both requests, for ten bloggers and for a feed refresh, report to the same counter.
            requestType = 2;
            FeedDataManager.getInstance().clearRecommend();
            FeedDataManager.getInstance().loadRecommendBloggers(10, pageLoadCounter);
            FeedDataManager.getInstance().refreshRecommendFeeds(pageLoadCounter);
        }
    }

    public FeedMode getFeedMode() {
        // Any value other than 0 or 1 yields null.
        int mode = getIntParam("feed_list_mode");
        if (mode == FeedMode.Followed.value) {
            return FeedMode.Followed;
        } else if (mode == FeedMode.Recommended.value) {
            return FeedMode.Recommended;
        }
        return null;
    }

    public void refreshData() {
        log("refreshData()");
        getDataFromServer();
    }

    public void refreshIfDirty() {
        // Each dirty mark triggers at most one server reload.
        if (dataDirty) {
            dataDirty = false;
            refreshData();
        }
    }

    private void refreshFollowedIfLogged() {
        // Reads the loggedIn snapshot rather than live Passport state. It only rebuilds from the
        // cache and requests nothing.
        if (loggedIn && feedMode == FeedMode.Followed &&
                PublishQueue.instance.getItems().size() > 0) {
            update();
        }
    }

    /**
     * Requests more feeds through FeedLoadCallback. The followed tab asks only when the user is
     * logged in and cached feeds already exist; with an empty cache nothing is requested. The
     * recommended tab always asks, passing false.
     */
    final void refreshFeeds() {
        FeedDataManager.ResultCallback callback = new FeedLoadCallback(this);
        ArrayList<UiFeedInfo> items = FeedDataManager.getInstance().getFollowedFeedsCopy();
        if (feedMode == FeedMode.Followed) {
            if (PassportService.getInstance().isLoggedIn() && items != null && items.size() > 0) {
                FeedDataManager.getInstance().loadFollowedFeeds(callback);
            }
        } else if (feedMode == FeedMode.Recommended) {
            FeedDataManager.getInstance().loadRecommendFeeds(callback, false);
        }
    }

    /**
     * Builds a fresh item list and swaps it in with one updateItems call. Dialogs and the
     * pull-refresh indicators are closed first.
     */
    protected void update() {
        log("update()");

        dismissLoadingDialog();
        dismissProgressDialog();

        if (getRecyclerView() != null) {
            getRecyclerView().finishHeaderRefresh();
            getRecyclerView().finishFooterRefresh();
        }

        ArrayList<BaseRvItemInfo> items = new ArrayList<>();
        if (feedMode == FeedMode.Followed) {
            ArrayList<BaseRvItemInfo> items2 = new ArrayList<>();
            // Uses the snapshot rather than live state. When logged out, the followed list stays
            // empty behind the progress dialog.
            if (!this.loggedIn) {
                showProgressDialog();
            } else {
                ArrayList<UiFeedInfo> items3 = FeedDataManager.getInstance().getFollowedFeedsCopy();
                ArrayList<UiBloggerInfo> items4 = FeedDataManager.getInstance().getHeaderBloggersCopy();
                // The header row (100312, wrapping one 100313 item per blogger) is added only when
                // both followed feeds and header bloggers exist. It goes before the feed rows.
                if (items3.size() != 0 && items4 != null && items4.size() > 0) {
                    ArrayList<BaseRvItemInfo> items5 = new ArrayList<>();
                    for (int i = 0; i < items4.size(); i++) {
                        items5.add(new BaseRvItemInfo(items4.get(i), 100313));
                    }
                    items2.add(new BaseRvItemInfo(items5, 100312));
                }

                for (int i = 0; i < items3.size(); i++) {
                    items2.add(new BaseRvItemInfo(items3.get(i), 100301));
                }

                // With no followed feeds, everything built so far is dropped and the follow
                // suggestions fill the list.
                if (items3.size() == 0) {
                    showEmpty = true;
                    dismissProgressDialog();
                    items2.clear();
                    addFollowSuggestions(items2);
                } else {
                    showEmpty = false;
                }
            }
            items = items2;
        } else if (feedMode == FeedMode.Recommended) {
            ArrayList<UiFeedInfo> items6 = FeedDataManager.getInstance().getRecommendFeedsCopy();
            // The blogger group goes after the third feed (i == 2), or at the end when there are
            // fewer than three feeds. Example: 5 feeds give f0 f1 f2 group f3 f4; 2 feeds give f0
            // f1 group; 0 feeds give only the group.
            for (int i = 0; i < items6.size(); i++) {
                items.add(new BaseRvItemInfo(items6.get(i), 100301));
                if (i == 2) {
                    addRecommendBloggers(items);
                }
            }
            if (items6.size() < 3) {
                addRecommendBloggers(items);
            }
        }
        updateItems(items);
        // FeedLoadTask runs later from the recycler view's queue, after the new items are set.
        getRecyclerView().post(new FeedLoadTask(this));
    }

    /**
     * Appends at most one group row carrying the interest title, holding one 100304 item per top
     * blogger. With no top bloggers nothing is added. Returns the same list it was given.
     */
    private ArrayList<BaseRvItemInfo> addRecommendBloggers(
            ArrayList<BaseRvItemInfo> items) {
        ArrayList<UiBloggerInfo> items2 = FeedDataManager.getInstance().getTopBloggers();
        ArrayList<BaseRvItemInfo> items3 = new ArrayList<>();
        for (int i = 0; i < items2.size(); i++) {
            items3.add(new BaseRvItemInfo(items2.get(i), 100304));
        }
        if (items3.size() > 0) {
            items.add(new BaseRvItemInfo("你可能感兴趣的博主",
                    items3, 100303));
        }
        return items;
    }

    /**
     * Builds the empty-followed page. A 100601 row is always added. When extra bloggers exist, it
     * adds a 100603 header, then qualifying bloggers each as a 100306 row plus a 100310 row of
     * their feeds, and a closing 100602 row if any blogger qualified. It also sets showEmpty and
     * turns off pull-up.
     */
    private ArrayList<BaseRvItemInfo> addFollowSuggestions(
            ArrayList<BaseRvItemInfo> items) {
        dismissLoadingDialog();
        ArrayList<UiBloggerInfo> bloggerInfoArrayList =
                FeedDataManager.getInstance().getExtraBloggersCopy();
        items.add(new BaseRvItemInfo(100601));
        if (bloggerInfoArrayList != null && bloggerInfoArrayList.size() > 0) {
            items.add(new BaseRvItemInfo(100603));
            boolean hasFeed = false;
            for (int i = 0; i < bloggerInfoArrayList.size(); i++) {
                // Only indices 0 to 5 are examined. A blogger that fails the feed checks still
                // uses up one of the six slots.
                if (i >= 6) {
                    break;
                }
                Logger.logDebug(logTag, "LWP FOLLOW EMPTY" +
                                bloggerInfoArrayList.get(i).uid + ", " +
                                bloggerInfoArrayList.get(i).followed);
                if (bloggerInfoArrayList.get(i).feedList != null &&
                    bloggerInfoArrayList.get(i).feedNumber >= 3) {
                    items.add(new BaseRvItemInfo(bloggerInfoArrayList.get(i),
                                                 100306));
                    if (bloggerInfoArrayList.get(i) != null &&
                        bloggerInfoArrayList.get(i).feedList != null) {
                        ArrayList<BaseRvItemInfo> feeds = new ArrayList<>();
                        // Feeds 0 to 5 become 100307 items. A seventh feed, if present, is added
                        // as 100311 and ends the loop. Example: 9 feeds give six 100307 items and
                        // one 100311; 4 feeds give four 100307 items.
                        for (int k = 0; k < bloggerInfoArrayList.get(i).feedList.size(); k++) {
                            if (k == 6) {
                                feeds.add(new BaseRvItemInfo(bloggerInfoArrayList.get(i).feedList.get(k),
                                                             100311));
                                break;
                            }
                            feeds.add(new BaseRvItemInfo(bloggerInfoArrayList.get(i).feedList.get(k),
                                                         100307));
                        }
                        items.add(new BaseRvItemInfo(feeds,
                                                     100310));
                    }
                    hasFeed = true;
                }
            }
            if (hasFeed) {
                items.add(new BaseRvItemInfo(100602));
            } else {
                items.remove(new BaseRvItemInfo(100603));
            }
        }
        showEmpty = true;
        getRecyclerView().setCanPullUp(false);
        return items;
    }
}
