package app.edit.publish.flow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.ext.FragmentExtensionsKt;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.widget.GrayImageView;
import com.iqiyi.snap.common.widget.LottieSwitch;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.common.widget.MenuView;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.widget.ProgressImageView;
import com.iqiyi.snap.ui.home.activity.HomeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.FileUtil2;
import com.iqiyi.snap.utils.ImageUtils;
import com.iqiyi.snap.utils.SnapLogUtils;
import com.iqiyi.snap.utils.PrefsHelper;
import com.iqiyi.snap.utils.ViewUtil;
import com.velreren.baselib.utils.device.InputMethodUtils;
import app.res2.ViewIdResources;
import app.statistic.StatisticsTracker;
import app.editor.subtitle.VideoEditProject;
import app.preview.PreviewRxFactory;
import app.preview.callback.EditSession;
import app.preview.callback.EditSessionHolder;
import app.preview.callback.MusesFacade;

import kotlin.Metadata;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import com.bumptech.glide.Glide;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.jakewharton.rxbinding2.view.RxView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import com.jakewharton.rxbinding2.widget.RxTextView;
import kotlin.jvm.internal.Reflection;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import io.reactivex.Maybe;
import kotlin.ranges.RangesKt;
import io.reactivex.Observable;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.Job;
import kotlin.text.StringsKt;

