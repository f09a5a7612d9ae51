/*
 * Front end to the native editing engine. Static methods load the native library and push global
 * configuration. Instance methods drive preview, frame capture, export and timeline edits. Each
 * edit is wrapped in an action object built from the lazily created MuseEditor model and NleProxy,
 * then run through an ActionStack. Engine callbacks come back through listener classes that hold
 * this engine, and entering or leaving the playing state starts or stops a 100 ms main-thread
 * poller that reports position. The expected order is initSo, then initNle, then openMedia (which
 * builds mediaInfo and initializes the proxy); destroy clears the playback callback.
 */
package app.editor.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import app.cache.action.EffectPlanner;
import app.cache.action.append.AppendAction;
import app.cache.action.append.InsertAction;
import app.cache.action.append.RemoveAction;
import app.cache.action.handle.HandleAction;
import app.cache.action.handle.ReleaseAllAction;
import app.cache.action.page.PageAction;
import app.cache.action.refresh.RefreshAction;
import app.cache.action.replace.ReplaceAction;
import app.cache.action.update.UpdateAction;
import app.cache.store.ActionStack;
import app.nle.proxy.NleProxy;
import app.nle.util.NleEnumMapper;
import app.nle.util.NleUtils;

import editor.listener.ItemListener;
import editor.listener.StateListener;
import editor.listener.TrackListener;

import video.effect.model.AudioClip;
import video.effect.model.BubbleEntry;
import video.effect.model.ClipInfo;
import video.effect.model.EmptyConfig;
import video.effect.model.ExportConfig;
import video.effect.model.Filter;
import video.effect.model.HandleEntry;
import video.effect.model.ImageEffect;
import video.effect.model.Placeholder;
import video.effect.model.ProjectConfig;

import com.iqiyi.nle_evneria.evneria.EditEngine_Enum;
import com.iqiyi.nle_evneria.evneria.EditEngine_Struct;
import com.iqiyi.nle_evneria.evneria.INLEFrameGetterListener;
import com.iqiyi.nle_evneria.evneria.INLEPreviewerListener;
import com.iqiyi.nle_evneria.evneria.INLEProgressListener;
import com.iqiyi.nle_evneria.evneria.NLEGlobal;

public class NleEngine implements EditorCallback {

    /**
     * Shared with the listener and task classes of this package as their log tag.
     */
    static final String TAG = "i";
    /**
     * Set only by a successful initSo, and initNle refuses to run until it is true. Because the
     * field is static, one load covers every engine in the process.
     */
    private static boolean soLoaded = false;
    /**
     * Set by openMedia and cleared by destroy. ErrorForwarder, PreviewStateTask and the poller
     * read it, and a null value also ends the poller's rescheduling.
     */
    TrackListener playbackCallback;
    private PositionPoller poller;
    private NleProxy sdk;
    private EditEngine_Struct.MediaInfo mediaInfo;
    private ActionStack commandQueue;
    private MuseEditor editor;
    /**
     * One listener per engine, registered with the proxy in openMedia.
     */
    private INLEPreviewerListener previewerListener = new PreviewerListener(this);

    /**
     * An empty path returns -1 without calling the proxy; otherwise the proxy's flag is returned
     * unchanged. Zero means success and sets soLoaded. Flags 1, 2 and 3 each log a specific
     * message. Any other nonzero flag is logged as unhandled and returned early.
     */
    public static int initSo(String soPath) {
        if (TextUtils.isEmpty(soPath)) {
            Log.i(TAG, "InitMuseSo: empty jsonPath");
            return -1;
        }
        int flag = NleProxy.initDynamicSo(soPath);
        if (flag != 0) {
            String exText = "";
            switch (flag) {
                case 1:
                    exText = "jsonPath无法正确解析";
                    break;
                case 2:
                    exText = "so加载失败";
                    break;
                case 3:
                    exText = "libeditengine.so版本不匹配";
                    break;
                default:
                    Log.e(TAG, "InitMuseSo: unhandled error, flag=" + flag + ",soPath=" + soPath);
                    return flag;
            }
            Log.e(TAG, "InitMuseSo: " + exText + ", soPath=" + soPath);
        } else {
            Log.i(TAG, "InitMuseSo: success, soPath=" + soPath);
            soLoaded = true;
        }
        return flag;
    }

