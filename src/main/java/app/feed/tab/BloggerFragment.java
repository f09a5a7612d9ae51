/*
 * Shows up to 30 recommended bloggers, each as a header row and a row of feed previews, loaded
 * through a RecommendBloggerPager and read back from FeedDataManager. initViews() reads the
 * blogger_type query parameter, starts the load, registers for EventBus and sets up the title bar
 * and list. loadData() leads to loadContent(), which either offers a reload dialog or attaches
 * UpdateListRunnable to the pager so that buildItemList() runs when data is ready.
 * pendingFollowStates and followDirty carry follow events from the EventBus handler to onResume().
 * onDestroy() unregisters and resets the pager.
 */
package app.feed.tab;

import android.view.LayoutInflater;
import android.view.View;

import app.comment.model.TimedFlag;
import app.home.account.AccountGuard;
import app.feed.data.FeedDataManager;
import app.feed.data.FeedInfoConverter;
import app.feed.data.RecommendBloggerPager;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseRvFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.ui.home.bean.UiBloggerInfo;
import com.iqiyi.snap.ui.home.view.TitleBarView;
import com.iqiyi.snap.utils.JsonUtil;
import com.iqiyi.snap.utils.StatusBarUtils;
import com.iqiyi.snap.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Recommended blogger list with feed previews. Follow changes from EventBus are stored and only
 * applied in onResume().
 */
public class BloggerFragment extends BaseRvFragment {
    /**
     * Stays 0 unless initViews() finds a numeric blogger_type parameter; ReloadClickListener
     * passes the same value when it restarts the load.
     */
    int bloggerType = 0;
    /**
     * One opaque dark grey is shared by the title bar, the status bar and the body, so the three
     * match.
     */
    final private int backgroundColor = 0xFF141414;
    /**
     * Created in initViews() and reset in onDestroy(); ReloadClickListener also reads it directly.
     */
    RecommendBloggerPager presenter;
    /**
     * A later event with the same key overwrites the earlier one, so only the latest flag for each
     * key is written out.
     */
    final private HashMap<Long, Boolean> pendingFollowStates = new HashMap<Long, Boolean>();
    /**
     * Set by each follow event and cleared by onResume() before it rebuilds, so one rebuild covers
     * any number of events.
     */
    private boolean followDirty = false;

    @Override
    public String getLogTag() {
        return "BloggerFragment";
    }

    @Override
    public void logObtainMessage(int messageId, Object object) {
        super.logObtainMessage(messageId, object);
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater) {
        super.initViews(rootView, inflater);

        // A missing or non-numeric value leaves bloggerType at 0. For example "2" selects type 2,
        // while "abc" is ignored.
        String typeParam = getQueryParam("blogger_type");
        if (StringUtil.isValid(typeParam) && FeedInfoConverter.isNumeric(typeParam)) {
            this.bloggerType = Integer.parseInt(typeParam);
        }
        presenter = new RecommendBloggerPager();
        // The load starts here, before loadData() reaches loadContent() and attaches the readiness
        // callback.
        presenter.load(this.bloggerType);

        EventBus.getDefault().register(this);
        TitleBarView titleBarView = new TitleBarView(this, getTitleLayout());
        titleBarView.setTitle("推荐 Vlogger");
        titleBarView.setRightBtnVisibility(View.GONE);
        titleBarView.setBackgroundColor(backgroundColor);
        titleBarView.show();
        rootView.findViewById(R.id.v_divider_rv).setVisibility(View.VISIBLE);
        // buildItemList() dismisses this dialog, or loadContent() does when the account check
        // fails.
        showLoadingDialog();
        StatusBarUtils.setStatusBarColor(getActivity(), backgroundColor);
        this.setBodyBackgroundColor(backgroundColor);
        // Pull-up stays off until buildItemList() enables it from presenter.hasMoreData().
        getRecyclerView().setCanPullUp(false);
        // A pull-down only reaches refreshList(), which ends the header animation without
        // reloading data.
        getRecyclerView().setOnRefreshListener(new RefreshListener(this));
    }

    final void refreshList() {
        getRecyclerView().finishHeaderRefresh();
    }

