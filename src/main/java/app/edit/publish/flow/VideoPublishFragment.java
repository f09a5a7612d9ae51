/*
 * Runs the screen where an edited video is exported and then published. When the view is created,
 * it restores any saved publish details from the shared VideoEditProject, picks an initial cover,
 * starts exporting the project to a file generated for this instance, and wires RxBinding streams
 * to the title, description, cover and publish controls. onExportStart and onExportEnd switch the
 * UI between a locked state and an editable one. genPublishItem copies the form fields, cover path
 * and template id into a VideoPublishItem. The public static invoke/get methods hand private
 * members to the helper callback classes built with this fragment.
 */
package app.edit.publish.flow;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.ViewIdResources;
import app.statistic.StatisticsTracker;
import app.preview.PreviewRxFactory;
import app.editor.subtitle.VideoEditProject;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.widget.GrayImageView;
import com.iqiyi.snap.common.widget.LottieSwitch;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.common.widget.MenuView;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishStatus;
import com.iqiyi.snap.ui.edit.widget.ProgressImageView;
import com.iqiyi.snap.ui.home.activity.HomeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.DisposeOnDestroyKt;
import com.iqiyi.snap.utils.FileUtil2;
import com.iqiyi.snap.utils.PrefsHelper;
import com.iqiyi.snap.utils.ViewUtil;
import com.velreren.baselib.utils.device.InputMethodUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Every view lookup goes through getViewById, so the form fields are read from the current view
 * hierarchy on each call rather than from stored copies.
 */
public final class VideoPublishFragment extends BaseFragment {
    /**
     * The Companion has a private constructor, so this field holds the only instance.
     */
    public static final Companion Companion = new Companion();
    /**
     * Kotlin's lazy builds the menu view on the first getMenuView call and returns that same
     * instance afterwards.
     */
    private final Lazy menuView$delegate = LazyKt.lazy(new EditWidgetFactory(this));
    private final String defaultCoverPath;
    private final String videoPath;
    /**
     * Starts equal to defaultCoverPath. setCover sets it to null for an empty path, and
     * genPublishItem then falls back to the default.
     */
    private String coverPath;
    private final String videoPathWaterMark;
    /**
     * Read from the "template_id" parameter in initData. It may be null when the parameter is
     * absent.
     */
    private Long templateId;
    /**
     * Observed in initSubscribe with this fragment as the lifecycle owner, so the observer only
     * receives values while the fragment is started. Helpers reach it through
     * getObserveFirstExportFinish.
     */
    private final MutableLiveData<Boolean> observeFirstExportFinish;
    /**
     * Maps view ids to looked-up views. It is created on first use and emptied in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Only an empty title is rejected: a title of one space has length 1 and passes. On rejection
     * a fixed toast is shown and false is returned.
     */
    private final boolean ensurePublishCondition() {
        EditText editTitle = (EditText) getViewById(ViewIdResources.editTitle);
        CharSequence title = editTitle.getText();
        if (title.length() == 0) {
            ReflectiveToast.makeToast(getContext(), "\u6807\u9898\u4e0d\u80fd\u4e3a\u7a7a").show();
            return false;
        }
        return true;
    }

    /**
     * The Single runs its emitter when subscribed. The success and dispose side effects run before
     * the result is flat-mapped, and toMaybe lets callers such as flatMapMaybe treat the outcome
     * as zero or one value.
     */
    private final Maybe<String> ensureSelectCover() {
        Maybe maybe = Single.create(new CoverSourceEmitter(this)).doOnSuccess(new HideLoadingConsumer(this))
                .doOnDispose(new HideLoadingAction(this)).flatMap(new CoverUploadMapper(this)).toMaybe();
        return maybe;
    }

    /**
     * The result is a snapshot: later edits to the form do not change an item already built.
     */
    private final VideoPublishItem genPublishItem() {
        EditText editTitle = (EditText) getViewById(ViewIdResources.editTitle);
        String title = editTitle.getText().toString();
        EditText editDesc = (EditText) getViewById(ViewIdResources.editDesc);
        String desc = editDesc.getText().toString();
        boolean allVisible = ((LottieSwitch) getViewById(ViewIdResources.switchAllVisible)).isOn();
        CheckBox switchSaveLocal = (CheckBox) getViewById(ViewIdResources.switchSaveLocal);
        boolean saveLocal = switchSaveLocal.isChecked();
        String currentCover = coverPath;
        // A null coverPath, as left by setCover("") or setCover(null), publishes the default cover
        // path instead.
        String cover = currentCover == null ? defaultCoverPath : currentCover;
        String path = this.videoPath;
        // Example: a template id of 42 is kept, while 0, -3 or null all become null in the item.
        Long currentTemplateId = templateId;
        // only a positive template id is passed on
        Long publishTemplateId = currentTemplateId != null && currentTemplateId.longValue() > 0L ? currentTemplateId : null;
        return new VideoPublishItem(title, desc, cover, allVisible, saveLocal, path, publishTemplateId);
    }