    private INLEFrameGetterListener createFrameListener(ItemListener listener) {
        return new FrameGetterListener(this, listener);
    }

    /**
     * A null listener yields null, so exportVideo hands the proxy no progress listener at all.
     */
    private INLEProgressListener createProgressListener(StateListener listener) {
        if (listener == null) {
            return null;
        }
        return new ProgressForwarder(this, listener);
    }

    public static void configure(EmptyConfig config) {
    }

    /**
     * Only logs and returns unless initSo succeeded and both arguments are non-null. It then sends
     * three structures to the proxy in order: the business config, the log output settings, and
     * the global init parameters, whose directories are created first.
     */
    public static void initNle(ProjectConfig config, Context context) {
        if (!soLoaded) {
            Log.e(TAG, "GlobalInitNLE: 初始化前仍未成功加载SO");
            return;
        }
        if (config == null || context == null) {
            Log.e(TAG,
                    "GlobalInitNLE: 参数不可为空，param=" + config + ",context=" + context);
            return;
        }
        EditEngine_Struct.ConfigParam params = new EditEngine_Struct.ConfigParam();
        params.BusinessUser = config.name;
        params.QYID = config.tag;
        params.PlatformCode = config.version;
        NleProxy.updateConfig(params);

        EditEngine_Struct.OutputLogSetting logSetting = new EditEngine_Struct.OutputLogSetting();
        NleUtils.ensureDirectory(null, config.logDir);
        // The file name is appended directly to logDir, so logDir needs a trailing separator:
        // "logs/" gives "logs/muse_log.txt".
        logSetting.FilePath = config.logDir + "muse_log.txt";
        logSetting.OutputLogLevel_2 = NleEnumMapper.toLogLevel(config.retryCount);
        logSetting.OutputLogSink_2 = config.threadCount;
        NleProxy.setOutputLogInfo(logSetting);

        EditEngine_Struct.GlobalInitializeParam globalParam = new EditEngine_Struct.GlobalInitializeParam();
        globalParam.BusinessUser = config.name;
        globalParam.QYID = config.tag;
        globalParam.PlatformCode = config.version;
        // Each assignment inside these calls both fills a global parameter field and creates that
        // directory.
        NleUtils.ensureDirectory(null, globalParam.FileMangerPath = config.testMaterialDir);
        NleUtils.ensureDirectory(null, globalParam.EffectResourcePath = config.resourceDir);
        NleUtils.ensureDirectory(null, globalParam.SdkFileRootPath = config.outputDir);
        NleProxy.initializeGlobal(globalParam, context);
    }

    public static EditEngine_Struct.MediaInfo getMediaInfo(String text) {
        return NleProxy.getMediaInfo(text);
    }

    /**
     * Normalizes a clip's timing in place before it is added or inserted, so the caller's object
     * is changed.
     */
    private void prepareClip(ClipInfo clipInfo) {

        if (clipInfo.outPoint < 0) {
            clipInfo.outPoint = 0;
        }

        // When inPoint is 0, the values are made to satisfy trackId = outPoint + mode. A positive
        // trackId sets mode: trackId 5000 with outPoint 1000 gives mode 4000. Otherwise a missing
        // mode comes from the media's video duration: duration 8000 with outPoint 1000 gives mode
        // 7000 and trackId 8000. A positive mode sets trackId.
        if (clipInfo.inPoint == 0) {
            if (clipInfo.trackId > 0) {
                clipInfo.mode = clipInfo.trackId - clipInfo.outPoint;
            } else if (clipInfo.mode <= 0) {
                int duration = NLEGlobal.GetMediaInfo(clipInfo.path).Video_Info.Duration;
                clipInfo.mode = duration - clipInfo.outPoint;
                clipInfo.trackId = clipInfo.mode + clipInfo.outPoint;
            } else if (clipInfo.mode > 0) {
                clipInfo.trackId = clipInfo.outPoint + clipInfo.mode;
            }
        } else {

            if (clipInfo.outPoint < 0) {
                clipInfo.outPoint = 0;
            }

            // For a nonzero inPoint, a missing mode becomes duration minus offset, or 2000 when
            // duration is not positive. For example, duration 6000 and offset 1500 give mode 4500,
            // and trackId becomes outPoint plus 4500.
            if (clipInfo.mode <= 0) {
                clipInfo.mode = clipInfo.duration > 0
                        ? clipInfo.duration - clipInfo.offset
                        : 2000;
            }

            clipInfo.trackId = clipInfo.outPoint + clipInfo.mode;
            clipInfo.muted = false;
        }
        // Whenever a path is present, position is overwritten with the source's video duration,
        // whichever branch ran above.
        if (clipInfo.path != null) {
            clipInfo.position = getMediaInfo(clipInfo.path).Video_Info.Duration;
        }
    }