    @Override
    protected void loadData(ArrayList<BaseRvItemInfo> items) {
        // The list passed in is not used; items are built later from FeedDataManager.
        loadContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.reset();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending states reach FeedDataManager first, so the rebuild below reads bloggers from a
        // manager that already holds them.
        if (pendingFollowStates.size() > 0) {
            Set<Long> keySet = pendingFollowStates.keySet();
            for (long uid : keySet) {
                FeedDataManager.getInstance().updateFollowState(uid,
                        pendingFollowStates.get(uid));
            }
            // Cleared after the loop so that each buffered state is written only once.
            pendingFollowStates.clear();
        }

        if (followDirty) {
            // Cleared first; the single rebuild then reflects every buffered change at once.
            followDirty = false;
            buildItemList();
            updateView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    protected void loadContent() {
        // When isSupported() is false, the loading dialog gives way to an action dialog whose
        // click runs ReloadClickListener, which reloads and comes back here.
        if(!AccountGuard.isSupported()) {
            dismissLoadingDialog();
            showActionDialog();
            setActionListener(new ReloadClickListener(this));
            return;
        }
        dismissActionDialog();
        // While isLoading() is true, the list is built at once from whatever FeedDataManager
        // already holds; in either case UpdateListRunnable is attached so the list is built again
        // when the pager reports ready.
        if (presenter.isLoading()) {
            buildItemList();
        }
        presenter.setOnDataReady(new UpdateListRunnable(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChangedEvent(TimedFlag event) {
        log("onFollowChangedEvent:event = " + JsonUtil.toJsonUnsupported(event));
        // Stored instead of applied; onResume() flushes these entries.
        pendingFollowStates.put(event.timestamp, event.flag);
        followDirty = true;
    }

    protected void buildItemList() {
        dismissLoadingDialog();
        ArrayList<UiBloggerInfo> bloggers = FeedDataManager.getInstance().getBloggersWithFeeds();
        ArrayList<BaseRvItemInfo> items = new ArrayList<BaseRvItemInfo>();
        // A null or empty result gives a single item of view type 100404, followed by the usual
        // footer check below.
        if (bloggers == null || bloggers.size() == 0) {
            items.add(new BaseRvItemInfo(100404));
        } else if (bloggers != null) {
            // At most 30 bloggers are shown, even when more were loaded.
            for (int i = 0; i < bloggers.size() && i < 30; i++) {
                Logger.logDebug("updateItem", bloggers.get(i).uid + ", " + bloggers.get(i).followed);
                // Each blogger adds a header item of type 100306 and, when it has a feed list, one
                // item of type 100310 wrapping its previews.
                items.add(new BaseRvItemInfo(bloggers.get(i), 100306));
                if (bloggers.get(i) != null && bloggers.get(i).feedList != null) {
                    ArrayList<BaseRvItemInfo> visibleFeedItems = new ArrayList<BaseRvItemInfo>();
                    for (int j = 0;
                         j < bloggers.get(i).feedList.size();
                         j++) {
                        // Feeds 0 to 5 become type 100307 items, and feed 6 becomes a type 100311
                        // item that ends the loop, so a row holds at most seven. For example 9
                        // feeds give six 100307 items and one 100311 item, while 4 feeds give four
                        // 100307 items.
                        if ( j == 6) {
                            visibleFeedItems.add(
                                    new BaseRvItemInfo(bloggers.get(i).feedList.get(j), 100311));
                            break;
                        } else {
                            visibleFeedItems.add(
                                    new BaseRvItemInfo(bloggers.get(i).feedList.get(j), 100307));
                        }
                    }
                    // A blogger with an empty feed list still gets a 100310 item wrapping an empty
                    // list.
                    items.add(new BaseRvItemInfo(visibleFeedItems, 100310));
                }
            }
        }
        // With no more pages, a footer of type 100308 ends the list, and this includes the case
        // after the empty-list item.
        if (!presenter.hasMoreData()) {
            items.add(new BaseRvItemInfo(100308));
        }
        updateItems(items);
        // Pull-up is enabled exactly when the pager reports that more data exists.
        getRecyclerView().setCanPullUp(presenter.hasMoreData());
    }
}
