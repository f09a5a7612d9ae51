/*
 * Wraps a native edit engine in a per-instance lifecycle that depends on process-wide setup done
 * through static methods. setOutputLogInfo with a non-null setting and initializeGlobal must each
 * have run before initialize can create an engine and set the instance flag. Instance calls
 * forward to the engine's previewer, encoder or editor. Apart from getEditor, they do nothing or
 * return 0 or false until initialize succeeds, and again after uninitialize, which destroys the
 * engine so a later initialize can start over.
 */
package app.nle.proxy;

import android.content.Context;
import android.util.Log;
import android.view.Surface;

import app.nle.util.NleLog;

import com.iqiyi.nle_evneria.evneria.EditEngine_Struct;
import com.iqiyi.nle_evneria.evneria.INLEErrorHandler;
import com.iqiyi.nle_evneria.evneria.INLEFrameGetterListener;
import com.iqiyi.nle_evneria.evneria.INLEPreviewerListener;
import com.iqiyi.nle_evneria.evneria.INLEProgressListener;
import com.iqiyi.nle_evneria.evneria.NLEEditEngine;
import com.iqiyi.nle_evneria.evneria.NLEEditor;
import com.iqiyi.nle_evneria.evneria.NLEGlobal;

public class NleProxy implements NleApi {
    private static final String logTag = "b";

    /**
     * Shared by every instance and never cleared; initialize refuses to run while it is false.
     */
    private volatile static boolean logInitialized = false;
    /**
     * Shared by every instance and never cleared, so global setup runs at most once per process.
     */
    private volatile static boolean globalInitialized = false;
    /**
     * True from a successful initialize until uninitialize; each guarded method checks it before
     * touching engine.
     */
    private volatile boolean initialized = false;

    /**
     * Last info stored by setMediaInfo, which stores only while initialized.
     */
    private EditEngine_Struct.MediaInfo mediaInfo;
    private NLEEditEngine engine;

    public static EditEngine_Struct.MediaInfo getMediaInfo(String mediaPath) {
        return NLEGlobal.GetMediaInfo(mediaPath);
    }

    public static void updateConfig(EditEngine_Struct.ConfigParam param) {
        NLEGlobal.UpdateConfig(param);
    }

    /**
     * Only the first non-null setting is applied. A null value leaves the flag false, and every
     * call after the first applied setting is ignored.
     */
    public static void setOutputLogInfo(EditEngine_Struct.OutputLogSetting value) {
        if (!logInitialized && null != value) {
            NLEGlobal.SetOutputLogInfo(value);
            logInitialized = true;
        }
    }

    public static void destroyEngine(final NLEEditEngine engine) {
        NLEGlobal.DestroyEvneRia(engine);
    }

    /**
     * Returns true only for the call that performs setup; later calls log and return false. The
     * flag is set after Initialize returns, so an exception there leaves it false.
     */
    public static boolean initializeGlobal(EditEngine_Struct.GlobalInitializeParam param, Context context) {
        if (globalInitialized) {
            Log.d(logTag, "Nle has been initialized already");
            return false;
        }
        NLEGlobal.Initialize(param, context);
        globalInitialized = true;
        return true;
    }

    public static int initDynamicSo(final String path) {
        return NLEGlobal.InitDynamicSO(path);
    }

    /**
     * Returns a new engine on each call; an instance keeps one until uninitialize hands it to
     * destroyEngine.
     */
    public static NLEEditEngine createEngine() {
        return NLEGlobal.CreateEvneRia();
    }

    /**
     * Logs before checking the flag, so calls made while uninitialized still show in the log.
     */
    public void beginFastSeek() {
        NleLog.logInfo(logTag, "beginFastSeek");
        if (!initialized) {
            return;
        }
        if (engine != null && engine.GetPreviewer() != null) {
            engine.GetPreviewer().BeginFastSeek();
        }
    }

    public void seek(int millisecond) {
        NleLog.logInfo(logTag, "seek: position=" + millisecond);
        if (!initialized) {
            return;
        }
        if (engine != null && engine.GetPreviewer() != null) {
            engine.GetPreviewer().Seek(millisecond);
        }
    }

    public void getFramePicture(int millisecond, boolean returnOriginImage, int seekType, int width, int height, final INLEFrameGetterListener listener) {
        NleLog.logInfo(logTag, "getFramePicture: position=" + millisecond);
        if (!initialized) {
            return;
        }
        if (engine != null && engine.GetPreviewer() != null) {
            engine.GetPreviewer().GetFramePicture(millisecond, returnOriginImage, seekType, width, height, listener);
        }
    }

    /**
     * The log labels the second argument pause and the third loop, but both go to Start unchanged
     * and in order.
     */
    public void start(int time, boolean autoPlay, boolean play) {
        NleLog.logInfo(logTag, "start, startPosition=" + time + ",pause=" + autoPlay + ",loop=" + play);
        if (!initialized) {
            return;
        }
        if (engine != null && engine.GetPreviewer() != null) {
            engine.GetPreviewer().Start(time, autoPlay, play);
        }
    }

    public void setWindow(final Surface surface) {
        NleLog.logInfo(logTag, "setWindow");
        if (!initialized) {
            return;
        }
        if (engine != null && engine.GetPreviewer() != null) {
            engine.GetPreviewer().SetWindow(surface);
        }
    }