    /**
     * A non-positive zIndex is replaced by the audio duration the native media info reports for
     * clip.path.
     */
    private void prepareMusic(AudioClip clip) {
        if (clip.zIndex <= 0) {
            clip.zIndex = NLEGlobal.GetMediaInfo(clip.path).Audio_Info.Duration;
        }
    }

    /**
     * Created on the first edit. release(true) clears its contents but keeps the instance.
     */
    private ActionStack getCommandQueue() {
        if (commandQueue == null) {
            commandQueue = new ActionStack();
        }
        return commandQueue;
    }

    /**
     * Created on the first use. release(true) sets the field to null, so the next edit starts from
     * an empty model.
     */
    private MuseEditor getEditor() {
        if (editor == null) {
            editor = new MuseEditor();
        }
        return editor;
    }

    /**
     * Lazily creates the proxy under a lock on this engine, so two concurrent first calls still
     * build only one NleProxy.
     */
    private NleProxy getSdk() {
        if (sdk == null) {
            synchronized (this) {
                if (sdk == null) {
                    sdk = new NleProxy();
                }
            }
        }
        return sdk;
    }

    /**
     * Called by PreviewerListener when the state becomes Playing. The poller is created once and
     * reused, and each call posts its next run to the main looper.
     */
    final void onPlaying() {
        if (poller == null) {
            poller = new PositionPoller();
        }
        poller.startPolling();
    }

    /**
     * Removes any pending poller run. Before playback has ever started there is no poller, and
     * this does nothing.
     */
    final void onPaused() {
        if (poller != null) {
            poller.stopPolling();
        }
    }


    public void seek(int time) {
        getSdk().seek(time);
    }

    /**
     * Like every edit method below, this builds an action over the shared model and proxy with a
     * label (a numeric code and display text), then runs it through the command queue rather than
     * calling the proxy directly.
     */
    public void removeClip(int trackIndex, int i) {
        RemoveAction command = new RemoveAction(getEditor(), getSdk(),
                new EffectPlanner.Label(0, "删除"));
        command.setTarget(trackIndex, i);
        getCommandQueue().execute(command);
    }

    /**
     * Each request gets its own FrameGetterListener bound to the listener passed here, and a null
     * listener makes it drop every picture. The proxy takes async second, unlike this method's
     * parameter order.
     */
    public void getFrame(int time, int imageWidth, int imageHeight, int imageFormat,
                         boolean async, ItemListener listener) {

        getSdk().getFramePicture(time, async, imageWidth, imageHeight, imageFormat,
                createFrameListener(listener));
    }

    /**
     * For a track of 4 clips, index 3 returns here. A missing track counts as 0 clips, so its last
     * index is -1 and any index still reaches the action.
     */
    public void addTransition(int trackIndex, int index, BubbleEntry transition) {
        // The last clip of a track has no following clip to transition into.
        if (index == getEditor().getTrackDuration(trackIndex) - 1) {
            return;
        }
        ReplaceAction activity = new ReplaceAction(
                getEditor(),
                getSdk(),
                new EffectPlanner.Label(6, "转场")
        );
        activity.prepare(trackIndex, index, transition);
        getCommandQueue().execute(activity);
    }

