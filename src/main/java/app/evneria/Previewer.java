/*
 * Wraps the native previewer for the UI. Playback, seeking and frame grabs go to the native
 * object, while native state changes arrive through PreviewerEventBridge and StateChangeTask,
 * which set state on the main thread and start or stop the ProgressTicker. Timed segment playback
 * runs as one RxJava chain held in pendingTask, and every playback call disposes it first, so a
 * new command cancels the rest of an old segment. After release, each method that checks enabled
 * returns at once.
 */
package app.evneria;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.Surface;

import com.iqiyi.nle_evneria.evneria.EditEngine_Enum;
import com.iqiyi.nle_evneria.evneria.NLEPreviewer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 播放器。
 * <p>
 * Don't create me directly.
 *
 */
public class Previewer {

    private final NLEPreviewer nativePreviewer;

    /**
     * Set true by the constructor and false only by release; the guarded methods do nothing while
     * it is false.
     */
    private boolean enabled = false;
    private PositionListener positionListener;
    private ProgressListener progressListener;
    StateListener stateListener;
    /**
     * Starts as Prepared and is rewritten only by StateChangeTask; getFrame treats Prepared as not
     * yet ready to produce frames.
     */
    PlayState state = PlayState.Prepared;
    final ProgressTicker progressTicker = new ProgressTicker();
    /**
     * Extra state listeners, each notified in list order after the single stateListener.
     */
    List<StateListener> stateListeners = new ArrayList<>();

    Previewer(NLEPreviewer nativePreviewer) {
        this.nativePreviewer = nativePreviewer;
        this.enabled = true;
        nativePreviewer.SetPreviewerListener(new PreviewerEventBridge(this));
    }

    public interface PositionListener {
        void onPosition(int curTime, int duration);
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public interface StateListener {
        void onStateChanged(PlayState state);
    }

    public enum PlayState {
        Prepared, Playing, Pause, Stop, Complete,;

        /**
         * Any native state without a case here maps to Prepared.
         */
        static PlayState fromPreviewerState(EditEngine_Enum.PreviewerState state) {
            switch (state) {
                case PreviewerState_Prepared:
                    return Prepared;
                case PreviewerState_Playing:
                    return Playing;
                case PreviewerState_Pause:
                    return Pause;
                case PreviewerState_Stop:
                    return Stop;
                case PreviewerState_Complete:
                    return Complete;
                default:
                    return Prepared;
            }
        }
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * 设置渲染输出 surface
     */
    public void setSurface(Surface surface) {
        if (!enabled) return;
        nativePreviewer.SetWindow(surface);
    }

    /**
     * 设置播放区间
     */
    public void setPlayRegion(int startTime, int endTime) {
        if (!enabled) return;
        nativePreviewer.SetPlayRegion(startTime, endTime);
    }

    /**
     * 设置播放位置
     */
    public void seek(int timeInMs) {
        if (!enabled) return;
        nativePreviewer.Seek(timeInMs);
    }

    public void seekPercent(int progress) {
        if (!enabled) return;
        // The value is clamped to 0..100 and multiplied before dividing, so 37 on a 10000 ms video
        // seeks to 3700 ms and 150 seeks to 10000 ms.
        progress = Math.min(100, Math.max(0, progress));
        this.seek(getDuration() * progress / 100);
    }

    /**
     * 区间播放的定时任务
     */
    private Disposable pendingTask;

    private void disposePendingTask() {
        if (pendingTask != null && !pendingTask.isDisposed()) {
            pendingTask.dispose();
            pendingTask = null;
        }
    }

    /**
     * 开始快速 seek 模式
     */
    public void beginFastSeek() {
        if (!enabled) return;
        nativePreviewer.BeginFastSeek();
    }

    /**
     * 结束快速 seek 模式
     */
    public void endFastSeek(boolean playVideo) {
        if (!enabled) return;
        nativePreviewer.EndFastSeek(playVideo);
    }

    /**
     * 获取指定时间的画面。播放器尚在 Prepared 状态时延迟 50ms 再取
     */
    public void getFrame(int timeInMS, ResultCallback<Bitmap> callback) {
        if (!enabled) return;
        // While the state is Prepared, the request is re-posted every 50 ms through
        // FrameRequestTask until a state change arrives or release disables the previewer.
        if (state == PlayState.Prepared) {
            MainThread.postDelayed(new FrameRequestTask(this, timeInMS, callback), 50);
        } else {
            fetchFrame(timeInMS, callback);
        }
    }

    private void fetchFrame(int timeInMS, ResultCallback<Bitmap> callback) {
        // 取首帧时向后偏移 200ms
        if (timeInMS == 0 && timeInMS + 200 < nativePreviewer.GetDuration()) {
            timeInMS += 200;
        }
        // The native callback converts on the computation scheduler and delivers on the main
        // thread; with a null callback the frame is fetched but dropped.
        nativePreviewer.GetFramePicture(timeInMS, false, -1, 0, 0, videoFrame -> {
            if (callback != null) {
                FrameBitmapConverter.toBitmap(videoFrame)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FrameObserver(this, callback));
            }
        });
    }

