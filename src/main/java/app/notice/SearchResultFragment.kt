/*
 * Shows user search results in a pull-to-refresh list, starting a search when a search message
 * arrives and opening a user's page when a user message arrives. Searches go through
 * SearchUserDataManager with a SearchResultDataCallback, and the Java listeners reach this
 * fragment's private state through the companion accessors. Follow changes arrive over EventBus on
 * the main thread, are queued in pendingFollows and are applied to the list in the next onResume.
 * initViews registers with EventBus and onDestroy unregisters, so the subscription spans the
 * fragment's lifetime rather than its view's.
 */
package app.notice

import android.view.LayoutInflater
import android.view.View
import com.iqiyi.snap.R
import com.iqiyi.snap.app.SnapApplication
import com.iqiyi.snap.common.Logger
import com.iqiyi.snap.common.fragment.BaseFragment
import com.iqiyi.snap.common.fragment.BaseRvFragment
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo
import com.iqiyi.snap.common.widget.recyclerview.PullBaseView
import app.notice.PullRefreshListener
import com.iqiyi.snap.ui.search.bean.SearchUserItem
import com.iqiyi.snap.ui.search.view.SearchEmptyView
import com.iqiyi.snap.ui.search.view.SearchNoNetworkView
import com.iqiyi.snap.utils.DeepLinkUrls
import com.iqiyi.snap.utils.JsonUtil
import com.iqiyi.snap.utils.StatusBarUtils
import app.comment.model.TimedFlag
import app.keyboard2.KeyboardUtils
import app.passport.PassportService
import app.statistic.DeviceInfo
import app.statistic.StatisticsTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchResultFragment : BaseRvFragment() {

    private var rootView: View? = null
    private var lastKeyword: String? = null
    /**
     * Cleared here only by updateRefreshState when a footer (load-more) refresh finishes; it is
     * set from outside through setRefreshing.
     */
    private var refreshing: Boolean = false
    private var searchPopup: SearchNoNetworkView? = null
    private var loadingDialog2: SearchEmptyView? = null
    /**
     * Set with each queued follow event, and gates whether onResume pushes the rebuilt items into
     * the list.
     */
    private var hasPendingUpdate: Boolean = false
    private var cache: HashMap<Any?, Any?>? = null
    private var hasMore: Boolean = true
    private var pullEnabled: Boolean = true
    private var userList: MutableList<SearchUserItem> = ArrayList()
    private var searchUsers: MutableList<SearchUserItem> = ArrayList()
    private var resultList: MutableList<SearchUserItem> = ArrayList()
    private var searchText: String = ""
    /**
     * Keyed by each event's timestamp and valued by its flag; onResume passes every key to
     * updateFollowState as the user id.
     */
    private val pendingFollows = HashMap<Long, Boolean>()

    companion object {
        // Accessors the Java callbacks of this fragment (PullRefreshListener, SearchRetryListener,
        // SearchResultDataCallback) call
        @JvmStatic fun searchUsers(f: SearchResultFragment, keyword: String, offset: String) = f.searchUsers(keyword, offset)
        // Both reloadList and refreshData below end in the same updateView call.
        @JvmStatic fun getSearchText(f: SearchResultFragment) = f.searchText
        @JvmStatic fun getLastKeyword(f: SearchResultFragment) = f.lastKeyword
        @JvmStatic fun setLastKeyword(f: SearchResultFragment, keyword: String?) { f.lastKeyword = keyword }
        @JvmStatic fun isPullEnabled(f: SearchResultFragment) = f.pullEnabled
        @JvmStatic fun setPullEnabled(f: SearchResultFragment, enabled: Boolean) { f.pullEnabled = enabled }
        @JvmStatic fun isRefreshing(f: SearchResultFragment) = f.refreshing
        @JvmStatic fun setRefreshing(f: SearchResultFragment, refreshing: Boolean) { f.refreshing = refreshing }
        @JvmStatic fun getHasMore(f: SearchResultFragment) = f.hasMore
        @JvmStatic fun setHasMore(f: SearchResultFragment, hasMore: Boolean) { f.hasMore = hasMore }
        @JvmStatic fun getUserList(f: SearchResultFragment) = f.userList
        @JvmStatic fun setUserList(f: SearchResultFragment, list: MutableList<SearchUserItem>) { f.userList = list }
        @JvmStatic fun getSearchUsers(f: SearchResultFragment) = f.searchUsers
        @JvmStatic fun getSearchResults(f: SearchResultFragment): ArrayList<BaseRvItemInfo> = f.items
        @JvmStatic fun getRecyclerView(f: SearchResultFragment): PullBaseView = f.recyclerView
        @JvmStatic fun getLogTag(f: SearchResultFragment): String = f.logTag
        @JvmStatic fun updateRefreshState(f: SearchResultFragment, refresh: Boolean, loadmore: Boolean) = f.updateRefreshState(refresh, loadmore)
        @JvmStatic fun reloadList(f: SearchResultFragment) = f.updateView()
        @JvmStatic fun refreshData(f: SearchResultFragment) = f.updateView()
    }

    override fun loadData(data: ArrayList<BaseRvItemInfo>?) {
    }

    /**
     * Both flags default to false, so a caller finishes only the header, only the footer, or both;
     * only the footer case also clears refreshing.
     */
    private fun updateRefreshState(refresh: Boolean = false, loadmore: Boolean = false) {
        if (refresh) {
            recyclerView.finishHeaderRefresh()
        }
        if (loadmore) {
            recyclerView.finishFooterRefresh()
            refreshing = false
        }
    }

    private fun initRefresh(view: View?) {
        recyclerView.setCanPullUp(true)
        recyclerView.setCanPullDown(true)
        // Pull up and pull down share this one listener, which gets a reference to this fragment;
        // the view argument is not used.
        recyclerView.setOnRefreshListener(PullRefreshListener(this))
    }

    /**
     *
     * @param searchKeyword search keyword.
     * @param offset search offset.
     */
    private fun searchUsers(searchKeyword: String, offset: String) {
        // The keyword is handed to the callback as well, so results can be matched to the search
        // that produced them.
        SearchUserDataManager.getInstance()
                .searchUsers(searchKeyword, offset, SearchResultDataCallback(this, searchKeyword))
    }

    private fun loadData() {
        // Attaches the retry listener before showing the popup, so a click on it already has a
        // handler.
        setActionListener(SearchRetryListener(this))
        showActionDialog()
    }

    private fun searchWithCurrentKeyword() {
        // Always searches with the stored searchText and an empty offset.
        searchUsers(searchText, "")
    }

    override fun logObtainMessage(what: Int, `object`: Any?) {
        super.logObtainMessage(what, `object`)
        if (what == 100900) {
            // Search clicked
            searchText = `object`.toString()
            // searchText is updated before searching, because searchWithCurrentKeyword reads that
            // field rather than taking the keyword.
            searchWithCurrentKeyword()
        } else if (what == 100901) {
            // User clicked: open the user's page
            KeyboardUtils.hideKeyboard(activity)
            (getFragment() as BaseFragment).openUri(DeepLinkUrls.userCenterUrl(`object` as Long, `object` == PassportService.getInstance().userIdLong))
        }
    }

    override fun setActionListener(listener: View.OnClickListener) {
        // Created lazily here and in showActionDialog, so whichever runs first builds the single
        // popup that the other then reuses.
        if (searchPopup == null) {
            searchPopup = SearchNoNetworkView(this, bodyLayout)
        }
        searchPopup?.setRootClickListener(listener)
    }

    override fun initViews(view: View?, inflater: LayoutInflater?) {
        super.initViews(view, inflater)
        // Paired with the unregister in onDestroy(); EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The same color resource tints both the status bar and the root view's background.
        StatusBarUtils.setStatusBarColor(activity, SnapApplication.getInstance().resources.getColor(R.color.color14))
        if (view != null) {
            view.setBackgroundColor(SnapApplication.getInstance().resources.getColor(R.color.color14))
        }
        rootView = view
        initRefresh(view)
        showLoadingDialog()
    }

    override fun dismissProgressDialog() {
        // The safe call compared with true also covers a null field, so nothing is dismissed
        // unless the view exists and is showing.
        if (loadingDialog2 != null && loadingDialog2?.isShowing() == true) {
            loadingDialog2?.dismiss()
        }
    }

    override fun dismissActionDialog() {
        if (searchPopup != null && searchPopup?.isShowing() == true) {
            searchPopup?.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun showProgressDialog() {
        if (loadingDialog2 == null) {
            // Built lazily on bodyLayout and then reused; show is skipped when it is already
            // showing, so repeated calls do not show it twice.
            loadingDialog2 = SearchEmptyView(this, bodyLayout)
        }
        if (loadingDialog2?.isShowing() == false) {
            loadingDialog2?.show()
        }
    }

    override fun showActionDialog() {
        if (searchPopup == null) {
            searchPopup = SearchNoNetworkView(this, bodyLayout)
        }
        if (searchPopup?.isShowing() == false) {
            searchPopup?.show()
        }
    }

    fun selectPage(notifyMsg: Int) {
        runOnUiThreadSafe(MessageToast(this, notifyMsg))
    }

    override fun onResume() {
        super.onResume()
        StatisticsTracker.getInstance().reportBlockShowBasic(DeviceInfo.getSign(), "search_page", "resultlist_block")
        // With several queued follows, each updateFollowState call receives the same searchUsers
        // list, and resultList keeps whatever the last call returns.
        if (pendingFollows.size > 0) {
            for (userId in pendingFollows.keys) {
                resultList = SearchUserDataManager.getInstance().updateFollowState(userId, pendingFollows[userId] ?: false, searchUsers as ArrayList<SearchUserItem>?)
            }
            // The queue is emptied before the rebuild, so follow events that arrive later wait for
            // the next onResume.
            pendingFollows.clear()
            val datas = ArrayList<BaseRvItemInfo>()
            for (i in resultList.indices) {
                datas.add(BaseRvItemInfo(resultList.get(i), 100600))
            }
            // The items are rebuilt even when this flag is false, but they reach the list only
            // when it is true.
            if (hasPendingUpdate) {
                updateItems(datas)
                updateView()
                hasPendingUpdate = false
            }
        }
    }

    fun clearCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowChangedEvent(event: TimedFlag) {
        Logger.logDebug(logTag, "onFollowChangedEvent:event = " + JsonUtil.toJson(event)!!)
        // Runs on the main thread, as is onResume, so the queue and flag are only touched from
        // that thread.
        pendingFollows.put(event.timestamp, event.flag)
        hasPendingUpdate = true
    }
}