    /**
     * With b true, i is ignored and one UpdateAction is queued for each index from 0 to count-1,
     * so a 3-clip track runs three separate actions. With b false, only clip i is updated. b is
     * also passed on to configure.
     */
    public void applyFilter(int trackIndex, int i, Filter effect, boolean b) {
        if (b) {
            int size = getEditor().getTrackDuration(trackIndex);
            for (int j = 0; j < size; j++) {
                UpdateAction command = new UpdateAction(
                        getEditor(),
                        getSdk(),
                        new EffectPlanner.Label(4, "应用到全部")
                );
                command.configure(trackIndex, j, effect, false, b);
                getCommandQueue().execute(command);
            }
        } else {
            UpdateAction command = new UpdateAction(
                    getEditor(),
                    getSdk(),
                    new EffectPlanner.Label(4, "应用滤镜")
            );
            command.configure(trackIndex, i, effect, false, b);
            getCommandQueue().execute(command);
        }
    }

    /**
     * prepareClip changes clipInfo before the action reads it, so the caller sees the normalized
     * fields afterwards.
     */
    public void insertClip(int trackIndex, ClipInfo clipInfo) {
        prepareClip(clipInfo);
        InsertAction command = new InsertAction(
                getEditor(),
                getSdk(),
                new EffectPlanner.Label(0, "插入")
        );
        command.setItemAt(clipInfo, trackIndex);
        getCommandQueue().execute(command);
    }

    public void setTrackEnabled(int trackIndex, boolean state, boolean b4) {
        getSdk().start(trackIndex, state, b4);
    }

    public void setSurface(Surface surface) {
        getSdk().setWindow(surface);
    }

    /**
     * Stops and uninitializes the proxy only if it was created, so destroying an unused engine
     * does not create one. Clearing the callback makes the poller's next run neither report nor
     * reschedule.
     */
    public void destroy() {
        if (null != sdk) {
            getSdk().stop();
            getSdk().uninitialize();
        }
        playbackCallback = null;
    }

    /**
     * Null or non-positive sizes are ignored. Otherwise it edits the Video_Info of the mediaInfo
     * built by openMedia in place and resends it, so openMedia must already have run with a size.
     * The next exportVideo also uses the new size.
     */
    public void setOutputSize(ExportConfig.Size2 videoSize) {
        if (videoSize != null && videoSize.width > 0 && videoSize.height > 0) {
            EditEngine_Struct.MediaInfo info = mediaInfo;
            EditEngine_Struct.VideoInfo config = info.Video_Info;
            config.Width = videoSize.width;
            config.Height = videoSize.height;
            sdk.setMediaInfo(info);
        }
    }

    /**
     * Same steps as insertClip, but the action appends the clip instead of placing it on a given
     * track.
     */
    public void addClip(ClipInfo clipInfo) {
        prepareClip(clipInfo);
        AppendAction command = new AppendAction(
                getEditor(),
                getSdk(),
                new EffectPlanner.Label(0, "增加"));
        command.setItem(clipInfo);
        getCommandQueue().execute(command);
    }

    public void onPlaceholder(Placeholder info) {}

    /**
     * prepareMusic fills a missing duration before the action reads the clip.
     */
    public void addMusicClip(AudioClip audioInfo) {
        prepareMusic(audioInfo);
        PageAction command = new PageAction(
                getEditor(),
                getSdk(),
                new EffectPlanner.Label(7, "应用音乐"));
        command.setPage(audioInfo);
        getCommandQueue().execute(command);
    }

    public void pause() {
        getSdk().pause();
    }

    public void stop() {
        getSdk().resume();
    }

    public void releaseSdk() {
        getSdk().stop();
    }

    public void addTextClip(HandleEntry textInfo) {
        HandleAction command = new HandleAction(
                getEditor(),
                getSdk(),
                new EffectPlanner.Label(1, "应用文本"));
        command.setHandle(textInfo);
        getCommandQueue().execute(command);
    }

    public void removeText(HandleEntry textInfo, boolean b) {
        ReleaseAllAction command = new ReleaseAllAction(
                getEditor(),
                getSdk(),
                new EffectPlanner.Label(1, "删除文本"));
        command.setHandles(textInfo, b);
        getCommandQueue().execute(command);
    }