    /**
     * The field is written before the engine check, so it updates even when engine is null;
     * nothing is stored while uninitialized.
     */
    public void setMediaInfo(EditEngine_Struct.MediaInfo info) {
        NleLog.logInfo(logTag, "setMediaInfo");
        if (!initialized) {
            return;
        }
        mediaInfo = info;
        if (engine != null) {
            engine.SetMediaInfo(info);
        }
    }

    public void setPreviewListener(final INLEPreviewerListener previewListener) {
        NleLog.logInfo(logTag, "setPreviewListener");
        if (!initialized) {
            return;
        }
        if (engine != null && engine.GetPreviewer() != null) {
            engine.GetPreviewer().SetPreviewerListener(previewListener);
        }
    }

    public void endFastSeek(boolean times) {
        NleLog.logInfo(logTag, "endFaskSeek: resumeAfterSeek=" + times);
        if (!initialized) {
            return;
        }
        if (engine != null && engine.GetPreviewer() != null) {
            engine.GetPreviewer().EndFastSeek(times);
        }
    }

    // the width argument is not passed on to the previewer
    public void getFramePictureList(int[] time, int width, int height, int compressFormat, int renderType, boolean shouldMatchSeekTime, INLEFrameGetterListener listener) {
        NleLog.logInfo(logTag, "getFramePictureList: positions=" + time);
        if (!initialized) {
            return;
        }
        if (engine != null && engine.GetPreviewer() != null) {
            engine.GetPreviewer().GetFramePictureList(time, height, compressFormat, renderType, shouldMatchSeekTime, listener);
        }
    }

    /**
     * Returns false without creating an engine if this instance is already initialized or if log
     * or global setup is missing. Otherwise it creates and initializes an engine and sets the flag
     * last.
     */
    public boolean initialize(EditEngine_Struct.MediaInfo mediaInfo, EditEngine_Struct.PingbackInfo pingbackInfo, INLEErrorHandler callback) {
        if (initialized) {
            NleLog.logInfo(logTag, "NleProxy has been initialized");
            return false;
        }

        if (!globalInitialized || !logInitialized) {
            NleLog.logInfo(logTag, "NleGlobal or LogInfo has not been initialized yet, Global=" + globalInitialized + ",Log=" + logInitialized);
            return false;
        }

        NleLog.logInfo(logTag, "NleProxy initialized begin");
        setMediaInfo(mediaInfo);
        engine = createEngine();
        // If this throws, engine already holds the new engine while the flag stays false, so the
        // guarded methods keep returning early.
        engine.Initialize(callback, mediaInfo, pingbackInfo);
        initialized = true;
        return true;
    }

    /**
     * Returns false when uninitialized or when the engine or its encoder is null; otherwise
     * returns whatever Encode returns.
     */
    public boolean startEncode(String outputPath, EditEngine_Struct.MediaInfo info, INLEProgressListener listener) {
        NleLog.logInfo(logTag, "startEncode: path" + outputPath + ",mediaInfo=" + info + ",callback=" + listener);
        return initialized && engine != null && engine.GetEncoder() != null && engine.GetEncoder().Encode(outputPath, info, listener);
    }

    public int getDuration() {
        NleLog.logInfo(logTag, "getDuration");
        return initialized && engine != null && engine.GetPreviewer() != null ? engine.GetPreviewer().GetDuration() : 0;
    }

    /**
     * Has no flag or null check: before initialize or after uninitialize engine is null, and this
     * throws NullPointerException.
     */
    public NLEEditor getEditor() {
        return engine.GetEditor();
    }

    public int getTime() {
        NleLog.logInfo(logTag, "getTime");
        return initialized && engine != null && engine.GetPreviewer() != null ? engine.GetPreviewer().GetTime() : 0;
    }

    public void pause() {
        NleLog.logInfo(logTag, "pause");
        if (!initialized) {
            return;
        }
        if (engine != null && engine.GetPreviewer() != null) {
            engine.GetPreviewer().Pause();
        }
    }

    /**
     * Goes to the editor, not the previewer, so it needs only GetEditor to return non-null.
     */
    public void resetStoryboard() {
        NleLog.logInfo(logTag, "resetStoryboard");
        if (!initialized) {
            return;
        }
        if (engine != null && engine.GetEditor() != null) {
            engine.GetEditor().ResetStoryboard();
        }
    }

    public void resume() {
        NleLog.logInfo(logTag, "resume");
        if (!initialized) {
            return;
        }
        if (engine != null && engine.GetPreviewer() != null) {
            engine.GetPreviewer().Resume();
        }
    }

    public void stop() {
        NleLog.logInfo(logTag, "stop");
        if (!initialized) {
            return;
        }
        if (engine != null && engine.GetPreviewer() != null) {
            engine.GetPreviewer().Stop();
        }
    }

    /**
     * Logs and returns when not initialized. Otherwise it calls Uninitialize before destroyEngine,
     * then clears engine so the instance can be initialized again; the static flags stay set.
     */
    public void uninitialize() {
        if (!initialized) {
            NleLog.logInfo(logTag, "uninitialize");
            return;
        }

        if (engine != null) {
            engine.Uninitialize();
            NleProxy.destroyEngine(engine);
            engine = null;
        }
        initialized = false;
    }
}
