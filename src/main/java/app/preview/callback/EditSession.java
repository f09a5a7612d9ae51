package app.preview.callback;

import android.content.Context;
import android.view.ViewGroup;

import app.editor.core.NleEngine;
import app.snapshot.SnapLog;
import app.template.TemplateHelper;
import editor.listener.TrackListener;
import video.effect.model.ExportConfig;
import video.effect.model.Placeholder;

import com.iqiyi.inq.musesproxy.ui.widget.StrokeTextView;
import com.iqiyi.inq.template.model.CanvasSettings;
import com.iqiyi.inq.template.model.EditTemplate;
import com.iqiyi.inq.template.model.Settings;
import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.inq.template.model.TemplateSubtitleClip;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.io.File;
import java.util.List;
import kotlinx.coroutines.BuildersKt;
import com.iqiyi.snap.utils.CoroutineUtil;

@Metadata(d1 = "\0\u0080\u0001\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\u0018\u0002\n\u0002\b\r\n\u0002\u0010\u0007\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\u00002\u00020\u0001:\u0002CDB\u000f\b\0\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0016\u00104\u001a\u00020\f2\u0006\u00105\u001a\u0002062\u0006\u00107\u001a\u000208J\u0006\u00109\u001a\u00020\fJ\u001c\u0010:\u001a\u00020\f2\u0006\u0010;\u001a\u00020<2\f\u0010=\u001a\b\u0012\u0004\u0012\u00020>0,J\u0006\u0010?\u001a\u00020\fJ\u0016\u0010@\u001a\u00020\f2\u0006\u0010A\u001a\u00020\u00132\u0006\u0010B\u001a\u00020>R\u0011\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR(\u0010\t\u001a\u0010\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\f\u0018\u00010\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010RL\u0010\u0011\u001a4\u0012\u0013\u0012\u00110\u0013\u00a2\u0006\f\b\u0014\u0012\b\b\u0015\u0012\u0004\b\b(\u0016\u0012\u0013\u0012\u00110\u0013\u00a2\u0006\f\b\u0014\u0012\b\b\u0015\u0012\u0004\b\b(\u0017\u0012\u0004\u0012\u00020\f\u0018\u00010\u0012X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0019\"\u0004\b\u001a\u0010\u001bR\u001c\u0010\u001c\u001a\u0004\u0018\u00010\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\u001e\"\u0004\b\u001f\u0010 R(\u0010!\u001a\u0010\u0012\u0004\u0012\u00020\"\u0012\u0004\u0012\u00020\f\u0018\u00010\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b#\u0010\u000e\"\u0004\b$\u0010\u0010R\u001c\u0010%\u001a\u0004\u0018\u00010&X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b'\u0010(\"\u0004\b)\u0010*R\u0019\u0010+\u001a\n\u0012\u0004\u0012\u00020-\u0018\u00010,8F\u00a2\u0006\u0006\u001a\u0004\b.\u0010/R\u0010\u00100\u001a\u0004\u0018\u000101X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u00102\u001a\u0004\u0018\u000103X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006E", d2 = {"Lcom/iqiyi/inq/musesproxy/core/EditSession;",
        "", "appContext", "Landroid/content/Context;", "(Landroid/content/Context;)V", "core",
        "Lcom/iqiyi/inq/musesproxy/core/MusesProxy;", "getCore", "()Lcom/iqiyi/inq/musesproxy/core/MusesProxy;",
        "playStateChangedListener", "Lkotlin/Function1;", "Lcom/iqiyi/inq/musesproxy/core/EditSession$PreviewState;",
        "", "getPlayStateChangedListener", "()Lkotlin/jvm/functions/Function1;", "setPlayStateChangedListener",
        "(Lkotlin/jvm/functions/Function1;)V", "playTimeListener", "Lkotlin/Function2;", "", "Lkotlin/ParameterName;",
        "name", "currentTime", "totalDuration", "getPlayTimeListener", "()Lkotlin/jvm/functions/Function2;",
        "setPlayTimeListener", "(Lkotlin/jvm/functions/Function2;)V", "previewState", "getPreviewState",
        "()Lcom/iqiyi/inq/musesproxy/core/EditSession$PreviewState;", "setPreviewState",
        "(Lcom/iqiyi/inq/musesproxy/core/EditSession$PreviewState;)V", "progressListener", "", "getProgressListener",
        "setProgressListener", "publishPreviewCover", "", "getPublishPreviewCover", "()Ljava/lang/String;",
        "setPublishPreviewCover", "(Ljava/lang/String;)V", "subtitleClips", "",
        "Lcom/iqiyi/inq/template/model/TemplateSubtitleClip;", "getSubtitleClips", "()Ljava/util/List;", "templateDir",
        "Ljava/io/File;", "templateHelper", "Lcom/iqiyi/inq/template/TemplateHelper;", "applySubtitles", "subtitleView",
        "Lcom/iqiyi/inq/musesproxy/ui/widget/StrokeTextView;", "parent", "Landroid/view/ViewGroup;", "applyTemplate",
        "bindTemplateInfo", "template", "Lcom/iqiyi/inq/template/model/EditTemplate;", "localClips",
        "Lcom/iqiyi/inq/template/model/TemplateClip;", "release", "replaceTemplateClip", "index", "clip",
        "PreviewState", "PreviewerCallback", "musesproxy_release"}, mv = {1, 1, 15})
public final class EditSession {
    private TemplateHelper templateSession;
    private PreviewState previewState;
    private Function1<? super PreviewState, Unit> playStateChangedListener;
    private Function1<? super Float, Unit> progressListener;
    private Function2<? super Integer, ? super Integer, Unit> playTimeListener;
    private String publishPreviewCover;
    private File templateDir;
    private final MusesFacade musesFacade;

