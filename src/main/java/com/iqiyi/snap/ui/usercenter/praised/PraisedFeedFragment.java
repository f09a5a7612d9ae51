/*
 * Loads feeds page by page from SnapApi.getPraisedFeeds, 20 at a time, into a pull-to-refresh
 * list, and turns card clicks into statistics reports, deep links or like toggles. refresh() sets
 * isRefresh, resets hasMore and nextIndex, then loadPage requests a page with a
 * PraisedFeedCallback. handleFeedData replaces the list during a refresh and appends otherwise,
 * then stores hasMore and index for the next request. finishRefresh and finishLoading close the
 * header and footer indicators according to the refreshPending and loadMorePending flags.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.api.SnapApi;
import app.net.util.NetworkUtils;
import app.passport.PassportService;
import app.statistic.StatisticsTracker;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseRvFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.ui.usercenter.bean.FeedContentBean;
import com.iqiyi.snap.ui.usercenter.bean.PraisedFeedInfoBean;
import com.iqiyi.snap.ui.usercenter.view.PraisedFeedEmptyView;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Callback;

public class PraisedFeedFragment extends BaseRvFragment {

    /**
     * Set to true by each refresh and then taken from every response; onLoadMore only requests
     * another page while it is true.
     */
    private boolean hasMore;
    /**
     * Index a refresh restarts from, taken from getInitialIndex (0 here).
     */
    private long initialIndex;
    /**
     * Sent as the page index of the next request and replaced by the response's data.index, so
     * pages follow on from each other.
     */
    private long nextIndex;
    private PraisedFeedEmptyView emptyView;
    /**
     * True from refresh() until finishRefresh's UI-thread task runs; while true, handleFeedData
     * replaces the list instead of appending to it.
     */
    private boolean isRefresh = false;

    /**
     * Read by finishLoading, which completes the matching header or footer indicator and resets
     * each flag to false.
     */
    boolean refreshPending = false;
    boolean loadMorePending = false;

    @Override
    public String getPageExtra() {
        return "mylike_page";
    }

    @Override
    public String getLogTag() {
        return "PraisedFeedFragment";
    }

    /**
     * bean is the adapter position as an Integer; it indexes getItems(), whose data must be a
     * FeedContentBean. Codes: 720 avatar, 721 nickname, 100716 card, 100802 like button.
     */
    @Override
    public void logObtainMessage(int what, Object bean) {
        super.logObtainMessage(what, bean);
        FeedContentBean feedContent = (FeedContentBean) (getItems().get((int) bean).getData());
        switch (what) {
            case 720:
                reportVideoClick("user_head", feedContent.feedId);
                // avatar click falls through to open the user center as well
            case 721:
                // Keeps the avatar path, which falls into this case, from also reporting a
                // nickname click.
                if (what == 721) {
                    reportVideoClick("nick_name", feedContent.feedId);
                }
                FeedContentBean.FeedContentUserBean user = feedContent.user;
                // With no user data only the click report is sent and nothing opens.
                if (user != null) {
                    if (!user.deleted) {
                        long userId = user.uid;
                        openUserCenter(userId);
                    } else {
                        showTipRes(R.string.praised_feed_user_deleted_tips);
                    }
                }
                break;
            case 100716:
                reportVideoClick("play_more", feedContent.feedId);
                // Opens the detail only when neither the feed nor its author is deleted; a missing
                // user counts as not deleted.
                if (!feedContent.deleted && (feedContent.user == null || !feedContent.user.deleted)) {
                    openFeedDetail(feedContent.feedId);
                } else {
                    showTipRes(R.string.praised_feed_deleted_tips);
                }
                break;
            case 100802:
                FeedContentBean.FeedContentInteractionBean interaction = feedContent.interaction;
                // Without interaction data nothing is reported and the like state is left alone.
                if(interaction == null) {
                    return;
                }
                // The button name reflects the state before the toggle, for example "unlike_video"
                // when the feed is currently liked.
                String reportBtn = interaction.isLiked ? "unlike_video" : "like_video";
                reportVideoClick(reportBtn, feedContent.feedId);
                // A deleted feed can still be unliked but not liked: deleted with isLiked true
                // goes ahead, deleted with isLiked false shows the tip.
                if (!feedContent.deleted || interaction.isLiked) {
                    // The request asks for the new state, the opposite of isLiked, before
                    // toggleLike flips it; the local flip and redraw happen without waiting for
                    // the reply.
                    SnapApi.getInstance().checkRelation(feedContent.feedId, !feedContent.interaction.isLiked, new BoolDataListener(this));
                    toggleLike(feedContent);
                    notifyItemChanged((int)bean);
                } else {
                    showTipRes(R.string.praised_feed_deleted_tips);
                }
                break;
        }
    }

    /**
     * initPage must run first so the indexes are set before refresh gestures can trigger loadPage.
     */
    @Override
    protected void initViews(View rootView, LayoutInflater inflater) {
        super.initViews(rootView, inflater);
        initPage();
        rootView.setBackgroundColor(SnapApplication.getInstance().getResources().getColor(R.color.color14));
        initTitleBar();
        initRefresh();
    }

    /**
     * Here the "progress dialog" is the empty-state view, so this hides that view, and
     * showProgressDialog shows it.
     */
    @Override
    public void dismissProgressDialog() {
        if (null != this.emptyView && this.emptyView.isShowing()) {
            this.emptyView.dismiss();
        }
    }

    @Override
    public void loadData(ArrayList<BaseRvItemInfo> cache) {
        refresh();
    }

    /**
     * Offline: shows the retry action, empties the list and ends the refresh, so finishRefresh
     * sees an empty list and turns pull-down off. Online: shows loading only when the list is
     * empty and requests 20 feeds starting at nextIndex.
     */
    protected void loadPage() {
        dismissActionDialog();
        dismissProgressDialog();
        if (!NetworkUtils.isConnected()) {
            showLoadingIfEmpty();
            showErrorState();
            getItems().clear();
            updateView();
            finishRefresh();
            return;
        }
        showLoadingIfEmpty();
        requestPraisedFeeds(nextIndex, 20, new PraisedFeedCallback(this));
    }

    /**
     * Subclasses can override this to start paging elsewhere; both initialIndex and nextIndex take
     * this value.
     */
    protected long getInitialIndex() {
        return 0L;
    }

    protected void initPage() {
        resetIndexes();
    }

    /**
     * Subclasses can send the request to another endpoint, as long as the callback receives a
     * PraisedFeedInfoBean.
     */
    protected void requestPraisedFeeds(long nextIndex, int pageSize, Callback<PraisedFeedInfoBean> callback) {
        SnapApi.getInstance().getPraisedFeeds(nextIndex, pageSize, callback);
    }

    /**
     * Builds a 44dp title bar in code: the title is centred (rule 13, CENTER_IN_PARENT), the back
     * button sits at the start and is vertically centred (rules 20 and 15), and a 1dp divider lies
     * along the bottom (rule 12); -2 and -1 are WRAP_CONTENT and MATCH_PARENT.
     */
    private void initTitleBar() {
        RelativeLayout relativeLayout = (RelativeLayout) getTitleLayout();
        ImageView iv = new ImageView(getContext());
        ((RelativeLayout.LayoutParams)relativeLayout.getLayoutParams()).height = ViewUtil.dpToPx(getContext(), 44.0f);
        TextView tv = new TextView(getContext());
        RelativeLayout.LayoutParams tvParam = new RelativeLayout.LayoutParams(-2, -2);
        tvParam.addRule(13);
        relativeLayout.addView(tv, tvParam);
        tv.setText(getContext().getResources().getString(R.string.praised_feed_title_text));
        tv.setTextColor(getContext().getResources().getColor(R.color.white));
        tv.setTextSize(16.0f);
        tv.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams ivParam = new RelativeLayout.LayoutParams(ViewUtil.dpToPx(getContext(), 44.0f), ViewUtil.dpToPx(getContext(), 44.0f));
        ivParam.addRule(15);
        ivParam.addRule(20);
        relativeLayout.addView(iv, ivParam);
        iv.setImageResource(R.drawable.ic_back_white);
        // Sets the close transition right after finishing the activity, so the back button's exit
        // slides to the right.
        iv.setOnClickListener(v -> {
            finishActivity();
            playCloseAnim();
        });
        View line = new View(getContext());
        RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(-1, ViewUtil.dpToPx(getContext(), 1.0f));
        lineParam.addRule(12);
        relativeLayout.addView(line, lineParam);
        line.setBackgroundResource(R.color.colorWhiteAlpha15);
    }

    /**
     * Both pull directions start enabled; finishRefresh later turns pull-down off while the list
     * is empty.
     */
    private void setupRefresh() {
        getRecyclerView().setCanPullDown(true);
        getRecyclerView().setCanPullUp(true);
        getRecyclerView().setOnRefreshListener(new PullListener(this));
    }

    private void initRefresh() {
        setupRefresh();
    }

    final void resetList() {
        showProgressDialog();
        getItems().clear();
        updateView();
    }

    /**
     * Creates the empty view lazily over the body layout on first use and reuses it afterwards;
     * show() is skipped if it is already visible.
     */
    @Override
    public void showProgressDialog() {
        if(this.emptyView == null) {
            this.emptyView = new PraisedFeedEmptyView(this, getBodyLayout());
        }
        if(!this.emptyView.isShowing()) {
            this.emptyView.show();
        }
    }

    /**
     * Emptiness is measured before posting to the UI thread. Pull-down is switched only after the
     * header refresh finishes, through finishLoading's follow-up. Clearing isRefresh makes later
     * pages append.
     */
    final void finishRefresh() {
        final boolean isEmpty;
        if (this.getItems().size() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        runOnUiThreadSafe(() -> {
            PraisedFeedFragment.this.finishLoading(() -> {
                PraisedFeedFragment.this.runOnUiThreadSafe(() -> {
                    PraisedFeedFragment.this.getRecyclerView().setCanPullDown(!isEmpty);
                });
            });
            PraisedFeedFragment.this.isRefresh = false;
            dismissLoadingDialog();
        });
    }

    /**
     * With no more pages, no request is sent; the indicators are closed, and finishLoading shows
     * the end-of-list tip if a load-more was pending.
     */
    final void onLoadMore() {
        if(this.hasMore) {
            this.loadPage();
            return;
        }
        this.finishLoading(null);
    }

    /**
     * If a refresh is pending, followUp runs from the header's finish callback; otherwise it runs
     * at once, and null is allowed.
     */
    private void finishLoading(Runnable followUp) {
        if (this.refreshPending) {
            getRecyclerView().finishHeaderRefreshWithCallback(followUp);
            this.refreshPending = false;
        } else if (followUp != null) {
            followUp.run();
        }
        if (this.loadMorePending) {
            getRecyclerView().finishFooterRefresh();
            if (!this.hasMore) {
                showTipRes(R.string.common_tail_hint);
            }
            this.loadMorePending = false;
        }
    }

    /**
     * Shows the loading view only on an empty list, so existing cards stay visible while a further
     * page loads.
     */
    private void showLoadingIfEmpty() {
        boolean empty = true;
        if (this.getItems().size() > 0) {
            empty = false;
        }
        if(empty) {
            this.showLoadingDialog();
        }
    }

    /**
     * The retry action calls refresh(), which restarts from the initial index instead of retrying
     * the failed page.
     */
    void showErrorState() {
        setActionListener(v -> PraisedFeedFragment.this.refresh());
        showActionDialog();
    }

    /**
     * isRefresh and prepareRefresh must come before loadPage, which reads nextIndex and sends the
     * request.
     */
    final void refresh() {
        this.isRefresh = true;
        this.prepareRefresh();
        this.loadPage();
    }

    private void resetIndexes() {
        this.initialIndex = this.getInitialIndex();
        this.nextIndex = this.getInitialIndex();
    }

    /**
     * hasMore is set back to true so paging can resume after an earlier response reported the end.
     */
    private void prepareRefresh() {
        this.setHasMore(true);
        this.setNextIndex(this.initialIndex);
    }

    /**
     * Needs a non-null interaction, which the caller checks. Example: unliked with 5 likes becomes
     * liked with 6; liked with 0 likes becomes unliked with -1, clamped to 0.
     */
    private void toggleLike(FeedContentBean bean) {
        bean.interaction.isLiked = !bean.interaction.isLiked;
        FeedContentBean.FeedContentInteractionBean interaction = bean.interaction;
        long likeCount = interaction.likeCount;
        long count = bean.interaction.isLiked ? 1L : -1L;
        interaction.likeCount = likeCount + count;
        if (bean.interaction.likeCount < 0L) {
            bean.interaction.likeCount = 0L;
        }
    }

    private void openFeedDetail(long feedId) {
        String uri = DeepLinkUrls.feedDetailUrl(feedId);
        openUri(uri);
        playOpenAnim();
    }

    /**
     * byMyself is true when the uid equals the signed-in user's id, and the deep link carries this
     * flag.
     */
    private void openUserCenter(long uid) {
        boolean byMyself = uid == PassportService.getInstance().getUserIdLong();
        String uri = DeepLinkUrls.userCenterUrl(uid, byMyself);
        openUri(uri);
        playOpenAnim();
    }

    private void playOpenAnim() {
        if (this.getActivity() != null) {
            this.getActivity().overridePendingTransition(R.anim.slide_to_left, R.anim.slide_no);
        }
    }

    private void playCloseAnim() {
        if (this.getActivity() != null) {
            this.getActivity().overridePendingTransition(R.anim.slide_no, R.anim.slide_to_right);
        }
    }

    private void setNextIndex(long nextIndex) {
        this.nextIndex = nextIndex;
    }

    private void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Reports under the "video_card" block with the page name, the page extra, the button name and
     * the feed id as a string.
     */
    private void reportVideoClick(String feedBtn, long feedId) {
        StatisticsTracker.getInstance().reportBlockClick(getPageName(), getPageExtra(), "video_card", feedBtn, Long.toString(feedId));
    }

    /**
     * Expects bean.data to be non-null, as isResponseInvalid requires; null feeds are skipped and
     * the others are wrapped as list items. On a refresh the whole list is replaced; otherwise
     * only the new range is redrawn, for example 20 existing plus 20 new gives
     * updateViewByPosition(20, 20). A refresh that returns nothing shows the empty view.
     */
    void handleFeedData(PraisedFeedInfoBean bean) {
        ArrayList<BaseRvItemInfo> items = new ArrayList();
        ArrayList<FeedContentBean> feeds = bean.data.content;
        if (feeds != null) {
            Iterator<FeedContentBean> it = feeds.iterator();
            while (it.hasNext()) {
                FeedContentBean feed = it.next();
                if (feed != null) {
                    items.add(new BaseRvItemInfo(feed, 120));
                }
            }
        }
        if (isRefresh) {
            updateItems(items);
        } else {
            int start = getItems().size();
            getItems().addAll(items);
            updateViewByPosition(start, items.size());
        }
        if(isRefresh && items.isEmpty()){
            showProgressDialog();
        }
        // Storing index here makes the next loadPage continue after this page.
        setHasMore(bean.data.hasMore);
        setNextIndex(bean.data.index);
    }

    /**
     * A response is valid only when the bean, its code and its data are present and the code is
     * "A00000"; for example, code "A00000" with null data counts as invalid.
     */
    boolean isResponseInvalid(PraisedFeedInfoBean bean) {
        if(bean != null && bean.code != null && ((bean.code == null || bean.code.contentEquals("A00000")) && bean.data != null)){
                return false;
        }
        return true;
    }
}
