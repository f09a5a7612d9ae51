/*
 * Runs the template editing page. It reads a template and its clips, or a saved draft, from the
 * launching intent into TemplateEditViewModel. It then opens an EditSession that renders them onto
 * a TextureView, and keeps the seek bar, time labels, clip tabs and subtitle preview in step with
 * playback. Setup runs in a fixed order: widgets and listeners, LiveData observers, intent data,
 * then the session, because the session is fed from the data the view model has just received.
 * Listener classes defined outside the class reach the fragment's state only through the
 * companion's static bridges, and set the seek and busy flags through them.
 */
package app.template.clips.ui

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.edit.publish.flow.MusesPublishFragment
import app.editor.subtitle.EditDraftManager
import app.editor.subtitle.VideoEditProject
import app.preview.callback.EditSession
import app.preview.callback.EditSessionHolder
import app.template2.TemplateCache
import app.ui.template.clips.ClipTabController
import app.ui.template.clips.hideFragment
import app.ui.template.clips.showFragment
import com.iqiyi.snap.common.ext.ContextExtKt
import com.iqiyi.snap.common.ext.ResourcesExtKt
import com.iqiyi.snap.common.ext.ViewExtKt
import com.iqiyi.snap.common.ext.FragmentExtensionsKt
import ar.ixvenex.ArCamera
import com.iqiyi.inq.musesproxy.ui.widget.StrokeTextView
import com.iqiyi.inq.template.model.TemplateClip
import com.iqiyi.inq.template.model.TemplateSubtitleClip
import com.iqiyi.snap.R
import com.iqiyi.snap.app.SnapApplication
import com.iqiyi.snap.common.fragment.BaseFragment
import com.iqiyi.snap.common.fragment.BaseUiFragment
import com.iqiyi.snap.common.widget.SnapCheckText
import com.iqiyi.snap.common.widget.UiAlertDialog
import com.iqiyi.snap.common.widget.VideoSeekBar
import com.iqiyi.snap.ui.edit.editor.model.EditDraft
import com.iqiyi.snap.ui.edit.template.viewmodel.TemplateEditViewModel
import com.iqiyi.snap.utils.DeepLinkUrls
import com.iqiyi.snap.utils.SnapLogUtils
import com.iqiyi.snap.utils.StatusBarUtils
import com.iqiyi.snap.utils.ViewUtil
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * The editor field is null until initEditor runs, and every call through it uses safe calls.
 * Methods invoked before the session exists, or after it is cleared, therefore leave the player
 * untouched.
 */
class TemplateEditFragment : BaseUiFragment() {