    public EditSession(Context appContext) {
        Intrinsics.checkParameterIsNotNull(appContext, "appContext");
        templateDir = appContext.getExternalFilesDir("template");
        NleEngine engine = new NleEngine();
        engine.onPlaceholder(new Placeholder());
        ExportConfig config = new ExportConfig(720, 1080);
        config.passes = 1;
        engine.openMedia("NLE_UseIn_Snap", config, new PreviewerCallback());
        musesFacade = new MusesFacade(engine);
    }

    public final void applyTemplate() {
        try {
            Result.Companion companion = Result.Companion;
            TemplateHelper helper = templateSession;
            Unit unit;
            if (helper != null) {
                helper.buildTimeline();
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
        } catch (Throwable throwable) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(throwable);
        }
    }

    public final void replaceTemplateClip(int index, TemplateClip clip) {
        Intrinsics.checkParameterIsNotNull(clip, "clip");
        TemplateHelper helper = templateSession;
        if (helper != null) {
            helper.replaceVideoClip(index, clip);
        }
        // The first clip doubles as the publish cover, so a replaced first clip invalidates it
        if (index == 0) {
            publishPreviewCover = null;
        }
    }

    public final void setPreviewState(PreviewState previewState) {
        this.previewState = previewState;
    }

    public final void applySubtitles(StrokeTextView subtitleView, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(subtitleView, "subtitleView");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        TemplateHelper helper = templateSession;
        if (helper != null) {
            helper.applySubtitles(subtitleView, parent);
        }
    }

    public final void bindTemplateInfo(EditTemplate template, List<? extends TemplateClip> localClips) {
        Intrinsics.checkParameterIsNotNull(template, "template");
        Intrinsics.checkParameterIsNotNull(localClips, "localClips");
        File dir = templateDir;
        if (dir == null) {
            throw new IllegalStateException("template dir is null");
        }
        templateSession = new TemplateHelper(this.musesFacade, template, localClips, dir);
        Settings settings = template.getSettings();
        if (settings != null) {
            CanvasSettings canvasSettings = settings.getCanvasSettings();
            if (canvasSettings != null) {
                SnapLog.debug("EditSession bindTemplateInfo, canvasSettings, size: " + canvasSettings.getWidth()
                        + " x " + canvasSettings.getHeight());
                MusesFacade facade = this.musesFacade;
                Integer width = canvasSettings.getWidth();
                int canvasWidth = width != null ? width.intValue() : 720;
                Integer height = canvasSettings.getHeight();
                facade.setCanvasSize(canvasWidth, height != null ? height.intValue() : 1080);
            }
        }
    }

    public final void setPlayStateChangedListener(Function1<? super PreviewState, Unit> playStateChangedListener) {
        this.playStateChangedListener = playStateChangedListener;
    }

    public final void setPlayTimeListener(Function2<? super Integer, ? super Integer, Unit> playTimeListener) {
        this.playTimeListener = playTimeListener;
    }

    public final void setPublishPreviewCover(String publishPreviewCover) {
        this.publishPreviewCover = publishPreviewCover;
    }

    public final MusesFacade getMusesFacade() {
        return musesFacade;
    }

    public final Function1<PreviewState, Unit> getPlayStateChangedListener() {
        return (Function1<PreviewState, Unit>) playStateChangedListener;
    }

    public final Function2<Integer, Integer, Unit> getPlayTimeListener() {
        return (Function2<Integer, Integer, Unit>) playTimeListener;
    }

    public final PreviewState getPreviewState() {
        return previewState;
    }

    public final Function1<Float, Unit> getProgressListener() {
        return (Function1<Float, Unit>) progressListener;
    }

    public final String getPublishPreviewCover() {
        return publishPreviewCover;
    }

    public final List<TemplateSubtitleClip> getSubtitleClips() {
        TemplateHelper helper = templateSession;
        return helper != null ? helper.getSubtitleClips() : null;
    }

    public final void release() {
        musesFacade.setMuted(true);
        musesFacade.stop();
        publishPreviewCover = null;
        playStateChangedListener = null;
        progressListener = null;
        playTimeListener = null;
    }

    public final class PreviewerCallback implements TrackListener {
        @Override
        public void onSelect(int duration) {
            int totalDuration = EditSession.this.getMusesFacade().getCurrentPosition();
            Integer boxedTotal = totalDuration;
            // A zero total duration yields no ratio; listeners then get 0
            Integer num = boxedTotal.intValue() != 0 ? boxedTotal : null;
            Float progress = num != null ? Float.valueOf((float)duration / (float)num.intValue()) : null;
            Function1<Float, Unit> progressListener = EditSession.this.getProgressListener();
            if (progressListener != null) {
                float value = progress != null ? progress.floatValue() : 0.0f;
                progressListener.invoke(Float.valueOf(value));
            }
            Function2<Integer, Integer, Unit> playTimeListener = EditSession.this.getPlayTimeListener();
            if (playTimeListener != null) {
                playTimeListener.invoke(Integer.valueOf(duration), Integer.valueOf(totalDuration));
            }
        }

        @Override
        public void onSelectNamed(int duration, String name) {
        }

        @Override
        public void onRemove(int id) {
            CoroutineUtil.launchWithDefaults(Dispatchers.getMain(), null, new VideoStateDispatch(EditSession.this, id, null), 2, null);
        }
    }

    public enum PreviewState {
        PREPARED(1),
        PLAYING(3),
        PAUSE(4),
        STOP(2),
        COMPLETE(5);

        private final int state;

        private PreviewState(int state) {
            this.state = state;
        }

        public final int getState() {
            return this.state;
        }

        public final boolean isPlaying() {
            return this == PLAYING;
        }
    }
}
