/*
 * Shows the template list as a waterfall grid built on TemplateBaseFragment, and loads data once
 * its views are set up. When the base class passes message 100716 with an Int, it reports a card
 * exposure and packs cacheTemplateList into a Bundle. It then opens the template preview deep link
 * for that Int with the bundle, sliding the new screen in from the right.
 */
package app.template.clips.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import app.statistic.StatisticsTracker
import com.iqiyi.snap.R
import com.iqiyi.snap.common.fragment.BaseFragment
import com.iqiyi.snap.common.widget.recyclerview.GridLayoutType
import com.iqiyi.snap.utils.DeepLinkUrls
import java.io.Serializable

class TemplateListFragment : TemplateBaseFragment() {
    override val title: String get() = getString(R.string.template_entrance_title)

    override val itemViewType: Int = 100314

    override fun getPageExtra(): String = "modlist_page"

    override val noMoreDataTips: Int = R.string.template_list_no_more_data

    override fun getLogTag(): String = "TemplateListFragment"

    override fun initViews(view: View, inflater: LayoutInflater) {
        super.initViews(view, inflater)
        // Padding uses scaled dimensions. With clipToPadding and clipChildren off, cards can draw
        // into the padding and past their own bounds.
        recyclerView.setPadding(scaleDimen(16f), 0, scaleDimen(5f), scaleDimen(16f))
        recyclerView.clipToPadding = false
        recyclerView.clipChildren = false
        refreshData()
    }

    override fun getLayoutType(): GridLayoutType {
        return GridLayoutType.WATERFALL
    }

    override fun logObtainMessage(what: Int, obj: Any?) {
        super.logObtainMessage(what, obj)
        when (what) {
            100716 -> {
                reportCardExposure()
                if (obj is Int) {
                    // Each value goes into the Bundle by its runtime type. A null value matches
                    // the first branch and is skipped. A value of any other type that is not
                    // Serializable throws UnsupportedOperationException.
                    val pairs = arrayOf<Pair<String, Any?>>("template_bean_list" to cacheTemplateList)
                    val bundle = Bundle()
                    for (pair in pairs) {
                        val value = pair.second
                        when (value) {
                            is Boolean? -> if (value != null) bundle.putBoolean(pair.first, value)
                            is Float? -> if (value != null) bundle.putFloat(pair.first, value)
                            is Int? -> if (value != null) bundle.putInt(pair.first, value)
                            is Long? -> if (value != null) bundle.putLong(pair.first, value)
                            is String? -> bundle.putString(pair.first, value)
                            is Parcelable? -> bundle.putParcelable(pair.first, value)
                            else -> {
                                if (value !is Serializable?) {
                                    throw UnsupportedOperationException("wrong type")
                                }
                                bundle.putSerializable(pair.first, value)
                            }
                        }
                    }
                    (fragment as BaseFragment).startActivityByUriWithBundle(buildCardClickUrl(obj), bundle)
                    // The transition is overridden right after the start, so the new screen slides
                    // in from the right while this one stays.
                    fragment.activity?.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_no)
                }
            }
        }
    }

    private fun reportCardExposure() {
        StatisticsTracker.getInstance().reportPageShowBasic(pageName, pageExtra, "modlist_block", "mould_card")
    }

    private fun buildCardClickUrl(id: Int): String {
        // The link carries the card id and hasMore, and then gets the page, block and click
        // statistic fields appended.
        val url = DeepLinkUrls.templatePreviewUrl(id, hasMore)
        return DeepLinkUrls.appendStatisticParent(url, "modlist_page", "modlist_block", "mould_click")
    }

}
