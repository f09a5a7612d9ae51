/*
 * Lets the user pick local media to fill a template's clip slots, or to return a single item to
 * the caller. initViews reads the intent into clipList (one slot per template segment), then
 * builds the title bar, the slot strip and a two-page pager of media fragments made from deep
 * links. Each pick from a child page arrives in onMediaSelected, which fills the current slot,
 * moves to the next empty one and enables Next once every slot has a path.
 * checkAndGotoTemplatePreviewPage opens the edit page when the template is cached, or else starts
 * or joins its download. The clip cutter is added on the back stack under a tag, and hideFragment
 * pops it by that tag.
 */
package app.template.clips.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.constraint.Group
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.iqiyi.inq.template.model.TemplateClip
import com.iqiyi.snap.R
import com.iqiyi.snap.app.SnapApplication
import com.iqiyi.snap.common.ext.ContextExtKt
import com.iqiyi.snap.common.ext.ViewExtKt
import com.iqiyi.snap.common.fragment.BaseUiFragment
import com.iqiyi.snap.common.widget.SlideViewPager
import com.iqiyi.snap.common.widget.UiAlertDialog
import com.iqiyi.snap.common.widget.recyclerview.CommonRecyclerViewAdapter
import com.iqiyi.snap.common.widget.recyclerview.MarginItemDecoration
import com.iqiyi.snap.service.data.bean.template.TemplateBean
import app.media.scan.MediaItem
import app.template2.TemplateCache
import com.iqiyi.snap.utils.SnapLogUtils
import com.iqiyi.snap.utils.DeepLinkUrls
import com.iqiyi.snap.utils.StatusBarUtils
import com.iqiyi.snap.utils.ViewUtil
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView

class TemplateSelectMediaFragment : BaseUiFragment(), TemplateLocalMediaFragment.MediaSelectedListener {

    /**
     * 1 sends the picked item straight back through finishWithMedia. 0 shows the bottom slot bar.
     * Any value other than 1 fills slots.
     */
    private var fromType = 0
    /**
     * Target duration for the video page, used only when the template has no segments.
     */
    private var videoDuration = 0
    /**
     * Set in initViews after initData, so the root?-guarded calls do nothing before then.
     */
    private var root: View? = null
    /**
     * Created on the first video clip preview and reused after that, with its callback and clip
     * reset each time.
     */
    private var clipCutFragment: TemplateClipCutFragment? = null

    private var templateBean: TemplateBean? = null

    private var videoClipAdapter: CommonRecyclerViewAdapter<TemplateClip>? = null

    /**
     * Slot that the next pick fills. It starts at 0 to match clipList[0].selected set in initData.
     */
    private var currentSelectedIndex = 0

    /**
     * Page 0 and page 1 of the pager, stored by createViewPagerFragment. Positions of 2 or more
     * are never stored.
     */
    private val childFragments = arrayOfNulls<Fragment>(2)

    /**
     * One slot per template segment, in segment order. The adapter shares this list, so in-place
     * edits followed by notifyItemChanged update the strip.
     */
    private val clipList: ArrayList<TemplateClip> = ArrayList()

    /**
     * Kept as a field because TemplateCache only gets a WeakReference. The field keeps the
     * listener reachable while this page lives.
     */
    private val downloadCallback = LoadingStateListener(this)

    companion object {
        // Entry points for the listener classes of this page, which live outside the class.
        @JvmStatic fun getClipList(f: TemplateSelectMediaFragment): ArrayList<TemplateClip> = f.clipList
        // Null until setupBottomBar runs with fromType 0.
        @JvmStatic fun getVideoClipAdapter(f: TemplateSelectMediaFragment): RecyclerView.Adapter<*>? = f.videoClipAdapter
        // Returns a copy, so callers cannot replace the stored pages.
        @JvmStatic fun getChildFragments(f: TemplateSelectMediaFragment): List<Fragment?> = f.childFragments.toList()
        @JvmStatic fun gotoTemplatePreviewPage(f: TemplateSelectMediaFragment) = f.gotoTemplatePreviewPage()
        @JvmStatic fun checkAndGotoTemplatePreviewPageStatic(f: TemplateSelectMediaFragment) = f.checkAndGotoTemplatePreviewPage()
        @JvmStatic fun changeFragmentPageStatic(f: TemplateSelectMediaFragment, view: View, position: Int) = f.changeFragmentPage(view, position)
        @JvmStatic fun setMediaTitleTextStatic(f: TemplateSelectMediaFragment, view: View, position: Int) = f.setMediaTitleText(view, position)
        @JvmStatic fun createViewPagerFragment(f: TemplateSelectMediaFragment, position: Int): Fragment? = f.createViewPagerFragment(position)
        @JvmStatic fun setCurrentSelectedIndex(f: TemplateSelectMediaFragment, index: Int) {
            f.currentSelectedIndex = index
        }
        @JvmStatic fun updateTargetVideoDuration(f: TemplateSelectMediaFragment, duration: Long) = f.updateTargetVideoDuration(duration)
        @JvmStatic fun showClipCutFragmentStatic(f: TemplateSelectMediaFragment, clip: TemplateClip, index: Int) = f.showClipCutFragment(clip, index)
        // Rebuilds the bottom bar from the current slots once the page has its view.
        @JvmStatic fun setupBottomBarStatic(f: TemplateSelectMediaFragment) {
            f.root?.let { f.setupBottomBar(it) }
        }
    }

