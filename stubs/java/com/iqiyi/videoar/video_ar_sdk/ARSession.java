// Stand-in for the AR camera session of the video AR SDK (camera device, GL renderer and face effects behind
// libvideo_ar_sdk.so, JNI). It keeps the session's settings and states; a picture is a solid frame written as
// WebP and a recording an empty file, each reported through the callback the way the SDK reports them. Opening
// a session opens the human-analysis detector (DetectionManager) with the session's features.
package com.iqiyi.videoar.video_ar_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;

public class ARSession {

    public interface IARCallback {
        void OnStats(String json);
    }

    public enum PreviewPresets { PreviewPreset_640x480, PreviewPreset_1280x720, PreviewPreset_1920x1080 }

    private static boolean libraryReady;

    private String rootDirectory = "";
    private boolean open;
    private boolean previewing;
    private boolean paused;
    private IARCallback callback;
    private String capturePath;
    private int cameraPosition = 0;
    private boolean torch;
    private int displayScaleMode;
    private String displayFilter;
    private String whitenLutPath;
    private float clipAspectRatio = 0.5625f;
    private int logLevel;
    private int smoothSkinLevel;
    private int slimFaceLevel;
    private int whitenLevel;
    private int enlargeEyeLevel;
    private GLSurfaceView renderView;

    /** The SDK answers false when the json names no libraries. */
    public static boolean initLibrary(String json) {
        libraryReady = json != null && json.contains("\"files\"");
        return libraryReady;
    }

    public void setRootDirectoryPath(String path) {
        rootDirectory = path;
    }

    private String dir(String name) {
        File dir = new File(rootDirectory, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String getEffectDirectoryPath() {
        return dir("effect");
    }

    public String getFilterDirectoryPath() {
        return dir("filter");
    }

    public String getSpriteDirectoryPath() {
        return dir("sprite");
    }

    public String getModelDirectoryPath() {
        return dir("model");
    }

    public boolean isOpen() {
        return open;
    }

    /** Opens the session and, for its face effects, the human-analysis detector with the features asked for. */
    public boolean open(Context context, Set<DetectionFeature> features, String licence) {
        open = libraryReady && context != null;
        DetectionManager detector = DetectionManager.getInstance();
        if (open && detector.Open(context) && detector.setModelDir(getModelDirectoryPath())) {
            detector.setDetectionFeatures(features);
            detector.enable(true);
        }
        return open;
    }

    public void close() {
        stopPreview();
        open = false;
    }

    public void SetCallback(IARCallback callback) {
        this.callback = callback;
    }

    private void report(String key, String value) {
        IARCallback cb = callback;
        if (cb != null) {
            cb.OnStats("{\"" + key + "\":\"" + (value == null ? "" : value.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"}");
        }
    }

    public void takePicture(File picture) {
        if (!previewing) {
            report("take_picture_fail", picture.getAbsolutePath());
            return;
        }
        int height = 1280;
        int width = Math.round(height * clipAspectRatio);
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            frame.compress(Bitmap.CompressFormat.WEBP, 90, out);
            report("take_picture_success", picture.getAbsolutePath());
        } catch (IOException e) {
            report("take_picture_fail", picture.getAbsolutePath());
        }
    }

    public boolean startCapture(String path, boolean withAudio, float micGain, int bitrate, int width, int height,
                                int rotation, int fps, boolean hardware, String watermark, int channels) {
        if (!previewing || capturePath != null || path == null) {
            return false;
        }
        capturePath = path;
        return true;
    }

    public boolean stopCapture() {
        if (capturePath == null) {
            return false;
        }
        String path = capturePath;
        capturePath = null;
        File file = new File(path);
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            new FileOutputStream(file).close();
        } catch (IOException e) {
            return false;
        }
        report("capture_complete", path);
        return true;
    }

    public void startPreview(PreviewPresets preset) {
        previewing = open;
        paused = false;
    }

    public void pausePreview() {
        paused = true;
    }

    public void resumePreview() {
        paused = false;
    }

    public void stopPreview() {
        if (capturePath != null) {
            stopCapture();
        }
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing && !paused;
    }

    public void switchCamera() {
        cameraPosition = cameraPosition == 0 ? 1 : 0;
        torch = false;
    }

    public int getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraTorch(boolean on) {
        torch = on && cameraPosition == 1;
    }

    public void setDisplayScaleMode(int mode) {
        displayScaleMode = mode;
    }

    public void setDisplayFilter(String lutPath) {
        displayFilter = lutPath;
    }

    public String getDisplayFilter() {
        return displayFilter;
    }

    public void setClipAspectRatio(float ratio) {
        clipAspectRatio = ratio;
    }

    public void setWhitenLutPath(String path) {
        whitenLutPath = path;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    /** The share of the preview size that recording renders at; without a GPU to measure, the full size. */
    public float getSuitableRenderRate() {
        return 1.0f;
    }

    public void setRenderView(GLSurfaceView view) {
        renderView = view;
    }

    public void setSmoothSkinLevel(int level) {
        smoothSkinLevel = level;
    }

    public void setSlimFaceLevel(int level) {
        slimFaceLevel = level;
    }

    public void setWhitenLevel(int level) {
        whitenLevel = level;
    }

    public void setEnlargeEyeLevel(int level) {
        enlargeEyeLevel = level;
    }
}
