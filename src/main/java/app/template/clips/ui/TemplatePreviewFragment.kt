/*
 * Shows templates one page at a time in a snapping list, starting from an index and a has-more
 * flag read from query parameters. It fills the list from template beans in the launching intent,
 * or refreshes from the base class when there are none. A message with code 901 reports a use
 * click, checks the bean and, when it is valid, downloads the template and opens the media
 * selection page with the bean in a bundle.
 */
package app.template.clips.ui

import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.PagerSnapHelper
import android.view.LayoutInflater
import android.view.View
import app.statistic.StatisticsTracker
import app.template2.TemplateCache
import app.template2.TemplateRecyclerItemsKt
import com.iqiyi.snap.R
import com.iqiyi.snap.common.fragment.BaseFragment
import com.iqiyi.snap.service.data.bean.template.TemplateBean
import com.iqiyi.snap.utils.SnapLogUtils
import com.iqiyi.snap.utils.DeepLinkUrls
import java.util.concurrent.TimeUnit

/**
 * 模板套用预览页
 */
class TemplatePreviewFragment : TemplateBaseFragment() {

    /**
     * This value is sent with the click statistics and appended to the use-click URL.
     */
    override fun getPageExtra(): String = "modplay_page"
    override fun getLogTag(): String = "TemplatePreviewFragment"

    companion object {

        fun getPreviewScheme(index: Int, hasMore: Boolean): String = DeepLinkUrls.templatePreviewUrl(index, hasMore)
    }

    private var index: Int?=null
    /**
     * This view type is given to every recycler item built from the intent data.
     */
    override val itemViewType: Int = 100315

    private fun trackUseClick() {
        StatisticsTracker.getInstance()
                .reportPageShowBasic(pageName, getPageExtra(), "modplay_block","moduse_click")
    }
    override fun logObtainMessage(what: Int, obj: Any?) {
        super.logObtainMessage(what, obj)
        // Only code 901 is handled, and it is reported even when obj is not a TemplateBean; in
        // that case nothing else happens.
        when (what) {
            901 -> {
                SnapLogUtils.debugTagged(getLogTag(), "obtainMessage, TEMPLATE_USE_BTN_CLICK")
                trackUseClick()

                if (obj is TemplateBean) {
                    SnapLogUtils.debugTagged(getLogTag(), "obtainMessage, data: $obj")
                    selectAndUseTemplate(obj)
                }
            }
        }
    }

    override fun initViews(view: View, inflater: LayoutInflater) {
        super.initViews(view, inflater)
        recyclerView.setSnapHelper(PagerSnapHelper())

        var indexStr = getQueryParam("selected_index")

        // Null when the parameter is missing or not an integer, and then no scroll happens.
        index = indexStr?.toIntOrNull()

        var hasMoreStr = getQueryParam("template_has_more")
        // A missing parameter defaults to true; any value other than "true", in any case, gives
        // false.
        hasMore = hasMoreStr?.toBoolean() ?: true
        SnapLogUtils.debugTagged(getLogTag(), "initView, index: $index")

        initData()
    }
    private fun initData() {
        val dataList = activity?.intent?.getParcelableArrayListExtra<Parcelable>("template_bean_list")
        if (dataList != null) {
            // filterIsInstance drops any parcelable in the list that is not a TemplateBean.
            val recyclerItems = TemplateRecyclerItemsKt.toRecyclerItem(dataList.filterIsInstance<TemplateBean>(), itemViewType, statisticParent)
            items.addAll(recyclerItems)
            updateView()

            index?.let {
                recyclerView.scrollToPosition(it)
                // Index 23 gives 23 / 10 + 1 = 3, since integer division truncates.
                lastPageIndex = it / 10 + 1
            }
            // Returning here skips refreshData, so intent data and a refresh never both fill the
            // list.
            return
        }

        refreshData()
    }

    private fun buildUseClickUrl(): String = DeepLinkUrls.appendStatisticParent(DeepLinkUrls.templateSelectMediaUrlByType(0), getPageExtra(), "modplay_block", "moduse_click")

    /**
     * A bean passes only when it has a non-blank URL and a nonzero duration under one hour in
     * milliseconds. Its segment list must be non-empty, match a nonzero segmentCount, and have
     * segment durations (null counts as 0) that sum to the total duration. For example, 9000 with
     * segments 3000, 3000, 3000 passes, but 3000, 3000, null fails.
     */
    private fun checkDataValid(bean: TemplateBean): Boolean {
        if (bean.templateUrl == null || bean.templateUrl.isBlank() || bean.duration == null || (bean.duration ==
                0L)) {
            return false
        }

        val limitForPreview = TimeUnit.HOURS.toMillis(1L)
        if (bean.duration >= limitForPreview || bean.segmentList == null) {
            return false
        }


        val segmentCount = bean.segmentCount
        val segmentSize = bean.segmentList.size
        if (segmentCount == null || (segmentCount != segmentSize) || (bean.segmentCount ==
                0) || bean.segmentList.isEmpty()) {
            return false
        }


        var sum = 0
        for (segment in bean.segmentList) {
            sum += (segment.duration?.toInt() ?: 0)
        }
        if (sum != bean.duration.toInt()) {
            return false
        }

        return true
    }

    private fun selectAndUseTemplate(bean: TemplateBean) {


        // An invalid bean only shows a tip and is neither downloaded nor opened.
        if (!checkDataValid(bean)) {
            showTipRes(R.string.template_preview_info_invalid)
            return
        }


        // The download starts before the next page opens.
        TemplateCache.downloadTemplate(bean)
        var bundle = Bundle()
        bundle.putParcelable("template_bean", bean as Parcelable)
        (fragment as BaseFragment).startActivityByUriWithBundle(buildUseClickUrl(), bundle)
        fragment.activity?.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_no)
    }



}
