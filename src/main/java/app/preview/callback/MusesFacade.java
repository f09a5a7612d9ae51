/*
 * Wraps an NleEngine and exposes editing, playback, frame-grab and export operations, most of them
 * as a single forwarded engine call. runTask turns the engine's callback-based export into a
 * suspending call: it creates a cancellable continuation and hands it to ContinuationCallback,
 * which resumes it. Frame requests give the engine listener objects that hold the caller's
 * function only through a weak reference. The static $default helpers replace the parameters
 * selected by mask bits with their defaults before calling the real method.
 */
package app.preview.callback;

import android.view.Surface;

import app.editor.core.NleEngine;
import app.model.ImageEffect.Zoom;
import app.editor.core.EditorCallback;
import video.effect.model.AudioClip;
import video.effect.model.BubbleEntry;
import video.effect.model.ClipInfo;
import video.effect.model.ExportConfig;
import video.effect.model.Filter;
import video.effect.model.FrameBitmap;
import video.effect.model.HandleEntry;
import video.effect.model.ImageEffect;
import video.effect.model.Rect2;
import video.effect.model.TransitionEffect;
import video.effect.model.ZoomBlurEffect;

import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.lang.ref.WeakReference;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;

public final class MusesFacade implements EditorCallback {
    /**
     * Set once by the constructor; runTask reaches it through the static getMuses.
     */
    private final NleEngine muses;

    // Bits of mask mark the arguments that take their default value
    public static Object runTask$default(MusesFacade facade, String path, Function0 onFinished, Function1 progressCallback, Continuation continuation, int mask, Object unused) {
        // For example, mask 6 sets both bits, so both callbacks become null while path and
        // continuation pass through unchanged.
        if ((mask & 2) != 0) {
            onFinished = null;
        }
        if ((mask & 4) != 0) {
            progressCallback = null;
        }
        return facade.runTask(path, onFinished, progressCallback, continuation);
    }

    public final Object runTask(String path, Function0<Unit> onFinished, Function1<? super Integer, Unit> progressCallback, Continuation<? super Boolean> continuation) {
        // The caller's continuation is intercepted first, so resuming it runs on the caller's
        // dispatcher.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        // This must run before the continuation is handed to the engine, so that cancelling the
        // caller's job also cancels this wait.
        cancellable.initCancellability();
        // If the engine calls onToggle before exportVideo returns, the continuation is already
        // resumed and getResult returns the value directly.
        getMuses(this).exportVideo(path, new ContinuationCallback(cancellable, this, path, onFinished, progressCallback));
        // The result is either the resumed Boolean or COROUTINE_SUSPENDED, which tells the calling
        // state machine to wait for onToggle.
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    public void pausePlayback() {
        this.muses.play();
    }

    public void seekTo(int position) {
        this.muses.seek(position);
    }

    /**
     * The start and end values are forwarded to the engine's removeClip.
     */
    public void setRange(int start, int end) {
        this.muses.removeClip(start, end);
    }

    public void addEffect(int start, int end, Filter filter, boolean enabled) {
        this.muses.applyFilter(start, end, filter, enabled);
    }

    public void requestThumbnail(int start, int end, BubbleEntry bubbleEntry) {
        this.muses.addTransition(start, end, bubbleEntry);
    }

    public void insertClip(int index, ClipInfo clipInfo) {
        this.muses.insertClip(index, clipInfo);
    }

    public void setSurface(Surface surface) {
        this.muses.setSurface(surface);
    }

    public void addClip(ClipInfo clipInfo) {
        this.muses.addClip(clipInfo);
    }

    public void addListener(AudioClip audioClip) {
        this.muses.addMusicClip(audioClip);
    }

    public final void setTransition(TransitionEffect transitionEffect, int start, int end) {
        Intrinsics.checkParameterIsNotNull(transitionEffect, "transition");
        // The caller's effect object is changed in place: its times are overwritten before it is
        // queued.
        transitionEffect.startTime = start;
        transitionEffect.endTime = end;
        this.muses.addImageEffectClip(transitionEffect);
    }

    public void addFilter(ImageEffect imageEffect) {
        this.muses.addImageEffectClip(imageEffect);
    }

    // Bits of mask mark the arguments that take their default value
    public static void requestFrame$default(MusesFacade facade, int time, int width, int height, WeakReference listenerRef, int mask, Object unused) {
        // The defaults are width 0, height 0 and no listener. With no listener, WeakFrameListener
        // has nowhere to deliver, so the frame is dropped.
        if ((mask & 2) != 0) {
            width = 0;
        }
        if ((mask & 4) != 0) {
            height = 0;
        }
        if ((mask & 8) != 0) {
            listenerRef = null;
        }
        facade.requestFrame(time, width, height, listenerRef);
    }

    public final void requestFrame(int time, int width, int height, WeakReference<Function1<FrameBitmap, Unit>> listenerRef) {
        // The caller's function is wrapped in WeakFrameListener, so a pending request does not
        // keep it reachable.
        this.muses.getFrame(time, -1, width, height, false, new WeakFrameListener(listenerRef));
    }

    public final void addZoomKeyframes(Zoom zoom, int start, int duration) {
        Intrinsics.checkParameterIsNotNull(zoom, "zoom");
        ZoomBlurEffect zoomBlurEffect = new ZoomBlurEffect();
        zoomBlurEffect.startTime = start;
        // The end is start plus duration; for example, start 1000 and duration 500 give 1000 to
        // 1500.
        zoomBlurEffect.endTime = start + duration;
        // Each Pair from zoom supplies the from value (first) and the to value (second), converted
        // from Number to float.
        zoomBlurEffect.fromX = ((Number)zoom.getScaleX().getFirst()).floatValue();
        zoomBlurEffect.toX = ((Number)zoom.getScaleX().getSecond()).floatValue();
        zoomBlurEffect.fromY = ((Number)zoom.getScaleY().getFirst()).floatValue();
        zoomBlurEffect.toY = ((Number)zoom.getScaleY().getSecond()).floatValue();
        zoomBlurEffect.blurFrom = ((Number)zoom.getBlur().getFirst()).floatValue();
        zoomBlurEffect.blurTo = ((Number)zoom.getBlur().getSecond()).floatValue();
        this.muses.addImageEffectClip(zoomBlurEffect);
    }

    public final void addImageClip(String path, int start, int end) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        HandleEntry handleEntry = new HandleEntry();
        handleEntry.path = path;
        // The region spans 0 to 1 on both axes.
        handleEntry.region = new Rect2(0.0f, 0.0f, 1.0f, 1.0f);
        handleEntry.startTime = start;
        handleEntry.endTime = end;
        handleEntry.layer = -1;
        // The image entry is submitted through the engine's addTextClip.
        this.muses.addTextClip(handleEntry);
    }

