/*
 * Redraws the kept source each time the rotation changes; loading and cropping run on worker
 * threads and post results back through a main-thread Handler.
 */
package com.theartofdev.edmodo.cropper;

// Stand-in for the Android Image Cropper library's CropImageView (no registry serves it): an
// ImageView that shows a picture and crops its centre to the aspect ratio asked, after rotation.

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropShape {
        RECTANGLE, OVAL
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }

    private Bitmap source;
    private int rotatedDegrees;
    private int aspectX;
    private int aspectY;
    private CropShape cropShape = CropShape.RECTANGLE;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private OnCropImageCompleteListener completeListener;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the picture on a worker thread and shows it when decoded. */
    public void setImageUriAsync(final Uri uri) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Only a file path is decoded, unlike the library, which also opens content URIs
            // through the content resolver.
            final Bitmap bitmap = uri == null || uri.getPath() == null ? null : BitmapFactory.decodeFile(uri.getPath());
            main.post(() -> {
                source = bitmap;
                showRotated();
            });
        }, "CropImageView-load").start();
    }

    public void setCropShape(CropShape shape) {
        cropShape = shape;
    }

    public CropShape getCropShape() {
        return cropShape;
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        aspectX = aspectRatioX;
        aspectY = aspectRatioY;
    }

    /**
     * Stored but never drawn here, unlike the library, which draws guidelines over its crop
     * window.
     */
    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    public void setRotatedDegrees(int degrees) {
        rotatedDegrees = ((degrees % 360) + 360) % 360;
        showRotated();
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        completeListener = listener;
    }

    /** Crops on a worker thread; the listener gets the result on the main thread. */
    public void getCroppedImageAsync() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap cropped = null;
            Exception error = null;
            try {
                cropped = getCroppedImage();
            } catch (Exception e) {
                error = e;
            }
            final CropResult result = new CropResult(cropped, error);
            main.post(() -> {
                if (completeListener != null) {
                    completeListener.onCropImageComplete(CropImageView.this, result);
                }
            });
        }, "CropImageView-crop").start();
    }

    /** The rotated picture cut to the largest centred area of the aspect ratio (whole when none set). */
    public Bitmap getCroppedImage() {
        Bitmap rotated = rotated();
        if (rotated == null) {
            throw new IllegalStateException("no image");
        }
        int width = rotated.getWidth();
        int height = rotated.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            // Always centred, unlike the library's crop window, which the user can move: 400x300
            // at 1:1 keeps 300x300 from left 50.
            if ((long) width * aspectY > (long) height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        int left = (rotated.getWidth() - width) / 2;
        int top = (rotated.getHeight() - height) / 2;
        return Bitmap.createBitmap(rotated, left, top, Math.max(1, width), Math.max(1, height));
    }

    private Bitmap rotated() {
        if (source == null || rotatedDegrees == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotatedDegrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private void showRotated() {
        setImageBitmap(rotated());
    }
}