@Metadata(d1 = "\0`\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\t\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\t\u0018\0 52\u00020\u0001:\u00015B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0013\u001a\u00020\u0014H\u0002J\b\u0010\u0015\u001a\u00020\u0016H\u0014J\u0018\u0010\u0017\u001a\u00020\u00142\u0006\u0010\u0018\u001a\u00020\u00042\u0006\u0010\u0019\u001a\u00020\u0004H\u0002J\b\u0010\u001a\u001a\u00020\u001bH\u0002J\u000e\u0010\u001c\u001a\b\u0012\u0004\u0012\u00020\u00040\u001dH\u0002J\b\u0010\u001e\u001a\u00020\u001fH\u0003J\b\u0010 \u001a\u00020!H\u0002J\b\u0010\"\u001a\u00020\u0004H\u0014J\b\u0010#\u001a\u00020\u0014H\u0002J\b\u0010$\u001a\u00020\u0014H\u0002J\b\u0010%\u001a\u00020\u0014H\u0002J\b\u0010&\u001a\u00020\u0014H\u0002J\b\u0010'\u001a\u00020\u0014H\u0002J\b\u0010(\u001a\u00020\u0014H\u0003J\u001a\u0010)\u001a\u00020\u00142\u0006\u0010*\u001a\u00020+2\b\u0010,\u001a\u0004\u0018\u00010-H\u0014J\b\u0010.\u001a\u00020\u0014H\u0003J\b\u0010/\u001a\u00020\u0014H\u0002J\b\u00100\u001a\u00020\u0014H\u0016J\u0012\u00101\u001a\u00020\u00142\b\u00102\u001a\u0004\u0018\u00010\u0004H\u0002J\b\u00103\u001a\u00020\u0014H\u0002J\b\u00104\u001a\u00020\u0004H\u0014R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001b\u0010\b\u001a\u00020\t8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\f\u0010\r\u001a\u0004\b\n\u0010\u000bR\u0012\u0010\u000e\u001a\u0004\u0018\u00010\u000fX\u0082\u000e\u00a2\u0006\u0004\n\u0002\u0010\u0010R\u000e\u0010\u0011\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u00066", d2 = {"Lcom/iqiyi/snap/ui/edit/publish/MusesPublishFragment;", "Lcom/iqiyi/snap/common/fragment/BaseFragment;", "()V", "coverPath", "", "defaultCoverPath", "engine", "Lcom/iqiyi/inq/musesproxy/core/MusesFacade;", "menuView", "Lcom/iqiyi/snap/common/widget/MenuView;", "getMenuView", "()Lcom/iqiyi/snap/common/widget/MenuView;", "menuView$delegate", "Lkotlin/Lazy;", "templateId", "", "Ljava/lang/Long;", "videoPath", "videoPathWaterMark", "addWaterMark", "", "attachLayoutId", "", "clickStatistic", "block", "rseat", "ensurePublishCondition", "", "ensureSelectCover", "Lio/reactivex/Maybe;", "exportVideo", "Lkotlinx/coroutines/Job;", "genPublishItem", "Lcom/iqiyi/snap/ui/edit/publish/model/VideoPublishItem;", "getStatisticPage", "goHome", "hideKeyboard", "hideSubmenu", "initCover", "initData", "initEvent", "initView", "view", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "onExportEnd", "onExportStart", "onPause", "setCover", "path", "showSubmenu", "tag", "Companion", "app_release"}, mv = {1, 1, 15})
public final class MusesPublishFragment extends BaseFragment {
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MusesPublishFragment.class), "menuView", "getMenuView()Lcom/iqiyi/snap/common/widget/MenuView;"))};
    public static final Companion Companion = new Companion(null);
    private Long templateId;
    private HashMap viewCache;
    private final Lazy menuViewDelegate = LazyKt.lazy(new PreviewWidgetFactory(this));
    private final String defaultCoverPath;
    private String coverPath;
    private final String videoPath;
    private final String videoPathWaterMark;
    private final MusesFacade engine;
    // the engine holds the cover listener weakly: the page keeps it until the frame is back
    private final CaptureHandler captureHandler = new CaptureHandler(this);

    public MusesPublishFragment() {
        String jpgPath = FileUtil2.generateJpegPath();
        Intrinsics.checkExpressionValueIsNotNull(jpgPath, "FileUtil.generateJpegPath()");
        defaultCoverPath = jpgPath;
        coverPath = defaultCoverPath;
        String videoFilePath = FileUtil2.generateVideoPath();
        Intrinsics.checkExpressionValueIsNotNull(videoFilePath, "FileUtil.generateVideoPath()");
        videoPath = videoFilePath;
        String watermarkVideoPath = FileUtil2.generateVideoPathWaterMark();
        Intrinsics.checkExpressionValueIsNotNull(watermarkVideoPath, "FileUtil.generateVideoPathWaterMark()");
        videoPathWaterMark = watermarkVideoPath;
        EditSession session = EditSessionHolder.INSTANCE.getSession();
        if (session != null) {
            engine = session.getMusesFacade();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    private final void addWaterMark() {
        int position = engine.getCurrentPosition();
        int min = Math.min(20, position);
        int min1 = Math.min(60, position);
        int flagA = RangesKt.random(new IntRange(0, 1), Random.Default);
        int step = RangesKt.random(new IntRange(min, min1), Random.Default);
        Context context = getContext();
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "it");
            ImageUtils.saveWaterMask(context, com.iqiyi.snap.R.drawable.ic_water_mask);
        }
        new ArrayList<>();
        int startTime = 0;
        while (startTime < position) {
            startTime += step;
            flagA = flagA == 0 ? 1 : 0;
            int remaining = position - startTime;
            int min2 = Math.min(20, remaining);
            int min3 = Math.min(60, remaining);
            step = RangesKt.random(new IntRange(min2, min3), Random.Default);
        }
    }

    private final boolean ensurePublishCondition() {
        EditText text = (EditText) findCachedView(ViewIdResources.editTitle);
        Intrinsics.checkExpressionValueIsNotNull(text, "editTitle");
        CharSequence text1 = text.getText();
        Intrinsics.checkExpressionValueIsNotNull(text1, "editTitle.text");
        boolean titleEmpty = text1.length() == 0;
        if (!titleEmpty) {
            return true;
        }
        ReflectiveToast.makeToast(getContext(), "\u6807\u9898\u4e0d\u80fd\u4e3a\u7a7a").show();
        return false;
    }

    private final Maybe<String> ensureSelectCover() {
        Maybe maybe = Maybe.create(new CoverPickEmitter(this)).doOnSuccess(new EditStateConsumer(this)).doOnComplete(new StateRefreshRunnable(this)).flatMap(new CoverSelectMapper(this));
        Intrinsics.checkExpressionValueIsNotNull(maybe, "Maybe.create<Boolean> { \u2026          }\n            }");
        return maybe;
    }

    @SuppressLint("SetTextI18n")
    private final Job exportVideo() {
        return FragmentExtensionsKt.launchUI(this, null, new ExportVideoCoroutine(this, null), 1, null);
    }

    private final VideoPublishItem genPublishItem() {
        EditText text = (EditText) findCachedView(ViewIdResources.editTitle);
        Intrinsics.checkExpressionValueIsNotNull(text, "editTitle");
        String title = text.getText().toString();
        EditText text1 = (EditText) findCachedView(ViewIdResources.editDesc);
        Intrinsics.checkExpressionValueIsNotNull(text1, "editDesc");
        String desc = text1.getText().toString();
        boolean allVisible = ((LottieSwitch) findCachedView(ViewIdResources.switchAllVisible)).isOn();
        CheckBox box = (CheckBox) findCachedView(ViewIdResources.switchSaveLocal);
        Intrinsics.checkExpressionValueIsNotNull(box, "switchSaveLocal");
        boolean checked = box.isChecked();
        String cover = coverPath;
        if (cover == null) {
            cover = defaultCoverPath;
        }
        String videoPath = this.videoPath;
        Long templateId = this.templateId;
        Long templateIdOrNull = (templateId != null && templateId.longValue() > 0) ? templateId : null;
        return new VideoPublishItem(title, desc, cover, allVisible, checked, videoPath, templateIdOrNull);
    }

    private final MenuView getMenuView() {
        Lazy menuViewDelegate = this.menuViewDelegate;
        KProperty menuViewProperty = delegatedProperties[0];
        return (MenuView) menuViewDelegate.getValue();
    }

    private final void goHome() {
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        PrefsHelper.putPrefBoolean("force_show_feedlist", true);
    }

    private final void hideKeyboard() {
        InputMethodUtils.hideSoftInput((EditText) findCachedView(ViewIdResources.editTitle));
    }

    private final void hideSubmenu() {
        if (getMenuView().isShowing()) {
            getMenuView().dismissWithAnimation();
        }
    }

    public static final void invokeAddWaterMark(MusesPublishFragment fragment) {
        fragment.addWaterMark();
    }

    public static final void invokeSetCover(MusesPublishFragment fragment, String path) {
        fragment.setCover(path);
    }

    public static final void invokeClickStatistic(MusesPublishFragment fragment, String block, String rseat) {
        fragment.clickStatistic(block, rseat);
    }

    private final void initCover() {
        EditSession session = EditSessionHolder.INSTANCE.getSession();
        coverPath = session != null ? session.getPublishPreviewCover() : null;
        String path = coverPath;
        if (path != null) {
            boolean cond;
            cond = !StringsKt.isBlank((CharSequence) path);
            if (!(cond && (new File(path).exists()))) {
                path = null;
            }
            if (path != null) {
                setCover(path);
                return;
            }
        }
        EditSession session1 = EditSessionHolder.INSTANCE.getSession();
        if (session1 != null) {
            MusesFacade muses = session1.getMusesFacade();
            if (muses != null) {
                MusesFacade.requestFrame$default(muses, 50, 0, 0, new WeakReference(captureHandler), 6, null);
            }
        }
    }

    public static final boolean invokeEnsurePublishCondition(MusesPublishFragment fragment) {
        return fragment.ensurePublishCondition();
    }

    private final void initData() {
        templateId = getLongParam("template_id");
    }

    public static final Maybe invokeEnsureSelectCover(MusesPublishFragment fragment) {
        return fragment.ensureSelectCover();
    }

    @SuppressLint("CheckResult")
    private final void initEvent() {
        RxView.clicks((ImageView) findCachedView(ViewIdResources.btnBack)).takeUntil(observeFinish()).subscribe(new PublishCompleteConsumer(this));
        RxView.clicks((ImageView) findCachedView(ViewIdResources.btnPlay)).doOnNext(new PlayVideoConsumer(this)).subscribe(new PreviewRefreshConsumer(this));
        RxView.focusChanges((EditText) findCachedView(ViewIdResources.editTitle)).filter(TruePredicate.INSTANCE).subscribe(new TitleBlockConsumer(this));
        RxView.focusChanges((EditText) findCachedView(ViewIdResources.editDesc)).filter(BooleanGatePredicate.INSTANCE).subscribe(new DescriptionBlockShowConsumer(this));
        Observable titleChanges = RxTextView.textChanges((EditText) findCachedView(ViewIdResources.editTitle)).skipInitialValue();
        titleChanges.filter(TextOverLimitPredicate.INSTANCE).subscribe(new TitleFieldSetter(this));
        titleChanges.map(NonEmptyPredicate.INSTANCE).distinctUntilChanged().subscribe(new PublishStateBinder(this));
        RxTextView.textChanges((EditText) findCachedView(ViewIdResources.editDesc)).filter(DescLimitPredicate.INSTANCE).subscribe(new DescTextUpdater(this));
        RxView.clicks((ImageView) findCachedView(ViewIdResources.btnDeleteTitle)).subscribe(new TitleResetConsumer(this));
        RxView.clicks((TextView) findCachedView(ViewIdResources.btnSelectCover)).doOnNext(new CoverTrackConsumer(this)).doOnNext(new MusesCoverButtonHideKeyboardConsumer(this)).flatMapMaybe(new DraftLoadMapper(this)).subscribe(new CoverPathConsumer(this));
        RxView.clicks((GrayImageView) findCachedView(ViewIdResources.imgSelectCover)).doOnNext(new MusesCoverImageHideKeyboardConsumer(this)).filter(new CoverFileCheckPredicate(this)).map(new MusesCoverPathMapper<>(this)).compose(PreviewRxFactory.shareVideoTransformer(this, getStatisticPage(), "set_detail_block", "add_cover")).filter(TruthyBooleanPredicate2.INSTANCE).mergeWith(RxView.clicks((ImageView) findCachedView(ViewIdResources.btnDeleteCover)).map(AlwaysTruePredicate2.INSTANCE)).doOnNext(new DeleteCoverConsumer(this)).subscribe(new ClearBlockConsumer(this));
        RxView.clicks(findCachedView(ViewIdResources.btnPublish)).filter(new ReadyCheckPredicate(this)).doOnNext(new PublishBlockConsumer(this)).subscribe(new PublishAction(this));
    }

    public static final VideoPublishItem invokeGenPublishItem(MusesPublishFragment fragment) {
        return fragment.genPublishItem();
    }

    @SuppressLint("SetTextI18n")
    private final void onExportEnd() {
        ImageView view = (ImageView) findCachedView(ViewIdResources.btnPlay);
        Intrinsics.checkExpressionValueIsNotNull(view, "btnPlay");
        view.setVisibility(View.VISIBLE);
        View view1 = (Group) findCachedView(ViewIdResources.groupPublish);
        Intrinsics.checkExpressionValueIsNotNull(view1, "groupPublish");
        view1.setVisibility(View.VISIBLE);
        TextView view2 = (TextView) findCachedView(ViewIdResources.txtProgress);
        Intrinsics.checkExpressionValueIsNotNull(view2, "txtProgress");
        view2.setText("DONE");
        TextView view3 = (TextView) findCachedView(ViewIdResources.txtProgress);
        Intrinsics.checkExpressionValueIsNotNull(view3, "txtProgress");
        view3.setTypeface(ViewUtil.loadTypeface(SnapApplication.getInstance(), "fonts/Gilroy-ExtraBold.otf"));
        ((GrayImageView) findCachedView(ViewIdResources.imgSelectCover)).setGray(false);
        ImageView view4 = (GrayImageView) findCachedView(ViewIdResources.imgSelectCover);
        Intrinsics.checkExpressionValueIsNotNull(view4, "imgSelectCover");
        view4.setClickable(true);
        TextView view5 = (TextView) findCachedView(ViewIdResources.btnSelectCover);
        Intrinsics.checkExpressionValueIsNotNull(view5, "btnSelectCover");
        view5.setClickable(true);
        ((TextView) findCachedView(ViewIdResources.btnSaveDraft)).setOnClickListener(new SaveDraftClickListener(this));
    }

    public static final String getCoverPath(MusesPublishFragment fragment) {
        return fragment.coverPath;
    }

    private final void clickStatistic(String block, String rseat) {
        StatisticsTracker.getInstance().sendClick(getPageName(), getStatisticPage(), block, rseat);
    }

    private final void onExportStart() {
        ImageView view = (ImageView) findCachedView(ViewIdResources.btnPlay);
        Intrinsics.checkExpressionValueIsNotNull(view, "btnPlay");
        view.setVisibility(View.GONE);
        View view1 = (Group) findCachedView(ViewIdResources.groupPublish);
        Intrinsics.checkExpressionValueIsNotNull(view1, "groupPublish");
        view1.setVisibility(View.GONE);
        TextView view2 = (TextView) findCachedView(ViewIdResources.txtProgress);
        Intrinsics.checkExpressionValueIsNotNull(view2, "txtProgress");
        view2.setText("0%");
        ((GrayImageView) findCachedView(ViewIdResources.imgSelectCover)).setGray(true);
        ImageView view3 = (GrayImageView) findCachedView(ViewIdResources.imgSelectCover);
        Intrinsics.checkExpressionValueIsNotNull(view3, "imgSelectCover");
        view3.setClickable(false);
        TextView view4 = (TextView) findCachedView(ViewIdResources.btnSelectCover);
        Intrinsics.checkExpressionValueIsNotNull(view4, "btnSelectCover");
        view4.setClickable(false);
    }

    public static final String getDefaultCoverPath(MusesPublishFragment fragment) {
        return fragment.defaultCoverPath;
    }

    private final void showSubmenu() {
        if (!getMenuView().isShowing()) {
            getMenuView().showWithAnimation();
        }
    }

    public static final MusesFacade getEngine(MusesPublishFragment fragment) {
        return fragment.engine;
    }

    public static final MenuView invokeGetMenuView(MusesPublishFragment fragment) {
        return fragment.getMenuView();
    }

    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View viewById = (View) viewCache.get(Integer.valueOf(viewId));
        if (viewById == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            viewById = view.findViewById(viewId);
            viewCache.put(Integer.valueOf(viewId), viewById);
        }
        return viewById;
    }

    public static final String getVideoPath(MusesPublishFragment fragment) {
        return fragment.videoPath;
    }

    public static final String getVideoPathWaterMark(MusesPublishFragment fragment) {
        return fragment.videoPathWaterMark;
    }

    public static final void invokeGoHome(MusesPublishFragment fragment) {
        fragment.goHome();
    }

    public static final void invokeHideKeyboard(MusesPublishFragment fragment) {
        fragment.hideKeyboard();
    }

    public static final void invokeHideSubmenu(MusesPublishFragment fragment) {
        fragment.hideSubmenu();
    }

    public static final void invokeExportEnd(MusesPublishFragment fragment) {
        fragment.onExportEnd();
    }

    public static final void invokeExportStart(MusesPublishFragment fragment) {
        fragment.onExportStart();
    }

    public static final void invokeShowSubmenu(MusesPublishFragment fragment) {
        fragment.showSubmenu();
    }

    private final void setCover(String path) {
        boolean emptyPath;
        emptyPath = path == null || path.length() == 0;
        if (emptyPath) {
            FrameLayout layout = (FrameLayout) findCachedView(ViewIdResources.viewSelectCover);
            Intrinsics.checkExpressionValueIsNotNull(layout, "viewSelectCover");
            layout.setVisibility(View.INVISIBLE);
            TextView view = (TextView) findCachedView(ViewIdResources.btnSelectCover);
            Intrinsics.checkExpressionValueIsNotNull(view, "btnSelectCover");
            view.setVisibility(View.VISIBLE);
            EditSession session = EditSessionHolder.INSTANCE.getSession();
            String coverFile;
            if (session == null || (coverFile = session.getPublishPreviewCover()) == null) {
                coverFile = defaultCoverPath;
            }
            Glide.with(this).load(coverFile).into((ProgressImageView) findCachedView(ViewIdResources.imgCover));
            path = null;
        } else {
            FrameLayout layout = (FrameLayout) findCachedView(ViewIdResources.viewSelectCover);
            Intrinsics.checkExpressionValueIsNotNull(layout, "viewSelectCover");
            layout.setVisibility(View.VISIBLE);
            TextView view = (TextView) findCachedView(ViewIdResources.btnSelectCover);
            Intrinsics.checkExpressionValueIsNotNull(view, "btnSelectCover");
            view.setVisibility(View.INVISIBLE);
            Glide.with(this).load(path).into((GrayImageView) findCachedView(ViewIdResources.imgSelectCover));
            Glide.with(this).load(path).into((ProgressImageView) findCachedView(ViewIdResources.imgCover));
        }
        coverPath = path;
    }

    @Override
    protected int getLayoutId() {
        return com.iqiyi.snap.R.layout.fragment_video_publish;
    }

    protected String getStatisticPage() {
        return "video_publish";
    }

    @Override
    protected String getLogTag() {
        return "VideoPublishFragment";
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        initData();
        initEvent();
        VideoEditProject project = VideoEditProject.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(project, "VideoEditProject.getInstance()");
        VideoPublishItem publishItem = project.getPublishItem();
        SnapLogUtils.info(getLogTag(), "initView, publishItem: " + publishItem);
        if (publishItem != null) {
            ((EditText) findCachedView(ViewIdResources.editTitle)).setText(publishItem.getTitle());
            ((EditText) findCachedView(ViewIdResources.editDesc)).setText(publishItem.getDesc());
            ((LottieSwitch) findCachedView(ViewIdResources.switchAllVisible)).setChecked(publishItem.getAllVisible());
            CheckBox box = (CheckBox) findCachedView(ViewIdResources.switchSaveLocal);
            Intrinsics.checkExpressionValueIsNotNull(box, "switchSaveLocal");
            box.setChecked(publishItem.getSaveLocal());
        } else {
            ((LottieSwitch) findCachedView(ViewIdResources.switchAllVisible)).setChecked(false);
            ((EditText) findCachedView(ViewIdResources.editTitle)).setText("");
            ((EditText) findCachedView(ViewIdResources.editDesc)).setText("");
        }
        initCover();
        exportVideo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void bindFragment(BaseFragment fragment, long templateId) {
            Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            fragment.openUri(DeepLinkUrls.musesVideoPublishUrl(templateId));
        }
    }
}