    companion object {

        // Entry points for the listener classes of this page, which live outside the class.
        @JvmStatic fun getViewModel(f: TemplateEditFragment): TemplateEditViewModel = f.viewModel
        @JvmStatic fun getEditSession(f: TemplateEditFragment): EditSession? = f.editor
        @JvmStatic fun setEditSession(f: TemplateEditFragment, session: EditSession?) {
            f.editor = session
        }
        @JvmStatic fun getClipTabController(f: TemplateEditFragment): ClipTabController = f.uiHelper
        @JvmStatic fun updateTextPreview(f: TemplateEditFragment, clip: TemplateSubtitleClip, subtitle: String?, visible: Boolean?) =
                f.updateTextPreview(clip, subtitle, visible)
        @JvmStatic fun updateProgressUi(f: TemplateEditFragment) = f.updatePlayTime()
        @JvmStatic fun startPlayTimer(f: TemplateEditFragment) = f.updatePlayTime()
        @JvmStatic fun updateClipProgress(f: TemplateEditFragment, position: Int) = f.updateClipsSelectStatus(position)
        // Rebuilds the slot in the session, then plays on from its start.
        @JvmStatic fun playClipAt(f: TemplateEditFragment, index: Int) {
            // Replacing the clip seeks the session back to its start, so the seek to the clip must
            // come after it. For example, index 2 rebuilds slot 2, jumps to that slot's start plus
            // 50, and only then is pausePlayback called.
            f.replaceTemplateClips(index)
            f.seekToIndex(index)
            f.editor?.musesFacade?.pausePlayback()
        }
        @JvmStatic fun setBusy(f: TemplateEditFragment, busy: Boolean) {
            f.busy = busy
        }
        @JvmStatic fun setSeeking(f: TemplateEditFragment, seeking: Boolean) {
            f.seeking = seeking
        }
        @JvmStatic fun setResumeAfterSeek(f: TemplateEditFragment, resume: Boolean) {
            f.resumeAfterSeek = resume
        }
        @JvmStatic fun getSeekPosition(f: TemplateEditFragment): Int = f.seekPosition
        @JvmStatic fun setSeekPosition(f: TemplateEditFragment, position: Int) {
            f.seekPosition = position
        }
        @JvmStatic fun selectMediaScheme(f: TemplateEditFragment, duration: Int) = f.selectMediaScheme(duration)
        @JvmStatic fun setVideoMode(f: TemplateEditFragment, videoMode: Boolean) {
            f.videoMode = videoMode
        }
        /**
         * Routes the back icon through the same path as the system back key. An open cut panel
         * closes first; otherwise the exit dialog appears.
         */
        @JvmStatic fun onTrimClick(f: TemplateEditFragment) {
            f.handleBackPressed()
        }
        @JvmStatic fun onEditClick(f: TemplateEditFragment) = f.reportTemplateId()
        @JvmStatic fun setCurrentIndex(f: TemplateEditFragment, index: Int) = f.seekToIndex(index)
        /**
         * Both refresh bridges do the same thing: they push the view model's selectedIndex into
         * the tab controller.
         */
        @JvmStatic fun refreshVideoSelection(f: TemplateEditFragment) = f.uiHelper.setSelectedIndex(f.viewModel.selectedIndex)
        @JvmStatic fun refreshSubtitleSelection(f: TemplateEditFragment) = f.uiHelper.setSelectedIndex(f.viewModel.selectedIndex)
        @JvmStatic fun showEditView(f: TemplateEditFragment, clip: TemplateSubtitleClip) = f.showEditView(clip)

        /**
         * Starts the editor page in draft mode. Because extra_from is 1, initData reads the draft
         * from extra_edit_draft instead of a template clip list. The extras are only added when
         * the deep link resolves to an intent.
         */
        fun launch(fragment: BaseFragment, editDraft: EditDraft) {
            DeepLinkUrls.resolveIntent(
                fragment.context,
                DeepLinkUrls.templateEditUrl()
            )?.apply {
                putExtra("extra_edit_draft", editDraft)
                putExtra("extra_from", 1)
            }.let {
                fragment.startActivity(it)
            }
        }
    }

    /**
     * A plain instance built on first access and owned by this fragment. uiHelper and every
     * listener share it, so the selection and the clip lists have a single source.
     */
    internal val viewModel: TemplateEditViewModel by lazy {
        TemplateEditViewModel()
    }

    internal val uiHelper by lazy {
        ClipTabController(viewModel)
    }

    /**
     * Throws a NullPointerException when called before the view is created or after it is
     * destroyed. getViewById is the variant that returns null instead.
     */
    internal fun requireView(): View = view!!

    /**
     * Created together with the fragment and reused for every subtitle edit, so its listeners are
     * set only once, in initSubtitleViews.
     */
    private val subtitleHelper = TemplateSubtitleInputFragment()

    /**
     * Null until the cut panel is first opened. The same instance is then reused and filled again
     * with the selected clip each time.
     */
    private var clipCutFragment: TemplateClipCutFragment? = null

    internal var editor: EditSession? = null

    private var draft: EditDraft? = null

    /**
     * Launch mode read from extra_from; it stays 0 when the extra is absent.
     */
    private var from: Int = 0

    internal var frameLoaded = false

    /**
     * This flag and the next three are written only through the companion setters. Of these, only
     * seeking is read by this class's own methods: updateSubtitleCover skips frame requests while
     * it is true.
     */
    internal var resumeAfterSeek = false

    internal var seeking = false

    internal var busy = false