    public void addImageEffectClip(ImageEffect effectInfo) {
        RefreshAction command = new RefreshAction(
                getEditor(),
                getSdk(),
                new EffectPlanner.Label(8, "应用图像特效"));
        command.setData(effectInfo);
        getCommandQueue().execute(command);
    }

    /**
     * Encodes with the mediaInfo from openMedia, including any setOutputSize change. Progress goes
     * through a ProgressForwarder, or is not reported when listener is null.
     */
    public void exportVideo(String filePath, StateListener listener) {
        getSdk().startEncode(filePath, mediaInfo, createProgressListener(listener));
    }

    /**
     * Does nothing unless middleInfo and its size are non-null. Otherwise it rebuilds mediaInfo
     * from them, stores the callback, initializes the proxy with an ErrorForwarder, and only then
     * registers the preview listener.
     */
    public void openMedia(String text, ExportConfig middleInfo, TrackListener callback) {
        if (middleInfo != null && middleInfo.size != null) {
            mediaInfo = new EditEngine_Struct.MediaInfo();
            mediaInfo.Audio_Info = new EditEngine_Struct.AudioInfo();
            mediaInfo.Video_Info = new EditEngine_Struct.VideoInfo();
            mediaInfo.Audio_Info.Channels = middleInfo.audioChannels;
            mediaInfo.Video_Info.Width = middleInfo.size.width;
            mediaInfo.Video_Info.Height = middleInfo.size.height;
            mediaInfo.Video_Info.FrameRate = middleInfo.frameRate;
            mediaInfo.Video_Info.Bitrate = middleInfo.bitRate;
            // passes is used as an index into the PictureScaleMode values, so it must lie within
            // that enum's range or an ArrayIndexOutOfBoundsException is thrown.
            mediaInfo.Video_Info.ScaleMode = EditEngine_Enum.PictureScaleMode.values()[middleInfo.passes];

            EditEngine_Struct.PingbackInfo info = new EditEngine_Struct.PingbackInfo();
            info.UseInBusiness = text;

            // Stored before initialize, so an error the proxy reports during initialization
            // already finds a callback to forward to.
            playbackCallback = callback;
            getSdk().initialize(mediaInfo, info, new ErrorForwarder(this));
            getSdk().setPreviewListener(previewerListener);
        }
    }

    public void setMute(boolean state) {
        getSdk().endFastSeek(state);
    }

    /**
     * The full array length is passed as the count, and a null array throws before the proxy is
     * called.
     */
    public void getFrames(int[] timeArray, int imageWidth, int imageHeight, int imageFormat,
                          boolean async, ItemListener listener) {

        getSdk()
                .getFramePictureList(timeArray, timeArray.length, imageWidth, imageHeight, imageFormat, async,
                        createFrameListener(listener));
    }

    public void play() {
        getSdk().beginFastSeek();
    }

    /**
     * Always resets the proxy's storyboard. With b true, it also clears the command queue and
     * drops the model, so the next edit lazily builds an empty MuseEditor.
     */
    public void release(boolean b) {
        getSdk().resetStoryboard();
        if (b) {
            if (commandQueue != null) {
                commandQueue.clear();
            }
            editor = null;
        }
    }

    /**
     * Read by the poller on each tick.
     */
    public int getCurrentPosition() {
        return getSdk().getTime();
    }

    public int getDuration() {
        return getSdk().getDuration();
    }

    /**
     * Reports playback position to playbackCallback.onSelect every 100 ms. Each run reports and
     * then reschedules itself only while the callback is set, and stopPolling removes any pending
     * run.
     */
    class PositionPoller implements Runnable {
        /**
         * Bound to the main looper, so every report runs on the main thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        void startPolling() {
            handler.post(this);
        }

        void stopPolling() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (playbackCallback != null) {
                int currentPos = getCurrentPosition();
                playbackCallback.onSelect(currentPos);
            }

            if (playbackCallback != null) {
                handler.postDelayed(this, 100);
            }
        }
    }
}