    /**
     * 从指定时间开始播放
     */
    public void start(int timeInMS, boolean paused) {
        if (!enabled) return;
        disposePendingTask();
        nativePreviewer.Start(timeInMS, false, paused);
    }

    /**
     * 从首帧开始播放
     */
    public void restart(boolean loop) {
        if (!enabled) return;
        disposePendingTask();
        // Unlike start, restart and play pass true in the argument where start passes paused, and
        // both begin at 0.
        nativePreviewer.Start(0, loop, true);
    }

    /**
     * 从首帧开始播放
     */
    public void play() {
        if (!enabled) return;
        disposePendingTask();
        nativePreviewer.Start(0, false, true);
    }

    /**
     * 播放指定区间
     */
    public void playSegment(int startTime, int endTime) {
        if (!enabled) return;
        scheduleSegment(startTime, endTime, true);
    }

    /**
     * 跳到 from 并暂停（alwaysSet 为 false 时仅在已播到 to 之后），延迟后从 from 播放到 to 再暂停
     */
    public void scheduleSegment(int from, int to, boolean alwaysSet) {
        if (!enabled) return;
        disposePendingTask();
        // The chain below starts on the main thread. With from 1000 and to 3000 it resumes about
        // 500 ms after subscribing, pauses about 2000 ms later and completes 500 ms after that.
        pendingTask = Single.fromCallable(() -> {
                if (alwaysSet || nativePreviewer.GetTime() >= to) {
                    nativePreviewer.Seek(from);
                    nativePreviewer.Pause();
                }
                return "";
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .delay(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(it -> nativePreviewer.Resume())
            .delay(to - from, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(it -> nativePreviewer.Pause())
            .delay(500, TimeUnit.MILLISECONDS)
            .ignoreElement()
            .subscribe();
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (!enabled) return;
        disposePendingTask();
        nativePreviewer.Stop();
        // Progress callbacks stop at once instead of waiting for a state change to arrive.
        progressTicker.stopTicking();
    }

    /**
     * 恢复播放
     */
    public void resume() {
        if (!enabled) return;
        disposePendingTask();
        nativePreviewer.Resume();
    }

    /**
     * 暂停
     */
    public void pause() {
        if (!enabled) return;
        disposePendingTask();
        nativePreviewer.Pause();
    }

    /**
     * 播放时，定期回调播放进度和位置
     */
    class ProgressTicker implements Runnable {

        /**
         * Posts the first tick immediately; StateChangeTask calls this each time the state becomes
         * Playing.
         */
        void startTicking() {
            MainThread.post(this);
        }

        void stopTicking() {
            // Removes any pending tick, which ends the 41 ms loop.
            MainThread.remove(this);
        }

        @Override
        public void run() {
            if (progressListener != null) {
                // Percent of the duration, or 0 when the duration is 0: 2500 ms into 10000 ms
                // gives 25.
                int progress = getDuration() != 0 ? getPosition() * 100 / getDuration() : 0;
                progressListener.onProgress(progress);
            }
            if (positionListener != null) {
                positionListener.onPosition(getPosition(), getDuration());
            }
            // The ticker reschedules itself every 41 ms only while at least one listener is set,
            // so clearing both ends the loop after this tick.
            if (progressListener != null || positionListener != null) {
                MainThread.postDelayed(this, 41);
            }
        }
    }

    public PlayState getState() {
        return state;
    }

    /**
     * 获取当前播放位置
     */
    public int getPosition() {
        return nativePreviewer.GetTime();
    }

    public int getDuration() {
        // After release this returns 0, which the ticker reports as progress 0.
        if (!enabled) return 0;
        return nativePreviewer.GetDuration();
    }

    public void getFrames(int[] times, int width, int height, ResultCallback<Bitmap> callback) {
        if (!enabled) return;
        Log.d("Previewer", "getFrames, size: " + times.length);
        // Requests all the times in one native call at the given size; the result goes through the
        // same RGB32 conversion and main-thread delivery as fetchFrame and is reported by
        // FrameListObserver.
        nativePreviewer.GetFramePictureList(times, 0, width, height, false, frames -> {
            if (callback != null) {
                FrameBitmapConverter.toBitmap(frames)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FrameListObserver(this, callback));
            }
        });
    }

    /**
     * Clears the listeners, the pending segment task and the flag. The native engine is torn down by
     * EditSession.release.
     */
    public void release() {
        disposePendingTask();
        setPositionListener(null);
        setProgressListener(null);
        setStateListener(null);
        // Cleared last; afterwards the guarded methods return at once, which also ends getFrame's
        // 50 ms retries.
        enabled = false;
    }
}
