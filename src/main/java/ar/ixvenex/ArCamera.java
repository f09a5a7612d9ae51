/*
 * Wraps one AR camera session behind a lazily created singleton. It loads the native libraries,
 * lays out assets, and drives preview, beauty and filter settings, photo capture and video
 * recording. The session object is static, so every ArCamera instance drives the same session.
 * start(context) must run first, because it loads the libraries, stores the context and copies
 * assets. attachTo then builds the GL surface, and startPreview opens the session, retrying every
 * 500 ms until it succeeds. Photo and recording results come back through RecordCallback, which is
 * installed on the session as a PictureCallback or CaptureCallback before each capture.
 */
package ar.ixvenex;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.assets.AssetListHelper;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.videoar.video_ar_sdk.ARSession;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArCamera {
    /**
     * Shared by all instances and created at class load; release() closes it but does not replace
     * it.
     */
    private static ARSession session = new ARSession();
    /**
     * Static result of the last initLibraries call, which start copies into isInitialized.
     */
    private static boolean librariesLoaded;
    private GLSurfaceView surfaceView;
    private ViewGroup container;
    /**
     * The root directory is set first because every effect, filter, sprite and model path below is
     * read from the session after it. Filters are copied before setFilterDirectory runs, so the
     * index that FilterManager builds from the directory listing includes them.
     */
    private static void initResources(Context context) {
        session.setRootDirectoryPath(context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "qyar");
        AssetCopier.copyZipAssets(context, "2D", session.getEffectDirectoryPath());
        AssetCopier.copyZipAssets(context, "avatar", session.getEffectDirectoryPath());
        AssetCopier.copyZipAssets(context, "3D", session.getEffectDirectoryPath());
        AssetCopier.copyZipAssets(context, "particle", session.getEffectDirectoryPath());
        AssetCopier.copyZipAssets(context, "iqiyi", session.getEffectDirectoryPath());

        AssetCopier.copyAssetDir(context, "filter", session.getFilterDirectoryPath());
        AssetCopier.copyAssetDir(context, "sprite", session.getSpriteDirectoryPath());

        // Writes to the storage root path itself, and only when that path does not yet exist; see
        // copyAssetIfAbsent.
        AssetCopier.copyAssetIfAbsent(context, "model.zip", Environment.getExternalStorageDirectory().getAbsolutePath());

        AssetListHelper.loadFileList(session.getFilterDirectoryPath());
        FilterManager.setFilterDirectory(session.getFilterDirectoryPath());

        AssetCopier.copyModelFiles(context, session.getModelDirectoryPath());
    }
    /**
     * Describes the three native libraries to the session as JSON of the form
     * {"files":[{"name":..., "path":nativeLibraryDir + "/lib<name>.so"}, ...]} and records whether
     * loading succeeded. Any exception while building or loading counts as failure.
     */
    private static void initLibraries(Context context) {
        JSONObject json = new JSONObject();
        try {
            JSONObject obj;
            JSONArray array = new JSONArray();
            obj = new JSONObject();
            obj.put("name", "videoar_render");
            obj.put("path", context.getApplicationInfo().nativeLibraryDir + "/libvideoar_render.so");
            array.put(obj);

            obj = new JSONObject();
            obj.put("name", "video_ar_sdk");
            obj.put("path", context.getApplicationInfo().nativeLibraryDir + "/libvideo_ar_sdk.so");
            array.put(obj);

            obj  = new JSONObject();
            obj.put("name", "qyar_human_analysis");
            obj.put("path", context.getApplicationInfo().nativeLibraryDir + "/libqyar_human_analysis.so");
            array.put(obj);
            json.put("files", array);
            json.put("files", array);
            // A failure is logged and recorded. start() then skips resources and stays not
            // initialized.
            librariesLoaded = ARSession.initLibrary(json.toString());
            if (!librariesLoaded) {
                Log.e("ArCamera", "Init library failed!");
                return;
            }
        } catch (Exception e) {
            librariesLoaded = false;
            e.printStackTrace();
            Log.e("ArCamera", "Init library failed!");
            return;
        }
    }

    private void attachSurface() {
        setupPreview();
        container.addView(surfaceView, 0);
    }
    /**
     * Opens the shared session only when it is not already open, requesting face detection.
     * Returns true at once for an already open session, and false when open returns false or
     * throws. It reads the context field, so start must have run.
     */
    private boolean openSession() {
        boolean ret = true;
        if (!session.isOpen()) {
            DetectionManager.getInstance().setLogLevel(3);
            Set<DetectionFeature> neededFeatures = new HashSet<DetectionFeature>();
            neededFeatures.add(DetectionFeature.QYAR_HUMAN_FACE_BASE);
            try {
                ret = session.open(context, neededFeatures, null);
            } catch (Exception e) {
                e.printStackTrace();
                ret = false;
            }
        }
        return ret;
    }
    /**
     * Checks container for null, so release works even if attachTo was never called.
     */
    private void detachSurface() {
        if(container != null)
            container.removeView(surfaceView);
    }

    /**
     * Closes the static session, so a later preview needs startPreview to reopen it through
     * openSession.
     */
    public void release() {
        detachSurface();
        container = null;
        session.close();
    }
    /**
     * Stored only; the next startRecord call passes it to the session.
     */
    public void setMicGain(float gain) {
        micGain = gain;
    }
    public void setEnlargeEyeLevel(int level) {
        session.setEnlargeEyeLevel(level);
    }
    public boolean isInitialized() {
        return isInitialized;
    }
    /**
     * Must run before attachTo and startPreview, which use the context stored here.
     */
    public void start(Context context) {
        this.context = context;
        initLibraries(context);
        // Set before resource setup, so it stays true even if resource setup fails.
        isInitialized = librariesLoaded;
        if (!isInitialized) {
            return;
        }
        initResources(context);
    }
    /**
     * Keeps the container for detachSurface and bringViewToFront, then adds a newly built surface
     * at child index 0.
     */
    public void attachTo(ViewGroup container) {
        this.container = container;
        attachSurface();
    }
    /**
     * A null cb leaves the previously installed session callback in place. The picture goes to
     * DCIM/snap as IMG_<yyyyMMdd_HHmmss_SSS>.webp; if that folder is missing and cannot be
     * created, the call returns without capturing.
     */
    public void takePicture(RecordCallback cb) {
        if (cb != null) {
            session.SetCallback(new PictureCallback(this, cb));
        }
        File snapDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "snap");
        if (!snapDir.exists() && !snapDir.mkdirs()) {
            return;
        }
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINESE).format(new Date());
        File picture = new File(snapDir.getPath() + File.separator + "IMG_" + timestamp + ".webp");
        session.takePicture(picture);
    }
    public void setCaptureDir(String dir) {
        captureDir = dir;
    }

    /**
     * Output goes to captureDir/<yyyyMMdd_HHmmss_SSS>.mp4. Both dimensions are scaled by the
     * renderRate that setupPreview cached and truncated to int, e.g. 720x1280 at a rate of 0.75
     * gives 540x960. state becomes RECODING only when the session reports that capture started.
     */
    public boolean startRecord(int width, int height, int rotation, RecordCallback cb) {
        session.SetCallback(new CaptureCallback(this, cb));
        float scaleRatio = renderRate;
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINESE);
        String timestamp = df.format(new Date());
        Log.d("ArCamera", "ArCamera rotation =" + rotation);
        boolean ret = session.startCapture(captureDir + File.separator + timestamp + ".mp4", true, micGain, 8000000, (int)(width * scaleRatio), (int)(height * scaleRatio), rotation, 30, false, null, 1);
        if (ret) {
            state = RecordState.RECODING;
        }
        Log.d("ArCamera", "startRecord:" + ret);
        return ret;
    }
    public void turnOffTorch() {
        session.setCameraTorch(false);
    }

    public void setDisplayScaleMode(int mode) {
        session.setDisplayScaleMode(mode);
    }
    /**
     * Session camera position 1 maps to BACK; every other value maps to FRONT.
     */
    public CameraFacing getCameraFacing() {
        return (session.getCameraPosition() == 1) ? CameraFacing.BACK : CameraFacing.FRONT;
    }
    /**
     * Index 0 is FilterManager's empty slot, so it passes an empty path; an index beyond the
     * filter table throws.
     */
    public void setFilter(int index) {
        String lutPath = FilterManager.getFilterPath(index);
        session.setDisplayFilter(lutPath);
    }
    /**
     * position selects from the five ratios below, 0 through 4, e.g. 3 gives 4/3 ≈ 1.333; any
     * other value throws ArrayIndexOutOfBoundsException.
     */
    public void setAspectRatio(int position) {
        Log.d("ll", "setScaleRatio position = " + position);
        ratioPosition = position;
        float ratios[] = {0.5625f,0.75f,1.00f,4.0f / 3.0f, 16.0f / 9.0f};
        session.setClipAspectRatio(ratios[position]);
    }
    /**
     * Needs the context from start and the filter directory filled by initResources, since the
     * whiten lookup image is read from there. It caches the session's suitable render rate for
     * startRecord and builds a new full-size GLSurfaceView on each call.
     */
    public void setupPreview() {
        session.setWhitenLutPath(session.getFilterDirectoryPath() + "/lut_whiten.png");
        session.setLogLevel(3);
        renderRate = session.getSuitableRenderRate();
        setDisplayScaleMode(2);
        surfaceView = new GLSurfaceView(context);
        android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(params);
        session.setRenderView(surfaceView);
    }
    public void setSmoothSkin(int level) {
        session.setSmoothSkinLevel(level);
    }
    public void setSlimFace(int level) {
        session.setSlimFaceLevel(level);
    }
    public void pausePreview() {
        session.pausePreview();
    }
    public void setWhitenLevel(int level) {
        session.setWhitenLevel(level);
    }
    public void resumePreview() {
        session.resumePreview();
    }
    public void stopPreview() {
        session.stopPreview();
    }
    /**
     * On success it sets state to NORMAL and starts preview with skin smoothing reset to 0. On
     * failure it posts a PreviewRetry 500 ms later on a Handler for the calling thread, which
     * calls this method again, so retries repeat with no limit until the session opens.
     */
    public void startPreview() {
        boolean flag = openSession();
        if (flag) {
            state = RecordState.NORMAL;
            session.setSmoothSkinLevel(0);
            session.startPreview(ARSession.PreviewPresets.PreviewPreset_1280x720);
        } else {
            new Handler().postDelayed(new PreviewRetry(this), 500L);
        }
        return;
    }
    public void turnOnTorch() {
        session.setCameraTorch(true);
    }
    /**
     * state returns to NORMAL only when the session confirms that capture stopped.
     */
    public boolean stopRecord() {
        boolean flag = session.stopCapture();
        if (flag)
            state = RecordState.NORMAL;
        Log.d("ArCamera", "stopRecord:" + flag);
        return flag;
    }
    public void switchCamera() {
        session.switchCamera();
    }
    /**
     * Requires attachTo to have set container; it removes the surface and re-adds it at child
     * index 0.
     */
    public void bringViewToFront() {
        container.removeView(surfaceView);
        container.addView(surfaceView, 0);
    }
    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, when the JVM initializes
     * this class.
     */
    private static class InstanceHolder {
        private static final ArCamera INSTANCE = new ArCamera();
    }
    /**
     * Bound to the thread that constructs the instance; PictureCallback posts results through it,
     * so RecordCallback runs on that thread.
     */
    Handler handler = new Handler();
    public enum RecordState {
        NONE, //尚未初始化
        NORMAL, //处于初始化完成，但未在录制
        RECODING//处于初始化完成，正在录制
    }
    public enum CameraFacing {
        FRONT,
        BACK
    }
    public interface RecordCallback {
        void onResult(boolean bool, String filePath);
    }
    public static final ArCamera getInstance() {
        return InstanceHolder.INSTANCE;
    }
    /**
     * NONE until the first successful startPreview, then NORMAL or RECODING as recordings start
     * and stop.
     */
    public RecordState state = RecordState.NONE;
    private boolean isInitialized;
    private Context context;
    private float micGain = 1.0f;
    private float renderRate = 1.0f;
    /**
     * Output directory for startRecord until setCaptureDir replaces it.
     */
    private String captureDir = "/sdcard";
    private int ratioPosition = -1;
}
