/*
 * Process-wide singleton that sets up the native editing engine and creates edit sessions.
 * initialize stores the context and starts a background ResourceCheckTask with the expected
 * library paths. createEditor returns null until initMuse has set both readiness flags. The static
 * helpers build on that: getMediaInfo probes a file, exportVideo and exportVideoRx add a clip to a
 * new session and encode it with a callback or an RxJava Single, and reverseVideo runs the
 * engine's reverse preprocessor as a cancellable Completable.
 */
package app.evneria;

import android.content.Context;
import android.util.Log;

import com.iqiyi.nle_evneria.evneria.EditEngine_Struct;
import com.iqiyi.nle_evneria.evneria.NLEGlobal;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

/**
 * 视频编辑器管理
 */
public class EvneRiaManager {

    private static final EvneRiaManager instance = new EvneRiaManager();

    private boolean debug = false;
    /**
     * Both flags start false and are set together only in initMuse; createEditor requires both.
     */
    private boolean libsReady;
    private boolean initialized = false;
    private Context appContext;

    private final String version = "1.1.10.163";

    /**
     * Completion callback for exportVideo; it receives false at once when no session can be
     * created.
     */
    public interface ProgressCallback {
        void onDone(boolean successful);
    }

    public static MediaInfoHolder getMediaInfo(String mediaPath) {
        return new MediaInfoHolder(NLEGlobal.GetMediaInfo(mediaPath));
    }

    public static Completable reverseVideo(String inputPath, String outputPath) {
        // Work starts on subscription: a new session reads the input's media info, then the
        // reverse runs with default parameters and a listener that holds the emitter.
        return Completable.create((CompletableOnSubscribe) emitter -> {
            EditSession session = getInstance().createEditor();
            session.updateMediaInfo(inputPath);
            session.engine.GetMediaPreprocessor()
                    .ReverseVideo(inputPath, outputPath, new ReverseVideoListener(emitter), new EditEngine_Struct.ReverseVideoParams());
            // Registered after the reverse starts; disposing the subscription stops the reverse
            // and releases the session.
            emitter.setCancellable(() -> {
                session.engine.GetMediaPreprocessor().StopReverseVideo();
                session.release();
            });
        });
    }

    public static Single<String> exportVideoRx(String inputPath, String outputPath, int fps) {
        // Nothing runs until subscribed; the listener gets the emitter, both paths and the
        // session, so the Single's outcome is decided there.
        return Single.create((SingleOnSubscribe<String>) emitter -> {
            EditSession session = getInstance().createEditor();
            session.editor.addVideoClip(inputPath, fps);
            // The frame-rate argument is passed as 1/fps, e.g. fps 25 gives 0.04.
            session.encoder.encode(outputPath, 1f / fps, new ImageToVideoListener(emitter, outputPath, inputPath, session));
        });
    }

    private void loadNativeLibs(Context context) {

        if (libsReady) {
            return;
        }
        // Libraries live under the app's files directory in lib/nle plus a version subdirectory,
        // which is created if absent.
        String libPath = context.getFilesDir().getAbsolutePath() + "/lib/nle/" + version;
        File libRoot = new File(libPath);
        if (!libRoot.exists()) {
            libRoot.mkdirs();
        }
        String ffmpegLibPath = libPath;
        String libVideoRenderFile = ffmpegLibPath + "/libvideoar_render.so";
        String libEvneRiaFile = ffmpegLibPath + "/libeditengine.so";
        String libFFMpegFile = ffmpegLibPath + "/libffmpeg-armv7-neon-nle.so";
        String libVoiceChangeFile = ffmpegLibPath + "/libChangeVoice.so";

        // The check runs on its own thread, so initialize returns before the libraries are ready,
        // and createEditor keeps returning null until initMuse runs.
        ResourceCheckTask task = new ResourceCheckTask(
                this,
                libVideoRenderFile,
                context,
                libEvneRiaFile,
                libFFMpegFile, libVoiceChangeFile
        );
        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * Copies a raw resource to path in 5 KB chunks. Any exception is logged and swallowed rather
     * than rethrown, and all four streams are closed in finally.
     */
    void copyRawResource(Context context, int id, String path) {
        InputStream in = null;
        BufferedInputStream bin = null;
        FileOutputStream fout = null;
        BufferedOutputStream bout = null;
        try {
            in = context.getResources().openRawResource(id);
            bin = new BufferedInputStream(in);
            fout = new FileOutputStream(path);
            bout = new BufferedOutputStream(fout);
            byte[] buff = new byte[5 * 1024];
            int len = -1;
            while ((len = bin.read(buff)) != -1) {
                bout.write(buff, 0, len);
            }
            bout.flush();
        } catch (Exception e) {
            Log.e("EditService", e.getMessage());
        } finally {
            closeQuietly(in);
            closeQuietly(bin);
            closeQuietly(fout);
            closeQuietly(bout);
        }
    }

    /**
     * Close errors are ignored so one failed close doesn't stop the others.
     */
    private void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    public static void exportVideo(String inputPath, String outputPath, int fps, ProgressCallback callback) {
        EditSession session = getInstance().createEditor();
        // When the manager isn't ready, failure is reported through the callback instead of
        // throwing.
        if (session == null) {
            callback.onDone(false);
            return;
        }
        session.editor.addVideoClip(inputPath, fps);
        session.encoder.encode(outputPath, 1f / fps, new SessionCloseListener(session, callback));
    }

    public static EvneRiaManager getInstance() {
        return instance;
    }

    private EvneRiaManager() {
    }

    /**
     * Sets up the effect engine with the given JSON through MuseInitializer, then marks the
     * libraries ready and the manager initialized, which enables createEditor.
     */
    final void initMuse(String testString) {
        MuseInitializer.init(appContext, testString);

        libsReady = true;
        initialized = true;
    }

    public EditSession createEditor() {
        return createEditor(false);
    }

    /**
     * Returns null until initMuse has run; otherwise each call builds a new, separate session.
     */
    public EditSession createEditor(boolean onlyIntraFrame) {

        if (!initialized) {
            return null;
        }
        if (!libsReady) {
            return null;
        }

        return new EditSession(onlyIntraFrame);
    }

    /**
     * When libsReady is already true, this only replaces the stored context and debug flag,
     * because loadNativeLibs returns early.
     */
    public void initialize(Context context, boolean debug) {

        appContext = context;
        this.debug = debug;
        loadNativeLibs(context);
    }
}