    public void setLooping(boolean enabled) {
        this.muses.setMute(enabled);
    }

    public final void requestFrames(int[] times, int width, int height, WeakReference<Function1<FrameBitmap, Unit>> listenerRef) {
        Intrinsics.checkParameterIsNotNull(times, "times");
        // Every frame in the batch is delivered through the same weakly held function.
        this.muses.getFrames(times, 0, width, height, false, new WeakSeekListener(listenerRef));
    }

    /**
     * This returns the engine's getCurrentPosition.
     */
    public int getDuration() {
        return this.muses.getCurrentPosition();
    }

    public final void setCanvasSize(int width, int height) {
        // EditSession.bindTemplateInfo calls this with the template canvas size, falling back to
        // 720 by 1080.
        this.muses.setOutputSize(new ExportConfig.Size2(width, height));
    }

    public void setMuted(boolean muted) {
        // EditSession.release calls this with true just before stop.
        this.muses.release(muted);
    }

    /**
     * This returns the engine's getDuration. EditSession's PreviewerCallback divides by this value
     * as the total and reports progress 0 when it is 0.
     */
    public int getCurrentPosition() {
        return this.muses.getDuration();
    }

    public void stop() {
        // This forwards to the engine's destroy.
        this.muses.destroy();
    }

    public void play() {
        this.muses.pause();
    }

    public final void addBlankClip() {
        // A freshly created HandleEntry is passed with true to the engine's removeText.
        this.muses.removeText(new HandleEntry(), true);
    }

    public void clear() {
        this.muses.stop();
    }

    public final void seekToStart() {
        this.muses.setTrackEnabled(0, false, true);
    }

    public void redraw() {
        this.muses.releaseSdk();
    }

    public MusesFacade(NleEngine nleEngine) {
        // A null engine is rejected here, so the other methods use muses without null checks.
        Intrinsics.checkParameterIsNotNull(nleEngine, "muses");
        this.muses = nleEngine;
    }

    public static final NleEngine getMuses(MusesFacade musesFacade) {
        return musesFacade.muses;
    }
}