    /**
     * Returns null until initViews has set root.
     */
    fun findChildView(id: Int): View? = root?.findViewById(id)

    private fun checkAndGotoTemplatePreviewPage() {
        val temp = this.templateBean ?: return
        // A cached template goes straight to the edit page with the current clips.
        if (TemplateCache.isTemplateDownloaded(temp)) {
            // 跳转到模板视频preview页面
            gotoTemplatePreviewPage()
        } else {
            // A non-null last template id is taken to mean a download is running, so only the
            // callback is re-attached and no second download starts.
            if (TemplateCache.getLastTemplateId() == null) {
                TemplateCache.setCallback(WeakReference(downloadCallback))
                TemplateCache.downloadTemplate(templateBean!!)
            } else {
                // 已经在下载中，只更新回调
                if (TemplateCache.getLastTemplateId() != null) {
                    TemplateCache.setCallback(WeakReference(downloadCallback))
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_template_select_local_media
    }

    /**
     * Also passed as the statistic parent of the edit page link.
     */
    override fun getPageExtra(): String {
        return "mod_material_page"
    }


    /**
     * Called from initData before the intent is read, so fromType is known before the bottom bar
     * is built.
     */
    private fun getParams() {
        this.fromType = getIntParam("from_type")
        this.videoDuration = getIntParam("video_duration")
    }

    private fun getTemplateEditUrlScheme(): String {
        val urlScheme = DeepLinkUrls.appendStatisticParent(
                DeepLinkUrls.templateEditUrl(), getPageExtra(), "", "")
        return urlScheme
    }

    /**
     * Turns off the slot strip so it cannot change during the transition. It then passes the
     * template and every slot to the edit page and finishes this activity behind it.
     */
    private fun gotoTemplatePreviewPage() {
        root?.findViewById<RecyclerView>(R.id.rv_episodes)?.isEnabled = false

        val bundle = Bundle()
        bundle.putParcelable("template_bean", templateBean as android.os.Parcelable?)
        bundle.putParcelableArrayList("template_clip_list", clipList)


        val urlScheme = getTemplateEditUrlScheme()

        startActivityByUriWithBundle(urlScheme, bundle)
        finishActivity()

        activity?.let {
            it.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_no)
        }
    }

    override fun getLogTag(): String {
        return "TemplateSelectMediaFragment"
    }

    /**
     * initData must run before the setup calls, because the bottom bar reads clipList and
     * templateBean, and page 0 reads clipList[0].duration.
     */
    @SuppressLint("CheckResult")
    override fun initViews(view: View, inflater: LayoutInflater) {
        super.initViews(view, inflater)
        SnapApplication.getInstance().apply {
            view.setBackgroundColor(resources.getColor(R.color.color14))
        }
        StatusBarUtils.setStatusBarColor(activity, resources.getColor(R.color.color14))

        initEvent()

        initData()

        root = view

        setupTitleBar(view)
        setupBottomBar(view)
        setupFragmentViewPager(view)

        // The storage permission request runs last. FragmentPermissionConsumer handles its result.
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(FragmentPermissionConsumer<Any>(this))
    }

    /**
     * Always returns true, so back never falls through to the host. An open cutter closes first.
     * Otherwise, any filled slot asks before exiting, and with no filled slot the page finishes
     * with a slide-down.
     */
    override fun handleBackPressed(): Boolean {
        /*
         * 处理优先级为
         * 1. 如果片段裁剪的fragment显示，则关闭
         */
        if (clipCutFragment != null && clipCutFragment!!.isAdded) {
            hideFragment("tag_select_fragment")
            return true
        } else {
            var hasSelected = false
            clipList.forEach {
                if (!it.path.isNullOrEmpty()) {
                    hasSelected = true
                    // Ends only this lambda call, so the loop goes on, but hasSelected stays true
                    // once set.
                    return@forEach
                }
            }
            if (hasSelected) {
                val builder = UiAlertDialog.Builder(context)
                builder.setTitle(getString(R.string.template_select_exit_dlg_title))
                builder.setThirdButton(getString(R.string.common_confirm), ExitConfirmListener(this))
                builder.setFirstButton(getString(R.string.common_cancel), ExitCancelListener())
                builder.create().show()
            } else {
                finishActivity()
                activity?.overridePendingTransition(R.anim.slide_no, R.anim.slide_down)
            }
        }
        return true
    }

    /**
     * Example with three slots, slot 0 filled and currentSelectedIndex 1: the pick fills slot 1,
     * the search finds slot 2, and slot 2 becomes selected with its duration sent to page 0. When
     * no empty slot remains, the index stays on the slot just filled.
     */
    override fun onMediaSelected(mediaType: Int, mediaFile: MediaItem) {
        log("template onMediaSelected, from: $fromType, mediaType: $mediaType")
        if (fromType == 1) {
            // 只返回选择结果到上一级页面
            finishWithMedia(mediaFile)
        } else {
            // 模版素材选择页面
            if (currentSelectedIndex < clipList.size && clipList[currentSelectedIndex].path.isNullOrEmpty()  && !mediaFile.path.isNullOrEmpty()) {
                clipList[currentSelectedIndex].path = mediaFile.path
                // Type 1 later opens the photo preview instead of the cutter in
                // showClipCutFragment.
                clipList[currentSelectedIndex].type = if (mediaType == 0) 0 else 1
                clipList[currentSelectedIndex].selected = false
                videoClipAdapter?.notifyItemChanged(currentSelectedIndex)
                val next = indexOfNextNotFilled(clipList, currentSelectedIndex)
                if (next >= 0) {
                    currentSelectedIndex = next
                    clipList[currentSelectedIndex].selected = true
                    videoClipAdapter?.notifyItemChanged(currentSelectedIndex)
                    updateTargetVideoDuration(clipList[currentSelectedIndex].duration)
                }
            } else {
                showTipRes(R.string.template_clip_full)
            }
            // Keeps the selected slot on screen and rechecks whether Next can be enabled,
            // including after the tip.
            root?.findViewById<RecyclerView>(R.id.rv_episodes)?.scrollToPosition(currentSelectedIndex)
            onTemplateMaterialChanged()
        }
    }

    /**
     * media_type carries isVideo as a boolean, not the integer type.
     */
    private fun finishWithMedia(mediaFile: MediaItem) {
        val intent = Intent()
        intent.putExtra("media_type", mediaFile.isVideo)
        intent.putExtra("media_path", mediaFile.path)
        setActivityResultSafe(Activity.RESULT_OK, intent)
        finishActivity()
    }

    /**
     * With no intent, clipList stays empty, and page 0 falls back to videoDuration.
     */
    private fun initData() {
        // 模版素材选择页面
        getParams()
        // 模版选择的本地media数据
        val intent = activity?.intent

        if (intent != null) {
            templateBean = intent.getParcelableExtra("template_bean")
            SnapLogUtils.debugTagged(getLogTag(), "initData, $templateBean")
            // Each slot takes the segment's index, type and duration, and null type or duration
            // becomes 0.
            templateBean?.segmentList?.forEachIndexed { index, item ->
                clipList.add(TemplateClip(
                        index, item.type ?: 0, null, false, 0L, item.duration ?: 0L
                ))
            }
            // Only the first slot starts selected, matching currentSelectedIndex 0.
            if (!clipList.isEmpty()) clipList[0].selected = true
        }
    }

    private fun initEvent() {
        // 点击左上方退出按钮
        // The back button's click listener is set in setupTitleBar.
    }

    /**
     * The two title texts switch the pager between its two pages through their listeners.
     */
    private fun setupTitleBar(view: View) {
        view.findViewById<ImageView>(R.id.iv_left_btn)!!.setOnClickListener(ToolbarClickListener(this))
        view.findViewById<TextView>(R.id.tv_video_title)!!.setOnClickListener(ClipSelectClickListener(this, view))
        view.findViewById<TextView>(R.id.tv_image_title)!!.setOnClickListener(ClipPreviewClickListener(this, view))
    }

    /**
     * Can run again through setupBottomBarStatic. Each run makes a new adapter over the same
     * clipList.
     */
    private fun setupBottomBar(view: View) {
        view.findViewById<Group>(R.id.gp_bottom)!!.visibility = if (fromType == 0) View.VISIBLE else View.GONE
        if (fromType == 0) {
            videoClipAdapter = CommonRecyclerViewAdapter<TemplateClip>(R.layout.item_template_add_clip, clipList, ClipItemBinder(this) as (View, TemplateClip, Int) -> Unit)
            view.findViewById<RecyclerView>(R.id.rv_episodes)!!.adapter = videoClipAdapter
            view.findViewById<RecyclerView>(R.id.rv_episodes)!!.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            val margin = ContextExtKt.dipToPx(16)
            ViewExtKt.setItemDecorationOnce(view.findViewById<RecyclerView>(R.id.rv_episodes)!!,
                    MarginItemDecoration(margin, margin, 0, 0))
            (view.findViewById<RecyclerView>(R.id.rv_episodes)!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            view.findViewById<Button>(R.id.tv_bottom_bar_next)!!.setOnClickListener(AdapterClickListener(this))

            view.findViewById<TextView>(R.id.tv_num_of_clips)!!.typeface = ViewUtil.loadTypeface(
                    SnapApplication.getInstance(),
                    "fonts/Gilroy-ExtraBold.otf")
            view.findViewById<TextView>(R.id.tv_total_duration)!!.typeface = ViewUtil.loadTypeface(
                    SnapApplication.getInstance(),
                    "fonts/Gilroy-ExtraBold.otf")
            view.findViewById<TextView>(R.id.tv_num_of_clips)!!.text = "${clipList.size}"
            // The template duration is in milliseconds and truncated to whole seconds, so 15500
            // shows 15.
            view.findViewById<TextView>(R.id.tv_total_duration)!!.text =
                    "${TimeUnit.MILLISECONDS.toSeconds(templateBean?.duration ?: 0)}"
        }
    }

    /**
     * Touch swipes and smooth scrolling are off, so pages change only through changeFragmentPage.
     */
    private fun setupFragmentViewPager(view: View) {
        val viewPager = view.findViewById<SlideViewPager>(R.id.vp_media_page)!!
        viewPager.adapter = ClipPagerAdapter(childFragmentManager, this, view)
        viewPager.setTouchEnabled(false)
        viewPager.setSmoothScrollEnabled(false)
        viewPager.addOnPageChangeListener(PageChangeListener(this, view))
    }

    private fun changeFragmentPage(view: View, position: Int) {
        log("changeFragmentPage : position = $position")
        // Sets the page only when it differs, so reselecting the current tab triggers no page
        // change.
        if (view.findViewById<SlideViewPager>(R.id.vp_media_page)!!.currentItem != position) {
            view.findViewById<SlideViewPager>(R.id.vp_media_page)!!.currentItem = position
        }
    }

    /**
     * Does nothing for a slot without a path. Type 1 slots open the photo preview. Other slots
     * open the cutter with this slot's start and duration, converted from Long to Int.
     */
    private fun showClipCutFragment(item: TemplateClip, index: Int) {
        item.path?.let { path ->
            if (path.isNullOrEmpty()) return
            if (item.type == 1) {
                openUri(DeepLinkUrls.photoPreviewUrl(path, 2))
                return
            }
            if (clipCutFragment == null) {
                clipCutFragment = TemplateClipCutFragment.newInstance()
            }
            clipCutFragment?.setClipTimeCallback(ClipTimeListener(this, index))
            clipCutFragment?.setClip(path, item.startTime.toInt(), item.duration.toInt())
            clipCutFragment?.let { showFragment(R.id.fl_clip_cut, it, "tag_select_fragment") }
        }
    }

    /**
     * Skips a fragment that is already added, so a repeated tap cannot add the cutter twice. The
     * transaction goes on the fragmentManager holding this fragment, not on childFragmentManager.
     */
    private fun showFragment(@IdRes id: Int, fragment: Fragment, tag: String) {
        if (fragment.isAdded) return
        val transaction = fragmentManager?.beginTransaction()
        transaction?.add(id, fragment, tag)
        // Put on the back stack under its tag so the system back pops the cut page.
        transaction?.addToBackStack(tag)
        transaction?.commit()
    }

    /**
     * Only page 0 gets the duration. Nothing happens if page 0 has not been created or is another
     * type.
     */
    private fun updateTargetVideoDuration(duration: Long) {
        (childFragments[0] as? TemplateLocalMediaFragment)?.setVideoDuration(duration)
    }

    /**
     * Searches from fromIndex, inclusive, to the end, then wraps to the slots before it. Returns
     * -1 when all slots are filled. Example with four slots where only slots 0 and 3 are empty:
     * fromIndex 2 finds offset 1, which gives 3. fromIndex 3 with only slot 0 empty misses the
     * first pass, and the second pass returns 0. Indexes in subList(0, fromIndex) already equal
     * list indexes, so they need no offset.
     */
    private fun indexOfNextNotFilled(list: ArrayList<TemplateClip>, fromIndex: Int): Int {
        val afterIndex = list.subList(fromIndex, list.size).indexOfFirst {
            it.path.isNullOrEmpty()
        }
        if (afterIndex < 0) {
            return list.subList(0, fromIndex).indexOfFirst {
                it.path.isNullOrEmpty()
            }
        }
        return fromIndex + afterIndex
    }

    /**
     * Next is enabled only when every slot has a path. An empty clipList leaves it enabled.
     */
    private fun onTemplateMaterialChanged() {
        root?.run {
            findViewById<Button>(R.id.tv_bottom_bar_next)?.run {
                var filled = true
                clipList.forEach {
                    if (!it.hasPath()) {
                        filled = false
                        return@forEach
                    }
                }
                isEnabled = filled
            }
        }
    }

    /**
     * Positions other than 0 and 1 leave both titles unchanged.
     */
    private fun setMediaTitleText(view: View, position: Int) {
        when (position) {
            0 -> {
                setSelectedMediaTitleText(view.findViewById(R.id.tv_video_title)!!)
                setDefaultMediaTitleText(view.findViewById(R.id.tv_image_title)!!)
            }
            1 -> {
                setSelectedMediaTitleText(view.findViewById(R.id.tv_image_title)!!)
                setDefaultMediaTitleText(view.findViewById(R.id.tv_video_title)!!)
            }
        }
    }

    private fun setDefaultMediaTitleText(view: TextView) {
        // Unselected tab: semi-transparent white without bold.
        view.setTextColor(Color.parseColor("#66FFFFFF"))
        view.paint.isFakeBoldText = false
    }

    private fun setSelectedMediaTitleText(view: TextView) {
        view.setTextColor(context!!.resources.getColor(R.color.white))
        view.paint.isFakeBoldText = true
    }

    /**
     * Stores null too, so a page that failed to build leaves its slot empty.
     */
    private fun onCreateFragment(position: Int, fragment: Fragment?) {
        if (position < 2) {
            childFragments[position] = fragment
        }
    }

    /**
     * Builds the page through the component factory from its deep link. Only a
     * TemplateLocalMediaFragment gets this page as its pick listener.
     */
    private fun createViewPagerFragment(position: Int): Fragment? {
        var fragment: Fragment? = null
        if (position < 2) {
            val urlScheme = getFragmentUrlScheme(position)
            if (urlScheme != null) {
                val uri = SnapApplication.getInstance().componentFactory.parseUri(urlScheme)
                fragment = SnapApplication.getInstance().componentFactory.createFragment(uri)
                (fragment as? TemplateLocalMediaFragment)?.setOnMediaSelectedListener(this)
                log("createViewPagerFragment : $position, $uri, $fragment")
            }
        }
        onCreateFragment(position, fragment)
        return fragment
    }

    private fun getFragmentUrlScheme(position: Int): String? {
        var urlScheme: String? = null
        when (position) {
            // The video page is limited to the first slot's duration, or to videoDuration when
            // there are no slots.
            0 -> urlScheme = DeepLinkUrls.templateLocalMediaUrlWithDuration(
                    0,
                    if (clipList.isEmpty()) videoDuration.toLong() else clipList[0].duration)
            1 -> urlScheme = DeepLinkUrls.templateLocalMediaUrlByType(1)
        }
        return urlScheme
    }

    /**
     * Looks the fragment up in the same manager showFragment used. The back stack entry is named
     * by the tag given to addToBackStack there.
     */
    private fun hideFragment(tag: String) {
        val manager = fragmentManager ?: return
        manager.findFragmentByTag(tag)?.let {
            // Popping its own entry removes it, so back pops no stale one.
            if ((0 until manager.backStackEntryCount).any { i -> manager.getBackStackEntryAt(i).name == tag }) {
                manager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } else {
                manager.beginTransaction().remove(it).commit()
            }
        }
    }
}
