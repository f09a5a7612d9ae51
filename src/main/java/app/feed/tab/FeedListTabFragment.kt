/*
 * Shows a two-page home feed: a ViewPager holds a followed feed list at page 0 and a recommended
 * list at page 1, and two title buttons switch pages and restyle themselves through updateTabUI.
 * initViews builds both child lists and wires the pager. It also subscribes to FeedDataManager
 * counts, login state and IM events, handing every subscription to disposeOnDestroy. The BossUtil
 * and EventBus registrations made there are undone in onDestroy. A new-feed count only produces a
 * banner on the page currently shown, and autoSwitchFeedTab re-picks the page at start and after a
 * publish-delete event.
 */
package app.feed.tab

import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.text.Html
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.iqiyi.snap.R
import com.iqiyi.snap.common.fragment.BaseUiFragment
import com.iqiyi.snap.service.im.ImManager
import app.passport.PassportService
import app.edit.publish.flow.VideoPublishFragment
import com.iqiyi.snap.ui.feed.utils.BossUtil
import app.feed.data.FeedDataManager
import com.iqiyi.snap.ui.home.view.FeedListViewCtrl
import com.iqiyi.snap.utils.DeepLinkUrls
import com.iqiyi.snap.utils.ViewUtil
import com.iqiyi.snap.utils.DisposeOnDestroyKt.disposeOnDestroy
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.disposables.Disposable
import android.support.v4.view.ViewPager
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedListTabFragment : BaseUiFragment() {

    lateinit var followedFeedListFragment: FeedListFragment
    lateinit var recommendFeedListFragment: FeedListFragment
    /**
     * Page indexes shared by the adapter, the tab buttons and the notifiers; getItem maps
     * followedPos to the followed list and any other position to the recommended list, which is
     * why pageCount is 2.
     */
    private val followedPos = 0
    private val recommendPos = 1
    private val pageCount = 2
    // The layout's views, looked up by id (kotlinx.android.synthetic is a Gradle-only plugin)
    private val viewPager get() = findCachedView(R.id.viewPager) as ViewPager
    private val btnFollow get() = findCachedView(R.id.btnFollow) as TextView
    private val btnRecommend get() = findCachedView(R.id.btnRecommend) as TextView
    private val btnSearch get() = findCachedView(R.id.btnSearch)
    private val btnMessage get() = findCachedView(R.id.btnMessage)
    private val viewMessageMark get() = findCachedView(R.id.viewMessageMark)
    private val txtNewFeed get() = findCachedView(R.id.txtNewFeed) as TextView
    /**
     * Holds the live feed-count binding of the message mark so updateMessageMark can dispose it
     * before binding again, keeping at most one active.
     */
    private var messageMarkDisposable: Disposable? = null

    /**
     * Searches the root view on every call; before the view exists, or for a missing id, it yields
     * null, and the non-null casts in the properties above then fail, so those properties may only
     * be read once the view is created.
     */
    fun findCachedView(id: Int) = View::class.java.cast(view?.findViewById<View>(id))

    companion object {
        // getTag and getBaseUrl both return this same string, built from the deep-link scheme
        // prefix.
        private val cacheKey = DeepLinkUrls.schemePrefix + "feedlisttab"

        fun getTag(): String {
            return cacheKey
        }

        fun getBaseUrl(): String {
            return cacheKey
        }

        // Accessors the Java listeners of this fragment call
        @JvmStatic fun getRecommendPos(f: FeedListTabFragment) = f.recommendPos
        @JvmStatic fun setParentFragment(f: FeedListTabFragment) = f.followedPos
        @JvmStatic fun getFeedTabIndex(f: FeedListTabFragment) = f.followedPos
        @JvmStatic fun getPageCount(f: FeedListTabFragment) = f.pageCount
        // These forward to the private methods below, so callers get the same checks, e.g.
        // updateFollowedTab does nothing unless page 0 is showing.
        @JvmStatic fun setTabSelected(f: FeedListTabFragment, isFollow: Boolean) = f.updateTabUI(isFollow)
        @JvmStatic fun updateFollowedTab(f: FeedListTabFragment, count: Int) = f.notifyNewFollowFeed(count)
        @JvmStatic fun updateRecommendTab(f: FeedListTabFragment, count: Int) = f.notifyNewRecommendFeed(count)
        @JvmStatic fun applySlideTransition(f: FeedListTabFragment, fragment: BaseUiFragment) = f.showPageEnterAnimation(fragment)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_feed_list_tab
    }

    override fun getLogTag(): String {
        return "FeedListTabFragment"
    }

    override fun initViews(view: View?, inflater: LayoutInflater?) {
        // Pushes the title background below the status bar on API 23 and later by setting its top
        // margin to the status bar height; older versions get a margin of 0.
        view!!.findViewById<View>(R.id.titleBg)!!.run {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ViewUtil.getStatusBarHeight(this@FeedListTabFragment.context) else 0
            }
        }
        initSearch()
        initMessageLogic()
        updateMessageMark()
        // The two lateinit lists must be assigned here, before the adapter below and the
        // visibility and refresh methods read them.
        initFeedList()
        btnFollow.setOnClickListener {
            viewPager.currentItem = followedPos
            updateTabUI(true)
        }
        btnRecommend.setOnClickListener {
            viewPager.currentItem = recommendPos
            updateTabUI(false)
        }
        // Starts with the follow tab styled as selected, matching the pager's default page 0.
        updateTabUI(true)

        // Each count emitted by these subjects goes to the matching notifier, which ignores it
        // unless its own page is current.
        val followedSubject = FeedDataManager.getInstance().followedCountSubject
        val disposable1 = followedSubject.subscribe(::notifyNewFollowFeed)
        disposeOnDestroy(disposable1, this)
        val recommendSubject = FeedDataManager.getInstance().likedCountSubject
        val disposable2 = recommendSubject.subscribe(::notifyNewRecommendFeed)
        disposeOnDestroy(disposable2, this)
        // Pages: followed feed list and recommended feed list
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return if (position == followedPos) followedFeedListFragment else recommendFeedListFragment
            }

            override fun getCount(): Int {
                return pageCount
            }
        }
        viewPager.addOnPageChangeListener(HomePageChangeListener(this))

        // Once a fetched followed count passes IsZeroPredicate, the pager jumps to the recommended
        // page without smooth scrolling.
        val disposable3 = FeedDataManager.getInstance().fetchFollowedCount().filter(IsZeroPredicate.INSTANCE)
            .subscribe { viewPager.setCurrentItem(recommendPos, false) }
        disposeOnDestroy(disposable3, this)

        // Runs at once on the cached feed copies, before the asynchronous fetches above and below
        // can move the page again.
        autoSwitchFeedTab()
        val passportService = PassportService.getInstance()
        // Each login-state emission is mapped to a Single through FollowCountMapper, filtered,
        // then given to ShowSecondPageConsumer; an error goes to PrintErrorConsumer and ends this
        // subscription.
        val disposable = passportService.observeLoginState()
            .doOnNext(NoOpConsumer.INSTANCE)
            .flatMapSingle(FollowCountMapper.INSTANCE)
            .filter(ZeroPredicate.INSTANCE)
            .subscribe(ShowSecondPageConsumer<Any>(this), PrintErrorConsumer.INSTANCE)
        disposeOnDestroy(disposable, this)

        BossUtil.register(this)

        // From here the two @Subscribe methods receive events on the main thread; EventBus rejects
        // a second registration of the same instance, so initViews must not run twice without
        // onDestroy in between.
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        // Unregistering before super.onDestroy stops BossUtil and EventBus deliveries from
        // reaching a destroyed fragment.
        BossUtil.unregister(this)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Picks a page from the cached copies: with both empty the pager is left alone; with followed
     * 0 and recommended 3 it shows page 1; with followed 2 it shows page 0 if logged in, else page
     * 1. No switch is animated.
     */
    fun autoSwitchFeedTab(){
        val followedNum = FeedDataManager.getInstance().followedFeedsCopy.size
        val recommendNum = FeedDataManager.getInstance().recommendFeedsCopy.size
        if (followedNum == 0 && recommendNum == 0) {
            return
        } else if (followedNum != 0 || recommendNum <= 0) {
            val passportService = PassportService.getInstance()
            if (passportService.isLoggedIn) {
                viewPager.setCurrentItem(followedPos, false)
            } else {
                viewPager.setCurrentItem(recommendPos, false)
            }
        } else {
            viewPager.setCurrentItem(recommendPos, false)
        }
    }

    /**
     * Refreshes only the list on the current page; a currentItem matching neither position does
     * nothing.
     */
    fun refresh() {
        when (viewPager.currentItem) {
            recommendPos -> {
                refreshRecommend()
            }
            followedPos -> {
                refreshFollowed()
            }
        }
    }

    /**
     * Builds both lists from feed-list deep links tagged with this fragment's statistic parent,
     * then swaps in any list the child fragment manager already holds, matched by feedMode, so
     * these fields and the pager point at the same instances.
     */
    private fun initFeedList() {

        followedFeedListFragment = DeepLinkUrls.resolveFragment(
            DeepLinkUrls.appendStatisticParent(DeepLinkUrls.feedListUrl(FeedListFragment.FeedMode.Followed.value),
                statisticParent.rpage, statisticParent.block, statisticParent.rseat)) as FeedListFragment
        recommendFeedListFragment = DeepLinkUrls.resolveFragment(
            DeepLinkUrls.appendStatisticParent(DeepLinkUrls.feedListUrl(FeedListFragment.FeedMode.Recommended.value),
                statisticParent.rpage, statisticParent.block, statisticParent.rseat)) as FeedListFragment

        childFragmentManager.fragments.forEach { fragment ->
            val feedFragment: FeedListFragment = fragment as FeedListFragment
            val mode = feedFragment.feedMode
            if (FeedListFragment.FeedMode.Followed.equals(mode)) {
                followedFeedListFragment = feedFragment
            } else if (FeedListFragment.FeedMode.Recommended == mode) {
                recommendFeedListFragment = feedFragment
            }
        }

        // Both lists get this fragment as parent whichever way they were obtained.
        followedFeedListFragment.setParentFragment(this)
        recommendFeedListFragment.setParentFragment(this)

    }

    /**
     * When shown, refreshes the message mark and re-sends true to each child whose hint is already
     * visible; when hidden, sets mute-all on FeedListViewCtrl and turns keep-screen-on off. Both
     * children then re-check through refreshUserVisible. Nothing runs unless isActivityAlive, and
     * the lateinit children must already exist.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isActivityAlive) {
            if (isVisibleToUser) {
                updateMessageMark()
                if (followedFeedListFragment.userVisibleHint) {
                    followedFeedListFragment.setUserVisibleHint(true)
                }
                if (recommendFeedListFragment.userVisibleHint) {
                    recommendFeedListFragment.setUserVisibleHint(true)
                }
            } else {
                FeedListViewCtrl.getInstance().setMuteAll(true)

                setKeepScreenOn(false)
            }
            followedFeedListFragment.refreshUserVisible()
            recommendFeedListFragment.refreshUserVisible()
        }
    }


    private fun refreshFollowed() {
        // refreshRecommend sends this same code with a null argument to the other list; what it
        // triggers is decided by the list.
        followedFeedListFragment.logObtainMessage(100907, null)
    }

    /** UI */
    private fun initSearch() {
        btnSearch.setOnClickListener(SearchClickListener(this))
    }


    private fun initMessageLogic() {
        // The mark starts hidden until the IM subscription below or updateMessageMark changes it.
        viewMessageMark.visibility = View.GONE
        btnMessage.setOnClickListener(MessageClickListener(this))

        val disposable = ImManager.getInstance().observeEvents()
                .subscribe(MessageMarkShowConsumer<Any>(this))
        disposeOnDestroy(disposable, this)
    }

    /**
     * Only acts while the recommended page is shown: a count of 0 or less sets a fixed up-to-date
     * message, while 5 sets bold coloured HTML containing 5, and the banner is then animated.
     */
    private fun notifyNewRecommendFeed(newCount: Int) {
        if (viewPager.currentItem != recommendPos) {
            return
        }

        val text = if (newCount <= 0) {
            "已经是最新了，稍后再来看吧"
        } else {
            Html.fromHtml("为你推荐了<b><font color='#2BE293'>$newCount</color></b>条动态")
        }

        txtNewFeed.text = text

        doNotifyAnimation()
    }

    /**
     * Same as the recommended notifier, but for page 0 with the followed-feed wording.
     */
    private fun notifyNewFollowFeed(newCount: Int) {
        if (viewPager.currentItem != followedPos) {
            return
        }

        val text = if (newCount <= 0) {
            "暂无更新，去推荐看看吧"
        } else {
            Html.fromHtml("更新了<b><font color='#2BE293'>$newCount</color></b>条关注动态")
        }

        txtNewFeed.text = text

        doNotifyAnimation()
    }

    private fun refreshRecommend() {
        recommendFeedListFragment.logObtainMessage(100907, null)
    }

    private fun updateMessageMark() {
        // The null check covers calls made before the view exists, such as from
        // setUserVisibleHint.
        if (viewMessageMark == null) {
            return
        }

        messageMarkDisposable?.dispose()
        val passportService = PassportService.getInstance()
        if (passportService.isLoggedIn) {
            // Binds the mark's visibility to each feed count mapped by PositiveFunction;
            // RxView.visibility shows the view on true and uses GONE on false.
            val disposable = FeedDataManager.getInstance().observeFeedCount()
                .map(PositiveFunction.INSTANCE as io.reactivex.functions.Function<Int, Boolean>)
                .subscribe(RxView.visibility(viewMessageMark))
            messageMarkDisposable = disposable
            disposeOnDestroy(disposable, this)
        } else {
            viewMessageMark.visibility = View.GONE
        }
    }

    private fun updateTabUI(isFollow: Boolean) {
        // The selected tab gets 16sp, bold and alpha 1; the other gets 14sp, normal and alpha 0.6,
        // the same alphas doNotifyAnimation passes.
        btnFollow.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isFollow) 16f else 14f)
        btnFollow.typeface = Typeface.defaultFromStyle(if (isFollow) Typeface.BOLD else Typeface.NORMAL)
        btnFollow.alpha = if (isFollow) 1f else 0.6f
        btnRecommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isFollow) 14f else 16f)
        btnRecommend.alpha = if (isFollow) 0.6f else 1f
        btnRecommend.typeface = Typeface.defaultFromStyle(if (isFollow) Typeface.NORMAL else Typeface.BOLD)
    }

    private fun doNotifyAnimation() {

        // Uses half the follow button's height as the slide distance, e.g. 48 px gives 24 px,
        // passing each tab the alpha it should keep for the current page.
        val height = btnFollow.height / 2f
        val animAction = ViewSlideAction(this, height, 3000L)
        animAction(btnFollow, if (viewPager.currentItem == followedPos) 1.0f else 0.6f)
        animAction(btnRecommend, if (viewPager.currentItem == recommendPos) 1.0f else 0.6f)

        // The banner moves down by that distance while fading in, and NewFeedAnimRunnable, given
        // 3000 ms, runs when this animation ends.
        txtNewFeed.animate()
            .translationY(height)
            .alpha(1f)
            .withEndAction(NewFeedAnimRunnable(this, 3000L))
            .setStartDelay(0)
            .start()
    }

    private fun showPageEnterAnimation(fragment: BaseUiFragment) {
        // Sets slide_from_left as the enter and slide_no as the exit transition on the given
        // fragment's activity; nothing happens if it has no activity.
        fragment.activity?.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_no)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePublishItemPostEvent(publishItemPostEvent: VideoPublishFragment.PublishItemDeleteEvent) {
        // Re-picks the page on the main thread after each PublishItemDeleteEvent, so it follows
        // the current cached counts.
        autoSwitchFeedTab()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshFromBoss(event: BossUtil.RefreshFeedListEvent) {
        // Each list applies its pending changes only while its own activity is alive.
        if (recommendFeedListFragment.isActivityAlive) {
            recommendFeedListFragment.refreshPendingChanges()
        }

        if (followedFeedListFragment.isActivityAlive) {
            followedFeedListFragment.refreshPendingChanges()
        }
    }
}
