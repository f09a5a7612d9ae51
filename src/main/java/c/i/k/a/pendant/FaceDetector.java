package c.i.k.a.pendant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.iqiyi.iig.shai.detect.bean.Face106Bean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Face check of a new avatar, on the platform's face detector (android.media.FaceDetector). Only
 * the face box, eye distance and confidence of each face are filled; no landmarks.
 */
public class FaceDetector {

    private static final int MAX_FACES = 5;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Whether the platform detector can run here. */
    public static boolean isAvailable() {
        try {
            new android.media.FaceDetector(2, 2, 1);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** Runs a check task off the main thread, one at a time. */
    public static void runCheck(Runnable task) {
        executor.execute(task);
    }

    /** The faces found in the bitmap; empty when there are none or detection can't run. */
    public static List<Face106Bean> detectFaces(Context context, Bitmap bitmap) {
        List<Face106Bean> faces = new ArrayList<>();
        if (bitmap == null || bitmap.getWidth() < 2 || bitmap.getHeight() < 1) {
            return faces;
        }
        try {
            // The platform detector needs RGB_565 and an even width.
            int width = bitmap.getWidth() & ~1;
            Bitmap source = Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight())
                    .copy(Bitmap.Config.RGB_565, false);
            android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
            int count = new android.media.FaceDetector(width, source.getHeight(), MAX_FACES).findFaces(source, found);
            for (int i = 0; i < count; i++) {
                android.media.FaceDetector.Face face = found[i];
                PointF mid = new PointF();
                face.getMidPoint(mid);
                float eyes = face.eyesDistance();
                Face106Bean bean = new Face106Bean();
                bean.faceId = i;
                bean.eyeDist = eyes;
                bean.score = face.confidence();
                bean.rect = new RectF(mid.x - eyes, mid.y - eyes, mid.x + eyes, mid.y + eyes * 1.5f);
                faces.add(bean);
            }
        } catch (Throwable t) {
            faces.clear();
        }
        return faces;
    }
}