    private final MenuView getMenuView() {
        return (MenuView) menuView$delegate.getValue();
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP removes activities above an existing HomeActivity in the
     * task and delivers this intent to that instance instead of creating a new one. The preference
     * flag is written after the start call.
     */
    private final void goHome() {
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        PrefsHelper.putPrefBoolean("force_show_feedlist", true);
    }

    private final void hideKeyboard() {
        InputMethodUtils.hideSoftInput((EditText) getViewById(ViewIdResources.editTitle));
    }

    /**
     * The isShowing check keeps a dismiss animation from running on a menu that is already hidden.
     * showSubmenu mirrors this for showing.
     */
    private final void hideSubmenu() {
        if (getMenuView().isShowing()) {
            getMenuView().dismissWithAnimation();
        }
    }

    /**
     * With at least one clip, the first clip's frame is mapped on the io scheduler, and the result
     * is consumed on the main thread so UI updates stay on that thread. The subscription is
     * disposed with the fragment.
     */
    private final void initCover() {
        VideoEditProject project = VideoEditProject.getInstance();
        if (project.getClipList().size() > 0) {
            VideoEditProject currentProject = VideoEditProject.getInstance();
            Disposable disposable = currentProject.getClipList().get(0).getFrame().observeOn(Schedulers.io())
                    .map(new CoverSaveFunction(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new CoverRefreshConsumer(this));
            DisposeOnDestroyKt.disposeOnDestroy(disposable, this);
        } else {
            VideoEditProject currentProject = VideoEditProject.getInstance();
            // With no clips, the frame comes from the previewer through a callback instead of an
            // Rx stream.
            currentProject.getEngine().previewer.getFrame(50, new CoverFrameCallback(this));
        }
    }

    private final void initData() {
        // Must run before genPublishItem is used, since that method reads templateId.
        templateId = getLongParam("template_id");
    }

    @SuppressLint("CheckResult")
    private final void initEvent() {
        // This stream ends once observeFinish() emits.
        RxView.clicks((ImageView) getViewById(ViewIdResources.btnBack)).takeUntil(observeFinish())
                .subscribe(new DraftSaveConsumer(this));
        RxView.clicks((ImageView) getViewById(ViewIdResources.btnPlay)).doOnNext(new PreviewTrackConsumer(this))
                .subscribe(new VideoPlayConsumer(this));
        // Focus streams emit a Boolean on each focus change, and only values passing the predicate
        // reach the consumer.
        RxView.focusChanges((EditText) getViewById(ViewIdResources.editTitle)).filter(TruePredicate.INSTANCE)
                .subscribe(new EditorTitleBlockConsumer(this));
        RxView.focusChanges((EditText) getViewById(ViewIdResources.editDesc)).filter(BooleanGatePredicate.INSTANCE)
                .subscribe(new DescriptionBlockConsumer(this));
        // title changes are shared between the two subscribers below
        Observable titleChanges = RxTextView.textChanges((EditText) getViewById(ViewIdResources.editTitle)).skipInitialValue();
        titleChanges.filter(TextOverLimitPredicate.INSTANCE).subscribe(new TitleTextSetter(this));
        // distinctUntilChanged forwards a mapped value only when it differs from the previous one.
        // Typing "a" then "ab" yields two equal results, so the updater runs once.
        titleChanges.map(NonEmptyPredicate.INSTANCE).distinctUntilChanged().subscribe(new PublishButtonUpdater(this));
        RxTextView.textChanges((EditText) getViewById(ViewIdResources.editDesc)).filter(DescLimitPredicate.INSTANCE)
                .subscribe(new DescTextConsumer(this));
        RxView.clicks((ImageView) getViewById(ViewIdResources.btnDeleteTitle)).subscribe(new TitleClearConsumer(this));
        // When the mapper returns an empty Maybe, that click produces nothing downstream, while
        // later clicks still flow.
        RxView.clicks((TextView) getViewById(ViewIdResources.btnSelectCover)).doOnNext(new CoverAddTrackConsumer(this))
                .doOnNext(new HideKeyboardConsumer(this)).flatMapMaybe(new DraftCoverMapper(this))
                .subscribe(new StringTrackConsumer(this));
        // Clicks on the cover image pass through tracking, a filter, a mapping and the shared
        // transformer tagged with this page. They are then merged with delete-cover clicks, so
        // both sources reach the same tracking and clearing consumers.
        RxView.clicks((GrayImageView) getViewById(ViewIdResources.imgSelectCover)).doOnNext(new EditorReloadConsumer(this))
                .filter(new CoverFileExistsPredicate(this)).map(new CoverPathMapper<>(this))
                .compose(PreviewRxFactory.shareVideoTransformer(this, getStatisticPage(), "set_detail_block", "add_cover"))
                .filter(TruthyBooleanPredicate2.INSTANCE)
                .mergeWith(RxView.clicks((ImageView) getViewById(ViewIdResources.btnDeleteCover)).map(AlwaysTruePredicate2.INSTANCE))
                .doOnNext(new CoverDeleteTrackConsumer(this)).subscribe(new CoverClearConsumer(this));
        // Clicks are filtered before tracking, so a rejected click is neither tracked nor starts a
        // publish.
        RxView.clicks(getViewById(ViewIdResources.btnPublish)).filter(new CoverPresenceFilter(this))
                .doOnNext(new PublishTrackConsumer(this)).subscribe(new PublishStartConsumer(this));
    }

    private final void initSubscribe() {
        observeFirstExportFinish.observe(this, new WaterMaskObserver(this));
    }

    /**
     * Reverses onExportStart: it shows play and the publish group, ends the progress text at
     * "DONE", and makes the cover controls active again. It also installs the save-draft click
     * listener, so that button only gets a listener here.
     */
    private final void onExportEnd() {
        ImageView btnPlay = (ImageView) getViewById(ViewIdResources.btnPlay);
        btnPlay.setVisibility(View.VISIBLE);
        View groupPublish = (Group) getViewById(ViewIdResources.groupPublish);
        groupPublish.setVisibility(View.VISIBLE);
        TextView txtProgress = (TextView) getViewById(ViewIdResources.txtProgress);
        txtProgress.setText("DONE");
        // This is the same progress view as txtProgress; only its typeface is changed here.
        TextView txtProgressFont = (TextView) getViewById(ViewIdResources.txtProgress);
        txtProgressFont.setTypeface(ViewUtil.loadTypeface(SnapApplication.getInstance(), "fonts/Gilroy-ExtraBold.otf"));
        ((GrayImageView) getViewById(ViewIdResources.imgSelectCover)).setGray(false);
        ImageView imgSelectCover = (GrayImageView) getViewById(ViewIdResources.imgSelectCover);
        imgSelectCover.setClickable(true);
        TextView btnSelectCover = (TextView) getViewById(ViewIdResources.btnSelectCover);
        btnSelectCover.setClickable(true);
        ((TextView) getViewById(ViewIdResources.btnSaveDraft)).setOnClickListener(new SaveDraftClickHandler(this));
    }

    /**
     * Locks the form while exporting: the play button and publish group are removed from the
     * layout, progress restarts at "0%", and the cover controls are grayed and made unclickable.
     */
    private final void onExportStart() {
        ImageView btnPlay = (ImageView) getViewById(ViewIdResources.btnPlay);
        btnPlay.setVisibility(View.GONE);
        View groupPublish = (Group) getViewById(ViewIdResources.groupPublish);
        groupPublish.setVisibility(View.GONE);
        TextView txtProgress = (TextView) getViewById(ViewIdResources.txtProgress);
        txtProgress.setText("0%");
        ((GrayImageView) getViewById(ViewIdResources.imgSelectCover)).setGray(true);
        ImageView imgSelectCover = (GrayImageView) getViewById(ViewIdResources.imgSelectCover);
        imgSelectCover.setClickable(false);
        TextView btnSelectCover = (TextView) getViewById(ViewIdResources.btnSelectCover);
        btnSelectCover.setClickable(false);
    }

    /**
     * Sends the click under this fragment's page name and the statistic page "video_publish", with
     * the caller's block and rseat.
     */
    private final void clickStatistic(String block, String rseat) {
        StatisticsTracker.getInstance().sendClick(getPageName(), getStatisticPage(), block, rseat);
    }

    private final void showSubmenu() {
        if (!getMenuView().isShowing()) {
            getMenuView().showWithAnimation();
        }
    }

    /**
     * An empty or null path shows the select button, loads the default cover into the large
     * preview only, and stores null. Any other path shows the cover frame and loads the path into
     * both image views.
     */
    private final void setCover(String path) {
        if (path == null || path.length() == 0) {
            FrameLayout viewSelectCover = (FrameLayout) getViewById(ViewIdResources.viewSelectCover);
            viewSelectCover.setVisibility(View.INVISIBLE);
            TextView btnSelectCover = (TextView) getViewById(ViewIdResources.btnSelectCover);
            btnSelectCover.setVisibility(View.VISIBLE);
            Glide.with(this).load(defaultCoverPath).into((ProgressImageView) getViewById(ViewIdResources.imgCover));
            path = null;
        } else {
            FrameLayout viewSelectCover = (FrameLayout) getViewById(ViewIdResources.viewSelectCover);
            viewSelectCover.setVisibility(View.VISIBLE);
            TextView btnSelectCover = (TextView) getViewById(ViewIdResources.btnSelectCover);
            btnSelectCover.setVisibility(View.INVISIBLE);
            Glide.with(this).load(path).into((GrayImageView) getViewById(ViewIdResources.imgSelectCover));
            Glide.with(this).load(path).into((ProgressImageView) getViewById(ViewIdResources.imgCover));
        }
        coverPath = path;
    }

    /**
     * These static wrappers exist so the helper classes constructed with this fragment can call
     * its private methods and read its private fields.
     */
    public static final void invokeSetCover(VideoPublishFragment fragment, String path) {
        fragment.setCover(path);
    }

    public static final void invokeClickStatistic(VideoPublishFragment fragment, String block, String rseat) {
        fragment.clickStatistic(block, rseat);
    }

    public static final boolean invokeEnsurePublishCondition(VideoPublishFragment fragment) {
        return fragment.ensurePublishCondition();
    }

    public static final Maybe invokeEnsureSelectCover(VideoPublishFragment fragment) {
        return fragment.ensureSelectCover();
    }

    public static final VideoPublishItem invokeGenPublishItem(VideoPublishFragment fragment) {
        return fragment.genPublishItem();
    }

    /**
     * Returns the raw field, which may be null after setCover with an empty path; genPublishItem
     * applies the default fallback, this does not.
     */
    public static final String getCoverPath(VideoPublishFragment fragment) {
        return fragment.coverPath;
    }

    public static final String getDefaultCoverPath(VideoPublishFragment fragment) {
        return fragment.defaultCoverPath;
    }

    public static final MenuView getMenuViewOf(VideoPublishFragment fragment) {
        return fragment.getMenuView();
    }

    public static final MutableLiveData getObserveFirstExportFinish(VideoPublishFragment fragment) {
        return fragment.observeFirstExportFinish;
    }

    public static final String getTagOf(VideoPublishFragment fragment) {
        return fragment.logTag;
    }

    public static final String getVideoPath(VideoPublishFragment fragment) {
        return fragment.videoPath;
    }

    public static final String getVideoPathWaterMark(VideoPublishFragment fragment) {
        return fragment.videoPathWaterMark;
    }

    public static final void invokeGoHome(VideoPublishFragment fragment) {
        fragment.goHome();
    }

    public static final void invokeHideKeyboard(VideoPublishFragment fragment) {
        fragment.hideKeyboard();
    }

    public static final void invokeHideSubmenu(VideoPublishFragment fragment) {
        fragment.hideSubmenu();
    }

    public static final void invokeOnExportEnd(VideoPublishFragment fragment) {
        fragment.onExportEnd();
    }

    public static final void invokeOnExportStart(VideoPublishFragment fragment) {
        fragment.onExportStart();
    }

    public static final void invokeShowSubmenu(VideoPublishFragment fragment) {
        fragment.showSubmenu();
    }

    @Override
    protected int getLayoutId() {
        return com.iqiyi.snap.R.layout.fragment_video_publish;
    }

    /**
     * This page name is also passed to the shared transformer for cover clicks and to every
     * clickStatistic call.
     */
    protected String getStatisticPage() {
        return "video_publish";
    }

    @Override
    protected String getLogTag() {
        return "VideoPublishFragment";
    }

    /**
     * Each instance generates its own cover, video and watermark paths at construction. coverPath
     * starts as the default cover path.
     */
    public VideoPublishFragment() {
        super();
        defaultCoverPath = FileUtil2.generateJpegPath();
        coverPath = defaultCoverPath;
        videoPath = FileUtil2.generateVideoPath();
        videoPathWaterMark = FileUtil2.generateVideoPathWaterMark();
        observeFirstExportFinish = new MutableLiveData<>();
    }

    /**
     * Order matters: the event streams are wired first, so restored text reaches them. The cover
     * is initialised after any restored coverPath is set. The export starts last, before the
     * LiveData observer is attached.
     */
    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        initData();
        initEvent();
        VideoEditProject project = VideoEditProject.getInstance();
        VideoPublishItem publishItem = project.getPublishItem();
        // A saved publish item restores the title, description, visibility switch and save-local
        // box. Without one, the switch is turned off and both text fields are cleared.
        if (publishItem != null) {
            coverPath = publishItem.getCoverPath();
            ((EditText) getViewById(ViewIdResources.editTitle)).setText(publishItem.getTitle());
            ((EditText) getViewById(ViewIdResources.editDesc)).setText(publishItem.getDesc());
            ((LottieSwitch) getViewById(ViewIdResources.switchAllVisible)).setChecked(publishItem.getAllVisible());
            CheckBox switchSaveLocal = (CheckBox) getViewById(ViewIdResources.switchSaveLocal);
            switchSaveLocal.setChecked(publishItem.getSaveLocal());
        } else {
            ((LottieSwitch) getViewById(ViewIdResources.switchAllVisible)).setChecked(false);
            ((EditText) getViewById(ViewIdResources.editTitle)).setText("");
            ((EditText) getViewById(ViewIdResources.editDesc)).setText("");
        }
        initCover();
        // The export writes to this fragment's videoPath. The doOnSubscribe consumer runs before
        // any progress value arrives, and the three consumers handle progress, error and
        // completion.
        Disposable disposable = VideoEditProject.getInstance().exportVideo(videoPath)
                .doOnSubscribe(new ResetUiConsumer(this))
                .subscribe(new SimpleProgressConsumer(this), new LogErrorConsumerS(this), new FirstRunAction(this));
        DisposeOnDestroyKt.disposeOnDestroy(disposable, this);
        initSubscribe();
    }

    /**
     * Called from onDestroyView, so a new view hierarchy never receives views cached from the old
     * one.
     */
    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // looks a view up once and keeps it until the view is destroyed
    public View getViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Hides the soft keyboard through the title field whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * Carries the item for a cancelled publish. PublishItemDeleteEvent does the same for a deleted
     * one but exposes no getter.
     */
    public static final class PublishItemCancelEvent {
        private final VideoPublishItem publishItem;

        public final VideoPublishItem getPublishItem() {
            return publishItem;
        }

        public PublishItemCancelEvent(VideoPublishItem publishItem) {
            super();
            this.publishItem = publishItem;
        }
    }

    public static final class PublishItemDeleteEvent {
        private final VideoPublishItem publishItem;

        public PublishItemDeleteEvent(VideoPublishItem publishItem) {
            super();
            this.publishItem = publishItem;
        }
    }

    /**
     * Pairs a publish item with a status value so both travel together in one event.
     */
    public static final class PublishStatusChangeEvent {
        private final VideoPublishItem publishItem;
        private final VideoPublishStatus publishStatus;

        public final VideoPublishItem getPublishItem() {
            return publishItem;
        }

        public final VideoPublishStatus getPublishStatus() {
            return publishStatus;
        }

        public PublishStatusChangeEvent(VideoPublishItem publishItem, VideoPublishStatus publishStatus) {
            super();
            this.publishItem = publishItem;
            this.publishStatus = publishStatus;
        }
    }

    public static final class Companion {

        /**
         * Opens the publish screen through another fragment by its deep-link URL rather than by
         * creating this fragment directly.
         */
        public final void launch(BaseFragment fragment) {
            fragment.openUri(DeepLinkUrls.videoPublishUrl());
        }

        private Companion() {
            super();
        }
    }
}
