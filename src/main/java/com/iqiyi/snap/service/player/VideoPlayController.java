/*
 * Drives one video through a fixed pipeline of stages: Idle, Pre, Prepare, Play, Post, then back
 * to Idle. Observers register per stage through observeStage. When a stage is entered, each one
 * gets a StageEvent carrying a Completable emitter, and the stage is left once every registered
 * emitter has been completed. The Prepare and Play observers store those emitters, and player
 * callbacks such as onPrepared, plus onStopped through reset, move the pipeline on. The controller
 * also acts as the player's listener and relays each event to the playback view on the main
 * thread. Along the way it saves progress records and reports viewing intervals to statistics on
 * pause, stop, sleep and completion.
 */
package com.iqiyi.snap.service.player;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Surface;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.utils.StringUtil;

import app.statistic.StatisticsTracker;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class VideoPlayController implements VideoPlayer.PlayerListener {
    /**
     * Current session; setPlaySession must run before any callback that reads it, since onError
     * dereferences it without a null check.
     */
    PlaySession playSession;
    VideoPlayer player;
    PlaybackView playbackView;
    ProgressListener progressListener;
    VideoPlayerService.ServiceCategory category;
    /**
     * Null until resetToIdle or reset sets it; tryAdvance and start dereference it, so one of
     * those must run first.
     */
    PlayStage stage;
    /**
     * Emitter of the running Prepare stage; completing it in onPrepared lets the stage end.
     */
    CompletableEmitter prepareSubscription;
    CompletableEmitter playSubscription;
    /**
     * Holds the session's playWhenReady from before an error retry; null means no retry is
     * pending.
     */
    protected Boolean pendingPlayingState = null;
    /**
     * Copy of the session taken in onStarted, so getUrl keeps the URL that actually started even
     * if the session is replaced later.
     */
    private PlaySession lastSession;
    private boolean sleeping;
    private boolean paused;
    /**
     * One set of pending emitters per stage index 0..4; every access is synchronized on this
     * object.
     */
    final SparseArray<Set<SingleEmitter<StageEvent>>> stageActions;
    /**
     * Set by start() while in Play; when the pipeline returns to Idle it triggers an automatic
     * start.
     */
    private boolean startRequested;
    /**
     * Cached duration; values of 0 or less mean the player must be asked again.
     */
    private long duration;
    private PlaybackStatistics statistics;
    Runnable progressRunnable;
    /**
     * Main-looper handler; scheduleProgress and release clear every pending callback on it,
     * including posted advances, starts and init retries.
     */
    Handler handler;

    /**
     * Initializes the service for the current category and completes readyCallback once a player
     * exists. If initialization fails, it posts a fresh copy of itself with the same callback 2000
     * ms later.
     */
    class InitPlayerRunnable implements Runnable {
        private CompletableEmitter readyCallback;

        public InitPlayerRunnable(CompletableEmitter onReady) {
            this.readyCallback = onReady;
        }

        @Override
        public void run() {
            Logger.logDebug("VideoPlayController", "InitPlayerServiceRunnable : " + VideoPlayController.this.category);
            VideoPlayerService.createService(VideoPlayController.this.category).initialize(success -> {
                if (success) {
                    // A player is created, prepared and given this controller as listener only
                    // once; later successful inits reuse it.
                    if (VideoPlayController.this.player == null) {
                        VideoPlayController.this.player = VideoPlayerService.createService(VideoPlayController.this.category).createPlayer();
                        VideoPlayController.this.player.prepare();
                        VideoPlayController.this.player.setListener(VideoPlayController.this);
                    }
                    this.readyCallback.onComplete();
                    return;
                }
                // service not ready yet, try again later
                VideoPlayController.this.handler.postDelayed(new InitPlayerRunnable(this.readyCallback), 2000);
            });
        }
    }

    /**
     * Delivered to a stage observer: the stage entered and the emitter the observer must complete
     * to release that stage.
     */
    public static class StageEvent {
        public CompletableEmitter emitter;
        public PlayStage stage;

        public StageEvent(PlayStage stage, CompletableEmitter emitter) {
            this.stage = stage;
            this.emitter = emitter;
        }
    }

    /**
     * No-op base, so subclasses override only the callbacks they need.
     */
    public static class EmptyCompletableObserver implements CompletableObserver {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
        }
    }

    /**
     * No-op base for stage observers, so each subclass overrides only onSuccess.
     */
    public static class EmptySingleObserver<T> implements SingleObserver<T> {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(T t) {
        }

        @Override
        public void onError(Throwable e) {
        }
    }

    public interface ProgressListener {
        void onProgress(long current, long total);
    }

    /**
     * Tracks one viewing interval at a time, measured in player position, and reports its start
     * and end to StatisticsTracker.
     */
    private class PlaybackStatistics {
        /**
         * -1 means no open interval.
         */
        private long startTime;
        private String sessionId;

        private PlaybackStatistics() {
            this.startTime = -1;
            this.sessionId = UUID.randomUUID().toString();
        }

        /**
         * Opens an interval only if none is open, so repeated calls (resume, wakeup, onStarted) do
         * not move the start. A negative position leaves it closed, so a later call can try again.
         */
        private void beginStatistics() {
            if (this.startTime < 0) {
                this.startTime = VideoPlayController.this.getCurrentPosition();
                if (this.startTime >= 0 && VideoPlayController.this.playSession != null) {
                    Logger.logDebug("VideoPlayController", "Statisticer.begin : " + VideoPlayController.this.playSession.vodUrl + ", " + this.sessionId + ", " + this.startTime);
                    StatisticsTracker.getInstance().reportCardClick(VideoPlayController.this.playSession.vodUrl, this.sessionId, this.startTime, VideoPlayController.this.playSession.statisticParent, VideoPlayController.this.playSession.extraStatisticParent);
                }
            }
        }

        /**
         * A negative endTime means the current position is used; onCompleted2 passes the duration
         * instead.
         */
        private void endStatistics(long endTime) {
            long endPosition;
            if (endTime < 0) {
                endPosition = VideoPlayController.this.getCurrentPosition();
            } else {
                endPosition = endTime;
            }
            long duration = endPosition - this.startTime;
            // Short or invalid intervals are dropped: start 5000 and end 5800 gives 800 < 1000,
            // which is discarded, while end 12000 reports a duration of 7000. Either way the
            // interval is closed.
            if (this.startTime < 0 || endPosition < 0 || duration < 1000 || VideoPlayController.this.playSession == null) {
                this.startTime = -1;
                return;
            }
            Logger.logDebug("VideoPlayController", "Statisticer.end : " + VideoPlayController.this.playSession.vodUrl + ", " + this.sessionId + ", " + endPosition + ", " + duration);
            StatisticsTracker.getInstance().reportCardShow(VideoPlayController.this.playSession.vodUrl, this.sessionId, endPosition, duration, VideoPlayController.this.playSession.statisticParent, VideoPlayController.this.playSession.extraStatisticParent);
            this.startTime = -1;
        }

        private void finishStatistics() {
            endStatistics(-1);
        }

        /**
         * Called per new session, so the intervals of one session share a single id.
         */
        private void resetStatistics() {
            this.sessionId = UUID.randomUUID().toString();
            this.startTime = -1;
        }
    }

    /**
     * Per-video settings; mute null means keep the player's current mute state.
     */
    public static class PlaySession {
        public BaseFragment.StatisticParent extraStatisticParent;
        public String fallbackUrl;
        public Boolean mute = null;
        public boolean playWhenReady = false;
        public boolean fullScreen = false;
        public String vodUrl;
        public BaseFragment.StatisticParent statisticParent;
        public boolean started = false;
        public String systemUrl;

        public PlaySession(String vodUrl, String fallbackUrl, String systemUrl) {
            this.vodUrl = vodUrl;
            this.fallbackUrl = fallbackUrl;
            this.systemUrl = systemUrl;
        }

        /**
         * Copies only the URLs, started, playWhenReady and mute; fullScreen and both statistic
         * parents are not carried over.
         */
        @Override
        public PlaySession clone() {
            PlaySession session = new PlaySession(this.vodUrl, this.fallbackUrl, this.systemUrl);
            session.started = this.started;
            session.playWhenReady = this.playWhenReady;
            session.mute = this.mute;
            return session;
        }
    }

    /**
     * stageIdx is both the order of advance and the key into stageActions; Count marks the end and
     * is never kept as the current stage.
     */
    public enum PlayStage {
        Idle(0),
        Pre(1),
        Prepare(2),
        Play(3),
        Post(4),
        Count(5);
        
        int stageIdx;

        private PlayStage(int stageIdx) {
            this.stageIdx = stageIdx;
        }

        /**
         * Any index outside 1..5, including 0, maps to Idle.
         */
        public static PlayStage fromIndex(int idx) {
            switch (idx) {
                case 1:
                    return Pre;
                case 2:
                    return Prepare;
                case 3:
                    return Play;
                case 4:
                    return Post;
                case 5:
                    return Count;
                default:
                    return Idle;
            }
        }
    }

    /**
     * UI side of the controller: it supplies the surface, decides whether saved progress may be
     * used, and receives stage, sleep, wakeup and player events.
     */
    public interface PlaybackView extends VideoPlayer.PlayerListener {
        boolean canPlay();

        Surface getSurface();

        void onSleep();

        void onStageChanged(PlayStage playStage);

        void onWakeup();
    }

    /**
     * Player callbacks may arrive on any thread; this hops to the main thread before touching the
     * view.
     */
    protected void runOnMain(Runnable r) {
        Observable.just(r).observeOn(AndroidSchedulers.mainThread()).subscribe(runnable -> runnable.run());
    }

    /**
     * The delay runs on RxJava's computation scheduler, and the runnable is then observed on the
     * main thread.
     */
    protected void runDelayed(Runnable r, long delay) {
        Observable.just(r).delay(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(runnable -> runnable.run());
    }

    /**
     * The handler is bound to the main looper, so everything posted to it runs on the main thread.
     */
    public VideoPlayController() {
        this.sleeping = false;
        this.paused = false;
        this.stageActions = new SparseArray<>();
        this.startRequested = false;
        this.progressRunnable = new ProgressRunnable(this);
        this.duration = -1;
        this.statistics = new PlaybackStatistics();
        this.handler = new Handler(Looper.getMainLooper());
        // Creates a set for every index below Count, so get(stageIdx) is non-null for any stage
        // the controller can be in.
        for (int i = 0; i < PlayStage.Count.stageIdx; i++) {
            this.stageActions.append(i, new HashSet<>());
        }
    }

    /**
     * Starts a new round at Idle and registers the Pre, Prepare and Play observers; the pipeline
     * only moves on when start or tryAdvance is called.
     */
    public boolean resetToIdle() {
        this.stage = PlayStage.Idle;
        subscribeStages();
        return true;
    }

    /**
     * Advancing with callStart true lets a return to Idle auto-start when the session asks for it.
     */
    final void tryAdvance() {
        advanceStage(true);
    }

    // Moves to the next stage once every action registered for the current stage has completed.
    private void advanceStage(boolean callStart) {
        // The old stage is kept so the view is told only when the stage actually changed.
        PlayStage old = this.stage;
        List<SingleEmitter<StageEvent>> stageActs = new ArrayList<>();
        synchronized (this.stageActions) {
            // Advances only when the current stage has no pending emitters; for example, Prepare
            // stays until onPrepared completes its emitter.
            if (this.stageActions.get(this.stage.stageIdx).isEmpty()) {
                // From Post, index 5 is Count, which wraps back to Idle.
                this.stage = PlayStage.fromIndex(this.stage.stageIdx + 1);
                if (this.stage == PlayStage.Count) {
                    Logger.logDebug("VideoPlayController", "checkStep : all stages finished");
                    this.stage = PlayStage.Idle;
                } else {
                    Logger.logDebug("VideoPlayController", "checkStep : step : " + this.stage);
                    stageActs.addAll(this.stageActions.get(this.stage.stageIdx));
                }
            } else {
                Logger.logDebug("VideoPlayController", "checkStep : actions not finished : " + this.stage);
            }
        }
        if (this.stage != old && this.playbackView != null) {
            this.playbackView.onStageChanged(this.stage);
        }
        // Emitters are dispatched outside the lock, because their observers and completions call
        // back into tryAdvance and take the lock again.
        for (SingleEmitter<StageEvent> observer : stageActs) {
            Completable.create(emitter -> observer.onSuccess(new StageEvent(this.stage, emitter))).subscribe(new StageActionCompletion(this, observer));
        }
        // Reaching Idle re-registers the stage observers for the next round.
        if (this.stage == PlayStage.Idle) {
            subscribeStages();
            // Starts again only if the session wants to play or start() was called during Play;
            // the flag is cleared so this happens once. The start is posted, not called directly,
            // so this call can unwind first.
            if (callStart && this.playSession != null && (this.playSession.playWhenReady || this.startRequested)) {
                this.startRequested = false;
                this.handler.post(this::start);
            }
        }
        boolean actionsEmpty;
        synchronized (this.stageActions) {
            actionsEmpty = this.stageActions.get(this.stage.stageIdx).isEmpty();
        }
        // A stage with no registered actions, such as Post when nothing observed it, is skipped by
        // a posted advance, not by recursion.
        if (this.stage != PlayStage.Idle && actionsEmpty) {
            this.handler.post(() -> tryAdvance());
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setPlaybackView(PlaybackView playbackView) {
        this.playbackView = playbackView;
    }

    public void bind(PlaybackView playbackView, ProgressListener progressListener, PlaySession session) {
        setPlaybackView(playbackView);
        setProgressListener(progressListener);
        if (session != null) {
            setPlaySession(session);
        }
    }

    /**
     * A non-empty systemUrl selects the System service and anything else selects Qiyi. The cached
     * duration and the statistics id are reset for the new video.
     */
    public void setPlaySession(PlaySession playSession) {
        this.playSession = playSession;
        this.category = !StringUtil.isEmpty(playSession.systemUrl) ? VideoPlayerService.ServiceCategory.System : VideoPlayerService.ServiceCategory.Qiyi;
        this.duration = -1;
        this.statistics.resetStatistics();
    }

    /**
     * Each observer is delivered on the main thread, so player calls made in the stage handlers
     * run there.
     */
    private void subscribeStages() {
        observeStage(PlayStage.Pre).observeOn(AndroidSchedulers.mainThread()).subscribe(new SuccessCallback(this));
        observeStage(PlayStage.Prepare).observeOn(AndroidSchedulers.mainThread()).subscribe(new PrepareStageObserver(this));
        observeStage(PlayStage.Play).observeOn(AndroidSchedulers.mainThread()).subscribe(new PlayStageObserver(this));
    }

    /**
     * The emitter joins the stage's set when the Single is subscribed, not when this method is
     * called; it stays there until its action completes or a reset or release clears it.
     */
    public Single<StageEvent> observeStage(PlayStage stage) {
        Logger.logDebug("VideoPlayController", "observeVideoPlayStage : " + stage);
        return Single.create(emitter -> {
            synchronized (this.stageActions) {
                this.stageActions.get(stage.stageIdx).add(emitter);
            }
        });
    }

    @Override
    public void onPrepared(VideoPlayer player) {
        Logger.logDebug("VideoPlayController", "onPrepared");
        // The session's mute setting is reapplied to the newly prepared player.
        if (!(this.playSession == null || this.playSession.mute == null)) {
            player.setMute(this.playSession.mute.booleanValue());
        }
        runOnMain(() -> {
            VideoPlayer.PlayerListener listener = this.playbackView;
            if (listener != null) {
                listener.onPrepared(player);
            }
        });
        // Ends the Prepare stage once; clearing the field stops a repeated onPrepared from
        // completing it again.
        if (this.prepareSubscription != null) {
            this.prepareSubscription.onComplete();
            this.prepareSubscription = null;
        }
    }

    @Override
    public void onStarted(VideoPlayer player) {
        Logger.logDebug("VideoPlayController", "onStarted");
        this.duration = -1;
        // Duration is re-read for the new playback, and the session is snapshotted for getUrl.
        this.lastSession = this.playSession != null ? this.playSession.clone() : null;
        if (!(this.playSession == null || this.playSession.mute == null)) {
            player.setMute(this.playSession.mute.booleanValue());
        }
        // Mute is applied again 300 ms later using the session's value at that time, so a change
        // made in between also takes effect.
        runDelayed(() -> {
            if (this.playSession != null && this.playSession.mute != null) {
                player.setMute(this.playSession.mute.booleanValue());
            }
        }, 300);
        runOnMain(() -> {
            VideoPlayer.PlayerListener listener = this.playbackView;
            if (listener != null) {
                listener.onStarted(player);
            }
        });
        // Replaces any pending handler callbacks and starts progress ticks after 100 ms.
        scheduleProgress(true);
        // A successful start after an error retry restores the playWhenReady value saved in
        // onError.
        if (this.pendingPlayingState != null) {
            this.playSession.playWhenReady = this.pendingPlayingState.booleanValue();
            this.pendingPlayingState = null;
        }
        this.statistics.beginStatistics();
    }

    @Override
    public void onStopped(VideoPlayer player) {
        Logger.logDebug("VideoPlayController", "onStopped");
        this.lastSession = null;
        runOnMain(() -> {
            VideoPlayer.PlayerListener listener = this.playbackView;
            if (listener != null) {
                listener.onStopped(player);
            }
        });
        scheduleProgress(false);
        // The surface is detached, then reset(true) runs the pipeline through Post back to Idle.
        // Auto-start then depends on playWhenReady, which stop() clears.
        if (player != null) {
            player.setSurface(null);
        }
        reset(true);
    }

    private void scheduleProgress(boolean start) {
        // Passing null removes every callback and message on the handler, not only progress ticks.
        this.handler.removeCallbacksAndMessages(null);
        if (start) {
            this.handler.postDelayed(this.progressRunnable, 100);
        }
    }

    /**
     * Only logs here; it is called from resume and wakeup when playback continues.
     */
    protected void recordProgress() {
        Logger.logDebug("VideoPlayController", "handleProgressRecordWhilePlaying");
    }

    protected String getUrl() {
        // Prefers the URL that actually started; when no start snapshot exists, playSession must
        // be non-null.
        return this.lastSession != null ? this.lastSession.vodUrl : this.playSession.vodUrl;
    }

    @Override
    public void onError(VideoPlayer player, VideoPlayer.PlayerError error) {
        Logger.logDebug("VideoPlayController", "onError");
        runOnMain(() -> {
            VideoPlayer.PlayerListener listener = this.playbackView;
            if (listener != null) {
                listener.onError(player, error);
            }
        });
        // The first error saves the caller's playWhenReady and later errors keep it. For example,
        // true is saved, playWhenReady becomes false, the player is started again, and onStarted
        // sets it back to true.
        if (this.pendingPlayingState == null) {
            this.pendingPlayingState = Boolean.valueOf(this.playSession.playWhenReady);
        }
        this.playSession.playWhenReady = false;
        player.start();
    }

    @Override
    public void onPaused(VideoPlayer player) {
        Logger.logDebug("VideoPlayController", "onPaused");
        runOnMain(() -> {
            VideoPlayer.PlayerListener listener = this.playbackView;
            if (listener != null) {
                listener.onPaused(player);
            }
        });
    }

    @Override
    public void onCompleted2(VideoPlayer player) {
        Logger.logDebug("VideoPlayController", "onCompleted");
        // The interval ends at the duration, and a position of 0 is saved for this URL.
        this.statistics.endStatistics(getDuration());
        VideoPlayerUtil.saveProgressRecord(getUrl(), 0, getDuration(), this);
        runOnMain(() -> {
            VideoPlayer.PlayerListener listener = this.playbackView;
            if (listener != null) {
                listener.onCompleted2(player);
            }
        });
    }

    @Override
    public void onVideoSizeChanged(VideoPlayer player, int width, int height) {
        Logger.logDebug("VideoPlayController", "onVideoSizeChanged : " + width + ", " + height);
        runOnMain(() -> {
            VideoPlayer.PlayerListener listener = this.playbackView;
            if (listener != null) {
                listener.onVideoSizeChanged(player, width, height);
            }
        });
    }

    @Override
    public void onBufferStart(VideoPlayer player) {
        Logger.logDebug("VideoPlayController", "onBufferStart");
        runOnMain(() -> {
            VideoPlayer.PlayerListener listener = this.playbackView;
            if (listener != null) {
                listener.onBufferStart(player);
            }
        });
    }

    @Override
    public void onBufferEnd(VideoPlayer player) {
        Logger.logDebug("VideoPlayController", "onBufferEnd");
        runOnMain(() -> {
            VideoPlayer.PlayerListener listener = this.playbackView;
            if (listener != null) {
                listener.onBufferEnd(player);
            }
        });
    }

    @Override
    public void onSeekCompleted(VideoPlayer player) {
        Logger.logDebug("VideoPlayController", "onSeekCompleted");
        runOnMain(() -> {
            VideoPlayer.PlayerListener listener = this.playbackView;
            if (listener != null) {
                listener.onSeekCompleted(player);
            }
        });
    }

    public long getCurrentPosition() {
        // 0 when no player exists.
        return this.player != null ? this.player.getPosition() : 0;
    }

    public long getDuration() {
        // Example: a player reporting 0 before it is ready is asked again next call; once it
        // returns 120000, that value is cached until setPlaySession or onStarted.
        if (this.duration <= 0) {
            this.duration = this.player != null ? this.player.getDuration() : 0;
            Logger.logDebug("VideoPlayController", "getDuration : " + this.duration);
        }
        return this.duration;
    }

    public void seekTo(long position) {
        Logger.logDebug("VideoPlayController", "seekTo : " + position);
        // Seeking is ignored outside Play.
        if (this.stage == PlayStage.Play && this.player != null) {
            this.player.seekTo(position);
        }
    }

    public VideoPlayerService.ServiceCategory getCategory() {
        return this.category;
    }

    public PlayStage getStage() {
        return this.stage;
    }

    public boolean isSleeping() {
        return this.sleeping;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void reset(boolean autoStart) {
        // Clears the actions of every stage below Post, then advances from Post, which normally
        // wraps to Idle and re-registers the observers. If Post still holds actions, the
        // controller stays in Post until they complete.
        synchronized (this.stageActions) {
            for (int i = 0; i < PlayStage.Post.stageIdx; i++) {
                if (this.stageActions.get(i) != null) {
                    this.stageActions.get(i).clear();
                }
            }
        }
        this.prepareSubscription = null;
        this.playSubscription = null;
        this.startRequested = false;
        this.sleeping = false;
        this.paused = false;
        this.stage = PlayStage.Post;
        advanceStage(autoStart);
    }

    public void pause() {
        Logger.logDebug("VideoPlayController", "pause");
        if (this.stage == PlayStage.Play) {
            // Progress is saved and the statistics interval closed only on the first pause, so a
            // repeated pause does not save or report twice.
            if (!this.paused) {
                VideoPlayerUtil.saveProgressRecord(getUrl(), getCurrentPosition(), getDuration(), this);
                this.statistics.finishStatistics();
            }
            if (this.player != null) {
                this.player.pause();
            }
            this.paused = true;
        }
    }

    public void resume() {
        Logger.logDebug("VideoPlayController", "resume");
        if (this.stage == PlayStage.Play) {
            if (this.player != null) {
                this.player.resume();
            }
            this.paused = false;
            // Progress recording resumes only when not sleeping, and a new statistics interval
            // opens.
            if (!isSleeping()) {
                recordProgress();
            }
            this.statistics.beginStatistics();
        }
    }

    public void restart() {
        Logger.logDebug("VideoPlayController", "restart");
        // In Prepare or Play, the interval is closed, progress saved and the player started again
        // in place; in any other stage the pipeline is rebuilt with reset(true).
        if (this.stage == PlayStage.Prepare || this.stage == PlayStage.Play) {
            this.statistics.finishStatistics();
            VideoPlayerUtil.saveProgressRecord(getUrl(), getCurrentPosition(), getDuration(), this);
            if (this.player != null) {
                this.player.start();
                return;
            }
            return;
        }
        reset(true);
    }

    public void stop() {
        Logger.logDebug("VideoPlayController", "stop");
        if (this.stage == PlayStage.Prepare || this.stage == PlayStage.Play) {
            this.statistics.finishStatistics();
            VideoPlayerUtil.saveProgressRecord(getUrl(), getCurrentPosition(), getDuration(), this);
            // Clearing playWhenReady keeps the reset triggered by onStopped from auto-starting.
            if (this.playSession != null) {
                this.playSession.started = false;
                this.playSession.playWhenReady = false;
            }
            if (this.player != null) {
                this.player.stop();
            }
        }
    }

    public void release() {
        // Closes statistics, cancels handler callbacks, clears every stage including Post, and
        // drops the player and session. A new round needs setPlaySession and resetToIdle.
        this.statistics.finishStatistics();
        this.handler.removeCallbacksAndMessages(null);
        synchronized (this.stageActions) {
            for (int i = 0; i < PlayStage.Count.stageIdx; i++) {
                this.stageActions.get(i).clear();
            }
        }
        this.stage = PlayStage.Idle;
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        this.playSession = null;
    }

    protected boolean canPlay() {
        // False when no view is attached.
        return this.playbackView != null && this.playbackView.canPlay();
    }

    public void start() {
        Logger.logDebug("VideoPlayController", "start");
        // In Play, it starts the player and flags startRequested. In any other stage it clears the
        // flag and tries to advance, which only works once stage has been set.
        if (this.stage == PlayStage.Play) {
            this.startRequested = true;
            if (this.player != null) {
                this.player.start();
            }
        } else {
            this.startRequested = false;
            tryAdvance();
        }
    }

    public void detach() {
        // Unbinds the view and the surface, but keeps the player and its session.
        setPlaybackView(null);
        setProgressListener(null);
        if (this.player != null) {
            this.player.setSurface(null);
        }
    }

    public void setMute(boolean mute) {
        Logger.logDebug("VideoPlayController", "setMute : " + mute);
        if (this.player != null) {
            this.player.setMute(mute);
        }
        // Stored on the session so onPrepared and onStarted reapply it to later players.
        if (this.playSession != null) {
            this.playSession.mute = Boolean.valueOf(mute);
        }
    }

    public void sleep() {
        Logger.logDebug("VideoPlayController", "sleep");
        // Only acts in Play and only once until wakeup; it closes statistics, saves progress and
        // detaches the surface before the player sleeps.
        if (this.stage != PlayStage.Play || this.sleeping) {
            return;
        }
        this.statistics.finishStatistics();
        VideoPlayerUtil.saveProgressRecord(getUrl(), getCurrentPosition(), getDuration(), this);
        if (this.player != null) {
            this.player.setSurface(null);
            this.player.sleep();
        }
        this.sleeping = true;
        if (this.playbackView != null) {
            this.playbackView.onSleep();
        }
    }

    /**
     * Acts only in Play while sleeping. The player is woken and the sleeping flag cleared only if
     * the view supplies a surface; statistics and onWakeup still run without one.
     */
    public void wakeup() {
        Surface surface = null;
        Logger.logDebug("VideoPlayController", "wakeup");
        if (this.stage != PlayStage.Play || !this.sleeping) {
            return;
        }
        if (this.playbackView != null) {
            surface = this.playbackView.getSurface();
        }
        if (surface != null) {
            if (this.player != null) {
                this.player.setSurface(surface);
                this.player.wakeup();
            }
            this.sleeping = false;
            if (!isPaused()) {
                recordProgress();
            }
        }
        this.statistics.beginStatistics();
        if (this.playbackView != null) {
            this.playbackView.onWakeup();
        }
    }
}