    internal var seekPosition = 0

    internal var videoMode = false

    fun getViewById(id: Int): View? = view?.findViewById(id)

    override fun getLayoutId(): Int {
        return R.layout.fragment_template_edit
    }

    override fun getLogTag(): String {
        return "TemplateEditFragment"
    }

    override fun getPageExtra(): String {
        return "mod_edit_page"
    }

    /**
     * Always returns true, so the activity never handles back itself. When the cut panel is
     * visible, it is hidden instead of asking to exit. If fragmentManager is null at that moment,
     * nothing is hidden but the press is still consumed.
     */
    override fun handleBackPressed(): Boolean {
        if (clipCutFragment?.isVisible == true) {
            hideFragment(fragmentManager ?: return true, "tag_cut_fragment")
            return true
        }
        showExitDialog()
        return true
    }

    /**
     * Only logs here. The media picker result is handled by the subscription made in
     * selectMediaScheme.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SnapLogUtils.debugTagged(getLogTag(), "onActivityResult, request: $requestCode, result: $resultCode")
    }

    override fun initViews(view: View, inflater: LayoutInflater) {
        super.initViews(view, inflater)
        view.setBackgroundColor(ResourcesExtKt.getColor(resources, R.color.color14, null))
        StatusBarUtils.setStatusBarColor(activity, ResourcesExtKt.getColor(resources, R.color.color14, null))

        // Order matters here. initViews sets the tab controller's host before the list fragments
        // are attached, and initData fills clipList and editTemplate, which initEditor then hands
        // to the session.
        initViews()
        initObserver()
        initData()
        initEditor()
    }

    /**
     * Clears the keep-screen-on flag that onResume sets, so the two bracket the visible time. The
     * draft the page was opened from is deleted, and a new one is written from the current
     * template bean and a copy of clipList, so later edits to the list do not change the saved
     * draft. releaseEngine runs only after the draft has been created.
     */
    override fun onPause() {
        super.onPause()
        editor?.musesFacade?.play()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        draft?.let {
            EditDraftManager.getInstance().deleteDraft(it)
        }
        VideoEditProject.getInstance().apply {
            createTemplateDraft(viewModel.templateBean, ArrayList(viewModel.clipList))
            releaseEngine()
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun initData() {
        // ArCamera is started on the application context only when it is not yet initialized.
        if (!ArCamera.getInstance().isInitialized) {
            ArCamera.getInstance().start(SnapApplication.getInstance().applicationContext)
        }
        val intent = activity?.intent ?: return
        from = intent.getIntExtra("extra_from", 0)
        // 0: opened with a template and its clips, 1: opened from a saved draft
        when (from) {
            0 -> {
                val templateClipList = intent.getParcelableArrayListExtra<TemplateClip>("template_clip_list")
                // The clip list extra is appended only when present and non-empty; otherwise
                // clipList keeps whatever it already holds.
                if (templateClipList != null && !templateClipList.isEmpty()) {
                    viewModel.clipList.addAll(templateClipList)
                }
                viewModel.templateBean = intent.getParcelableExtra("template_bean")
                viewModel.editTemplate = TemplateCache.loadLocalTemplate(viewModel.templateBean)
            }
            1 -> {
                draft = intent.getSerializableExtra("extra_edit_draft") as EditDraft?
                draft?.apply {
                    viewModel.templateBean = templateBean
                    viewModel.editTemplate = TemplateCache.loadLocalTemplate(viewModel.templateBean)
                    viewModel.clipList.addAll(clipList)
                }
            }
        }
        // Runs after both branches, so the count shown comes from whichever source set
        // templateBean.
        requireView().findViewById<TextView>(R.id.tv_segments_count)!!.text = getString(R.string.template_edit_segment_video_count, viewModel.templateBean?.segmentCount)
    }

    private fun initEditor() {
        SnapLogUtils.debugTagged(getLogTag(), "initEditor")
        editor = EditSessionHolder.INSTANCE.createSession(SnapApplication.getInstance())

        // Surface lifecycle events of player_view are forwarded to handlers that receive this
        // fragment.
        ViewExtKt.setSurfaceTextureCallbacks(requireView().findViewById<TextureView>(R.id.player_view)!!, SurfaceDestroyedHandler(this), SurfaceAvailableHandler(this), null, null, 12, null)

        // The player area is resized only when the template's canvas gives both a width and a
        // height.
        viewModel.editTemplate?.settings?.canvasSettings?.let { canvas ->
            if (canvas.width != null && canvas.height != null) {
                adjustPlayerView(canvas.width ?: 720, canvas.height ?: 1280)
            }
        }
        // Both listeners are set before loadMaterialAndPlay applies the template and seeks to the
        // start, so the events of that sequence go to them.
        editor?.playStateChangedListener = PlayStateObserver(this)
        editor?.playTimeListener = PlaybackPositionHandler(this)

        loadMaterialAndPlay()
    }

    private fun initObserver() {
        // Clip selection and replace-index events from the view model go to observers tied to this
        // fragment's lifecycle.
        viewModel.clipSelectEvent.observe(this, ClipIndexObserver<Any>(this))
        viewModel.replaceClipIndexLiveData.observe(this, ReplaceIndexObserver<Any>(this))
    }

    private fun adjustPlayerView(actualWith: Int, actualHeight: Int) {
        // The pre-draw listener runs once layout has given the background view its size, and it
        // receives the canvas width and height to size the player from.
        requireView().findViewById<View>(R.id.v_player_background)!!.viewTreeObserver.addOnPreDrawListener(AspectRatioListener(this, actualWith, actualHeight))
    }

    private fun initViews() {
        // The controller needs its host before the clip list fragments below are handed to it.
        uiHelper.setHostFragment(this)
        requireView().findViewById<TextView>(R.id.txtCurrentTime)!!.typeface = ViewUtil.loadTypeface(context, "fonts/Gilroy-Light.otf")
        requireView().findViewById<TextView>(R.id.txtTotalTime)!!.typeface = ViewUtil.loadTypeface(context, "fonts/Gilroy-Light.otf")

        initClipsFragment()
        initClipsTabBar()
        initSubtitleViews()
        requireView().findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener(TrimClickListener(this))
        requireView().findViewById<TextView>(R.id.tv_export_video)!!.setOnClickListener(EditClickListener(this))
        requireView().findViewById<ImageView>(R.id.btnPlayPause)!!.setOnClickListener(PlayPauseClickListener(this))
        requireView().findViewById<VideoSeekBar>(R.id.seekBar)!!.setOnSeekBarChangeListener(PlaybackSeekListener(this))
    }

    private fun initClipsFragment() {
        initVideoClipListFragment()
        initSubtitleClipListFragment()
    }

    private fun initVideoClipListFragment() {
        // Each list fragment gets a provider holding both itself and this fragment: one list
        // serves video slots, the other subtitle clips.
        uiHelper.getVideoHolder().setFragment(ClipListFragment().apply {
            setInteractionListener(VideoClipProvider(this,  this@TemplateEditFragment))
        })
    }

    private fun initSubtitleClipListFragment() {
        uiHelper.getSubtitleHolder().setFragment(ClipListFragment().apply {
            setInteractionListener(SubtitleClipProvider(this,  this@TemplateEditFragment))
        })
    }

    private fun initClipsTabBar() {
        requireView().findViewById<SnapCheckText>(R.id.sct_segments_video)!!.setOnClick(SegmentsSubtitleAction(this))
        requireView().findViewById<SnapCheckText>(R.id.sct_segments_subtitle)!!.setOnClick(SegmentsVideoAction(this))
        // The video tab starts checked, and its registered handler is invoked once directly, so
        // the first tab state matches a tap on it.
        requireView().findViewById<SnapCheckText>(R.id.sct_segments_video)!!.isChecked = true
        requireView().findViewById<SnapCheckText>(R.id.sct_segments_video)!!.onClick?.invoke(requireView().findViewById(R.id.sct_segments_video))
    }

    private fun initSubtitleViews() {
        subtitleHelper.setConfirmListener(SubtitleClipSelectAction(this))
        subtitleHelper.setTextCallback(SubtitleTextChangeAction(this))
        subtitleHelper.setCancelListener(SubtitleClipDeleteAction(this))
        requireView().findViewById<StrokeTextView>(R.id.stv_template_subtitle)!!.setOnClickListener(SubtitleControlClickListener(this))
    }

    /**
     * Does nothing when no local template was loaded. Subtitle segments are read only after
     * applyTemplate, since they come from the session.
     */
    private fun loadMaterialAndPlay() {
        viewModel.editTemplate?.let {
            editor?.bindTemplateInfo(it, viewModel.clipList)
            editor?.applyTemplate()
            editor?.musesFacade?.seekToStart()
            updateSubtitleSegments()
        }
    }

    /**
     * Cancel only dismisses the dialog; the exit button's behavior lives in ExitDialogListener.
     */
    internal fun showExitDialog() {
        UiAlertDialog.Builder(context).apply {
            setMessage(getString(R.string.template_edit_exit_title))
            setFirstButton(getString(R.string.common_cancel), DismissDialogListener())
            setThirdButton(getString(R.string.common_exit), ExitDialogListener(this@TemplateEditFragment))
        }.create().show()
    }

    /**
     * Called before publishing. The border is hidden while the session draws subtitles into the
     * preview views, then restored. The subtitle clip found at the facade's duration decides the
     * preview: if one is found, it is shown with controls only in video mode; if none is found,
     * the container is hidden. Without a session, only the border toggles.
     */
    private fun refreshSubtitleState() {
        hideSubtitleBorder()
        editor?.run {
            applySubtitles(requireView().findViewById<StrokeTextView>(R.id.stv_template_subtitle),requireView().findViewById<ConstraintLayout>(R.id.cl_subtitle_container) )
        }
        showSubtitleBorder()
        editor?.musesFacade?.run {
            uiHelper.findSubtitleClipAt(duration)?.apply {
                updateTextPreview(this, null, uiHelper.isVideoMode())
            } ?: kotlin.run {
                requireView().findViewById<ConstraintLayout>(R.id.cl_subtitle_container)!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Appends to subtitleClips without clearing it first, and is called once per
     * loadMaterialAndPlay. The subtitle tab is shown only when the session has subtitle clips;
     * when subtitleClips is null, the tab is left as it is.
     */
    private fun updateSubtitleSegments() {
        editor?.subtitleClips?.let {
            viewModel.subtitleClips.addAll(it)
            val visibility = if (it.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            requireView().findViewById<SnapCheckText>(R.id.sct_segments_subtitle)!!.visibility = visibility
        }
    }

    /**
     * One frame is requested per subtitle clip, at its start time converted to Int, sized 48 by 72
     * dp. For example, start times 0 and 2500 give frames [0, 2500]. With no subtitle clips,
     * nothing is requested. The facade receives only a weak reference to the updater, which shares
     * an IntRef that starts at 0.
     */
    internal fun updateSubtitleCover() {
        if(seeking) return
        // Cover frames are requested at each subtitle clip's start time
        val frames = mutableListOf<Int>()
        viewModel.subtitleClips.forEach {
            frames.add(it.startTime.toInt())
        }

        val d = Ref.IntRef()

        val ids = frames.toIntArray()
        if(ids.isNotEmpty()){
            editor?.musesFacade?.requestFrames(ids, ContextExtKt.dipToPx(48), ContextExtKt.dipToPx(72),
                    WeakReference(SubtitleCoverUpdater(this, d)))

        }

    }

    internal fun showClipCutFragment(show: Boolean) {
        if (show) {
            openClipCutFragment()
        } else {
            // Hides by the same tag used when showing. Does nothing without a fragmentManager.
            hideFragment(fragmentManager ?: return, "tag_cut_fragment")
        }
    }

    /**
     * Subtitles are written into the session before the publish link opens. A missing template id
     * is sent as 0.
     */
    internal fun reportTemplateId() {
        refreshSubtitleState()
        val templateId = viewModel.templateBean?.id ?: 0L
        openUri(DeepLinkUrls.musesVideoPublishUrl(templateId))
    }

    internal fun showEditView(textClip: TemplateSubtitleClip) {
        // When the session reports that it is playing, the facade's play() is called before the
        // subtitle editor opens over this fragment.
        if (editor?.previewState?.isPlaying == true) {
            editor?.musesFacade?.play()
        }
        subtitleHelper.showEditor(this, textClip)
    }

    internal fun hideSubtitleBorder() {
        requireView().findViewById<View>(R.id.v_template_subtitle_border)!!.setBackgroundResource(0)
        requireView().findViewById<ImageView>(R.id.iv_template_subtitle_control)!!.setImageResource(0)
    }

    internal fun showSubtitleBorder() {
        // The lock icon appears only when the facade has a duration and the selected clip is a
        // locked subtitle clip. An unlocked clip, a non-subtitle clip, a clip with unknown lock
        // state, or no session all give the unlock icon.
        val iconId = editor?.musesFacade?.duration?.let {
            (uiHelper.getSelectedClip() as? TemplateSubtitleClip)?.locked?.let { locked ->
                if (locked) {
                    R.drawable.ic_template_subtitle_lock
                } else {
                    R.drawable.ic_template_subtitle_unlock
                }
            }
        } ?: kotlin.run { R.drawable.ic_template_subtitle_unlock }
        requireView().findViewById<ImageView>(R.id.iv_template_subtitle_control)!!.setImageResource(iconId)
        requireView().findViewById<View>(R.id.v_template_subtitle_border)!!.setBackgroundResource(R.drawable.shape_stroke_text_white)
    }

    /**
     * Category styling is applied only when the clip has a category. A passed subtitle wins over
     * the clip's text, and blank falls back to the default string: subtitle "" with clip text "Hi"
     * shows the default, while subtitle null shows "Hi". Container visibility depends only on the
     * clip's own text being null. The control icon and border appear only when visible is true;
     * null hides them just like false.
     */
    internal fun updateTextPreview(template: TemplateSubtitleClip, subtitle: String? = null, visible: Boolean? = null) {
        template.category?.let { textCategory ->
            requireView().findViewById<StrokeTextView>(R.id.stv_template_subtitle)!!.apply {
                setStrokeColor(textCategory.strokeColor)
                setTextColor(textCategory.textColor)
                setBackgroundResource(textCategory.backgroundResId)
            }
        }
        val textContent = (subtitle ?: template.text).takeUnless { it.isNullOrBlank() }
        requireView().findViewById<StrokeTextView>(R.id.stv_template_subtitle)!!.text = textContent ?: getString(R.string.template_subtitle_default)
        requireView().findViewById<ConstraintLayout>(R.id.cl_subtitle_container)!!.visibility =
                if(template.text == null){
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
        val iconId = template.locked?.let { locked ->
            if (locked) R.drawable.ic_template_subtitle_lock else R.drawable.ic_template_subtitle_unlock
        } ?: kotlin.run {
            R.drawable.ic_template_subtitle_unlock
        }
        requireView().findViewById<ImageView>(R.id.iv_template_subtitle_control)!!.setImageResource(iconId)

        val visibility = if (visible == true) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.iv_template_subtitle_control)!!.visibility = visibility
        requireView().findViewById<View>(R.id.v_template_subtitle_border)!!.visibility = visibility
    }

    /**
     * Builds the picker link with the required duration and tags it with this page's statistic
     * name.
     */
    private fun buildSchemeUrl(duration: Int): String {
        return DeepLinkUrls.appendStatisticParent(
            DeepLinkUrls.templateSelectMediaUrlWithDuration(
                1,
                duration
            ), getPageExtra(), "", ""
        )
    }

    internal fun selectMediaScheme(duration: Int) {
        // The picker result goes to MediaPickResultConsumer through the subscription. The slide
        // transition is set right after the start call.
        startActivityForResultObservable(DeepLinkUrls.resolveIntent(context, buildSchemeUrl(duration))).subscribe(MediaPickResultConsumer<Any>(this))
        activity?.overridePendingTransition(R.anim.slide_up, R.anim.slide_no)
    }

    /**
     * clipIndex must lie within clipList, or the lookup throws. The redraw comes before the
     * replacement, and the session then seeks back to its start.
     */
    internal fun replaceTemplateClips(clipIndex: Int) {
        editor?.run {
            musesFacade?.redraw()
            replaceTemplateClip(clipIndex, viewModel.clipList[clipIndex])
            musesFacade?.seekToStart()
        }
    }

    /**
     * An out-of-range selectedIndex returns without showing the panel. A null path is passed as an
     * empty string, and the start time and duration are converted to Int. The callback and clip
     * are set again on every open because the instance is reused.
     */
    private fun openClipCutFragment() {
        if (viewModel.selectedIndex < 0 || viewModel.selectedIndex >= viewModel.clipList.size) {
            return
        }
        val selectedClip = viewModel.clipList[viewModel.selectedIndex]
        if (clipCutFragment == null) {
            clipCutFragment = TemplateClipCutFragment.newInstance()
        }
        clipCutFragment?.apply {
            setClipTimeCallback(ClipStartTimeListener(this@TemplateEditFragment))
            setClip(selectedClip.path ?: "", selectedClip.startTime.toInt(), selectedClip.duration.toInt())
        }
        clipCutFragment?.apply {
            this@TemplateEditFragment.fragmentManager?.showFragment(R.id.fl_clip_cut, this, "tag_cut_fragment")
        }
    }

    /**
     * Reads currentPosition first and returns while it is zero or negative, which leaves both
     * labels unchanged. Otherwise the current label gets the facade's duration, and the total
     * label gets the currentPosition value.
     */
    internal fun updatePlayTime() {
        val duration = editor?.musesFacade?.currentPosition ?: 0
        if (duration <= 0) {
            return
        }
        val currentPositionL = editor?.musesFacade?.duration ?: 0
        requireView().findViewById<TextView>(R.id.txtCurrentTime)!!.text = ContextExtKt.formatDuration(currentPositionL)
        requireView().findViewById<TextView>(R.id.txtTotalTime)!!.text = ContextExtKt.formatDuration(duration)
    }

    /**
     * A clip without a start time leaves playback untouched. The target is the start plus 50; for
     * example, start 4000 seeks to 4050, and the same value then drives the seek bar and the clip
     * selection.
     */
    internal fun seekToIndex(index: Int) {
        val startTime = uiHelper.getClipStartTime(index)
        startTime?.let {
            val p = (it + 50 ).toInt()
            editor?.musesFacade?.seekTo(p)
            updateClipsSelectStatus(p)
            updatePlayTime()
        }
    }

    /**
     * The guard on currentPosition also keeps the division below from dividing by zero. Progress
     * is actualTime over that value, scaled to the bar's max; for example, 3000 over 12000 with
     * max 1000 gives 250.
     */
    internal fun updateClipsSelectStatus(actualTime: Int) {
        val duration = editor?.musesFacade?.currentPosition ?: 0
        if (duration <= 0) {
            return
        }
        requireView().findViewById<VideoSeekBar>(R.id.seekBar)!!.progress =
                (actualTime.toFloat() / duration * requireView().
                findViewById<VideoSeekBar>(R.id.seekBar)!!.max).toInt()
        // When no clip covers actualTime, the previous selection stays.
        var activeClip: TemplateClip? = uiHelper.findClipAt(actualTime)
        activeClip?.let {
            viewModel.selectedIndex = it.index
            uiHelper.setSelectedIndex(it.index)
        }

        // Preview controls show only when the active clip is a subtitle clip. With no subtitle at
        // that time, the container is hidden.
        uiHelper.findSubtitleClipAt(actualTime)?.let {
            updateTextPreview(it, null, activeClip is TemplateSubtitleClip)
        } ?: kotlin.run {
            requireView().findViewById<ConstraintLayout>(R.id.cl_subtitle_container)!!.visibility = View.INVISIBLE
        }
    }
}
