/*
 * A pull-to-refresh list of template items that loads numbered pages from TemplateCache in
 * main-thread coroutines. refreshData fetches page 1 and replaces the list. loadMore advances
 * lastPageIndex and appends the next page. Both go through fetchDataAsync, which picks a dialog by
 * outcome and updates items, cacheTemplateList and hasMore. fetchState records which pull gesture
 * started a fetch, so notifyRvRefreshCompleteIfNeed can end the matching header or footer
 * animation.
 */
package app.template.clips.ui

import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import app.res2.ViewIdResources
import app.template2.TemplateCache
import app.template2.TemplateRecyclerItemsKt
import com.iqiyi.snap.R
import com.iqiyi.snap.app.SnapApplication
import com.iqiyi.snap.common.fragment.BaseRvFragment
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo
import com.iqiyi.snap.common.widget.recyclerview.PullBaseView
import com.iqiyi.snap.service.data.bean.template.TemplateBean
import com.iqiyi.snap.ui.home.view.TitleBarView
import com.iqiyi.snap.utils.StatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class TemplateBaseFragment : BaseRvFragment() {

    companion object {
        // Entry points for the pull listener, which lives outside the class.
        @JvmStatic fun setFetchState(f: TemplateBaseFragment, state: FetchState) {
            f.fetchState = state
        }
        @JvmStatic fun launchLoadMore(f: TemplateBaseFragment) {
            f.loadMore()
        }
    }

    /**
     * Subclasses supply the view type that toRecyclerItem gives every converted template.
     */
    abstract val itemViewType: Int
    open val title = ""
    open val noMoreDataTips = R.string.common_no_more
    /**
     * Holds the raw beans behind items: cleared together with items on page 1, and appended in the
     * same step as items on later pages.
     */
    open val cacheTemplateList: MutableList<TemplateBean> = ArrayList()

    /**
     * Number of the last page loaded; resetData sets it back to 1 on every refresh.
     */
    open var lastPageIndex: Int = 1
    /**
     * Overwritten by each response that carries a hasMore value; once false, loadMore stops
     * fetching.
     */
    open var hasMore: Boolean = true

    private var fetchState = FetchState.IDLE
    /**
     * Index in items where the latest appended page begins. For example, with 20 items loaded,
     * page 2 sets it to 20, and loadMore redraws 20 positions from there.
     */
    private var updatePositionStart = 0

    enum class FetchState {
        IDLE, REFRESH, LOAD_MORE
    }

    private fun resetData() {
        lastPageIndex = 1
        hasMore = true
    }

    private fun setupRecyclerView() {
        recyclerView.setCanPullDown(true)
        recyclerView.setCanPullUp(true)
        recyclerView.setOnRefreshListener(object : PullBaseView.RefreshListener {
            override fun onFooterLoad(pullBaseView: PullBaseView?) {
                fetchState = FetchState.LOAD_MORE
                loadMore()
            }

            override fun onHeaderRefresh(pullBaseView: PullBaseView?) {
                fetchState = FetchState.REFRESH
                refreshData()
            }
        })
    }

    private fun initTitleBar(view: View) {
        val titleBarView = TitleBarView(this, getTitleLayout())
        titleBarView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
        titleBarView.setRightBtnVisibility(View.GONE)
        titleBarView.setLeftBtn(R.drawable.ic_back_white)
        titleBarView.setTitle(title)
        titleBarView.getTitleView().typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        titleBarView.show()
        val divider = view.findViewById<View>(ViewIdResources.v_divider_rv)
        divider?.visibility = View.VISIBLE
    }

    override fun initViews(view: View, inflater: LayoutInflater) {
        super.initViews(view, inflater)
        view.setBackgroundColor(SnapApplication.getInstance().getResources().getColor(R.color.color14))
        activity?.let {
            StatusBarUtils.setStatusBarColor(it, resources.getColor(R.color.color14))
        }
        initTitleBar(view)
        loadOnResume = false
        setupRecyclerView()
        // Tapping the action view retries from page 1.
        setActionListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                refreshData()
            }
        })
    }

    override fun loadData(infos: ArrayList<BaseRvItemInfo>) {
        refreshData()
    }

    /**
     * updateView runs only when page 1 returned data, so a failed or empty refresh leaves the
     * previous items on screen.
     */
    protected fun refreshData() = launchUI {
        resetData()
        val result = fetchDataAsync(1)
        if (result != null) {
            updateView()
        }
        dismissLoadingDialog()
    }

    private fun loadMore() = launchUI {
        // Even with no page to fetch, the footer animation must be ended or the pull-up spinner
        // would stay visible.
        if (!hasMore) {
            notifyRvRefreshCompleteIfNeed()
            showUiToast(noMoreDataTips)
            return@launchUI
        }
        // The index is raised before the fetch and lowered again on a null result, so the next
        // pull asks for the same page. For example, if page 3 fails, the index returns to 2 and
        // the next pull requests 3 again.
        lastPageIndex += 1
        val result = fetchDataAsync(lastPageIndex)
        if (result == null) {
            lastPageIndex -= 1
        }
        result?.let {
            // Only the newly appended range is redrawn.
            updateViewByPosition(updatePositionStart, result.size)
        }
    }


    protected suspend fun fetchDataAsync(index: Int): List<BaseRvItemInfo>? {
        // The full-screen loading dialog appears only for an empty list; during pulls, the header
        // or footer animation shows progress instead.
        if (items.isEmpty()) {
            showLoadingDialog()
        }
        dismissProgressDialog()
        dismissActionDialog()
        val list = TemplateCache.fetchTemplateList(index)
        list?.hasMore?.let {
            hasMore = it
        }
        val dataList = list?.content
        var hasData = false
        var result: List<BaseRvItemInfo>? = null
        // Missing content shows the action dialog, and an empty page shows the progress dialog.
        // Only a non-empty page counts as data and changes the lists.
        if (dataList == null) {
            showActionDialog()
        } else {
            if (dataList.isEmpty()) {
                showProgressDialog()
            } else {
                hasData = true
                result = TemplateRecyclerItemsKt.toRecyclerItem(dataList, itemViewType, statisticParent)
            }
        }
        if (hasData) {
            // Page 1 replaces both lists. Any other page first records where its items will start.
            when (index) {
                1 -> {
                    items.clear()
                    cacheTemplateList.clear()
                }
                else -> updatePositionStart = items.size
            }
            items.addAll(result!!)
            cacheTemplateList.addAll(dataList!!)
        }
        dismissLoadingDialog()
        // Runs on every outcome, so a pull animation always ends.
        notifyRvRefreshCompleteIfNeed()
        return result
    }

    /**
     * Coroutines run on the main dispatcher, so the UI calls inside each block happen on the main
     * thread.
     */
    private fun launchUI(block: suspend CoroutineScope.() -> Unit) = GlobalScope.launch(Dispatchers.Main, block = block)

    protected fun showUiToast(resId: Int) {
        runOnUiThreadSafe {
            showToast(resId)
        }
    }

    protected fun notifyRvRefreshCompleteIfNeed() {
        when (fetchState) {
            FetchState.REFRESH -> recyclerView.finishHeaderRefresh()
            FetchState.LOAD_MORE -> recyclerView.finishFooterRefresh()
            else -> {
            }
        }
        // Resetting to IDLE means a later fetch not started by a pull, such as the first load or a
        // retry tap, finishes no animation.
        fetchState = FetchState.IDLE
    }


}
